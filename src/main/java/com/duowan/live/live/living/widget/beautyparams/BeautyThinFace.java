/*
 * Carries face-reshaping settings: face and chin anchor points, left and right values for face,
 * chin and bone, big-eye and thin-face amounts, and a bone range plus three radius values.
 * Defaults come from the field initialisers, for example thinFace 90, bigEyes 0 and all radii 0.
 * Every setter stores its argument unchecked, so any range rules belong to the callers.
 */
package com.duowan.live.live.living.widget.beautyparams;

public class BeautyThinFace extends BaseBeautyParams {
	/**
	 * Anchor points default to 30 for the face and 57 for the chin; read them back with
	 * getFaceAnchorPoint and getmChinAnchorPoint.
	 */
	private int mFaceAnchorPoint = 30;
	
	private int mChinAnchorPoint = 57;
	
	/**
	 * Left/right pairs default to 10/22 for face, 13/19 for chin and 5/27 for bone, and each side
	 * is set independently of the other.
	 */
	private int leftFace = 10;
	
	private int rightFace = 22;

	/** 瘦下巴大小 */
	private int leftChin = 13;
	/** 瘦下巴大小 */
	private int rightChin = 19;
	/** 大眼大小 */
	private int bigEyes = 0;
	private int thinFace = 90;
	private int LeftBone=5;
	private int RightBone=27;
	
	/**
	 * Bone range and the three radius values start at 0 and change only through their setters.
	 */
	private int BoneRang=0;
	private int FaceRadius=0;
	private int ChinRadius=0;
	private int BoneRadius=0;

	public int getLeftBone() {
		return LeftBone;
	}

	public int getRightBone() {
		return RightBone;
	}

	public int getBoneRang() {
		return BoneRang;
	}

	public int getFaceRadius() {
		return FaceRadius;
	}

	public int getChinRadius() {
		return ChinRadius;
	}

	public int getBoneRadius() {
		return BoneRadius;
	}

	public void setLeftBone(int leftBone) {
		LeftBone = leftBone;
	}

	public void setRightBone(int rightBone) {
		RightBone = rightBone;
	}

	public void setBoneRang(int boneRang) {
		BoneRang = boneRang;
	}

	public void setFaceRadius(int faceRadius) {
		FaceRadius = faceRadius;
	}

	public void setChinRadius(int chinRadius) {
		ChinRadius = chinRadius;
	}

	public void setBoneRadius(int boneRadius) {
		BoneRadius = boneRadius;
	}

	public int getFaceAnchorPoint() {
		return mFaceAnchorPoint;
	}
	
	public void setFaceAnchorPoint(int faceAnchorPoint) {
		this.mFaceAnchorPoint = faceAnchorPoint;
	}
	
	/**
	 * This getter keeps the m prefix in its name; the matching setter is setChinAnchorPoint.
	 */
	public int getmChinAnchorPoint() {
		return mChinAnchorPoint;
	}
	
	public void setChinAnchorPoint(int chinAnchorPoint) {
		this.mChinAnchorPoint = chinAnchorPoint;
	}
    
    public int getLeftFace() {
		return leftFace;
	}
	
	public void setLeftFace(int leftFace) {
		this.leftFace = leftFace;
	}

    public int getRightFace() {
		return rightFace;
	}
	
	public void setRightFace(int rightFace) {
		this.rightFace = rightFace;
	}
	
    public int getLeftChin() {
		return leftChin;
	}
	
	public void setLeftChin(int leftChin) {
		this.leftChin = leftChin;
	}
	
    public int getRightChin() {
		return rightChin;
	}
	
	public void setRightChin(int rightChin) {
		this.rightChin= rightChin;
	}
    
    public int getBigEyes() {
		return bigEyes;
	}
	
	public void setBigEyes(int bigEyes) {
		this.bigEyes = bigEyes;
	}
	
    public int getThinFace() {
		return thinFace;
	}
	
	public void setThinFace(int thinFace) {
		this.thinFace = thinFace;
	}
}
