/*
 * Builds one menu item in code: a centered vertical stack of a 50 dp icon over a 12 sp label, with
 * a red-dot view pinned to the top-end corner. BeautifyMenuLayout sets the icon and text through
 * the public fields. It drives the red dot through setRedDotId and clearRedDot.
 */
package com.dallevex.live.beauty.provider.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.ciku.reddot.RedDotView;

public class EntranceView extends FrameLayout {
    public ImageView icon;
    public TextView label;
    public RedDotView redDot;
    public final Context context;

    public EntranceView(Context context) {
        this(context, null);
    }

    public EntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        buildLayout();
    }

    /**
     * Calls reportShow on the red dot. Callers hide the dot view themselves where needed.
     */
    public void clearRedDot() {
        if (redDot != null) {
            redDot.reportShow();
        }
    }

    public final void buildLayout() {
        // Clickable so the item itself receives the taps that BeautifyMenuLayout handles.
        setClickable(true);

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER;
        addView(ll, flp);

        int iconSize = DisplayUtil.dpToPx(50);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(iconSize, iconSize);
        llp.gravity = Gravity.CENTER_HORIZONTAL;
        llp.topMargin = 0;
        ll.addView(icon, llp);

        label = new TextView(context);
        label.setTextSize(12);
        label.setTextColor(0xff666666);
        label.setIncludeFontPadding(false);

        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.gravity = Gravity.CENTER_HORIZONTAL;
        // The gap between icon and label is 12.5 + 0.5 = 13 dp.
        tlp.topMargin = DisplayUtil.dpToPx(12.5f + 0.5f);
        ll.addView(label, tlp);

        redDot = new RedDotView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Negative margins push the dot slightly above and to the right of the item. The parent
        // container disables clipping so the dot stays visible.
        lp.topMargin = DisplayUtil.dpToPx(-3F);
        lp.rightMargin = DisplayUtil.dpToPx(-5F);
        lp.gravity = Gravity.END;
        addView(redDot, lp);
    }

    /**
     * The id picks the red-dot entry this view follows. BeautifyMenuLayout passes NO_PARENT when
     * the item is hidden.
     */
    public void setRedDotId(int id) {
        if (redDot != null) {
            redDot.setRedDotId(id);
        }
    }

}
