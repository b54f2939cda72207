/*
 * A CheckBox that always draws the check_switch drawable and has a minimum width of 56, passed
 * through SystemInfo.dip2px. Each constructor applies the same two settings after the superclass
 * has set itself up.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.zenralix.exynospatch.R;
import com.zenralix.security.utility.SystemInfo;

public class Switch extends CheckBox {

    public Switch(Context context) {
        super(context);

        // Each constructor repeats these two calls, so a change to the look has to be made in all
        // three.
        setButtonDrawable(R.drawable.check_switch);
        setMinWidth((int) SystemInfo.dip2px(context, 56.0F));
    }

    public Switch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setButtonDrawable(R.drawable.check_switch);
        setMinWidth((int) SystemInfo.dip2px(context, 56.0F));
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);

        setButtonDrawable(R.drawable.check_switch);
        setMinWidth((int) SystemInfo.dip2px(context, 56.0F));
    }

}
