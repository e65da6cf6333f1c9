/*
 * Frame layout that decides which touches it takes from its children. Touches inside a stored
 * rectangle, or above a band at the top, reach the children, and all other touches go to this
 * layout.
 */
package com.lanbelix.sdk.ads;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptorFrameLayout extends FrameLayout {

    private int top;
    private int bottom;
    private int right;
    private int left;

    public InterceptorFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptorFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Bounds are strict, so a touch exactly on an edge of the rectangle is intercepted unless
        // the top-band test lets it through.
        if ((ev.getX() > this.left && ev.getX() < this.right) && (ev.getY() > this.top && ev.getY() < this.bottom)){
            return false;
        } else {
            if (ev.getY() < getTopClickablePadding()){
                return false;
            } else {
                return true;
            }
        }
    }


    /**
     * Returns the top padding plus 16dp in pixels; for example, 10px of padding at density 2.0
     * gives 10 + 32 = 42.
     */
    private float getTopClickablePadding() {
        int dp = 16;
        Resources r = getResources();
        return getPaddingTop() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }


}
