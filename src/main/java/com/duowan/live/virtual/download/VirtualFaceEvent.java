/*
 * Marker events with no data: the outer one, plus show and hide variants.
 */
package com.duowan.live.virtual.download;

import android.support.annotation.Keep;

@Keep
public class VirtualFaceEvent {

    public static class VirtualFaceShowEvent {

    }

    public static class VirtualFaceHideEvent {

    }
}
