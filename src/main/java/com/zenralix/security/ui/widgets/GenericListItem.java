/*
 * Builds a reusable list row by inflating one fixed layout into itself. init looks up every part
 * once and later calls work on those cached views. A bitmask passed to updateShowOptions decides
 * which parts are visible, and the three button kinds are mutually exclusive, with the image
 * button taking priority. Click listeners are wrapped so callers receive the row itself rather
 * than the child that was tapped. The image button's tag stores the type given to
 * setImageButtonType, which setImageButtonImage reads later, so the type should be set before the
 * image.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenralix.exynospatch.R;

/**
 * 可通用的列表项 Android List项Item专用类
 */
public class GenericListItem extends LinearLayout implements OnClickListener {
    /**
     * SHOW_ values are single bits meant to be ORed together for updateShowOptions; for example,
     * SHOW_ICON | SHOW_TEXTVIEW1 is 0x0006.
     */
    public static final int SHOW_IMAGE = 0x0001;
    public static final int SHOW_ICON = 0x0002;

    public static final int SHOW_TEXTVIEW1 = 0x0004;
    public static final int SHOW_TEXTVIEW2 = 0x0008;
    public static final int SHOW_TEXTVIEW3 = 0x0010;
    public static final int SHOW_TEXTVIEW4 = 0x0020;

    /**
     * These aliases share the bits of text views 1 and 2; setImageButtonType and
     * setImageButtonImage also read them as image-button modes.
     */
    public static final int SHOW_TEXT = SHOW_TEXTVIEW1;
    public static final int SHOW_TEXT_NARROW = SHOW_TEXTVIEW2;

    public static final int SHOW_PROGRESS = 0x0400;
    public static final int SHOW_CHECKBOX = 0x0800;

    public static final int SHOW_IMAGE_BUTTON = 0x0040;
    public static final int SHOW_NORMAL_BUTTON = 0x0080;
    public static final int SHOW_SWITCH_BUTTON = 0x0100;
    public static final int SHOW_FLEXABLE_HEIGHT = 0x0200;

    /**
     * The LIST_, BUTTON_ and PADDING_ groups reuse small overlapping values; each setter compares
     * its own group with ==, so values from different groups are not meant to be combined.
     */
    public static final int LIST_DROPDOWN = 0x0001;
    public static final int LIST_NORMAL = 0x0002;

    public static final int BUTTON_GRAY = 0x0001;
    public static final int BUTTON_GREEN = 0x0002;
    public static final int BUTTON_YELLOW = 0x0004;

    public static final int PADDING_NORMAL = 0x0001;
    public static final int PADDING_EMBED = 0x0002;

    private LinearLayout contentContainer;
    private LinearLayout buttonContainer;

    private ImageView listImage;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private ProgressBar progress;
    private ToggleButton imageButton;
    private Button button;
    private Switch switcher;

    private View leftPadding;
    private View rightPadding;

    /**
     * Pixel sizes derived once in init from 60, 76, 20 and 12 dip; on a screen with density 2 they
     * become 120, 152, 40 and 24 pixels.
     */
    private int normalWidth;
    private int wideWidth;
    private int normalPadding;
    private int embedPadding;

    /**
     * A caller-owned value that is stored and returned unchanged, and is 0 until set.
     */
    private int intArg;

    /**
     * 按钮选择状态改变的事件接口
     */
    public static interface OnCheckedChangeListener {
        void onCheckedChanged(GenericListItem item, boolean isChecked);
    }

    public GenericListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(R.layout.widget_list_item_expandable);
    }

    public GenericListItem(Context context) {
        super(context);
        init(R.layout.widget_list_item_expandable);
    }

    /**
     * Every lookup assumes the inflated layout holds these ids with matching view types, otherwise
     * the casts fail; the last step gives every new row normal side padding.
     */
    private void init(int layout) {
        LayoutInflater.from(getContext()).inflate(layout, this);

        contentContainer = (LinearLayout) findViewById(R.id.list_content);

        leftPadding = findViewById(R.id.list_padding_left);
        rightPadding = findViewById(R.id.list_padding_right);

        listImage = (ImageView) findViewById(R.id.list_image);
        text1 = (TextView) findViewById(R.id.list_text1);
        text2 = (TextView) findViewById(R.id.list_text2);
        text3 = (TextView) findViewById(R.id.list_text3);
        text4 = (TextView) findViewById(R.id.list_text4);
        progress = (ProgressBar) findViewById(R.id.list_progress);

        buttonContainer = (LinearLayout) findViewById(R.id.list_buttons);
        imageButton = (ToggleButton) findViewById(R.id.list_imagebutton);
        button = (Button) findViewById(R.id.list_button);
        switcher = (Switch) findViewById(R.id.list_switch);

        // applyDimension multiplies by the screen density, and the int cast drops the fraction.
        normalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getContext().getResources().getDisplayMetrics());
        embedPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getContext().getResources().getDisplayMetrics());

        normalWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getContext().getResources().getDisplayMetrics());
        wideWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76,
                getContext().getResources().getDisplayMetrics());

        setPaddingType(PADDING_NORMAL);
    }

    // 控件控制
    /**
     * 设置该列表项中何种控件显示,何种控件隐藏
     * 
     * @param options
     *            可以为逻辑或( | )任意GenericListItem内定义
     *            的控件常量如：GenericListItem.SHOW_IMAGE | GenericListItem
     *            .SHOW_ICON | GenericListItem .SHOW_TEXTVIEW1 |
     *            GenericListItem .SHOW_TEXTVIEW2
     */
    public void updateShowOptions(int options) {

        // 进度条
        if ((options & SHOW_PROGRESS) != 0) {
            // Each flag sets or clears one view's visibility, so any part whose bit is missing is
            // hidden; a call always resets every part, not only the ones named.
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }

        // 图标
        if ((options & SHOW_ICON) != 0) {
            listImage.setVisibility(View.VISIBLE);
        } else {
            listImage.setVisibility(View.GONE);
        }

        // 标题栏
        boolean showTextRow1 = false;
        boolean showTextRow2 = false;

        // showTextRow1 is set when text1 or text3 is visible, and showTextRow2 when text2 or text4
        // is visible; each hides the parent of text1 or text2 when false.
        if ((options & SHOW_TEXTVIEW1) != 0) {
            text1.setVisibility(View.VISIBLE);
            showTextRow1 = true;
        } else {
            text1.setVisibility(View.GONE);
        }

        if ((options & SHOW_TEXTVIEW2) != 0) {
            text2.setVisibility(View.VISIBLE);
            showTextRow2 = true;
        } else {
            text2.setVisibility(View.GONE);
        }

        if ((options & SHOW_TEXTVIEW3) != 0) {
            text3.setVisibility(View.VISIBLE);
            showTextRow1 = true;
        } else {
            text3.setVisibility(View.GONE);
        }

        if ((options & SHOW_TEXTVIEW4) != 0) {
            text4.setVisibility(View.VISIBLE);
            showTextRow2 = true;
        } else {
            text4.setVisibility(View.GONE);
        }

        if ((options & SHOW_FLEXABLE_HEIGHT) != 0) {
            // The first child of the row is switched to wrap its height; a later call without this
            // flag does not restore the previous size.
            ViewGroup.LayoutParams params = getChildAt(0).getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.width = LinearLayout.LayoutParams.FILL_PARENT;
            getChildAt(0).setLayoutParams(params);
            // Clearing ellipsizing on all four text views stops them from being cut short with an
            // ellipsis.
            text1.setEllipsize(null);
            text2.setEllipsize(null);
            text3.setEllipsize(null);
            text4.setEllipsize(null);
        }

        ((View) text1.getParent()).setVisibility(showTextRow1 ? View.VISIBLE : View.GONE);
        ((View) text2.getParent()).setVisibility(showTextRow2 ? View.VISIBLE : View.GONE);

        // 按钮
        boolean hasButton = false;
        // Image button beats switch, which beats normal button; for example, SHOW_IMAGE_BUTTON |
        // SHOW_NORMAL_BUTTON shows only the image button.
        if ((options & SHOW_IMAGE_BUTTON) != 0) {
            imageButton.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            switcher.setVisibility(View.GONE);
            hasButton = true;
            // Taps on the container go through onClick to the image button, which toggles it; this
            // replaces any container listener set earlier by setOnButtonClickListener.
            buttonContainer.setOnClickListener(this);
        } else if ((options & SHOW_SWITCH_BUTTON) != 0) {
            imageButton.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            switcher.setVisibility(View.VISIBLE);
            hasButton = true;
            // In switch mode the container has no click listener, so only a tap on the switch
            // itself changes it.
            buttonContainer.setOnClickListener(null);
        } else {
            imageButton.setVisibility(View.GONE);
            if ((options & SHOW_NORMAL_BUTTON) != 0) {
                button.setVisibility(View.VISIBLE);
                hasButton = true;
            } else {
                button.setVisibility(View.GONE);
            }
            switcher.setVisibility(View.GONE);
            buttonContainer.setOnClickListener(null);
        }

        // The container is hidden unless one button kind was chosen, so an options value with no
        // button bits removes the whole button area.
        if (hasButton) {
            buttonContainer.setVisibility(View.VISIBLE);
        } else {
            buttonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮类型
     * 
     * @param type
     *            GenericListItem.BUTTON_GRAY 或
     *            GenericListItem.BUTTON_GREEN或GenericListItem.BUTTON_YELLOW
     */
    public void setButtonType(int type) {
        // Any value other than these three leaves the button's look unchanged.
        if (type == BUTTON_GRAY) {
            button.setBackgroundResource(R.drawable.btn_gray);
            button.setTextColor(0xFF919191);
            button.setShadowLayer(1, 0, -1, 0xFFFFFFFF);
        } else if (type == BUTTON_GREEN) {
            button.setBackgroundResource(R.drawable.btn_green);
            button.setTextColor(0xFFFFFFFF);
            button.setShadowLayer(1, 0, -1, 0xFF000000);
        } else if (type == BUTTON_YELLOW) {
            button.setBackgroundResource(R.drawable.btn_red);
            button.setTextColor(0xFFFFFFFF);
            button.setShadowLayer(1, 0, -1, 0xFF000000);
        }
    }

    /**
     * 设置对齐样式
     * 
     * @param type
     */
    public void setPaddingType(int type) {
        ViewGroup.LayoutParams leftParams = leftPadding.getLayoutParams();
        ViewGroup.LayoutParams rightParams = rightPadding.getLayoutParams();

        // Every value other than PADDING_NORMAL gets the narrower embed padding on both sides.
        if (type == PADDING_NORMAL) {
            leftParams.width = normalPadding;
            rightParams.width = normalPadding;
        } else {
            leftParams.width = embedPadding;
            rightParams.width = embedPadding;
        }

        leftPadding.setLayoutParams(leftParams);
        rightPadding.setLayoutParams(rightParams);
    }

    public void setImageButtonType(int type) {
        // The SHOW_TEXT bit picks the wide width for a labelled button, and without it the narrow
        // width is used and the label is cleared.
        if ((type & SHOW_TEXT) != 0) {
            imageButton.setMinWidth(wideWidth);
            imageButton.setMaxWidth(wideWidth);
        } else {
            imageButton.setMinWidth(normalWidth);
            imageButton.setMaxWidth(normalWidth);
            setImageButtonText("");
        }

        // The type is kept as an Integer tag so setImageButtonImage can later decide whether to
        // size the button to its drawable.
        imageButton.setTag(type);
    }

    /**
     * 用来设置列表项的背景， 可以在内部定义的背景中选择， 也可以直接设置为资源文件中的背景。
     * 
     * @param type
     *            GenericListItem.LIST_NORMAL 或资源ID，为 GenericListItem.LIST_DROPDOWN 时不改变背景
     */
    public void setListBackground(int type) {
        // LIST_NORMAL uses the built-in selector and LIST_DROPDOWN keeps the current background;
        // any other int is passed on as a drawable resource id.
        if (type == LIST_NORMAL) {
            contentContainer.setBackgroundResource(R.drawable.list_selector_background);
        } else if (type != LIST_DROPDOWN) {
            contentContainer.setBackgroundResource(type);
        }
    }

    public void setButtonBackground(int type) {
        // Only LIST_NORMAL has an effect here; every other value leaves the button area's
        // background as it is.
        if (type == LIST_NORMAL) {
            buttonContainer.setBackgroundResource(R.drawable.list_selector_background);
        }
    }

    public void setImageButtonImage(Drawable drawable) {
        imageButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        // The tag is null until setImageButtonType has run, and in that case the button is not
        // resized.
        Integer tagObj = (Integer) imageButton.getTag();

        // With a tag of 0 the text bits (0x000C) are clear, so the button takes the drawable's
        // size; with SHOW_TEXT (0x0004) it keeps its width.
        if (tagObj != null && (tagObj.intValue() & (SHOW_TEXT | SHOW_TEXT_NARROW)) == 0) {
            // On this path drawable must not be null, because its intrinsic size is read.
            imageButton.setMinWidth(drawable.getIntrinsicWidth());
            imageButton.setMaxWidth(drawable.getIntrinsicWidth());
            imageButton.setMinHeight(drawable.getIntrinsicHeight());
            imageButton.setMaxHeight(drawable.getIntrinsicHeight());
        }
    }

    public void setImageButtonText(CharSequence text) {
        // Setting the plain, on and off texts to one value keeps the label the same when the
        // toggle flips.
        imageButton.setText(text);
        imageButton.setTextOn(text);
        imageButton.setTextOff(text);
    }

    public void hideButtonDivider() {
    }

    public void setButtonText(CharSequence text) {
        button.setText(text);
    }

    /**
     * 设置进度条的最大值
     * 
     * @param max
     */
    public void setProgressBarMax(int max) {
        progress.setMax(max);
    }

    /**
     * 设置进度条当前的值
     * 
     * @param progress
     */
    public void setProgressBarProgress(int progress) {
        this.progress.setProgress(progress);
    }

    /**
     * 设置进度条次值
     * 
     * @param progress
     */
    public void setProgressBarSecondaryProgress(int progress) {
        this.progress.setSecondaryProgress(progress);
    }

    /**
     * 设置列表项图标
     * 
     * @param drawable
     */
    public void setIconImage(Drawable drawable) {
        listImage.setImageDrawable(drawable);
    }

    /**
     * 获取TextView1
     */
    public TextView getTextView1() {
        return text1;
    }

    /**
     * 获取TextView2
     */
    public TextView getTextView2() {
        return text2;
    }

    /**
     * 获取TextView3
     */
    public TextView getTextView3() {
        return text3;
    }

    /**
     * 获取TextView4
     */
    public TextView getTextView4() {
        return text4;
    }

    /**
     * 获取按钮
     */
    public Button getNormalButton() {
        return button;
    }

    /**
     * 获取开关
     */
    public Switch getSwitch() {
        return switcher;
    }

    /**
     * 获取进度条
     */
    public ProgressBar getProgressBar() {
        return progress;
    }

    public void setOnContentClickListener(OnClickListener l) {
        // The wrapper passes this row, not the content container, to the caller's listener; a null
        // listener is passed through as null.
        contentContainer.setOnClickListener(getWrappedListener(l));
    }

    public void setOnContentLongClickListener(OnLongClickListener l) {
        contentContainer.setOnLongClickListener(getWrappedLongListener(l));
    }

    public void setOnButtonClickListener(OnClickListener l) {
        final OnClickListener listener = getWrappedListener(l);

        // The container, normal button and switch share one listener; a later updateShowOptions
        // call replaces the container's listener, so call it first.
        buttonContainer.setOnClickListener(listener);

        button.setOnClickListener(listener);
        switcher.setOnClickListener(listener);
    }

    /**
     * 按钮选择改变事件
     * 
     * @param listener
     */
    public void setOnButtonCheckedChangeListener(final OnCheckedChangeListener listener) {
        if (listener != null) {
            // One wrapper serves both the image button and the switch and reports this row with
            // the new state.
            CompoundButton.OnCheckedChangeListener wrap = new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.onCheckedChanged(GenericListItem.this, isChecked);
                }
            };
            imageButton.setOnCheckedChangeListener(wrap);
            switcher.setOnCheckedChangeListener(wrap);
        } else {
            imageButton.setOnCheckedChangeListener(null);
            switcher.setOnCheckedChangeListener(null);
        }

    }

    private OnLongClickListener getWrappedLongListener(final OnLongClickListener l) {
        OnLongClickListener listener = l;
        if (l != null) {
            listener = new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // The caller's return value is dropped and false is returned, so the long
                    // click is reported as not consumed.
                    l.onLongClick(GenericListItem.this);
                    return false;
                }
            };
        }
        return listener;
    }

    private OnClickListener getWrappedListener(final OnClickListener l) {
        OnClickListener listener = l;
        if (l != null) {
            listener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tapped child view is replaced by this row before the caller sees the
                    // event.
                    l.onClick(GenericListItem.this);
                }
            };
        }
        return listener;
    }

    public void enableTouchEvent(boolean enabled) {
        // The image button is not covered here, so it keeps its own clickable and focusable state.
        contentContainer.setClickable(enabled);
        contentContainer.setFocusable(enabled);

        buttonContainer.setClickable(enabled);
        buttonContainer.setFocusable(enabled);
        button.setClickable(enabled);
        button.setFocusable(enabled);
        switcher.setClickable(enabled);
        switcher.setFocusable(enabled);
    }

    public void setChecked(boolean isChecked) {
        // Both toggles are set together; because they share one wrapped listener, a call that
        // changes both states can notify the listener twice.
        imageButton.setChecked(isChecked);
        switcher.setChecked(isChecked);
    }

    public boolean isChecked() {
        // The visible toggle gives the answer, and the image button is checked first; when neither
        // is visible the result is false.
        if (imageButton.getVisibility() == View.VISIBLE) {
            return imageButton.isChecked();
        } else if (switcher.getVisibility() == View.VISIBLE) {
            return switcher.isChecked();
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        // This runs only when updateShowOptions registered the row for image-button mode, and it
        // forwards a container tap to the image button.
        imageButton.performClick();
    }

    public void setIntArg(int arg) {
        intArg = arg;
    }

    public int getIntArg() {
        return intArg;
    }
}
