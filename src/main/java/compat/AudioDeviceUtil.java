/*
 * Wraps creating an AudioFocusRequest builder for a focus gain; callers must check the API level
 * first.
 */
package compat;

import android.media.AudioFocusRequest;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Audio focus helpers for API 26 and up.
 */
public class AudioDeviceUtil {

    @RequiresApi(Build.VERSION_CODES.O)
    public static AudioFocusRequest.Builder newFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
