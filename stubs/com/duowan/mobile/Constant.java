package com.duowan.mobile;

/*
 * Stand-in for the constants of the YY media SDK (com.duowan.mobile, the vendor's media library;
 * no registry serves it): how a video view fits its picture, which camera and rotation a live uses.
 * Only the values the app names are here.
 */
public class Constant {

    public enum ScaleMode {
        AspectFit, ClipToBounds, ClipToBounds3_16X9, FillParent
    }

    public enum CameraType {
        FACING_BACK, FACING_FRONT
    }

    public enum RotationAngle {
        ROTATION_0
    }
}
