/*
 * Animates one margin of a view from a start value to an end value by writing into its layout
 * params on each frame and requesting a new layout. When a parent view is given, the bottom margin
 * grows while the parent scrolls along with it. It then scrolls further if the view's bottom edge
 * plus its margin passes below the parent's visible area.
 */
package com.zenralix.security.ui.widgets;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandAnimation extends Animation {

    private int marginStart;

    private int marginEnd;

    private View view;

    private View parentView;

    private boolean modifyBottom;

    private ViewGroup.MarginLayoutParams layoutParams;

    public ExpandAnimation(View view, int marginStart, int marginEnd) {
        this(view, marginStart, marginEnd, true);
    }

    /**
     * This is the only constructor that sets parentView, and it always animates the bottom margin.
     */
    public ExpandAnimation(View view, int marginStart, int marginEnd, View parentView) {
        this(view, marginStart, marginEnd, true);
        this.parentView = parentView;
    }

    public ExpandAnimation(View view, int marginStart, int marginEnd, boolean modifyBottom) {
        this.view = view;
        // The view must already have margin layout params, or this cast throws; the same params
        // object is then changed on every frame.
        layoutParams = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        this.modifyBottom = modifyBottom;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.view.animation.Animation#applyTransformation(float,
     * android.view.animation.Transformation)
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (modifyBottom) {
            int lastMargin = layoutParams.bottomMargin;
            // Linear interpolation with truncation toward zero: start 0, end 100 and time 0.25
            // give 25; end -100 and time 0.333 give -33.
            layoutParams.bottomMargin = marginStart + (int) ((marginEnd - marginStart) * interpolatedTime);
            if (parentView != null) {
                // Scrolls by this frame's change of the margin, so the frames add up to the whole change.
                parentView.scrollBy(0, layoutParams.bottomMargin - lastMargin);
                Rect vr = new Rect();
                view.getGlobalVisibleRect(vr);
                Rect pr = new Rect();
                parentView.getGlobalVisibleRect(pr);
                // This is how far the view's bottom plus its margin reaches past the parent's
                // visible bottom; top 900, parent bottom 1000, height 80 and margin 40 give 20, so
                // the parent scrolls 20 more.
                int off = vr.top - pr.bottom + view.getMeasuredHeight() + layoutParams.bottomMargin;
                if (off > 0) {
                    parentView.scrollBy(0, off);
                }
            }
        } else {
            layoutParams.topMargin = marginStart + (int) ((marginEnd - marginStart) * interpolatedTime);
        }
        // The params object was changed in place, so a layout request is enough to apply the new
        // margin.
        view.requestLayout();
    }
}
