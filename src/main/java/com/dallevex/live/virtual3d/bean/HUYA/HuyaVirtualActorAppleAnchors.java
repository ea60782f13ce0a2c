/*
 * Carries one frame of face-tracking data: head orientation, a gaze point, a named float
 * coefficient for each eye, jaw, mouth, brow, cheek, nose and tongue feature, a long frame index
 * and an optional list of HuyaTsInfo entries. The class moves these values through the Jce tagged
 * binary format, where writeTo stores each field under a fixed tag from 0 to 59 and readFrom reads
 * them back under the same tags, all optional. Android Parcel transport sits on top of that:
 * writeToParcel encodes the whole struct into one byte array, and CREATOR decodes it again through
 * readFrom. Equality, hashing and display all cover the same sixty fields in tag order, so adding
 * or renumbering a field means editing every one of those methods together.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A Jce struct that can also cross process boundaries as a Parcelable, with no extra parcel logic
 * of its own beyond wrapping the Jce bytes.
 */
public class HuyaVirtualActorAppleAnchors extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from a parcel written by writeToParcel, which puts exactly one byte
     * array in it; any tag missing from those bytes leaves the field at the zero or null set by
     * the no-argument constructor.
     */
    public static final Creator<HuyaVirtualActorAppleAnchors> CREATOR = new Creator<HuyaVirtualActorAppleAnchors>() {
        public HuyaVirtualActorAppleAnchors createFromParcel(final Parcel parcel) {
            // createByteArray consumes the length-prefixed array that writeToParcel wrote, so
            // nothing else may be written to the parcel between the two for this object.
            final byte[] bb = parcel.createByteArray();
            final JceInputStream issbb = new JceInputStream();
            // warp hands the decoded bytes to the stream so readFrom can scan them for tags.
            issbb.warp(bb);
            // A fresh instance is used so every field starts at its constructor default before
            // readFrom fills in whatever tags are present.
            final HuyaVirtualActorAppleAnchors webRtcClientCfg = new HuyaVirtualActorAppleAnchors();
            webRtcClientCfg.readFrom(issbb);
            return webRtcClientCfg;
        }

        // Standard Parcelable hook; the returned array holds only nulls until the caller fills it.
        public HuyaVirtualActorAppleAnchors[] newArray(final int size) {
            return new HuyaVirtualActorAppleAnchors[size];
        }
    };

    /**
     * Tags 0 to 2 on the wire; each is read and written as a plain float with no unit or range
     * enforced by this class.
     */
    public float faceOrientationX;
    public float faceOrientationY;
    public float faceOrientationZ;

    /**
     * Tags 3 to 5; a three-component point kept as separate floats rather than an array so each
     * gets its own Jce tag.
     */
    public float lookAtX;
    public float lookAtY;
    public float lookAtZ;

    /**
     * Left-side eye coefficients, tags 6 to 12 in the order declared here.
     */
    public float eyeBlinkLeft;
    public float eyeLookDownLeft;
    public float eyeLookInLeft;
    public float eyeLookOutLeft;
    public float eyeLookUpLeft;
    public float eyeSquintLeft;
    public float eyeWideLeft;

    /**
     * Right-side eye coefficients, tags 13 to 19, mirroring the left-side group one to one.
     */
    public float eyeBlinkRight;
    public float eyeLookDownRight;
    public float eyeLookInRight;
    public float eyeLookOutRight;
    public float eyeLookUpRight;
    public float eyeSquintRight;
    public float eyeWideRight;

    /**
     * Jaw coefficients, tags 20 to 23; note jawOpen is declared after jawLeft and jawRight, and
     * the tag order follows this declaration order.
     */
    public float jawForward;
    public float jawLeft;
    public float jawRight;
    public float jawOpen;

    /**
     * Mouth coefficients, 23 fields on tags 24 to 46; several come in Left and Right pairs that
     * occupy consecutive tags.
     */
    public float mouthClose;
    public float mouthFunnel;
    public float mouthPucker;
    public float mouthLeft;
    public float mouthRight;
    public float mouthSmileLeft;
    public float mouthSmileRight;
    public float mouthFrownLeft;
    public float mouthFrownRight;
    public float mouthDimpleLeft;
    public float mouthDimpleRight;
    public float mouthStretchLeft;
    public float mouthStretchRight;
    public float mouthRollLower;
    public float mouthRollUpper;
    public float mouthShrugLower;
    public float mouthShrugUpper;
    public float mouthPressLeft;
    public float mouthPressRight;
    public float mouthLowerDownLeft;
    public float mouthLowerDownRight;
    public float mouthUpperUpLeft;
    public float mouthUpperUpRight;

    /**
     * Brow coefficients on tags 47 to 51; browInnerUp has no left or right split and sits between
     * the paired fields.
     */
    public float browDownLeft;
    public float browDownRight;
    public float browInnerUp;
    public float browOuterUpLeft;
    public float browOuterUpRight;

    /**
     * Cheek coefficients on tags 52 to 54.
     */
    public float cheekPuff;
    public float cheekSquintLeft;
    public float cheekSquintRight;

    /**
     * Nose and tongue coefficients on tags 55 to 57, the last of the float fields.
     */
    public float noseSneerLeft;
    public float noseSneerRight;
    public float tongueOut;

    /**
     * Tag 58, the only long field; its default of 0 is also what readFrom leaves when the tag is
     * absent on a fresh object.
     */
    public long iFrameIndex;
    /**
     * Tag 59 and the only reference field; it may be null, and writeTo omits the tag entirely in
     * that case rather than writing an empty list.
     */
    public ArrayList<HuyaTsInfo> vecTsInfo;

    /**
     * Puts every field at zero and the list at null; these values matter because readFrom passes
     * each current value as the fallback for a missing tag, so a struct decoded from an empty byte
     * array equals one built here.
     */
    public HuyaVirtualActorAppleAnchors() {
        this.faceOrientationX = 0.0F;
        this.faceOrientationY = 0.0F;
        this.faceOrientationZ = 0.0F;
        this.lookAtX = 0.0F;
        this.lookAtY = 0.0F;
        this.lookAtZ = 0.0F;

        this.eyeBlinkLeft = 0.0F;
        this.eyeLookDownLeft = 0.0F;
        this.eyeLookInLeft = 0.0F;
        this.eyeLookOutLeft = 0.0F;
        this.eyeLookUpLeft = 0.0F;
        this.eyeSquintLeft = 0.0F;
        this.eyeWideLeft = 0.0F;
        this.eyeBlinkRight = 0.0F;
        this.eyeLookDownRight = 0.0F;
        this.eyeLookInRight = 0.0F;
        this.eyeLookOutRight = 0.0F;
        this.eyeLookUpRight = 0.0F;
        this.eyeSquintRight = 0.0F;
        this.eyeWideRight = 0.0F;

        this.jawForward = 0.0F;
        this.jawLeft = 0.0F;
        this.jawRight = 0.0F;
        this.jawOpen = 0.0F;

        this.mouthClose = 0.0F;
        this.mouthFunnel = 0.0F;
        this.mouthPucker = 0.0F;
        this.mouthLeft = 0.0F;
        this.mouthRight = 0.0F;
        this.mouthSmileLeft = 0.0F;
        this.mouthSmileRight = 0.0F;
        this.mouthFrownLeft = 0.0F;
        this.mouthFrownRight = 0.0F;
        this.mouthDimpleLeft = 0.0F;
        this.mouthDimpleRight = 0.0F;
        this.mouthStretchLeft = 0.0F;
        this.mouthStretchRight = 0.0F;
        this.mouthRollLower = 0.0F;
        this.mouthRollUpper = 0.0F;
        this.mouthShrugLower = 0.0F;
        this.mouthShrugUpper = 0.0F;
        this.mouthPressLeft = 0.0F;
        this.mouthPressRight = 0.0F;
        this.mouthLowerDownLeft = 0.0F;
        this.mouthLowerDownRight = 0.0F;
        this.mouthUpperUpLeft = 0.0F;
        this.mouthUpperUpRight = 0.0F;

        this.browDownLeft = 0.0F;
        this.browDownRight = 0.0F;
        this.browInnerUp = 0.0F;
        this.browOuterUpLeft = 0.0F;
        this.browOuterUpRight = 0.0F;

        this.cheekPuff = 0.0F;
        this.cheekSquintLeft = 0.0F;
        this.cheekSquintRight = 0.0F;

        this.noseSneerLeft = 0.0F;
        this.noseSneerRight = 0.0F;
        this.tongueOut = 0.0F;

        this.iFrameIndex = 0L;
        this.vecTsInfo = null;
    }

    /**
     * Positional constructor taking all sixty fields in tag order; since fifty-eight parameters
     * are plain floats, swapping two arguments compiles silently, so callers must match this order
     * exactly.
     */
    public HuyaVirtualActorAppleAnchors(
            final float faceOrientationX, float faceOrientationY, float faceOrientationZ,
            float lookAtX, float lookAtY, float lookAtZ,

            float eyeBlinkLeft, float eyeLookDownLeft, float eyeLookInLeft, float eyeLookOutLeft, float eyeLookUpLeft, float eyeSquintLeft, float eyeWideLeft,
            float eyeBlinkRight, float eyeLookDownRight, float eyeLookInRight, float eyeLookOutRight, float eyeLookUpRight, float eyeSquintRight, float eyeWideRight,

            float jawForward, float jawLeft, float jawRight, float jawOpen,
            float mouthClose, float mouthFunnel,
            float mouthPucker, float mouthLeft,
            float mouthRight, float mouthSmileLeft,
            float mouthSmileRight, float mouthFrownLeft,
            float mouthFrownRight, float mouthDimpleLeft,
            float mouthDimpleRight, float mouthStretchLeft,
            float mouthStretchRight, float mouthRollLower,
            float mouthRollUpper, float mouthShrugLower,
            float mouthShrugUpper, float mouthPressLeft,
            float mouthPressRight, float mouthLowerDownLeft,
            float mouthLowerDownRight, float mouthUpperUpLeft,
            float mouthUpperUpRight,

            float browDownLeft, float browDownRight, float browInnerUp, float browOuterUpLeft, float browOuterUpRight,
            float cheekPuff, float cheekSquintLeft, float cheekSquintRight,
            float noseSneerLeft, float noseSneerRight, float tongueOut,

            long iFrameIndex, ArrayList<HuyaTsInfo> vecTsInfo
    ) {
        // Assignment goes through the setters, which store values unchanged, so the result is the
        // same as writing the fields directly.
        this.setFaceOrientationX(faceOrientationX);
        this.setFaceOrientationY(faceOrientationY);
        this.setFaceOrientationZ(faceOrientationZ);
        this.setLookAtX(lookAtX);
        this.setLookAtY(lookAtY);
        this.setLookAtZ(lookAtZ);

        this.setEyeBlinkLeft(eyeBlinkLeft);
        this.setEyeLookDownLeft(eyeLookDownLeft);
        this.setEyeLookInLeft(eyeLookInLeft);
        this.setEyeLookOutLeft(eyeLookOutLeft);
        this.setEyeLookUpLeft(eyeLookUpLeft);
        this.setEyeSquintLeft(eyeSquintLeft);
        this.setEyeWideLeft(eyeWideLeft);
        this.setEyeBlinkRight(eyeBlinkRight);
        this.setEyeLookDownRight(eyeLookDownRight);
        this.setEyeLookInRight(eyeLookInRight);
        this.setEyeLookOutRight(eyeLookOutRight);
        this.setEyeLookUpRight(eyeLookUpRight);
        this.setEyeSquintRight(eyeSquintRight);
        this.setEyeWideRight(eyeWideRight);

        this.setJawForward(jawForward);
        this.setJawLeft(jawLeft);
        this.setJawRight(jawRight);
        this.setJawOpen(jawOpen);
        this.setMouthClose(mouthClose);
        this.setMouthFunnel(mouthFunnel);
        this.setMouthPucker(mouthPucker);
        this.setMouthLeft(mouthLeft);
        this.setMouthRight(mouthRight);
        this.setMouthSmileLeft(mouthSmileLeft);
        this.setMouthSmileRight(mouthSmileRight);
        this.setMouthFrownLeft(mouthFrownLeft);
        this.setMouthFrownRight(mouthFrownRight);
        this.setMouthDimpleLeft(mouthDimpleLeft);
        this.setMouthDimpleRight(mouthDimpleRight);
        this.setMouthStretchLeft(mouthStretchLeft);
        this.setMouthStretchRight(mouthStretchRight);
        this.setMouthRollLower(mouthRollLower);
        this.setMouthRollUpper(mouthRollUpper);
        this.setMouthShrugLower(mouthShrugLower);
        this.setMouthShrugUpper(mouthShrugUpper);
        this.setMouthPressLeft(mouthPressLeft);
        this.setMouthPressRight(mouthPressRight);
        this.setMouthLowerDownLeft(mouthLowerDownLeft);
        this.setMouthLowerDownRight(mouthLowerDownRight);
        this.setMouthUpperUpLeft(mouthUpperUpLeft);
        this.setMouthUpperUpRight(mouthUpperUpRight);

        this.setBrowDownLeft(browDownLeft);
        this.setBrowDownRight(browDownRight);
        this.setBrowInnerUp(browInnerUp);
        this.setBrowOuterUpLeft(browOuterUpLeft);
        this.setBrowOuterUpRight(browOuterUpRight);

        this.setCheekPuff(cheekPuff);
        this.setCheekSquintLeft(cheekSquintLeft);
        this.setCheekSquintRight(cheekSquintRight);

        this.setNoseSneerLeft(noseSneerLeft);
        this.setNoseSneerRight(noseSneerRight);
        this.setTongueOut(tongueOut);

        this.setIFrameIndex(iFrameIndex);
        // The list is kept by reference, so later changes to the caller's list are visible through
        // this object and in anything it serializes.
        this.setVecTsInfo(vecTsInfo);
    }

    /**
     * Short Jce type name, distinct from the Java class name and package.
     */
    public String className() {
        return "Huya.HuyaVirtualActorAppleAnchors";
    }

    /**
     * Qualified Jce type name, which uses a different package prefix than the Java class itself.
     */
    public String fullClassName() {
        return "com.duowan.Huya.HuyaVirtualActorAppleAnchors";
    }

    /**
     * Returns the result of super.clone typed as Object, so callers must cast it; if super.clone
     * throws CloneNotSupportedException the exception is swallowed and null is returned instead.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * The getters and setters below are listed alphabetically rather than in tag order and do no
     * clamping or validation; each reads or writes exactly one field.
     */
    public float getBrowDownLeft() {
        return this.browDownLeft;
    }

    public float getBrowDownRight() {
        return this.browDownRight;
    }

    public float getBrowInnerUp() {
        return this.browInnerUp;
    }

    public float getBrowOuterUpLeft() {
        return this.browOuterUpLeft;
    }

    public float getBrowOuterUpRight() {
        return this.browOuterUpRight;
    }

    public float getCheekPuff() {
        return this.cheekPuff;
    }

    public float getCheekSquintLeft() {
        return this.cheekSquintLeft;
    }

    public float getCheekSquintRight() {
        return this.cheekSquintRight;
    }

    public float getEyeBlinkLeft() {
        return this.eyeBlinkLeft;
    }

    public float getEyeBlinkRight() {
        return this.eyeBlinkRight;
    }

    public float getEyeLookDownLeft() {
        return this.eyeLookDownLeft;
    }

    public float getEyeLookDownRight() {
        return this.eyeLookDownRight;
    }

    public float getEyeLookInLeft() {
        return this.eyeLookInLeft;
    }

    public float getEyeLookInRight() {
        return this.eyeLookInRight;
    }

    public float getEyeLookOutLeft() {
        return this.eyeLookOutLeft;
    }

    public float getEyeLookOutRight() {
        return this.eyeLookOutRight;
    }

    public float getEyeLookUpLeft() {
        return this.eyeLookUpLeft;
    }

    public float getEyeLookUpRight() {
        return this.eyeLookUpRight;
    }

    public float getEyeSquintLeft() {
        return this.eyeSquintLeft;
    }

    public float getEyeSquintRight() {
        return this.eyeSquintRight;
    }

    public float getEyeWideLeft() {
        return this.eyeWideLeft;
    }

    public float getEyeWideRight() {
        return this.eyeWideRight;
    }

    public float getFaceOrientationX() {
        return this.faceOrientationX;
    }

    public float getFaceOrientationY() {
        return this.faceOrientationY;
    }

    public float getFaceOrientationZ() {
        return this.faceOrientationZ;
    }

    /**
     * Returns the frame index as read from tag 58 or as last set.
     */
    public long getIFrameIndex() {
        return this.iFrameIndex;
    }

    public float getJawForward() {
        return this.jawForward;
    }

    public float getJawLeft() {
        return this.jawLeft;
    }

    public float getJawOpen() {
        return this.jawOpen;
    }

    public float getJawRight() {
        return this.jawRight;
    }

    public float getLookAtX() {
        return this.lookAtX;
    }

    public float getLookAtY() {
        return this.lookAtY;
    }

    public float getLookAtZ() {
        return this.lookAtZ;
    }

    public float getMouthClose() {
        return this.mouthClose;
    }

    public float getMouthDimpleLeft() {
        return this.mouthDimpleLeft;
    }

    public float getMouthDimpleRight() {
        return this.mouthDimpleRight;
    }

    public float getMouthFrownLeft() {
        return this.mouthFrownLeft;
    }

    public float getMouthFrownRight() {
        return this.mouthFrownRight;
    }

    public float getMouthFunnel() {
        return this.mouthFunnel;
    }

    public float getMouthLeft() {
        return this.mouthLeft;
    }

    public float getMouthLowerDownLeft() {
        return this.mouthLowerDownLeft;
    }

    public float getMouthLowerDownRight() {
        return this.mouthLowerDownRight;
    }

    public float getMouthPressLeft() {
        return this.mouthPressLeft;
    }

    public float getMouthPressRight() {
        return this.mouthPressRight;
    }

    public float getMouthPucker() {
        return this.mouthPucker;
    }

    public float getMouthRight() {
        return this.mouthRight;
    }

    public float getMouthRollLower() {
        return this.mouthRollLower;
    }

    public float getMouthRollUpper() {
        return this.mouthRollUpper;
    }

    public float getMouthShrugLower() {
        return this.mouthShrugLower;
    }

    public float getMouthShrugUpper() {
        return this.mouthShrugUpper;
    }

    public float getMouthSmileLeft() {
        return this.mouthSmileLeft;
    }

    public float getMouthSmileRight() {
        return this.mouthSmileRight;
    }

    public float getMouthStretchLeft() {
        return this.mouthStretchLeft;
    }

    public float getMouthStretchRight() {
        return this.mouthStretchRight;
    }

    public float getMouthUpperUpLeft() {
        return this.mouthUpperUpLeft;
    }

    public float getMouthUpperUpRight() {
        return this.mouthUpperUpRight;
    }

    public float getNoseSneerLeft() {
        return this.noseSneerLeft;
    }

    public float getNoseSneerRight() {
        return this.noseSneerRight;
    }

    public float getTongueOut() {
        return this.tongueOut;
    }

    /**
     * Returns the stored list itself, not a copy, and may return null when tag 59 was absent or
     * nothing was set.
     */
    public ArrayList<HuyaTsInfo> getVecTsInfo() {
        return this.vecTsInfo;
    }

    /**
     * Setters accept any float, including negative, infinite or NaN values, and store it as given.
     */
    public void setBrowDownLeft(float browDownLeft) {
        this.browDownLeft = browDownLeft;
    }

    public void setBrowDownRight(float browDownRight) {
        this.browDownRight = browDownRight;
    }

    public void setBrowInnerUp(float browInnerUp) {
        this.browInnerUp = browInnerUp;
    }

    public void setBrowOuterUpLeft(float browOuterUpLeft) {
        this.browOuterUpLeft = browOuterUpLeft;
    }

    public void setBrowOuterUpRight(float browOuterUpRight) {
        this.browOuterUpRight = browOuterUpRight;
    }

    public void setCheekPuff(float cheekPuff) {
        this.cheekPuff = cheekPuff;
    }

    public void setCheekSquintLeft(float cheekSquintLeft) {
        this.cheekSquintLeft = cheekSquintLeft;
    }

    public void setCheekSquintRight(float cheekSquintRight) {
        this.cheekSquintRight = cheekSquintRight;
    }

    public void setEyeBlinkLeft(float eyeBlinkLeft) {
        this.eyeBlinkLeft = eyeBlinkLeft;
    }

    public void setEyeBlinkRight(float eyeBlinkRight) {
        this.eyeBlinkRight = eyeBlinkRight;
    }

    public void setEyeLookDownLeft(float eyeLookDownLeft) {
        this.eyeLookDownLeft = eyeLookDownLeft;
    }

    public void setEyeLookDownRight(float eyeLookDownRight) {
        this.eyeLookDownRight = eyeLookDownRight;
    }

    public void setEyeLookInLeft(float eyeLookInLeft) {
        this.eyeLookInLeft = eyeLookInLeft;
    }

    public void setEyeLookInRight(float eyeLookInRight) {
        this.eyeLookInRight = eyeLookInRight;
    }

    public void setEyeLookOutLeft(float eyeLookOutLeft) {
        this.eyeLookOutLeft = eyeLookOutLeft;
    }

    public void setEyeLookOutRight(float eyeLookOutRight) {
        this.eyeLookOutRight = eyeLookOutRight;
    }

    public void setEyeLookUpLeft(float eyeLookUpLeft) {
        this.eyeLookUpLeft = eyeLookUpLeft;
    }

    public void setEyeLookUpRight(float eyeLookUpRight) {
        this.eyeLookUpRight = eyeLookUpRight;
    }

    public void setEyeSquintLeft(float eyeSquintLeft) {
        this.eyeSquintLeft = eyeSquintLeft;
    }

    public void setEyeSquintRight(float eyeSquintRight) {
        this.eyeSquintRight = eyeSquintRight;
    }

    public void setEyeWideLeft(float eyeWideLeft) {
        this.eyeWideLeft = eyeWideLeft;
    }

    public void setEyeWideRight(float eyeWideRight) {
        this.eyeWideRight = eyeWideRight;
    }

    public void setFaceOrientationX(float faceOrientationX) {
        this.faceOrientationX = faceOrientationX;
    }

    public void setFaceOrientationY(float faceOrientationY) {
        this.faceOrientationY = faceOrientationY;
    }

    public void setFaceOrientationZ(float faceOrientationZ) {
        this.faceOrientationZ = faceOrientationZ;
    }

    /**
     * Accepts any long; no ordering between successive frame indexes is checked here.
     */
    public void setIFrameIndex(long iFrameIndex) {
        this.iFrameIndex = iFrameIndex;
    }

    public void setJawForward(float jawForward) {
        this.jawForward = jawForward;
    }

    public void setJawLeft(float jawLeft) {
        this.jawLeft = jawLeft;
    }

    public void setJawOpen(float jawOpen) {
        this.jawOpen = jawOpen;
    }

    public void setJawRight(float jawRight) {
        this.jawRight = jawRight;
    }

    public void setLookAtX(float lookAtX) {
        this.lookAtX = lookAtX;
    }

    public void setLookAtY(float lookAtY) {
        this.lookAtY = lookAtY;
    }

    public void setLookAtZ(float lookAtZ) {
        this.lookAtZ = lookAtZ;
    }

    public void setMouthClose(float mouthClose) {
        this.mouthClose = mouthClose;
    }

    public void setMouthDimpleLeft(float mouthDimpleLeft) {
        this.mouthDimpleLeft = mouthDimpleLeft;
    }

    public void setMouthDimpleRight(float mouthDimpleRight) {
        this.mouthDimpleRight = mouthDimpleRight;
    }

    public void setMouthFrownLeft(float mouthFrownLeft) {
        this.mouthFrownLeft = mouthFrownLeft;
    }

    public void setMouthFrownRight(float mouthFrownRight) {
        this.mouthFrownRight = mouthFrownRight;
    }

    public void setMouthFunnel(float mouthFunnel) {
        this.mouthFunnel = mouthFunnel;
    }

    public void setMouthLeft(float mouthLeft) {
        this.mouthLeft = mouthLeft;
    }

    public void setMouthLowerDownLeft(float mouthLowerDownLeft) {
        this.mouthLowerDownLeft = mouthLowerDownLeft;
    }

    public void setMouthLowerDownRight(float mouthLowerDownRight) {
        this.mouthLowerDownRight = mouthLowerDownRight;
    }

    public void setMouthPressLeft(float mouthPressLeft) {
        this.mouthPressLeft = mouthPressLeft;
    }

    public void setMouthPressRight(float mouthPressRight) {
        this.mouthPressRight = mouthPressRight;
    }

    public void setMouthPucker(float mouthPucker) {
        this.mouthPucker = mouthPucker;
    }

    public void setMouthRight(float mouthRight) {
        this.mouthRight = mouthRight;
    }

    public void setMouthRollLower(float mouthRollLower) {
        this.mouthRollLower = mouthRollLower;
    }

    public void setMouthRollUpper(float mouthRollUpper) {
        this.mouthRollUpper = mouthRollUpper;
    }

    public void setMouthShrugLower(float mouthShrugLower) {
        this.mouthShrugLower = mouthShrugLower;
    }

    public void setMouthShrugUpper(float mouthShrugUpper) {
        this.mouthShrugUpper = mouthShrugUpper;
    }

    public void setMouthSmileLeft(float mouthSmileLeft) {
        this.mouthSmileLeft = mouthSmileLeft;
    }

    public void setMouthSmileRight(float mouthSmileRight) {
        this.mouthSmileRight = mouthSmileRight;
    }

    public void setMouthStretchLeft(float mouthStretchLeft) {
        this.mouthStretchLeft = mouthStretchLeft;
    }

    public void setMouthStretchRight(float mouthStretchRight) {
        this.mouthStretchRight = mouthStretchRight;
    }

    public void setMouthUpperUpLeft(float mouthUpperUpLeft) {
        this.mouthUpperUpLeft = mouthUpperUpLeft;
    }

    public void setMouthUpperUpRight(float mouthUpperUpRight) {
        this.mouthUpperUpRight = mouthUpperUpRight;
    }

    public void setNoseSneerLeft(float noseSneerLeft) {
        this.noseSneerLeft = noseSneerLeft;
    }

    public void setNoseSneerRight(float noseSneerRight) {
        this.noseSneerRight = noseSneerRight;
    }

    public void setTongueOut(float tongueOut) {
        this.tongueOut = tongueOut;
    }

    /**
     * Stores the reference directly; passing null causes writeTo to leave tag 59 out of the
     * encoding.
     */
    public void setVecTsInfo(ArrayList<HuyaTsInfo> vecTsInfo) {
        this.vecTsInfo = vecTsInfo;
    }

    /**
     * Builds a readable dump of every field by passing each value with its name to a JceDisplayer
     * over sb, where i is handed through as the indentation level for nested output.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Fields are displayed in tag order, the same order readFrom and writeTo use, which keeps
        // debug output easy to line up with the wire layout.
        jceDisplayer.display(this.faceOrientationX, "faceOrientationX");
        jceDisplayer.display(this.faceOrientationY, "faceOrientationY");
        jceDisplayer.display(this.faceOrientationZ, "faceOrientationZ");
        jceDisplayer.display(this.lookAtX, "lookAtX");
        jceDisplayer.display(this.lookAtY, "lookAtY");
        jceDisplayer.display(this.lookAtZ, "lookAtZ");

        // Left eye fields come first, then right eye, exactly as in the tag numbering.
        jceDisplayer.display(this.eyeBlinkLeft, "eyeBlinkLeft");
        jceDisplayer.display(this.eyeLookDownLeft, "eyeLookDownLeft");
        jceDisplayer.display(this.eyeLookInLeft, "eyeLookInLeft");
        jceDisplayer.display(this.eyeLookOutLeft, "eyeLookOutLeft");
        jceDisplayer.display(this.eyeLookUpLeft, "eyeLookUpLeft");
        jceDisplayer.display(this.eyeSquintLeft, "eyeSquintLeft");
        jceDisplayer.display(this.eyeWideLeft, "eyeWideLeft");
        jceDisplayer.display(this.eyeBlinkRight, "eyeBlinkRight");
        jceDisplayer.display(this.eyeLookDownRight, "eyeLookDownRight");
        jceDisplayer.display(this.eyeLookInRight, "eyeLookInRight");
        jceDisplayer.display(this.eyeLookOutRight, "eyeLookOutRight");
        jceDisplayer.display(this.eyeLookUpRight, "eyeLookUpRight");
        jceDisplayer.display(this.eyeSquintRight, "eyeSquintRight");
        jceDisplayer.display(this.eyeWideRight, "eyeWideRight");

        // Jaw and mouth groups follow, matching tags 20 to 46.
        jceDisplayer.display(this.jawForward, "jawForward");
        jceDisplayer.display(this.jawLeft, "jawLeft");
        jceDisplayer.display(this.jawRight, "jawRight");
        jceDisplayer.display(this.jawOpen, "jawOpen");

        jceDisplayer.display(this.mouthClose, "mouthClose");
        jceDisplayer.display(this.mouthFunnel, "mouthFunnel");
        jceDisplayer.display(this.mouthPucker, "mouthPucker");
        jceDisplayer.display(this.mouthLeft, "mouthLeft");
        jceDisplayer.display(this.mouthRight, "mouthRight");
        jceDisplayer.display(this.mouthSmileLeft, "mouthSmileLeft");
        jceDisplayer.display(this.mouthSmileRight, "mouthSmileRight");
        jceDisplayer.display(this.mouthFrownLeft, "mouthFrownLeft");
        jceDisplayer.display(this.mouthFrownRight, "mouthFrownRight");
        jceDisplayer.display(this.mouthDimpleLeft, "mouthDimpleLeft");
        jceDisplayer.display(this.mouthDimpleRight, "mouthDimpleRight");
        jceDisplayer.display(this.mouthStretchLeft, "mouthStretchLeft");
        jceDisplayer.display(this.mouthStretchRight, "mouthStretchRight");
        jceDisplayer.display(this.mouthRollLower, "mouthRollLower");
        jceDisplayer.display(this.mouthRollUpper, "mouthRollUpper");
        jceDisplayer.display(this.mouthShrugLower, "mouthShrugLower");
        jceDisplayer.display(this.mouthShrugUpper, "mouthShrugUpper");
        jceDisplayer.display(this.mouthPressLeft, "mouthPressLeft");
        jceDisplayer.display(this.mouthPressRight, "mouthPressRight");
        jceDisplayer.display(this.mouthLowerDownLeft, "mouthLowerDownLeft");
        jceDisplayer.display(this.mouthLowerDownRight, "mouthLowerDownRight");
        jceDisplayer.display(this.mouthUpperUpLeft, "mouthUpperUpLeft");
        jceDisplayer.display(this.mouthUpperUpRight, "mouthUpperUpRight");

        // Brow, cheek, nose and tongue groups cover tags 47 to 57.
        jceDisplayer.display(this.browDownLeft, "browDownLeft");
        jceDisplayer.display(this.browDownRight, "browDownRight");
        jceDisplayer.display(this.browInnerUp, "browInnerUp");
        jceDisplayer.display(this.browOuterUpLeft, "browOuterUpLeft");
        jceDisplayer.display(this.browOuterUpRight, "browOuterUpRight");

        jceDisplayer.display(this.cheekPuff, "cheekPuff");
        jceDisplayer.display(this.cheekSquintLeft, "cheekSquintLeft");
        jceDisplayer.display(this.cheekSquintRight, "cheekSquintRight");

        jceDisplayer.display(this.noseSneerLeft, "noseSneerLeft");
        jceDisplayer.display(this.noseSneerRight, "noseSneerRight");
        jceDisplayer.display(this.tongueOut, "tongueOut");

        // The frame index and list close the dump, matching tags 58 and 59.
        jceDisplayer.display(this.iFrameIndex, "iFrameIndex");
        jceDisplayer.display(this.vecTsInfo, "vecTsInfo");
    }

    /**
     * Two instances are equal only when they are of exactly the same runtime class and every one
     * of the sixty fields compares equal through JceUtil.equals.
     */
    public boolean equals(Object obj) {
        boolean booleanValue;
        if (this == obj) {
            return true;
        }
        // The getClass check means an instance of a subclass never equals an instance of this
        // class, even with identical field values.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final HuyaVirtualActorAppleAnchors that = (HuyaVirtualActorAppleAnchors) obj;
        // The chain short-circuits, so comparison stops at the first differing field; the fields
        // checked here must stay the same set that hashCode uses, or equal objects could hash
        // differently.
        if (JceUtil.equals(this.faceOrientationX, that.faceOrientationX) &&
                JceUtil.equals(this.faceOrientationY, that.faceOrientationY) &&
                JceUtil.equals(this.faceOrientationZ, that.faceOrientationZ) &&
                JceUtil.equals(this.lookAtX, that.lookAtX) &&
                JceUtil.equals(this.lookAtY, that.lookAtY) &&
                JceUtil.equals(this.lookAtZ, that.lookAtZ) &&

                JceUtil.equals(this.eyeBlinkLeft, that.eyeBlinkLeft) &&
                JceUtil.equals(this.eyeLookDownLeft, that.eyeLookDownLeft) &&
                JceUtil.equals(this.eyeLookInLeft, that.eyeLookInLeft) &&
                JceUtil.equals(this.eyeLookOutLeft, that.eyeLookOutLeft) &&
                JceUtil.equals(this.eyeLookUpLeft, that.eyeLookUpLeft) &&
                JceUtil.equals(this.eyeSquintLeft, that.eyeSquintLeft) &&
                JceUtil.equals(this.eyeWideLeft, that.eyeWideLeft) &&
                JceUtil.equals(this.eyeBlinkRight, that.eyeBlinkRight) &&
                JceUtil.equals(this.eyeLookDownRight, that.eyeLookDownRight) &&
                JceUtil.equals(this.eyeLookInRight, that.eyeLookInRight) &&
                JceUtil.equals(this.eyeLookOutRight, that.eyeLookOutRight) &&
                JceUtil.equals(this.eyeLookUpRight, that.eyeLookUpRight) &&
                JceUtil.equals(this.eyeSquintRight, that.eyeSquintRight) &&
                JceUtil.equals(this.eyeWideRight, that.eyeWideRight) &&

                JceUtil.equals(this.jawForward, that.jawForward) &&
                JceUtil.equals(this.jawLeft, that.jawLeft) &&
                JceUtil.equals(this.jawRight, that.jawRight) &&
                JceUtil.equals(this.jawOpen, that.jawOpen) &&

                JceUtil.equals(this.mouthClose, that.mouthClose) &&
                JceUtil.equals(this.mouthFunnel, that.mouthFunnel) &&
                JceUtil.equals(this.mouthPucker, that.mouthPucker) &&
                JceUtil.equals(this.mouthLeft, that.mouthLeft) &&
                JceUtil.equals(this.mouthRight, that.mouthRight) &&
                JceUtil.equals(this.mouthSmileLeft, that.mouthSmileLeft) &&
                JceUtil.equals(this.mouthSmileRight, that.mouthSmileRight) &&
                JceUtil.equals(this.mouthFrownLeft, that.mouthFrownLeft) &&
                JceUtil.equals(this.mouthFrownRight, that.mouthFrownRight) &&
                JceUtil.equals(this.mouthDimpleLeft, that.mouthDimpleLeft) &&
                JceUtil.equals(this.mouthDimpleRight, that.mouthDimpleRight) &&
                JceUtil.equals(this.mouthStretchLeft, that.mouthStretchLeft) &&
                JceUtil.equals(this.mouthStretchRight, that.mouthStretchRight) &&
                JceUtil.equals(this.mouthRollLower, that.mouthRollLower) &&
                JceUtil.equals(this.mouthRollUpper, that.mouthRollUpper) &&
                JceUtil.equals(this.mouthShrugLower, that.mouthShrugLower) &&
                JceUtil.equals(this.mouthShrugUpper, that.mouthShrugUpper) &&
                JceUtil.equals(this.mouthPressLeft, that.mouthPressLeft) &&
                JceUtil.equals(this.mouthPressRight, that.mouthPressRight) &&
                JceUtil.equals(this.mouthLowerDownLeft, that.mouthLowerDownLeft) &&
                JceUtil.equals(this.mouthLowerDownRight, that.mouthLowerDownRight) &&
                JceUtil.equals(this.mouthUpperUpLeft, that.mouthUpperUpLeft) &&
                JceUtil.equals(this.mouthUpperUpRight, that.mouthUpperUpRight) &&

                JceUtil.equals(this.browDownLeft, that.browDownLeft) &&
                JceUtil.equals(this.browDownRight, that.browDownRight) &&
                JceUtil.equals(this.browInnerUp, that.browInnerUp) &&
                JceUtil.equals(this.browOuterUpLeft, that.browOuterUpLeft) &&
                JceUtil.equals(this.browOuterUpRight, that.browOuterUpRight) &&

                JceUtil.equals(this.cheekPuff, that.cheekPuff) &&
                JceUtil.equals(this.cheekSquintLeft, that.cheekSquintLeft) &&
                JceUtil.equals(this.cheekSquintRight, that.cheekSquintRight) &&

                JceUtil.equals(this.noseSneerLeft, that.noseSneerLeft) &&
                JceUtil.equals(this.noseSneerRight, that.noseSneerRight) &&
                JceUtil.equals(this.tongueOut, that.tongueOut) &&

                JceUtil.equals(this.iFrameIndex, that.iFrameIndex) &&
                JceUtil.equals(this.vecTsInfo, that.vecTsInfo)
        ) {
            booleanValue = true;
        } else {
            booleanValue = false;
        }
        // The flag simply mirrors the outcome of the chain above; there is no other path that sets
        // it.
        return booleanValue;
    }

    /**
     * Hashes each field with JceUtil.hashCode into a sixty-entry int array and combines them with
     * Arrays.hashCode, which starts at 1 and for each entry computes 31 times the running result
     * plus that entry.
     */
    public int hashCode() {
        // Order matters: for two entries [2, 3] the combination is 31 times (31 times 1 plus 2)
        // plus 3, which is 1026, while [3, 2] gives 31 times 34 plus 2, which is 1056, so
        // reordering this array changes every hash.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.faceOrientationX),
                JceUtil.hashCode(this.faceOrientationY),
                JceUtil.hashCode(this.faceOrientationZ),
                JceUtil.hashCode(this.lookAtX),
                JceUtil.hashCode(this.lookAtY),
                JceUtil.hashCode(this.lookAtZ),

                JceUtil.hashCode(this.eyeBlinkLeft),
                JceUtil.hashCode(this.eyeLookDownLeft),
                JceUtil.hashCode(this.eyeLookInLeft),
                JceUtil.hashCode(this.eyeLookOutLeft),
                JceUtil.hashCode(this.eyeLookUpLeft),
                JceUtil.hashCode(this.eyeSquintLeft),
                JceUtil.hashCode(this.eyeWideLeft),
                JceUtil.hashCode(this.eyeBlinkRight),
                JceUtil.hashCode(this.eyeLookDownRight),
                JceUtil.hashCode(this.eyeLookInRight),
                JceUtil.hashCode(this.eyeLookOutRight),
                JceUtil.hashCode(this.eyeLookUpRight),
                JceUtil.hashCode(this.eyeSquintRight),
                JceUtil.hashCode(this.eyeWideRight),

                JceUtil.hashCode(this.jawForward),
                JceUtil.hashCode(this.jawLeft),
                JceUtil.hashCode(this.jawRight),
                JceUtil.hashCode(this.jawOpen),

                JceUtil.hashCode(this.mouthClose),
                JceUtil.hashCode(this.mouthFunnel),
                JceUtil.hashCode(this.mouthPucker),
                JceUtil.hashCode(this.mouthLeft),
                JceUtil.hashCode(this.mouthRight),
                JceUtil.hashCode(this.mouthSmileLeft),
                JceUtil.hashCode(this.mouthSmileRight),
                JceUtil.hashCode(this.mouthFrownLeft),
                JceUtil.hashCode(this.mouthFrownRight),
                JceUtil.hashCode(this.mouthDimpleLeft),
                JceUtil.hashCode(this.mouthDimpleRight),
                JceUtil.hashCode(this.mouthStretchLeft),
                JceUtil.hashCode(this.mouthStretchRight),
                JceUtil.hashCode(this.mouthRollLower),
                JceUtil.hashCode(this.mouthRollUpper),
                JceUtil.hashCode(this.mouthShrugLower),
                JceUtil.hashCode(this.mouthShrugUpper),
                JceUtil.hashCode(this.mouthPressLeft),
                JceUtil.hashCode(this.mouthPressRight),
                JceUtil.hashCode(this.mouthLowerDownLeft),
                JceUtil.hashCode(this.mouthLowerDownRight),
                JceUtil.hashCode(this.mouthUpperUpLeft),
                JceUtil.hashCode(this.mouthUpperUpRight),

                JceUtil.hashCode(this.browDownLeft),
                JceUtil.hashCode(this.browDownRight),
                JceUtil.hashCode(this.browInnerUp),
                JceUtil.hashCode(this.browOuterUpLeft),
                JceUtil.hashCode(this.browOuterUpRight),

                JceUtil.hashCode(this.cheekPuff),
                JceUtil.hashCode(this.cheekSquintLeft),
                JceUtil.hashCode(this.cheekSquintRight),

                JceUtil.hashCode(this.noseSneerLeft),
                JceUtil.hashCode(this.noseSneerRight),
                JceUtil.hashCode(this.tongueOut),

                JceUtil.hashCode(this.iFrameIndex),
                JceUtil.hashCode(this.vecTsInfo)
        });
    }

    /**
     * Static template list shared by all instances, filled on first use with one default
     * HuyaTsInfo so the Jce reader can tell what element type to decode for tag 59; it is never
     * returned as a decoded value by this class.
     */
    static ArrayList<HuyaTsInfo> cache_vecTsInfo;

    /**
     * Decodes each field by tag, passing the field's current value as the fallback and false as
     * the required flag, so a missing tag keeps whatever the field held before the call instead of
     * failing.
     */
    public void readFrom(JceInputStream jceInputStream) {
        // Reads run in ascending tag order, the same order writeTo produces; this order and these
        // tag numbers must match writeTo exactly or values land in the wrong fields.
        this.setFaceOrientationX(jceInputStream.read(this.faceOrientationX, 0, false));
        this.setFaceOrientationY(jceInputStream.read(this.faceOrientationY, 1, false));
        this.setFaceOrientationZ(jceInputStream.read(this.faceOrientationZ, 2, false));
        this.setLookAtX(jceInputStream.read(this.lookAtX, 3, false));
        this.setLookAtY(jceInputStream.read(this.lookAtY, 4, false));
        this.setLookAtZ(jceInputStream.read(this.lookAtZ, 5, false));

        // Eye tags 6 to 19, left group then right group, as written by writeTo.
        this.setEyeBlinkLeft(jceInputStream.read(this.eyeBlinkLeft, 6, false));
        this.setEyeLookDownLeft(jceInputStream.read(this.eyeLookDownLeft, 7, false));
        this.setEyeLookInLeft(jceInputStream.read(this.eyeLookInLeft, 8, false));
        this.setEyeLookOutLeft(jceInputStream.read(this.eyeLookOutLeft, 9, false));
        this.setEyeLookUpLeft(jceInputStream.read(this.eyeLookUpLeft, 10, false));
        this.setEyeSquintLeft(jceInputStream.read(this.eyeSquintLeft, 11, false));
        this.setEyeWideLeft(jceInputStream.read(this.eyeWideLeft, 12, false));
        this.setEyeBlinkRight(jceInputStream.read(this.eyeBlinkRight, 13, false));
        this.setEyeLookDownRight(jceInputStream.read(this.eyeLookDownRight, 14, false));
        this.setEyeLookInRight(jceInputStream.read(this.eyeLookInRight, 15, false));
        this.setEyeLookOutRight(jceInputStream.read(this.eyeLookOutRight, 16, false));
        this.setEyeLookUpRight(jceInputStream.read(this.eyeLookUpRight, 17, false));
        this.setEyeSquintRight(jceInputStream.read(this.eyeSquintRight, 18, false));
        this.setEyeWideRight(jceInputStream.read(this.eyeWideRight, 19, false));

        // Jaw tags 20 to 23; jawOpen is tag 23 both here and in writeTo.
        this.setJawForward(jceInputStream.read(this.jawForward, 20, false));
        this.setJawLeft(jceInputStream.read(this.jawLeft, 21, false));
        this.setJawRight(jceInputStream.read(this.jawRight, 22, false));
        this.setJawOpen(jceInputStream.read(this.jawOpen, 23, false));

        // Mouth tags 24 to 46, twenty-three consecutive reads matching the twenty-three mouth
        // writes.
        this.setMouthClose(jceInputStream.read(this.mouthClose, 24, false));
        this.setMouthFunnel(jceInputStream.read(this.mouthFunnel, 25, false));
        this.setMouthPucker(jceInputStream.read(this.mouthPucker, 26, false));
        this.setMouthLeft(jceInputStream.read(this.mouthLeft, 27, false));
        this.setMouthRight(jceInputStream.read(this.mouthRight, 28, false));
        this.setMouthSmileLeft(jceInputStream.read(this.mouthSmileLeft, 29, false));
        this.setMouthSmileRight(jceInputStream.read(this.mouthSmileRight, 30, false));
        this.setMouthFrownLeft(jceInputStream.read(this.mouthFrownLeft, 31, false));
        this.setMouthFrownRight(jceInputStream.read(this.mouthFrownRight, 32, false));
        this.setMouthDimpleLeft(jceInputStream.read(this.mouthDimpleLeft, 33, false));
        this.setMouthDimpleRight(jceInputStream.read(this.mouthDimpleRight, 34, false));
        this.setMouthStretchLeft(jceInputStream.read(this.mouthStretchLeft, 35, false));
        this.setMouthStretchRight(jceInputStream.read(this.mouthStretchRight, 36, false));
        this.setMouthRollLower(jceInputStream.read(this.mouthRollLower, 37, false));
        this.setMouthRollUpper(jceInputStream.read(this.mouthRollUpper, 38, false));
        this.setMouthShrugLower(jceInputStream.read(this.mouthShrugLower, 39, false));
        this.setMouthShrugUpper(jceInputStream.read(this.mouthShrugUpper, 40, false));
        this.setMouthPressLeft(jceInputStream.read(this.mouthPressLeft, 41, false));
        this.setMouthPressRight(jceInputStream.read(this.mouthPressRight, 42, false));
        this.setMouthLowerDownLeft(jceInputStream.read(this.mouthLowerDownLeft, 43, false));
        this.setMouthLowerDownRight(jceInputStream.read(this.mouthLowerDownRight, 44, false));
        this.setMouthUpperUpLeft(jceInputStream.read(this.mouthUpperUpLeft, 45, false));
        this.setMouthUpperUpRight(jceInputStream.read(this.mouthUpperUpRight, 46, false));

        // Brow tags 47 to 51.
        this.setBrowDownLeft(jceInputStream.read(this.browDownLeft, 47, false));
        this.setBrowDownRight(jceInputStream.read(this.browDownRight, 48, false));
        this.setBrowInnerUp(jceInputStream.read(this.browInnerUp, 49, false));
        this.setBrowOuterUpLeft(jceInputStream.read(this.browOuterUpLeft, 50, false));
        this.setBrowOuterUpRight(jceInputStream.read(this.browOuterUpRight, 51, false));

        // Cheek tags 52 to 54.
        this.setCheekPuff(jceInputStream.read(this.cheekPuff, 52, false));
        this.setCheekSquintLeft(jceInputStream.read(this.cheekSquintLeft, 53, false));
        this.setCheekSquintRight(jceInputStream.read(this.cheekSquintRight, 54, false));

        // Nose and tongue tags 55 to 57, the last float reads.
        this.setNoseSneerLeft(jceInputStream.read(this.noseSneerLeft, 55, false));
        this.setNoseSneerRight(jceInputStream.read(this.noseSneerRight, 56, false));
        this.setTongueOut(jceInputStream.read(this.tongueOut, 57, false));

        // The long overload of read is chosen here because iFrameIndex is a long, matching the
        // long written under tag 58.
        this.setIFrameIndex(jceInputStream.read(this.iFrameIndex, 58, false));

        // The template is built only once, on the first readFrom of any instance, and then reused
        // for every later decode.
        if (HuyaVirtualActorAppleAnchors.cache_vecTsInfo == null) {
            HuyaVirtualActorAppleAnchors.cache_vecTsInfo = new ArrayList();
            HuyaVirtualActorAppleAnchors.cache_vecTsInfo.add(new HuyaTsInfo());
        }
        // The result comes back untyped and is cast to a raw ArrayList before being stored; if tag
        // 59 is absent the field takes whatever the reader returns for a missing optional value.
        this.setVecTsInfo((ArrayList) jceInputStream.read(HuyaVirtualActorAppleAnchors.cache_vecTsInfo, 59, false));
    }

    /**
     * Encodes through writeTo into a fresh stream and writes the bytes as one array, which is the
     * single item CREATOR reads back; the flags argument is not consulted.
     */
    public void writeToParcel(Parcel parcel, int i) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Writes each field under its fixed tag, 0 to 59; any change to a tag number here must be made
     * in readFrom as well, or previously encoded data will decode into the wrong fields.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        // Orientation and gaze floats go to tags 0 to 5.
        jceOutputStream.write(this.faceOrientationX, 0);
        jceOutputStream.write(this.faceOrientationY, 1);
        jceOutputStream.write(this.faceOrientationZ, 2);
        jceOutputStream.write(this.lookAtX, 3);
        jceOutputStream.write(this.lookAtY, 4);
        jceOutputStream.write(this.lookAtZ, 5);

        // Left eye on tags 6 to 12, right eye on tags 13 to 19.
        jceOutputStream.write(this.eyeBlinkLeft, 6);
        jceOutputStream.write(this.eyeLookDownLeft, 7);
        jceOutputStream.write(this.eyeLookInLeft, 8);
        jceOutputStream.write(this.eyeLookOutLeft, 9);
        jceOutputStream.write(this.eyeLookUpLeft, 10);
        jceOutputStream.write(this.eyeSquintLeft, 11);
        jceOutputStream.write(this.eyeWideLeft, 12);
        jceOutputStream.write(this.eyeBlinkRight, 13);
        jceOutputStream.write(this.eyeLookDownRight, 14);
        jceOutputStream.write(this.eyeLookInRight, 15);
        jceOutputStream.write(this.eyeLookOutRight, 16);
        jceOutputStream.write(this.eyeLookUpRight, 17);
        jceOutputStream.write(this.eyeSquintRight, 18);
        jceOutputStream.write(this.eyeWideRight, 19);

        // Jaw floats on tags 20 to 23.
        jceOutputStream.write(this.jawForward, 20);
        jceOutputStream.write(this.jawLeft, 21);
        jceOutputStream.write(this.jawRight, 22);
        jceOutputStream.write(this.jawOpen, 23);

        // Mouth floats on tags 24 to 46, in the same order as their declarations.
        jceOutputStream.write(this.mouthClose, 24);
        jceOutputStream.write(this.mouthFunnel, 25);
        jceOutputStream.write(this.mouthPucker, 26);
        jceOutputStream.write(this.mouthLeft, 27);
        jceOutputStream.write(this.mouthRight, 28);
        jceOutputStream.write(this.mouthSmileLeft, 29);
        jceOutputStream.write(this.mouthSmileRight, 30);
        jceOutputStream.write(this.mouthFrownLeft, 31);
        jceOutputStream.write(this.mouthFrownRight, 32);
        jceOutputStream.write(this.mouthDimpleLeft, 33);
        jceOutputStream.write(this.mouthDimpleRight, 34);
        jceOutputStream.write(this.mouthStretchLeft, 35);
        jceOutputStream.write(this.mouthStretchRight, 36);
        jceOutputStream.write(this.mouthRollLower, 37);
        jceOutputStream.write(this.mouthRollUpper, 38);
        jceOutputStream.write(this.mouthShrugLower, 39);
        jceOutputStream.write(this.mouthShrugUpper, 40);
        jceOutputStream.write(this.mouthPressLeft, 41);
        jceOutputStream.write(this.mouthPressRight, 42);
        jceOutputStream.write(this.mouthLowerDownLeft, 43);
        jceOutputStream.write(this.mouthLowerDownRight, 44);
        jceOutputStream.write(this.mouthUpperUpLeft, 45);
        jceOutputStream.write(this.mouthUpperUpRight, 46);

        // Brow floats on tags 47 to 51.
        jceOutputStream.write(this.browDownLeft, 47);
        jceOutputStream.write(this.browDownRight, 48);
        jceOutputStream.write(this.browInnerUp, 49);
        jceOutputStream.write(this.browOuterUpLeft, 50);
        jceOutputStream.write(this.browOuterUpRight, 51);

        // Cheek floats on tags 52 to 54.
        jceOutputStream.write(this.cheekPuff, 52);
        jceOutputStream.write(this.cheekSquintLeft, 53);
        jceOutputStream.write(this.cheekSquintRight, 54);

        // Nose and tongue floats on tags 55 to 57.
        jceOutputStream.write(this.noseSneerLeft, 55);
        jceOutputStream.write(this.noseSneerRight, 56);
        jceOutputStream.write(this.tongueOut, 57);

        // Written with the long overload, pairing with the long read of tag 58.
        jceOutputStream.write(this.iFrameIndex, 58);

        // A null list is skipped, so tag 59 is absent from the output and a reader falls back to
        // its own default for that field rather than receiving an empty list.
        if (this.vecTsInfo != null) {
            jceOutputStream.write(this.vecTsInfo, 59);
        }
    }

    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

}
