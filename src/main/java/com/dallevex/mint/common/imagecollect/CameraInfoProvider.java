package com.dallevex.mint.common.imagecollect;

/**
 * Current camera settings, as text, for an image collector: a zoom, b shutter speed, c iso,
 * d white balance, e exposure compensation.
 */
public interface CameraInfoProvider {
    String a();

    String b();

    String c();

    String d();

    String e();
}
