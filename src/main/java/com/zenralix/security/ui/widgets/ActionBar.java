package com.zenralix.security.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.IcsAdapterView;
import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.zenralix.exynospatch.R;
import com.zenralix.security.utility.SystemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom action bar built on views that must already be in the activity's layout.
 */
public class ActionBar {
	public static final int NAVIGATION_MODE_STANDARD = 0;
	public static final int NAVIGATION_MODE_TABS = 2;

	private LayoutInflater inflater;

	private Activity context;
	private int navigationMode;

	private int bottomBarHeight;

	private LinearLayout abLayout;
	private LinearLayout titleContainer;
	private TextView title;
	private TextView subTitle;
	private ImageButton homeAsUp;
	private LinearLayout actionContainer;
	private LinearLayout contentLayout;
	private RadioGroup tabContainer;
	private LinearLayout bbLayout;
	private IcsSpinner list;
	private OnNavigationListener callback;

	public View getActionList() {
		return this.list;
	}

	public View getHomeAsUp() {
		return this.homeAsUp;
	}

	/**
	 * Set content view
	 * 
	 * @param layoutResID
	 */
	public void setContentView(int layoutResID) {
		// Replaces any earlier content. The content area holds only one layout at a time.
		contentLayout.removeAllViews();
		inflater.inflate(layoutResID, contentLayout, true);
	}

	/**
	 * Set content view
	 * 
	 * @param view
	 *            View to set
	 */
	public void setContentView(View view) {
		contentLayout.removeAllViews();
		contentLayout.addView(view);
	}

	/**
	 * Set content view
	 * 
	 * @param view
	 *            View to set
	 * @param params
	 */
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentLayout.removeAllViews();
		contentLayout.addView(view, params);
	}

	/**
	 * Hides the ActionBar
	 */
	public void hide() {
		abLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the ActionBar
	 */
	public void show() {
		abLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Checking whether the ActionBar is showing
	 * 
	 * @return true if showing, otherwise false
	 */
	public boolean isShowing() {
		return abLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Get the subtitle of the ActionBar
	 * 
	 * @return
	 */
	public CharSequence getSubtitle() {
		return subTitle.getText();
	}

	/**
	 * Get the title of the ActionBar
	 * 
	 * @return
	 */
	public CharSequence getTitle() {
		return title.getText();
	}

	/**
	 * Set the subtitle for the ActionBar
	 * 
	 * @param resId
	 *            Resource Id of string
	 */
	public void setSubtitle(int resId) {
		subTitle.setText(resId);
		updateSubtitleVisibility();
	}

	/**
	 * Set the subtitle for the ActionBar
	 * 
	 * @param subtitle
	 *            CharSequence of the subtitle
	 */
	public void setSubtitle(CharSequence subtitle) {
		subTitle.setText(subtitle);
		updateSubtitleVisibility();
	}

	/**
	 * Set the title for the ActionBar
	 * 
	 * @param resId
	 *            Resource Id of string
	 */
	public void setTitle(int resId) {
		title.setText(resId);
		updateSubtitleVisibility();
	}

	/**
	 * Set the title for the ActionBar
	 * 
	 * @param title
	 *            Charsequence of the title
	 */
	public void setTitle(CharSequence title) {
		this.title.setText(title);
		updateSubtitleVisibility();
	}

	/**
	 * Returns one of NAVIGATION_MODE_STANDARD (0) or NAVIGATION_MODE_TABS (2).
	 */
	public int getNavigationMode() {
		return navigationMode;
	}

	public void setNavigationMode(int mode) {
		// Any other value is ignored and leaves the current mode unchanged.
		switch (mode) {
		case ActionBar.NAVIGATION_MODE_STANDARD:
			navigationMode = mode;
			titleContainer.setVisibility(View.VISIBLE);
			tabContainer.setVisibility(View.GONE);
			break;
		case ActionBar.NAVIGATION_MODE_TABS:
			navigationMode = mode;
			titleContainer.setVisibility(View.GONE);
			tabContainer.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Enable or disable the home as up buttons
	 * 
	 * @param showHomeAsUp
	 */
	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		if (showHomeAsUp)
			homeAsUp.setVisibility(View.VISIBLE);
		else
			homeAsUp.setVisibility(View.GONE);
	}

	/**
	 * Enable or disabled the title container
	 * 
	 * @param showTitle
	 */
	public void setDisplayShowTitleEnabled(boolean showTitle) {
		if (showTitle)
			titleContainer.setVisibility(View.VISIBLE);
		else
			titleContainer.setVisibility(View.GONE);
	}

	/**
	 * Show the bottom bar
	 * 
	 * @param animation
	 *            Ignored; the bottom bar is always animated
	 */
	public void showBottomBar(boolean animation) {
		// The animation argument is never read, so the else path in hideBottomBar is never taken.
		boolean animate = true;
		// Calling this while the bar is already visible does nothing.
		if (!isShowingBottomBar()) {
			bbLayout.setVisibility(View.VISIBLE);
			if (animate) {
				bbLayout.measure(0, 0);
				final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bbLayout.getLayoutParams();
				// Moves the bar down by its layout height so it starts below the bottom edge. For
				// example, a height of 96px gives a margin of -96, which the animation brings back
				// to 0.
				lp.bottomMargin = -lp.height;
				bbLayout.requestLayout();
				ExpandAnimation expand = new ExpandAnimation(bbLayout, -lp.height, 0, true);
				expand.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					// The content gets room for the bar only after the slide finishes, so the bar
					// overlaps the content while it slides in.
					@Override
					public void onAnimationEnd(Animation animation) {
						ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
						lp.bottomMargin = bottomBarHeight;
						contentLayout.requestLayout();
					}
				});
				expand.setDuration(200);
				bbLayout.startAnimation(expand);
			}
		}
	}

	/**
	 * Show the bottom bar
	 */
	public void showBottomBar() {
		showBottomBar(false);
	}

	/**
	 * Hide the bottom bar
	 * 
	 * @param animation
	 *            Ignored; the bottom bar is always animated
	 */
	public void hideBottomBar(boolean animation) {
		boolean animate = true;
		if (isShowingBottomBar()) {
			// The content margin is cleared right away, before the collapse starts. The content
			// grows into the bar's space while the bar slides out.
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
			lp.bottomMargin = 0;
			contentLayout.requestLayout();
			if (animate) {
				ExpandAnimation collapse = new ExpandAnimation(bbLayout, 0, -bbLayout.getHeight(), true);
				collapse.setDuration(200);
				collapse.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					// Until this runs, isShowingBottomBar() still returns true.
					@Override
					public void onAnimationEnd(Animation animation) {
						bbLayout.setVisibility(View.GONE);
					}
				});
				bbLayout.startAnimation(collapse);
			} else {
				bbLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Hide the bottom bar
	 */
	public void hideBottomBar() {
		hideBottomBar(false);
	}

	/**
	 * Checking whether the bottom bar is showing
	 * 
	 * @return true if showing, otherwise false
	 */
	public boolean isShowingBottomBar() {
		return bbLayout.getVisibility() == View.VISIBLE;
	}

	public Tab newTab() {
		return new Tab();
	}

	public void addTab(Tab tab, boolean setSelected) {
		addTab(tab, -1, setSelected);
	}

	public void addTab(Tab tab, int position) {
		addTab(tab, position, false);
	}

	/**
	 * Tabs are rebuilt from scratch because each button's left, center or right style depends on
	 * its position. Existing tabs may be given newly inflated buttons.
	 */
	public void addTab(Tab tab, int position, boolean setSelected) {
		// Before the tab has a button, this only sets its flag. The flag is applied when getButton
		// creates the button.
		if (setSelected)
			tab.select();
		List<Tab> tabList = new ArrayList<ActionBar.Tab>();
		for (int i = 0; i < getTabCount(); i++) {
			tabList.add(getTabAt(i));
		}
		// A negative position appends. A position greater than the current tab count throws
		// IndexOutOfBoundsException.
		if (position < 0)
			tabList.add(tab);
		else
			tabList.add(position, tab);
		removeAllTabs();
		for (int i = 0; i < tabList.size(); i++) {
			RadioButton button;
			// Checked before the last-tab case, so a single tab gets the left style.
			if (i == 0) {
				button = tabList.get(i).getButton(Tab.TYPE_LEFT);
			} else if (i == tabList.size() - 1) {
				button = tabList.get(i).getButton(Tab.TYPE_RIGHT);
			} else {
				button = tabList.get(i).getButton(Tab.TYPE_CENTER);
			}
			// Width 0 with weight 1 gives every tab an equal share of the row. The height is fixed
			// at 32dp.
			tabContainer.addView(button, new RadioGroup.LayoutParams(0, (int) SystemInfo.dip2px(context, 32), 1));
		}
	}

	/**
	 * Adds a new tab at the last position
	 * 
	 * @param tab
	 *            Tab to add
	 */
	public void addTab(Tab tab) {
		addTab(tab, -1, false);
	}

	public Tab getSelectedTab() {
		int id = tabContainer.getCheckedRadioButtonId();
		// RadioGroup reports -1 when no button is checked.
		if (id < 0)
			return null;
		// Works because getButton stores the Tab as the button's tag.
		return (Tab) tabContainer.findViewById(id).getTag();
	}

	/**
	 * Get the tab at a specific position
	 * 
	 * @param index
	 *            Tab position
	 * @return Tab
	 */
	public Tab getTabAt(int index) {
		// Throws NullPointerException for an index outside 0 to getTabCount() - 1.
		return (Tab) tabContainer.getChildAt(index).getTag();
	}

	/**
	 * Get Total Tab count
	 * 
	 * @return Total tab count
	 */
	public int getTabCount() {
		return tabContainer.getChildCount();
	}

	/**
	 * Remove all available tabs
	 */
	public void removeAllTabs() {
		tabContainer.removeAllViews();
	}

	/**
	 * Remove a tab from the tab container
	 * 
	 * @param tab
	 *            Tab to be removed
	 */
	public void removeTab(Tab tab) {
		tabContainer.removeView(tab.button);
	}

	/**
	 * Remove a tab at a specific position
	 * 
	 * @param index
	 *            Tab position
	 */
	public void removeTabAt(int index) {
		tabContainer.removeViewAt(index);
	}

	/**
	 * Selects a tab
	 * 
	 * @param tab
	 */
	public void selectTab(Tab tab) {
		tab.select();
	}

	/**
	 * A tab and its RadioButton. Text and selection live here, so they survive when the button is
	 * re-inflated.
	 */
	public class Tab implements CompoundButton.OnCheckedChangeListener {
		private static final int TYPE_LEFT = 0;
		private static final int TYPE_CENTER = 1;
		private static final int TYPE_RIGHT = 2;

		private CharSequence text;
		private Object tag;
		private boolean selected;
		private RadioButton button;
		private TabListener listener;
		private int type;

		/**
		 * Constructed only through newTab(). Being an inner class, the tab belongs to one
		 * ActionBar.
		 */
		private Tab() {
			text = "";
			selected = false;
			listener = null;
			type = TYPE_LEFT;
		}

		/**
		 * The container holding this tab
		 * 
		 * @return
		 */
		public View getContainer() {
			return tabContainer;
		}

		/**
		 * The position of this tab in the action bar
		 * 
		 * @return
		 */
		public int getPosition() {
			// Returns -1 if this tab's button is not in the container.
			for (int i = 0; i < tabContainer.getChildCount(); i++) {
				if (tabContainer.getChildAt(i) == button)
					return i;
			}
			return -1;
		}

		/**
		 * Gets the current text for this tab
		 * 
		 * @return Current tab text
		 */
		public CharSequence getText() {
			return text;
		}

		/**
		 * Sets the text for this tab
		 * 
		 * @param resId
		 *            Resource id of string
		 */
		public Tab setText(int resId) {
			text = context.getText(resId);
			this.apply();
			return this;
		}

		/**
		 * Sets the text for this tab
		 * 
		 * @param text
		 * 
		 */
		public Tab setText(CharSequence text) {
			this.text = text;
			this.apply();
			return this;
		}

		/**
		 * Select this tab
		 */
		public Tab select() {
			this.selected = true;
			this.apply();
			return this;
		}

		/**
		 * Sets the TabListener
		 * 
		 * @param listener
		 *            TabListener object
		 */
		public Tab setTabListener(TabListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Sets Tag
		 * 
		 * @param tag
		 *            user tag
		 */
		public Tab setTag(Object tag) {
			this.tag = tag;
			return this;
		}

		/**
		 * Gets the associated tag
		 * 
		 * @return
		 */
		public Object getTag() {
			return tag;
		}

		/**
		 * Does nothing until a button exists. Values set earlier are pushed when getButton creates
		 * one.
		 */
		private void apply() {
			if (button != null) {
				button.setText(text);
				button.setChecked(selected);
			}
		}

		private RadioButton getButton(int newType) {
			// A new button is inflated only when none exists or the position style changed.
			// Otherwise the same view is reused.
			if (button == null || type != newType) {
				this.type = newType;
				switch (type) {
				case TYPE_LEFT:
					button = (RadioButton) inflater.inflate(R.layout.widget_action_bar_tab_left, null);
					break;
				case TYPE_CENTER:
					button = (RadioButton) inflater.inflate(R.layout.widget_action_bar_tab_center, null);
					break;
				case TYPE_RIGHT:
					button = (RadioButton) inflater.inflate(R.layout.widget_action_bar_tab_right, null);
					break;
				}
				button.setTag(this);
				// The listener is attached before apply(), so a selected tab fires onTabSelected
				// each time its button is re-created.
				button.setOnCheckedChangeListener(this);
				this.apply();
			}
			return this.button;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Keeps the flag in step with the RadioGroup, which unchecks the other buttons.
			selected = isChecked;
			if (listener != null) {
				if (selected)
					listener.onTabSelected(this);
				else
					listener.onTabUnselected(this);
			}
		}
	}

	public static interface TabListener {
		public void onTabSelected(Tab tab);

		public void onTabUnselected(Tab tab);
	}

	public class Action implements View.OnClickListener {
		protected LinearLayout container;
		protected ImageView icon;
		protected TextView text;
		private ActionListener listener;
		private Object tag;

		private Action() {
			// getLayout() is called from this constructor. An override runs before its subclass's
			// fields are initialized, so it must not depend on them.
			container = (LinearLayout) inflater.inflate(getLayout(), null);
			icon = (ImageView) container.findViewById(R.id.actionbar_action_icon);
			text = (TextView) container.findViewById(R.id.actionbar_action_text);
			container.setOnClickListener(this);
			// The tag lets getActionAt and getBottomBarActionAt map a view back to its Action.
			container.setTag(this);
		}

		protected int getLayout() {
			return R.layout.widget_action_bar_action;
		}

		/**
		 * The container of this action
		 * 
		 * @return
		 */
		public View getContainer() {
			return container;
		}

		/**
		 * Get the position of this action in the action bar
		 * 
		 * @return
		 */
		public int getPosition() {
			for (int i = 0; i < actionContainer.getChildCount(); i++) {
				if (actionContainer.getChildAt(i) == container)
					return i;
			}
			return -1;
		}

		/**
		 * Get the action text
		 * 
		 * @return Current action text
		 */
		public CharSequence getText() {
			return text.getText();
		}

		/**
		 * Get the action icon
		 * 
		 * @return Current action icon
		 */
		public Drawable getIcon() {
			return icon.getDrawable();
		}

		/**
		 * Set the action text
		 * 
		 * @param resId
		 *            Resource id of action text
		 * @return
		 */
		public Action setText(int resId) {
			text.setText(resId);
			return this;
		}

		/**
		 * Set the action text
		 * 
		 * @param text
		 * 
		 * @return
		 */
		public Action setText(CharSequence text) {
			this.text.setText(text);
			return this;
		}

		/**
		 * Set the action icon
		 * 
		 * @param resId
		 *            Resource id of action icon
		 * @return
		 */
		public Action setIcon(int resId) {
			this.icon.setImageResource(resId);
			return this;
		}

		/**
		 * Set the action icon
		 * 
		 * @param icon
		 *            Drawable of the action icon
		 * @return
		 */
		public Action setIcon(Drawable icon) {
			this.icon.setImageDrawable(icon);
			return this;
		}

		/**
		 * Set this action listener
		 * 
		 * @param listener
		 *            ActionListener for this action
		 * @return
		 */
		public Action setActionListener(ActionListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Sets Tag
		 * 
		 * @param tag
		 *            user tag
		 */
		public Action setTag(Object tag) {
			this.tag = tag;
			return this;
		}

		/**
		 * Gets the associated tag
		 * 
		 * @return
		 */
		public Object getTag() {
			return tag;
		}

		@Override
		public void onClick(View v) {
			if (listener != null)
				listener.onActionClicked(this);
		}
	}

	/**
	 * The Action Listener interface
	 * 
	 */
	public static interface ActionListener {
		public void onActionClicked(Action action);
	}

	public class BottomBarAction extends Action {
		public static final int STYLE_GREY = 0;
		public static final int STYLE_GREEN = 1;
		public static final int STYLE_RED = 2;

		/**
		 * Not applied to the views until setStyle is called. addBottomBarAction(action) does that
		 * with this value.
		 */
		private int style = STYLE_GREEN;

		private BottomBarAction() {
			super();
		}

		@Override
		protected int getLayout() {
			return R.layout.widget_action_bar_bottom;
		}

		/**
		 * Set the style of the action
		 * 
		 * @param style
		 *            Style that is to be used
		 */
		public void setStyle(int style) {
			this.style = style;
			// An unknown style is stored but changes no visuals. Colors are ARGB. The shadow has
			// radius 1 and sits one pixel above the text.
			switch (style) {
			case STYLE_GREY:
				container.setBackgroundResource(R.drawable.btn_gray);
				text.setTextColor(0xFF919191);
				text.setShadowLayer(1, 0, -1, 0xFFFFFFFF);
				break;
			case STYLE_GREEN:
				container.setBackgroundResource(R.drawable.btn_green);
				text.setTextColor(0xFFFFFFFF);
				text.setShadowLayer(1, 0, -1, 0xFF000000);
				break;
			case STYLE_RED:
				container.setBackgroundResource(R.drawable.btn_red);
				text.setTextColor(0xFFFFFFFF);
				text.setShadowLayer(1, 0, -1, 0xFF000000);
				break;
			}
		}

		/**
		 * Get the current style of the action
		 * 
		 * @return Style
		 */
		public int getStyle() {
			return style;
		}

		@Override
		public Action setIcon(int resId) {
			// The icon is made visible only when one is set. Actions without an icon keep the
			// visibility given by their layout.
			showIcon();
			return super.setIcon(resId);
		}

		@Override
		public Action setIcon(Drawable icon) {
			showIcon();
			return super.setIcon(icon);
		}

		private void showIcon() {
			icon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Creates a new action
	 * 
	 * @return Action
	 */
	public Action newAction() {
		return new Action();
	}

	/**
	 * Adds a new action at the last position of the action container
	 * 
	 * @param action
	 *            Action to be added
	 */
	public void addAction(Action action) {
		addAction(action, -1);
	}

	/**
	 * Add a new action at the specific position
	 * 
	 * @param action
	 *            Action to be added
	 * @param position
	 *            Position to use
	 */
	public void addAction(Action action, int position) {

		// Each action gets a fixed width of 60dp and the full bar height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) SystemInfo.dip2px(context, 60),
				LinearLayout.LayoutParams.MATCH_PARENT);

		lp.gravity = Gravity.CENTER;

		// A negative position appends. A position greater than getActionCount() throws
		// IndexOutOfBoundsException.
		if (position < 0)
			actionContainer.addView(action.container, lp);
		else
			actionContainer.addView(action.container, position, lp);
	}

	/**
	 * Get total count of available actions
	 * 
	 * @return Total count of available actions
	 */
	public int getActionCount() {
		return actionContainer.getChildCount();
	}

	/**
	 * Get the action at a specific position
	 * 
	 * @param index
	 *            Position of the action
	 * @return Action
	 */
	public Action getActionAt(int index) {
		return (Action) actionContainer.getChildAt(index).getTag();
	}

	/**
	 * Removes all available actions
	 */
	public void removeAllActions() {
		actionContainer.removeAllViews();
	}

	/**
	 * Remove a specific action
	 * 
	 * @param action
	 *            Action to be removed
	 */
	public void removeAction(Action action) {
		actionContainer.removeView(action.container);
	}

	/**
	 * Remove a specific action based on position
	 * 
	 * @param index
	 *            Position of the action
	 */
	public void removeActionAt(int index) {
		actionContainer.removeViewAt(index);
	}

	public ActionBarListWindow newListWindowAction(AdapterView.OnItemClickListener itemClick, List<String> list) {
		return new ActionBarListWindow(context, itemClick, list);
	}

	/**
	 * Drop-down list popup. Its view is inflated once in init(), and the PopupWindow is created on
	 * the first show().
	 */
	public class ActionBarListWindow {
		private Context context;
		private AdapterView.OnItemClickListener itemClick;
		private ListView lv;
		private PopupWindow window;
		private View view;
		private ListAdapter adapter = null;
		private List<String> list;

		public ActionBarListWindow(Context context, AdapterView.OnItemClickListener itemClick, List<String> list) {
			this.context = context;
			this.itemClick = itemClick;
			this.list = list;
			init();
		}

		/**
		 * Toggles: the first call creates and shows the popup. Later calls dismiss it if it is
		 * showing, and show it again otherwise.
		 */
		public void show(View v) {
			if (window == null) {
				window = new PopupWindow(context);
				window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				window.setOutsideTouchable(true);
				window.setFocusable(true);
				window.setContentView(view);
				// PopupWindow dismisses on an outside touch only when it has a background, so a
				// transparent one is set.
				window.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
				window.showAsDropDown(v);
			} else {
				if (window.isShowing()) {
					window.dismiss();
				} else {
					window.showAsDropDown(v);
				}
			}
		}

		private void init() {
			view = LayoutInflater.from(context).inflate(R.layout.widget_action_bar_list, null);
			lv = (ListView) view.findViewById(R.id.list);
			adapter = new WindowAdapter(context, list);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					itemClick.onItemClick(parent, view, position, id);
					// The caller's handler runs first, then the popup closes.
					window.dismiss();
				}
			});
		}
	}

	class WindowAdapter extends BaseAdapter {

		private List<String> list = new ArrayList<String>();
		private Context context;

		public WindowAdapter(Context context, List<String> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Reuses the recycled row when one is given. Each row is fixed at 48dp high.
				convertView = LayoutInflater.from(this.context).inflate(R.layout.widget_spinner_dropdown_item, null);
			}
			TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
			tv.setHeight(dip2px(48));
			tv.setText(list.get(position));
			return convertView;
		}

		public int dip2px(float dipValue) {
			final float scale = this.context.getResources().getDisplayMetrics().density;
			// Multiplies by the display density and rounds to the nearest pixel. For example, 48
			// at density 2.0 gives 96.5, which becomes 96.
			return (int) (dipValue * scale + 0.5f);
		}

	}

	public BottomBarAction newBottomBarAction() {
		return new BottomBarAction();
	}

	/**
	 * Adds a new bottom bar action at the last position, keeping its current style
	 * 
	 * @param action
	 *            Action that is to be added
	 */
	public void addBottomBarAction(BottomBarAction action) {
		addBottomBarAction(action, -1, action.getStyle());
	}

	/**
	 * Adds a new bottom bar action with a specific style
	 * 
	 * @param action
	 *            Action that is to be added
	 * @param position
	 *            Position of the action
	 * @param style
	 *            Style to use
	 */
	public void addBottomBarAction(BottomBarAction action, int position, int style) {

		action.setStyle(style);

		// Width 0 with weight 1 shares the bar equally among its actions.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

		if (position < 0)
			bbLayout.addView(action.container, lp);
		else
			bbLayout.addView(action.container, position, lp);
	}

	/**
	 * Get the bottom bar action at a specific position
	 * 
	 * @param index
	 *            Position of the action
	 * @return BottomBarAction
	 */
	public BottomBarAction getBottomBarActionAt(int index) {
		return (BottomBarAction) bbLayout.getChildAt(index).getTag();
	}

	/**
	 * Removes all bottom bar action
	 * 
	 * @param animation
	 *            Add animation if true
	 */
	public void removeAllBottomBarActions(boolean animation) {
		// The views are removed only when the collapse ends. The content's bottom margin is not
		// reset here.
		if (animation) {
			ExpandAnimation collapse = new ExpandAnimation(bbLayout, 0, -bbLayout.getHeight(), false);
			collapse.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					bbLayout.removeAllViews();
					bbLayout.setVisibility(View.GONE);
				}
			});
			bbLayout.startAnimation(collapse);
		} else {
			bbLayout.removeAllViews();
			bbLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Remove a specifc bottom bar action
	 * 
	 * @param action
	 *            BottomBarAction to be removed
	 */
	public void removeBottomBarAction(BottomBarAction action) {
		bbLayout.removeView(action.container);
		// Hides the whole bar after any single removal, even if other actions remain. Call
		// showBottomBar() to bring it back.
		hideBottomBar();
	}

	/**
	 * Remove a specific bottom bar action based on position
	 * 
	 * @param index
	 *            Position of the action
	 */
	public void removeBottomBarActionAt(int index) {
		bbLayout.removeViewAt(index);
		hideBottomBar();
	}

	public void setListNavigationCallbacks(SpinnerAdapter adapter, OnNavigationListener callback) {
		// If either argument is null, the list is only hidden and the previous callback stays set.
		if (adapter == null || callback == null) {
			this.list.setVisibility(View.GONE);
			return;
		}
		this.list.setVisibility(View.VISIBLE);
		this.list.setAdapter(adapter);
		this.callback = callback;
	}

	public void setListSelection(int position) {
		this.list.setSelection(position);
	}

	/**
	 * Attach the ActionBar to the activity.
	 * 
	 * @param context
	 *            Current activity of the context
	 * @param viewResource
	 *            Resource id targeting the content view
	 * @return ActionBar
	 */

	public static ActionBar attach(Activity context, int viewResource) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Content is inflated into the bar's content area, and the result is set on the activity
		// before the constructor runs. The constructor finds its views through the activity.
		View actionBarView = inflater.inflate(R.layout.widget_action_bar, null);
		inflater.inflate(viewResource, (ViewGroup) actionBarView.findViewById(R.id.actionbar_content));
		context.setContentView(actionBarView);
		return new ActionBar(context);
	}

	/**
	 * Default Constructor Requires Activity as the parameter
	 * 
	 * @param context
	 *            Current activity context
	 */
	public ActionBar(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);

		bottomBarHeight = (int) SystemInfo.dip2px(context, 48);

		abLayout = (LinearLayout) context.findViewById(R.id.actionbar);
		contentLayout = (LinearLayout) context.findViewById(R.id.actionbar_content);
		bbLayout = (LinearLayout) context.findViewById(R.id.actionbar_bottom_bar);
		titleContainer = (LinearLayout) abLayout.findViewById(R.id.actionbar_titlecontainer);
		actionContainer = (LinearLayout) abLayout.findViewById(R.id.actionbar_actioncontainer);
		title = (TextView) titleContainer.findViewById(R.id.actionbar_title);
		subTitle = (TextView) titleContainer.findViewById(R.id.actionbar_subtitle);
		homeAsUp = (ImageButton) abLayout.findViewById(R.id.actionbar_homeasup);
		tabContainer = (RadioGroup) abLayout.findViewById(R.id.actionbar_tabcontainer);
		list = (IcsSpinner) abLayout.findViewById(R.id.actionbar_list);
		
		homeAsUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The up button always finishes the activity. There is no hook to override this.
				ActionBar.this.context.finish();
			}
		});
		list.setOnItemSelectedListener(new IcsAdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(IcsAdapterView<?> parent, View view, int position, long id) {
				// Selections made before a callback is set are dropped.
				if (callback != null)
					callback.onNavigationItemSelected(position, id);
			}

			@Override
			public void onNothingSelected(IcsAdapterView<?> parent) {
			}
		});

		// Defaults: standard mode, up button shown, title shown.
		setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		setDisplayHomeAsUpEnabled(true);
		setDisplayShowTitleEnabled(true);
	}

	private void updateSubtitleVisibility() {
		// Called after title changes too, so the subtitle stays hidden whenever its text is empty.
		if (getSubtitle().length() == 0) {
			subTitle.setVisibility(View.GONE);
		} else {
			subTitle.setVisibility(View.VISIBLE);
		}
	}

	public static interface OnNavigationListener {
		public boolean onNavigationItemSelected(int itemPosition, long itemId);
	}
}
