/*
 * Immutable-by-setter, serializable record of a sticker's name, resource id, angle, center vector
 * and rotation. It is constructed inside its package, for example by
 * StickerFactory.createStickerInfo, and read back only through getters.
 */
package com.melsatra.insta360.sdk.render.renderer.model.sticker;

import java.io.Serializable;

import org.rajawali3d.math.vector.Vector3;

public class StickerInfo implements Serializable {
    private String mName;


    private int mResid;

    private int mAngle;

    /**
     * Set to Vector3.NEG_Y by the factory overload that takes no center.
     */
    private Vector3 mCenter;

    private int mRotation;


    StickerInfo(String mName, int mResid, int mAngle, Vector3 mCenter, int mRotation) {
        this.mName = mName;
        this.mResid = mResid;
        this.mAngle = mAngle;
        this.mCenter = mCenter;
        this.mRotation = mRotation;
    }

    public String getName() {
        return mName;
    }

    public int getResid() {
        return mResid;
    }

    public int getAngle() {
        return mAngle;
    }

    public Vector3 getCenter() {
        return mCenter;
    }

    public int getRotation() {
        return mRotation;
    }

    @Override
    public String toString() {
        // Debug text listing every field.
        return "StickerInfo{" +
                "mName='" + mName + '\'' +
                ", mResid=" + mResid +
                ", mAngle=" + mAngle +
                ", mCenter=" + mCenter +
                ", mRotation=" + mRotation +
                '}';
    }
}
