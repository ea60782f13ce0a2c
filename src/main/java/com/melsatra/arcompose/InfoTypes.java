/*
 * Holds shared integer info-code constants; one, valued 1, is defined.
 */
package com.melsatra.arcompose;

public class InfoTypes {

    public static final int INFO_TEXTURE_ENCODER_OUTPUT_FPS = 1;

}
