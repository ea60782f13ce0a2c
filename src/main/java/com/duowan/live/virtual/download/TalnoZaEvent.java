/*
 * Result of a TalnoZa unpack: the version folder plus full paths of actor_config.json (in
 * absolutePath) and virtualActor_images.json; either path may be empty.
 */
package com.duowan.live.virtual.download;

import android.support.annotation.Keep;

import com.duowan.auk.NoProguard;

@Keep
public class TalnoZaEvent implements NoProguard {
    public String absolutePath;
    public String virtualActorImagesFilePath;
    public int version;

    public TalnoZaEvent(int version, String absolutePath, String virtualActorImagesFilePath) {
        this.version = version;
        this.absolutePath = absolutePath;
        this.virtualActorImagesFilePath = virtualActorImagesFilePath;
    }
}
