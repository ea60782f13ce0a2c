/*
 * Popup that shows a fixed 127 by 58 dp guide layout above an anchor view. It never takes focus,
 * has a transparent background and can be closed by a touch outside it.
 */
package ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.duowan.live.R;
import com.dallevex.live.utils.DensityUtil;

public class BeautyStyleGuidePopup extends PopupWindow {
    public Context context;
    public int width = 0;
    public int height = 0;

    public BeautyStyleGuidePopup(Context context) {
        this.context = context;
        setContentView(LayoutInflater.from(context).inflate(R.layout.hyzs_beauty_custom_style_guide, null, false));
        width = DensityUtil.dip2px(this.context, 127f);
        height = DensityUtil.dip2px(this.context, 58f);
        setWidth(width);
        setHeight(height);
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // update() applies the size, focus and touch settings set above to the window.
        update();
    }

    public void showAtView(View anchor, int estimateDiff) {
        // A null anchor shows nothing instead of throwing.
        if (null == anchor)
            return;
        int[] posArray = new int[2];
        anchor.getLocationInWindow(posArray);
        // x is estimateDiff when it is positive, otherwise 16 dp; y is the anchor's top in the
        // window minus 40 dp, so with the anchor at 500 px and 40 dp equal to 80 px the popup's
        // top lands at 420 px.
        showAtLocation(anchor, Gravity.TOP | Gravity.START, estimateDiff <= 0 ? DensityUtil.dip2px(context, 16f) : estimateDiff, posArray[1] - DensityUtil.dip2px(context, 40f));
    }
}
