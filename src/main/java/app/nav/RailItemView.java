/*
 * Rail-style navigation item that reuses the shared navigation-bar item behaviour and supplies
 * only its own layout and icon margin resources. The parent measures as usual, and then onMeasure
 * may enlarge the height only when the parent left it unconstrained. The width, with its state
 * bits, is kept exactly as the parent measured it.
 */
package app.nav;

import android.content.Context;
import android.view.View;

import com.duowan.live.R;
import com.google.android.material.navigation.NavigationBarItemView;

/**
 * NavigationBarItemView specialized for NavigationRailView.
 */
public final class RailItemView extends NavigationBarItemView {

    public RailItemView(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutResId() {
        // The parent inflates this layout for the item's views, so swapping it changes every rail
        // item.
        return R.layout.mtrl_navigation_rail_item;
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.mtrl_navigation_rail_icon_margin;
    }

    /**
     * With an unspecified height spec, the measured height grows to at least the size given in the spec.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent runs first so getMeasuredHeight below holds its natural height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        // EXACTLY and AT_MOST specs keep the parent's result; only UNSPECIFIED lets the spec size
        // act as a floor.
        if (heightMeasureMode == MeasureSpec.UNSPECIFIED) {
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            int heightWithOverride = getMeasuredHeight();
            // E.g. natural height 40 and spec size 56 give 56, while natural height 72 and spec
            // size 56 give 72.
            int finalHeight =
                    Math.max(heightWithOverride, heightSpecSize);
            // With an UNSPECIFIED spec this keeps finalHeight as it is and adds no state flags.
            int heightSpecWithOverride =
                    View.resolveSizeAndState(
                            finalHeight, heightMeasureSpec, 0);
            setMeasuredDimension(getMeasuredWidthAndState(), heightSpecWithOverride);
        }
    }
}
