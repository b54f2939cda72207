/*
 * Robolectric tests for the custom ActionBar widget, driven through an ActionBarActivity built
 * fresh for each test. They cover the content area, title and subtitle, the tab and action lists
 * with their position bookkeeping, the animated bottom bar, the popup list window and list
 * navigation. Listeners append to the shared calls list, so tests can assert both which callbacks
 * fired and in what order. Animations are not driven by frames: finishAnimation steps them by
 * hand, and the main looper is idled wherever popups or spinner selections post work.
 */
package com.zenralix.security.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenralix.exynospatch.R;
import com.zenralix.security.ui.ActionBarActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionBarTest {

    private ActionBarActivity activity;
    private ActionBar bar;
    /**
     * Holds listener callbacks in the order they fired. Tabs log "+name" or "-name", actions their
     * tag, and navigation "position:id".
     */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ActionBarActivity.class).setup().get();
        bar = activity.getLBEActionBar();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** Runs the animation a view has started to its end, as drawing frames would. */
    private static void finishAnimation(View view) {
        Animation animation = view.getAnimation();
        Transformation t = new Transformation();
        // The first call at time 0 starts the animation's clock. The second, at 1000 ms, is past
        // its end as long as the duration is no longer, so the final frame is applied and the end
        // listener runs, which is where the bar code updates margins and state.
        animation.getTransformation(0, t);
        animation.getTransformation(1000, t);
    }

    @Test
    public void contentAreaAndTitle() {
        ViewGroup content = (ViewGroup) view(R.id.actionbar_content);
        // On ActionBarActivity, setContentView is expected to fill the bar's content area rather
        // than replace the window. A second call replaces the first child, so the area always
        // holds exactly one.
        activity.setContentView(R.layout.widget_spinner_dropdown_item);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof TextView);
        TextView other = new TextView(activity);
        activity.setContentView(other);
        assertEquals(1, content.getChildCount());
        assertSame(other, content.getChildAt(0));

        // The default title equals the app_name string, "Security", as the subtitle check below
        // shows, and activity.setTitle is forwarded into the bar.
        assertEquals("Security", bar.getTitle().toString());
        activity.setTitle("Scan");
        assertEquals("Scan", bar.getTitle().toString());

        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        // attach puts the bar layout around a plain Activity and inflates the given layout into
        // its content area, so an activity does not have to extend ActionBarActivity.
        ActionBar attached = ActionBar.attach(plain, R.layout.widget_spinner_dropdown_item);
        attached.setTitle("Plain");
        assertEquals("Plain", ((TextView) plain.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals(1, ((ViewGroup) plain.findViewById(R.id.actionbar_content)).getChildCount());
    }

    @Test
    public void titleSubtitleAndVisibility() {
        // The subtitle starts hidden. A non-empty subtitle shows it, and the empty string hides it
        // again.
        assertEquals(View.GONE, view(R.id.actionbar_subtitle).getVisibility());
        bar.setSubtitle("Sub");
        assertEquals(View.VISIBLE, view(R.id.actionbar_subtitle).getVisibility());
        bar.setSubtitle(R.string.app_name);
        assertEquals("Security", bar.getSubtitle().toString());
        bar.setTitle(R.string.progress_dialog_cancel_tip);
        assertEquals(activity.getString(R.string.progress_dialog_cancel_tip), bar.getTitle().toString());
        bar.setSubtitle("");
        assertEquals(View.GONE, view(R.id.actionbar_subtitle).getVisibility());

        bar.hide();
        assertFalse(bar.isShowing());
        bar.show();
        assertTrue(bar.isShowing());
        // Turning the title off hides its whole container, not just the text.
        bar.setDisplayShowTitleEnabled(false);
        assertEquals(View.GONE, view(R.id.actionbar_titlecontainer).getVisibility());
        bar.setDisplayHomeAsUpEnabled(false);
        assertEquals(View.GONE, bar.getHomeAsUp().getVisibility());
        bar.setDisplayHomeAsUpEnabled(true);
        assertFalse(activity.isFinishing());
        // The home-as-up click handler finishes the activity.
        bar.getHomeAsUp().performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Each tab logs its own name, so the order of select and unselect callbacks can be read back
     * from calls.
     */
    private ActionBar.Tab tab(final String name) {
        return bar.newTab().setText(name).setTabListener(new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab) {
                calls.add("+" + name);
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab) {
                calls.add("-" + name);
            }
        });
    }

    @Test
    public void tabs() {
        // Tab mode swaps the title container for the tab container.
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        assertEquals(View.VISIBLE, view(R.id.actionbar_tabcontainer).getVisibility());
        assertEquals(View.GONE, view(R.id.actionbar_titlecontainer).getVisibility());
        // Setting the mode again with 1 must leave getNavigationMode at TABS.
        bar.setNavigationMode(1);
        assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());

        ActionBar.Tab a = tab("a");
        ActionBar.Tab b = tab("b");
        ActionBar.Tab c = tab("c");
        assertNull(bar.getSelectedTab());
        // addTab without the flag does not select; addTab(b, true) does; addTab(c, 0) inserts in
        // front and shifts the rest, giving c 0, a 1, b 2.
        bar.addTab(a);
        bar.addTab(b, true);
        bar.addTab(c, 0);
        assertEquals(3, bar.getTabCount());
        assertSame(c, bar.getTabAt(0));
        assertEquals(1, a.getPosition());
        assertEquals(2, b.getPosition());
        assertSame(b, bar.getSelectedTab());
        // Each tab's container holds a TextView whose tag is the Tab object itself.
        assertEquals("b", ((TextView) bar.getTabAt(2).getContainer().findViewWithTag(b)).getText().toString());

        calls.clear();
        // selectTab fires the new tab's onTabSelected before the old tab's onTabUnselected, hence
        // "+a" then "-b".
        bar.selectTab(a);
        assertSame(a, bar.getSelectedTab());
        assertEquals(Arrays.asList("+a", "-b"), calls);

        // Removing renumbers the tabs left behind, and a removed tab's position becomes -1. After
        // c goes, a is 0; removing index 0 then drops a and leaves b at 0.
        bar.removeTab(c);
        assertEquals(0, a.getPosition());
        bar.removeTabAt(0);
        assertEquals(-1, a.getPosition());
        assertSame(b, bar.getTabAt(0));
        bar.removeAllTabs();
        assertEquals(0, bar.getTabCount());
        // Going back to standard mode hides the tab container again.
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        assertEquals(View.GONE, view(R.id.actionbar_tabcontainer).getVisibility());
    }

    @Test
    public void actions() {
        ActionBar.ActionListener listener = new ActionBar.ActionListener() {
            @Override
            public void onActionClicked(ActionBar.Action action) {
                calls.add((String) action.getTag());
            }
        };
        // Each setter returns the Action, so one chain configures it. The tag is what the listener
        // logs.
        ActionBar.Action first = bar.newAction().setText("One").setIcon(R.drawable.btn_red).setTag("one")
                .setActionListener(listener);
        ActionBar.Action second = bar.newAction().setText("Two").setTag("two").setActionListener(listener);
        bar.addAction(first);
        // Index 0 inserts in front, so first moves to position 1.
        bar.addAction(second, 0);
        assertEquals(2, bar.getActionCount());
        assertSame(second, bar.getActionAt(0));
        assertEquals(1, first.getPosition());
        assertTrue(first.getIcon() != null);
        assertEquals("One", first.getText().toString());

        // Clicking the action's container calls its listener with the action itself.
        first.getContainer().performClick();
        assertEquals(Arrays.asList("one"), calls);

        // The same rules as tabs apply. Removing second brings first to 0. Re-adding second
        // appends it at 1, and removing index 0 then drops first, which becomes -1.
        bar.removeAction(second);
        assertEquals(0, first.getPosition());
        bar.addAction(second);
        bar.removeActionAt(0);
        assertEquals(-1, first.getPosition());
        bar.removeAllActions();
        assertEquals(0, bar.getActionCount());
    }

    @Test
    public void bottomBar() {
        View bottom = view(R.id.actionbar_bottom_bar);
        View content = view(R.id.actionbar_content);
        // The expected bar height is 48 dip in pixels, truncated; at density 2.0 that is 96.
        int height = (int) (48 * activity.getResources().getDisplayMetrics().density);
        ActionBar.BottomBarAction grey = bar.newBottomBarAction();
        grey.setText("Grey");
        ActionBar.BottomBarAction green = bar.newBottomBarAction();
        green.setIcon(R.drawable.btn_green);
        ActionBar.BottomBarAction red = bar.newBottomBarAction();
        // green is added without a style and gets STYLE_GREEN. grey goes in at index 0. red, added
        // at -1, ends up after green, as the check after removing index 0 shows.
        bar.addBottomBarAction(green);
        bar.addBottomBarAction(grey, 0, ActionBar.BottomBarAction.STYLE_GREY);
        bar.addBottomBarAction(red, -1, ActionBar.BottomBarAction.STYLE_RED);
        assertSame(grey, bar.getBottomBarActionAt(0));
        assertEquals(ActionBar.BottomBarAction.STYLE_GREEN, green.getStyle());
        // Each style sets the action text colour; grey's is checked against a fixed ARGB value.
        assertEquals(0xFF919191, ((TextView) grey.getContainer().findViewById(R.id.actionbar_action_text)).getCurrentTextColor());
        // The icon view shows only when an icon was set; red has none.
        assertEquals(View.VISIBLE, green.getContainer().findViewById(R.id.actionbar_action_icon).getVisibility());
        assertEquals(View.GONE, red.getContainer().findViewById(R.id.actionbar_action_icon).getVisibility());

        assertFalse(bar.isShowingBottomBar());
        // Showing starts the bar below the screen, its bottom margin minus its height, while the
        // content margin stays 0. Only when the animation ends does the bar's margin reach 0 and
        // the content's margin grow by the height, so the bar never covers content.
        bar.showBottomBar();
        assertTrue(bar.isShowingBottomBar());
        assertEquals(-height, ((ViewGroup.MarginLayoutParams) bottom.getLayoutParams()).bottomMargin);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).bottomMargin);
        finishAnimation(bottom);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) bottom.getLayoutParams()).bottomMargin);
        assertEquals(height, ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).bottomMargin);

        bar.hideBottomBar();
        // Hiding gives the content its space back at once, before the bar animates away.
        // isShowingBottomBar is false by the time that animation ends.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).bottomMargin);
        finishAnimation(bottom);
        assertFalse(bar.isShowingBottomBar());

        bar.showBottomBar();
        finishAnimation(bottom);
        // Removing an action while the bar shows hides the bar once its animation ends, even
        // though green and red remain.
        bar.removeBottomBarActionAt(0);
        finishAnimation(bottom);
        assertFalse(bar.isShowingBottomBar());
        assertSame(green, bar.getBottomBarActionAt(0));
        bar.showBottomBar();
        finishAnimation(bottom);
        // With false, the bar reports not showing at once, with no animation to finish, and all
        // its children are gone.
        bar.removeAllBottomBarActions(false);
        assertEquals(0, ((ViewGroup) bottom).getChildCount());
        assertFalse(bar.isShowingBottomBar());
    }

    @Test
    public void expandAnimationScrollsItsParentByTheWholeChangeOnce() {
        FrameLayout parent = new FrameLayout(activity);
        View child = new View(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(10, 100);
        lp.bottomMargin = -100;
        parent.addView(child, lp);
        // The animation moves the child's bottom margin from -100 to 0. The test applies frames at
        // 0.25, 0.5 and 1.0 and expects scrollY to be exactly 100, the whole change applied once,
        // not a sum of per-frame steps.
        ExpandAnimation expand = new ExpandAnimation(child, -100, 0, parent);
        Transformation t = new Transformation();
        expand.applyTransformation(0.25f, t);
        expand.applyTransformation(0.5f, t);
        expand.applyTransformation(1f, t);
        assertEquals(0, lp.bottomMargin);
        assertEquals(100, parent.getScrollY());
    }

    @Test
    public void listWindow() {
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                calls.add((String) parent.getItemAtPosition(position));
            }
        };
        // Builds a popup list over the given strings that reports row clicks to the listener.
        ActionBar.ActionBarListWindow window = bar.newListWindowAction(listener, Arrays.asList("first", "second"));
        View anchor = bar.getHomeAsUp();
        window.show(anchor);
        // Idling the main looper lets the popup lay out its list rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.list);
        View row = list.getChildAt(1);
        assertEquals("second", ((TextView) row).getText().toString());
        // Row height is 48 dip rounded to the nearest pixel by adding 0.5 and truncating; at
        // density 1.5 that gives 72.5, so 72.
        assertEquals((int) (48 * activity.getResources().getDisplayMetrics().density + 0.5f), row.getHeight());

        // show toggles: called while the popup is open, it dismisses it, and called again it
        // reopens the same PopupWindow.
        window.show(anchor);
        assertFalse(popup.isShowing());
        window.show(anchor);
        assertTrue(popup.isShowing());
        // A row click passes the item to the listener and also dismisses the popup.
        list.performItemClick(row, 1, 1);
        assertEquals(Arrays.asList("second"), calls);
        assertFalse(popup.isShowing());
    }

    @Test
    public void listNavigation() {
        View list = bar.getActionList();
        // The action list stays hidden until navigation callbacks arrive with an adapter; a null
        // adapter hides it again.
        assertEquals(View.GONE, list.getVisibility());
        ActionBar.OnNavigationListener callback = new ActionBar.OnNavigationListener() {
            @Override
            public boolean onNavigationItemSelected(int itemPosition, long itemId) {
                calls.add(itemPosition + ":" + itemId);
                return true;
            }
        };
        bar.setListNavigationCallbacks(new ArrayAdapter<String>(activity, R.layout.widget_spinner_dropdown_item,
                Arrays.asList("all", "apps", "files")), callback);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Idling before clear lets any selection callback from attaching the adapter run, so it
        // does not count below.
        shadowOf(Looper.getMainLooper()).idle();
        calls.clear();
        // The selection goes through the spinner and is delivered on the looper. ArrayAdapter uses
        // the position as the id, so the callback logs "2:2".
        bar.setListSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("2:2"), calls);

        bar.setListNavigationCallbacks(null, callback);
        assertEquals(View.GONE, list.getVisibility());
    }
}
