/*
 * Declares the image cropping operations that virtual live needs: cropping a source Uri into a
 * target Uri, showing a crop dialog and reading the crop ratio.
 */
package com.duowan.live.livevirtual.iinterface;

import android.net.Uri;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

public interface IVirtualCropImageProvider {
    void cropImage(FragmentActivity fragment, Uri sourceUri, String providerProcessP, boolean showProgress,
                   Uri targetUri, int ratio, int scale, String message);

    void showCropDialog(FragmentManager fm, int texId);

    int getCropRatio();
}
