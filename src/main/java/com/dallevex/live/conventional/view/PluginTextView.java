/*
 * Draws text with an outline by pairing this view with a second, internal TextView built from the
 * same attributes. That inner view's paint is set to stroke style in the border color, and it is
 * drawn first so the normal fill text lands on top of the outline. Text, layout params, measure
 * specs and layout bounds are forwarded to the inner view so both texts line up. onMeasure copies
 * the text across whenever the two differ, so text set through plain setText is still outlined.
 * Touches are never consumed.
 */
package com.dallevex.live.conventional.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dallevex.live.cover.api.R;
import com.duowan.live.one.util.DisplayUtil;

public class PluginTextView extends AppCompatTextView {

    /**
     * Outline width in pixels, applied to the stroke view's paint by applyStrokeStyle.
     */
    public int mStrokeWidth = DisplayUtil.dpToPx(2.0f); //描边的宽度
    /**
     * Color of the outline text; read from the border_text_color attribute in the constructor.
     */
    public int mStrokeColor; //描边颜色
    /**
     * Hidden twin that renders only the outline; it is never added to a parent, so this view
     * drives its measure, layout and draw by hand.
     */
    public TextView mStrokeView = null;


    public PluginTextView(Context context) {
        this(context, null);
    }

    public PluginTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PluginTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Resolves the single border_text_color attribute; when it is absent the outline defaults
        // to opaque black.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { R.attr.border_text_color }, defStyle, 0);
        mStrokeColor = a.getColor(0, 0xff000000);
        a.recycle();

        //重新构造TextView
        mStrokeView = new TextView(context, attrs, defStyle);

        // Must run after mStrokeView exists, since it styles that view's paint.
        applyStrokeStyle();
    }


    public void clearText(){
        setText("");
        mStrokeView.setText("");
    }


    /**
     * Copies gravity only at call time, so a later gravity change on this view needs another call
     * to keep both texts aligned.
     */
    public void applyStrokeStyle(){
        Paint paint = mStrokeView.getPaint();
        paint.setStrokeWidth(mStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        mStrokeView.setTextColor(mStrokeColor);
        mStrokeView.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Outline first, then fill, so the stroke's outer half shows around the glyphs.
        mStrokeView.draw(canvas);
        super.onDraw(canvas);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Gives the stroke view the same bounds, so its text wraps and aligns like the fill text.
        mStrokeView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        CharSequence strokeText = mStrokeView.getText();
        // Keeps the outline text in sync even when callers use setText instead of setContent; an
        // unchanged text skips the extra redraw.
        if (strokeText == null || !strokeText.equals(getText())){
            mStrokeView.setText(getText());
            postInvalidate(); // 描边文本变化后需要重绘
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured with the same specs so both views reach the same size before layout.
        mStrokeView.measure(widthMeasureSpec,heightMeasureSpec);

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch to the parent or the sticker logic.
        return false;
    }

    /**
     * 支持阴影颜色渲染的方式实现闪光效果
     */
    public void setFlashColor(int shadowColor){
        // Shadow layers on text render through a software layer, hence the layer switch before the
        // 30px glow.
        setLayerType(LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
        setShadowLayer(30,0,0,shadowColor);
    }

    public void setContent(String text) {
        setText(text);
        mStrokeView.setText(text);
    }

    public void setTexttEllipsize(TextUtils.TruncateAt ellipsize) {
        setEllipsize(ellipsize);
        mStrokeView.setEllipsize(ellipsize);
    }

    /**
     * Also stores the color so a later applyStrokeStyle call reapplies it.
     */
    public void setStrokeColor(int strokeColor){
        mStrokeColor = strokeColor;
        mStrokeView.setTextColor(strokeColor);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        mStrokeView.setLayoutParams(params);
    }
}
