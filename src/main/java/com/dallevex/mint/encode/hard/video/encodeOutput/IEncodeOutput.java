/*
 * Declares a sink for encoded video that is started with a config, told of output format changes,
 * given encoded data, and stopped.
 */
package com.dallevex.mint.encode.hard.video.encodeOutput;

import android.media.MediaFormat;

import com.dallevex.mint.encode.api.video.EncodeConfig;
import com.dallevex.mint.encode.api.video.EncodeData;

public interface IEncodeOutput {

    void start(EncodeConfig config);

    void stop();

    void onFormatChanged(MediaFormat mediaFormat);

    void writeEncodedData(EncodeData data);
}
