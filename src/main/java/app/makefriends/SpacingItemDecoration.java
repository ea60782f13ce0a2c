/*
 * Pushes apart the second and third items, and the sixth and seventh, of a RecyclerView while a
 * link switch flag is on, and clears offsets when it is off.
 */
package app.makefriends;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkValue;
import com.dallevex.live.utils.DensityUtil;

import app.link.LinkSwitch;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Converted from dp once, at class load, using the app context's density.
     */
    public static final int SPACING_PX = DensityUtil.dp2px(ArkValue.gContext, 15);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        boolean locationSwitchValue = LinkSwitch.getInstance().extraSwitch2.get();

        if (locationSwitchValue) {
            // Positions are zero-based. Each of the two neighbours gets SPACING_PX on its facing
            // side, so side-by-side items end up 30 dp apart.
            int position = parent.getChildAdapterPosition(view);

            // 位置二(1)和位置三(2)之间，位置六(5)和位置七(6)之间添加间隔
            if ((position == 1 || position == 5)) {  // 位置二和位置六 - 右边距
                outRect.set(0, 0, SPACING_PX, 0);
            }
            else if ((position == 2 || position == 6)) {  // 位置三和位置七 - 左边距
                outRect.set(SPACING_PX, 0, 0, 0);
            }
        }
        else {
            outRect.set(0, 0, 0, 0);
        }

    }
}
