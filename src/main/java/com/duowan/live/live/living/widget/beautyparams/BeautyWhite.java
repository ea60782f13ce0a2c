/*
 * Holds whitening settings: strength (default 10), contrast (default 50), start point (default 4)
 * and curve value (default 10). Each value has an unchecked getter and setter.
 */
package com.duowan.live.live.living.widget.beautyparams;

public class BeautyWhite extends BaseBeautyParams {
    /** 美白强度 */
	private int mStrength = 10;
	
    private int mContrast = 50;
    
    /** 美白起始点 */
    private int whiteStartPoint = 4;
    
    /**  美白曲度 */
    private int white = 10;

	public int getStrength() {
		return mStrength;
	}

	/**
	 * Any int is stored as given, including zero or negatives.
	 */
	public void setStrength(int mStrength) {
		this.mStrength = mStrength;
	}

	
	public int getContrast() {
		return mContrast;
	}

	public void setContrast(int contrast) {
		this.mContrast = contrast;
	}
	
	public int getWhiteStartPoint() {
		return whiteStartPoint;
	}

	public void setWhiteStartPoint(int whiteStartPoint) {
		this.whiteStartPoint = whiteStartPoint;
	}

	public int getWhite() {
		return white;
	}

	public void setWhite(int white) {
		this.white = white;
	}
}
