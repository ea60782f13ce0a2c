/*
 * Wraps a view's margin layout params so callers can move and resize the view by setting margins
 * and sizes. Each setter writes into the one shared params object and reapplies it with
 * setLayoutParams, which requests a new layout.
 */
package app.viewcapture;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ViewMarginHolder {

    public final ViewGroup.MarginLayoutParams layoutParams;

    public final View view;

    public ViewMarginHolder(View view) {
        this.view = view;
        // The cast requires the parent to supply MarginLayoutParams; otherwise the constructor
        // throws ClassCastException.
        this.layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        //水平方向按起始边对齐
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.START;
        }
    }

    public void setHeight(float height) {
        // Math.round converts the float to whole pixels, e.g. 99.5f becomes 100.
        layoutParams.height = Math.round(height);
        view.setLayoutParams(layoutParams);
    }

    public void setLeftMargin(int leftMargin) {
        layoutParams.leftMargin = leftMargin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 通过marginTop刷新y轴的位置
     */
    public void setTopMargin(int top) {
        layoutParams.topMargin = top;
        view.setLayoutParams(layoutParams);
    }


    public void setWidth(float width) {
        layoutParams.width = Math.round(width);
        view.setLayoutParams(layoutParams);
    }
}
