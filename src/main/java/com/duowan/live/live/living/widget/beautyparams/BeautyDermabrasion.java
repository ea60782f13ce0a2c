/*
 * Holds dermabrasion settings: two sharpening direction values defaulting to 0, a sharpening
 * strength and a dermabrasion strength both defaulting to 1, plus the inherited mRang. Each value
 * has a getter and setter with no validation.
 */
package com.duowan.live.live.living.widget.beautyparams;

public class BeautyDermabrasion extends BaseBeautyParams {
    /** 锐化(画质增强)方向 */
	private int mDirectionX = 0;
    private int mDirectionY = 0;
    
    /** 锐化(画质增强)强度  */
	private int mStrengthY = 1;
	
    /** 磨皮强度 */
	private int mDermabrasion = 1;
	
    public int getDirectionX() {
		return mDirectionX;
	}

	/**
	 * Any int is stored as given; no range is enforced here for either direction.
	 */
	public void setDirectionX(int mDirectionX) {
		this.mDirectionX = mDirectionX;
	}
    
    public int getDirectionY() {
		return mDirectionY;
	}

	public void setDirectionY(int mDirectionY) {
		this.mDirectionY = mDirectionY;
	}
	
    public int getStrengthY() {
		return mStrengthY;
	}

	public void setStrengthY(int strengthY) {
		this.mStrengthY = strengthY;
	}
	
    public int getDermabrasion() {
		return mDermabrasion;
	}

	public void setDermabrasion(int dermabrasion) {
		this.mDermabrasion = dermabrasion;
	}
}
