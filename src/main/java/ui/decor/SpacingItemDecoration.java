/*
 * Gives every RecyclerView item the same fixed margins. The margins are converted once from dp to
 * pixels at construction and then written into the offset rect that the layout manager asks for.
 */
package ui.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkValue;
import com.dallevex.mtp.utils.DensityUtil;

/**
 * Item Decoration - 设置每个item的间距
 *
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int defaultGap;

    /**
     * The argument order is left, right, top, bottom, which differs from the left, top, right,
     * bottom order of Rect.
     */
    public SpacingItemDecoration(int left, int right, int top, int bottom) {
        initSpacing(left, right, top, bottom);
    }

    /**
     * A vertical list: horizontal dp on both sides of every item, vertical dp below each one.
     */
    public SpacingItemDecoration(int horizontal, int vertical) {
        initSpacing(horizontal, horizontal, 0, vertical);
    }

    private void initSpacing(final int left, final int right, final int top, final int bottom) {
        // The conversion reads the global application context, so that context must be set before
        // construction.
        this.left = DensityUtil.dip2px(ArkValue.gContext, left);
        this.right = DensityUtil.dip2px(ArkValue.gContext, right);
        this.top = DensityUtil.dip2px(ArkValue.gContext, top);
        this.bottom = DensityUtil.dip2px(ArkValue.gContext, bottom);
        // defaultGap is always 5 dp, whatever the arguments are.
        defaultGap = DensityUtil.dip2px(ArkValue.gContext, 5.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every position gets the same offsets, including the first and last items. For example,
        // the two-argument form with vertical 8 also leaves 8 dp below the last item.
        outRect.set(this.left, this.top, this.right, this.bottom);
    }
}
