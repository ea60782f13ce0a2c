package com.dallevex.live.ixlevik.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallevex.live.ixlevik.R;
import com.dallevex.live.utils.DensityUtil;

/**
 * Shows a small popup with one "移除" (remove) text label built in code, sized to its measured
 * content and placed centered below an anchor view. Tapping the label dismisses the popup and then
 * calls the listener. It is focusable and touchable outside, with a transparent background, so a
 * tap outside it closes it.
 */
public class IxleVikRemoveMemberDialog extends PopupWindow implements View.OnClickListener {

    private int width;
    private int height;

    public IxleVikRemoveMemberDialog(Context context,IRemoveMemberListener listener) {
        TextView contentView = new TextView(context);
        contentView.setBackgroundResource(R.drawable.ixlevik_remove_member_bg);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView.setPadding(0,DensityUtil.dp2px(context,16.0F),0,0);
        contentView.setText("移除");
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setTextColor(context.getResources().getColor(R.color.color_333333));
        setContentView(contentView);

        // UNSPECIFIED specs give the label its natural size, including padding and background. The
        // stored width is needed later for centering.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        contentView.measure(w, h);
        width = contentView.getMeasuredWidth();
        height = contentView.getMeasuredHeight();

        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null transparent background lets PopupWindow close on outside touches and the back
        // key.
        setBackgroundDrawable(new ColorDrawable(0));

        this.listener = listener;
        // The popup closes before onRemove runs. The listener field is assigned just above, so a
        // listener passed to the constructor is already in place.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (IxleVikRemoveMemberDialog.this.listener != null) {
                    IxleVikRemoveMemberDialog.this.listener.onRemove();
                }
            }
        });
    }

    private IRemoveMemberListener listener;

    public interface IRemoveMemberListener {
        void onRemove();
    }

    public void showBelowAnchor(View anchor) {
        // A null anchor shows nothing.
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);

            int parentX = location[0];
            int parentY = location[1];

            // 使弹窗相对锚点水平居中，width 是 contentView 宽度
            int offsetX = parentX - width / 2  + (anchor.getWidth() / 2);
            // TOP | LEFT gravity makes the offsets window coordinates, matching
            // getLocationInWindow. The y value puts the popup's top at the anchor's bottom edge.
            showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, offsetX, parentY + anchor.getHeight());
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
