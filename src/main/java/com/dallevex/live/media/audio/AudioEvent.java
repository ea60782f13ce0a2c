/*
 * Container for audio event types, and its nested class holds no fields.
 */
package com.dallevex.live.media.audio;

public class AudioEvent {

    public static class AudioRecordNoPermission{
    }
}
