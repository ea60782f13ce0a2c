package com.duowan.live.live.living.anchorinfo.api;

import android.app.Activity;
import android.os.Bundle;

/**
 * The anchor's own profile service (AnchorService): its profile screen, the upload reminder and
 * the count of lives started.
 */
public interface IAnchorService {

    void updateUploadTime();

    void startAnchorActivityForResult(Activity activity, Bundle bundle, int requestCode);

    void addLiveCount();
}
