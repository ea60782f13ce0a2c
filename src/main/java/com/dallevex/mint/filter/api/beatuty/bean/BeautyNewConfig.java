package com.dallevex.mint.filter.api.beatuty.bean;

/**
 * The fine face shaping and colour values of the new beauty mode: the radius, range and strength
 * of the bone, chin, middle chin and face warps, eye and nose values and the left/right sides,
 * then the colour adjustment, which applies only when enableColorEffect is on.
 */
public class BeautyNewConfig {
    public float boneRadius;
    public float boneRang;
    public float boneStrength;
    public float chinRadius;
    public float chinRang;
    public float chinStrength;
    public float middlechinRadius;
    public float middlechinRang;
    public float middlechinStrength;
    public float eyeLength;
    public float eyeRadius;
    public float faceRadius;
    public float faceRang;
    public float faceStrength;
    public float nose;
    public float leftBone;
    public float leftChin;
    public float leftFace;
    public float rightBone;
    public float rightChin;
    public float rightFace;

    public boolean enableColorEffect;
    public float contrast;
    public float hue;
    public float saturation;
    public float balance;
    public float temperature;
}
