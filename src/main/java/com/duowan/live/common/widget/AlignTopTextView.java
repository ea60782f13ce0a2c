/*
 * Text view that drops font padding, pins text to the top and shifts its drawing so the glyphs sit
 * near the top edge, plus an optional extra offset taken from XML.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.duowan.live.R;

public class AlignTopTextView extends TextView {

  private float paddingTop = 0;

  public AlignTopTextView(Context context) {
    super(context);
    setIncludeFontPadding(false);
    setGravity(Gravity.TOP);
  }

  public AlignTopTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    parseAttr(context, attrs);
    setIncludeFontPadding(false);
    setGravity(Gravity.TOP);
  }

  public AlignTopTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    parseAttr(context, attrs);
    setIncludeFontPadding(false);
    setGravity(Gravity.TOP);
  }

  private void parseAttr(Context context, AttributeSet attrs){
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlignTopTextView);
    // Index 0 is the first attribute of the styleable, read in pixels; when it is absent it
    // defaults to 0.
    paddingTop = a.getDimension(0, 0);
    a.recycle();
  }

  @Override public void onDraw(Canvas canvas) {
    // E.g. text size 40 and line height 50 with paddingTop 4 give -6, moving the text up 6 pixels.
    float translateY = getTextSize() - getLineHeight() + paddingTop;
    canvas.translate(0, translateY);
    super.onDraw(canvas);
  }
}
