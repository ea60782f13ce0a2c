/*
 * Scrolls a text view's contents sideways in steps of speed pixels every 50 ms, starting after a
 * chosen delay, until the end of the measured line reaches the right edge.
 */
package com.dallevex.giftlist.widget.textbanner;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import util.SafeArrays;

public class TextViewScroll extends TextView {
    public int speed = 2;
    public int textHeight;
    public int scrollOffset;
    public Handler h = new Handler();
    public Runnable scrolltask = new Runnable(){
        public void run() {
        	// Stops once the offset covers the overflow: text 300 px wide in a 200 px view at
        	// speed 2 stops after 50 steps, about 2.5 s. Text that already fits never moves.
        	if(scrollOffset >= getTextWidth()-getWidth()){
        		return;
        	}else{
        		scrollBy(speed,0);
        		scrollOffset+=speed;
        		postDelayed(this, 50);
        	}
        }
    };
    
	public TextViewScroll(Context context) {
		super(context);
	}

	public TextViewScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set only by this constructor; the one-argument constructor leaves it at 0.
		textHeight = getTextHeight();
	}

	private int getTextHeight() {
		return getLineHeight()*getLineCount();
	}
	
	private int getTextWidth() {
		int width = 0;
		Paint paint = getPaint();
		// For multi-line text, the line with the most characters is the one measured; for example,
		// "ab\ncdef" measures "cdef".
		if(getLineCount()>1){
			String[] lines = getText().toString().split("\n");
			int tmp = 0;
			int id = 0;
			for (int i = 0; i < lines.length; i++) {
				if(SafeArrays.getString(lines,i,"").length()>tmp){
					tmp = SafeArrays.getString(lines,i,"").length();
					id = i;
				}
			}
			width = (int) paint.measureText(SafeArrays.getString(lines,id,""));
		}else{
			width = (int) paint.measureText(getText().toString());
		}
		return width;
	}

	public int getSpeed() {
		return this.speed;
	}

	/**
	 * Starts the scroll over from the start of the text after delayMillis; a pending scroll is
	 * dropped first.
	 */
	public void startScroll(long delayMillis) {
		removeCallbacks(scrolltask);
		scrollTo(0, 0);
		scrollOffset = 0;
		postDelayed(scrolltask, delayMillis);
	}

	public void setSpeed(int scrollSpeed) {
		speed = scrollSpeed;
	}
	
}
