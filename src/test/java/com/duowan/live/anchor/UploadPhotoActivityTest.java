package com.duowan.live.anchor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.duowan.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The photo upload page, which reaches the phone's pictures through its script bridge, comes over https. */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotoActivityTest {

    @Test
    public void theUploadPageComesOverHttps() {
        UploadPhotoActivity upload = Robolectric.buildActivity(UploadPhotoActivity.class).setup().get();
        WebView page = upload.findViewById(R.id.wv_photo_upload);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("https://"));
    }
}
