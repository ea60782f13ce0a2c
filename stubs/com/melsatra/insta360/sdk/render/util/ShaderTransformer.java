package com.melsatra.insta360.sdk.render.util;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * turns a fragment shader that samples a 2D texture into one that samples an external (OES)
 * texture, as video and camera frames come.
 */
public class ShaderTransformer {
    private static final String OES_EXTENSION = "#extension GL_OES_EGL_image_external : require\n";

    public static String transform(String fragmentShader) {
        if (fragmentShader == null || fragmentShader.contains("samplerExternalOES")) {
            return fragmentShader;
        }
        return OES_EXTENSION + fragmentShader.replace("sampler2D", "samplerExternalOES");
    }

    public static String toVideoShader(String fragmentShader) {
        return transform(fragmentShader);
    }
}
