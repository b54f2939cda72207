/*
 * Tests for GenericListItem, a composite list row whose parts are switched on by a bit mask passed
 * to updateShowOptions. They check which child views each combination of flags shows, and how the
 * button, padding, background and image-button types restyle the row. They also check that
 * listeners receive the item itself, not the inner view that was touched. Expected sizes are dip
 * values times the display density, truncated to whole pixels.
 */
package com.zenralix.security.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.zenralix.exynospatch.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenericListItemTest {

    private Activity activity;
    private GenericListItem item;
    /**
     * Used to turn expected dip sizes into pixels, e.g. 20 dip at density 1.5 is 30.
     */
    private float density;
    /**
     * Records listener arguments in order: the source objects and checked flags.
     */
    private final List<Object> calls = new ArrayList<Object>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        item = new GenericListItem(activity);
        density = activity.getResources().getDisplayMetrics().density;
    }

    private int visibility(int id) {
        return item.findViewById(id).getVisibility();
    }

    /**
     * Reads the visibility of the row that holds the text view, since a row can hide as a whole.
     */
    private int rowVisibility(int textId) {
        return ((View) item.findViewById(textId).getParent()).getVisibility();
    }

    /**
     * Uses Robolectric's drawable shadow to get the resource id the background was loaded from, so
     * backgrounds are compared by id.
     */
    private int backgroundId(int id) {
        return shadowOf(item.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showOptionsPickWhatShows() {
        // text1 and text4 show while text2 and text3 hide, yet the rows holding text1 and text2
        // stay visible. Progress and the image button show; the other button kinds stay hidden.
        item.updateShowOptions(GenericListItem.SHOW_ICON | GenericListItem.SHOW_TEXTVIEW1 | GenericListItem.SHOW_TEXTVIEW4
                | GenericListItem.SHOW_PROGRESS | GenericListItem.SHOW_IMAGE_BUTTON);
        assertEquals(View.VISIBLE, visibility(R.id.list_image));
        assertEquals(View.VISIBLE, visibility(R.id.list_text1));
        assertEquals(View.GONE, visibility(R.id.list_text3));
        assertEquals(View.GONE, visibility(R.id.list_text2));
        assertEquals(View.VISIBLE, visibility(R.id.list_text4));
        assertEquals(View.VISIBLE, rowVisibility(R.id.list_text1));
        assertEquals(View.VISIBLE, rowVisibility(R.id.list_text2));
        assertEquals(View.VISIBLE, visibility(R.id.list_progress));
        assertEquals(View.VISIBLE, visibility(R.id.list_imagebutton));
        assertEquals(View.GONE, visibility(R.id.list_button));
        assertEquals(View.GONE, visibility(R.id.list_switch));

        // With both the switch and normal-button flags set, only the switch shows. The text2 row
        // hides when its flags are absent.
        item.updateShowOptions(GenericListItem.SHOW_TEXTVIEW3 | GenericListItem.SHOW_SWITCH_BUTTON
                | GenericListItem.SHOW_NORMAL_BUTTON);
        assertEquals(View.GONE, visibility(R.id.list_image));
        assertEquals(View.GONE, visibility(R.id.list_progress));
        assertEquals(View.VISIBLE, rowVisibility(R.id.list_text3));
        assertEquals(View.GONE, rowVisibility(R.id.list_text2));
        assertEquals(View.VISIBLE, visibility(R.id.list_switch));
        assertEquals(View.GONE, visibility(R.id.list_button));
        assertEquals(View.GONE, visibility(R.id.list_imagebutton));

        // Flexible height makes the first child wrap its content and removes ellipsizing from
        // text1. With no text flags, the text1 row is hidden.
        item.updateShowOptions(GenericListItem.SHOW_NORMAL_BUTTON | GenericListItem.SHOW_FLEXABLE_HEIGHT);
        assertEquals(View.VISIBLE, visibility(R.id.list_button));
        assertEquals(View.GONE, rowVisibility(R.id.list_text1));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, item.getChildAt(0).getLayoutParams().height);
        assertNull(item.getTextView1().getEllipsize());

        // With no flags at all, the whole buttons area is hidden.
        item.updateShowOptions(0);
        assertEquals(View.GONE, visibility(R.id.list_buttons));

        // These flags leave list_image and list_progress hidden.
        item.updateShowOptions(GenericListItem.SHOW_IMAGE | GenericListItem.SHOW_CHECKBOX);
        assertEquals(View.GONE, visibility(R.id.list_progress));
        assertEquals(View.GONE, visibility(R.id.list_image));
    }

    @Test
    public void typesAndBackgrounds() {
        // The button type sets both the text colour and the background; BUTTON_YELLOW is expected
        // to use the btn_red drawable.
        item.setButtonType(GenericListItem.BUTTON_GRAY);
        assertEquals(0xFF919191, item.getNormalButton().getCurrentTextColor());
        assertEquals(R.drawable.btn_gray, backgroundId(R.id.list_button));
        item.setButtonType(GenericListItem.BUTTON_YELLOW);
        assertEquals(0xFFFFFFFF, item.getNormalButton().getCurrentTextColor());
        assertEquals(R.drawable.btn_red, backgroundId(R.id.list_button));

        // Side paddings start at 20 dip, and PADDING_EMBED narrows both sides to 12 dip; at
        // density 2.0 that is 40, then 24 pixels.
        assertEquals((int) (20 * density), item.findViewById(R.id.list_padding_left).getLayoutParams().width);
        item.setPaddingType(GenericListItem.PADDING_EMBED);
        assertEquals((int) (12 * density), item.findViewById(R.id.list_padding_left).getLayoutParams().width);
        assertEquals((int) (12 * density), item.findViewById(R.id.list_padding_right).getLayoutParams().width);

        // LIST_NORMAL and LIST_DROPDOWN both map to list_selector_background. Any other value is
        // taken as a drawable resource id and used as is.
        item.setListBackground(GenericListItem.LIST_NORMAL);
        assertEquals(R.drawable.list_selector_background, backgroundId(R.id.list_content));
        item.setListBackground(GenericListItem.LIST_DROPDOWN);
        assertEquals(R.drawable.list_selector_background, backgroundId(R.id.list_content));
        item.setListBackground(R.drawable.btn_red);
        assertEquals(R.drawable.btn_red, backgroundId(R.id.list_content));
        item.setButtonBackground(GenericListItem.LIST_NORMAL);
        assertEquals(R.drawable.list_selector_background, backgroundId(R.id.list_buttons));

        ToggleButton imageButton = (ToggleButton) item.findViewById(R.id.list_imagebutton);
        // In text mode the minimum width is 76 dip, and the text shows in the checked state too,
        // so the setter fills both toggle states.
        item.setImageButtonType(GenericListItem.SHOW_TEXT);
        item.setImageButtonText("Scan");
        assertEquals((int) (76 * density), imageButton.getMinWidth());
        imageButton.toggle();
        assertEquals("Scan", imageButton.getText().toString());
        // Type 0 clears the text and drops the minimum width to 60 dip.
        item.setImageButtonType(0);
        assertEquals((int) (60 * density), imageButton.getMinWidth());
        assertEquals("", imageButton.getText().toString());
        Drawable image = activity.getResources().getDrawable(R.drawable.btn_green);
        // The image becomes the top compound drawable, and the minimum width becomes its intrinsic
        // width instead of the 60 dip.
        item.setImageButtonImage(image);
        assertSame(image, imageButton.getCompoundDrawables()[1]);
        assertEquals(image.getIntrinsicWidth(), imageButton.getMinWidth());

        item.setProgressBarMax(10);
        item.setProgressBarProgress(4);
        item.setProgressBarSecondaryProgress(6);
        assertEquals(4, item.getProgressBar().getProgress());
        assertEquals(6, item.getProgressBar().getSecondaryProgress());
        Drawable icon = new ColorDrawable(0xFF0000FF);
        item.setIconImage(icon);
        assertSame(icon, ((ImageView) item.findViewById(R.id.list_image)).getDrawable());
    }

    @Test
    public void listenersReportTheItem() {
        item.setOnContentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add(v);
            }
        });
        item.setOnContentLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                calls.add(v);
                return true;
            }
        });
        item.setOnButtonCheckedChangeListener(new GenericListItem.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(GenericListItem source, boolean isChecked) {
                calls.add(source);
                calls.add(isChecked);
            }
        });
        View content = item.findViewById(R.id.list_content);
        // Both content listeners receive the GenericListItem, not the content view.
        // performLongClick still returns false although the listener returned true, so the item's
        // handler does not pass the listener's result through.
        content.performClick();
        assertFalse(content.performLongClick());
        assertEquals(2, calls.size());
        assertSame(item, calls.get(0));
        assertSame(item, calls.get(1));

        calls.clear();
        item.updateShowOptions(GenericListItem.SHOW_IMAGE_BUTTON);
        // Clicking the buttons area while the image button shows toggles the checked state and
        // reports the item with true.
        item.findViewById(R.id.list_buttons).performClick();
        assertTrue(item.isChecked());
        assertEquals(2, calls.size());
        assertEquals(true, calls.get(1));

        // isChecked reads whichever check button is shown now. Switching from the image button to
        // the switch reads false, and with no button shown it is false.
        item.updateShowOptions(GenericListItem.SHOW_SWITCH_BUTTON);
        assertFalse(item.isChecked());
        item.setChecked(true);
        assertTrue(item.isChecked());
        item.updateShowOptions(0);
        assertFalse(item.isChecked());

        calls.clear();
        item.updateShowOptions(GenericListItem.SHOW_NORMAL_BUTTON);
        item.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add(v);
            }
        });
        // The normal button's listener also receives the item, not the button.
        item.getNormalButton().performClick();
        assertSame(item, calls.get(0));

        // With touch disabled, both the content and the normal button stop being clickable.
        item.enableTouchEvent(false);
        assertFalse(content.isClickable());
        assertFalse(item.getNormalButton().isClickable());
    }

    @Test
    public void switchShowsItsStatesAndMinimumWidth() {
        // Switch resolves to the widget class in this test's own package. Its minimum width is 56
        // dip, and checking it changes its current state drawable.
        Switch sw = new Switch(activity);
        assertEquals((int) (56 * density), sw.getMinWidth());
        Drawable off = sw.getButtonDrawable().getCurrent();
        sw.setChecked(true);
        assertNotSame(off, sw.getButtonDrawable().getCurrent());
        assertSame(sw.getClass(), item.getSwitch().getClass());
    }
}
