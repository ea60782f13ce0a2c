/*
 * String type constants naming a stream input, an image resource input and a single text input.
 */
package com.dallevex.live.link.media.pkbar.model;

import com.duowan.auk.NoProguard;

public class MixInputType implements NoProguard {

    public static final String AV_STREAM = "av_stream";

    public static final String IMAGE_RESOURCE = "image_resource";

    public static final String SINGLE_TEXT = "single_text";
}
