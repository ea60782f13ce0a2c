/*
 * Image view that shows a network quality level as one of four drawables, starting at level 0.
 */
package com.duowan.live.live.living.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.duowan.live.R;

public class NetstatView extends ImageView {

   
	private int[] mResArr = {R.drawable.pub_live_net_0,R.drawable.pub_live_net_1,R.drawable.pub_live_net_2,R.drawable.pub_live_net_3};
	public NetstatView(Context context) {
		super(context);
		init();
	}
	
	public NetstatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public NetstatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		setImageResource(mResArr[0]);
	}
	
	public int getNetLevelCount() {
		return mResArr.length;
	}
	/**
	 * 
	 * @param percent = 0-100;
	 */
	public int setPercent(int percent) {
		// Shows the first level i where 4*percent/100 is at most i+1, and shows the top level for
		// anything above 100; it returns the chosen index. Examples: 30 gives 1.2, so level 1; 25
		// gives exactly 1.0, so level 0; 100 gives level 3.
		int cur = 0;
		
		if (percent <= 100) {
			for (int i = 0; i < mResArr.length; i++) {
				if (mResArr.length*percent*1.f/100 <= i+1) {
					cur = i;
				    break;
				}
			}
		} else {
			cur  = getNetLevelCount() - 1;
		}
		
		setImageResource(mResArr[cur]);
		return cur;
		
	}
	
}
