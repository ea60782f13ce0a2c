package com.dallevex.gallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.gallery.facedetect.api.FaceDetectResult;

import app.facedetect.BitmapLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The picture camera of the picker: with the camera granted it opens its stream, a picture taken
 * is shown for confirmation, and confirming runs face detection, whose verdict goes back to the
 * caller (a picture with no face comes back as NO_FACE, with its toast).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyCameraActivityTest {

    @Test
    public void aPictureWithNoFaceComesBackAsNoFace() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpeg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautyCameraActivity.class)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        BeautyCameraActivity camera = Robolectric.buildActivity(BeautyCameraActivity.class, intent).setup().get();
        assertTrue(camera.cameraClient.isStreaming());

        camera.beautySwitch.performClick();
        assertFalse(camera.cameraClient.getBeautyManager().isBeautyEnabled());

        // The camera's answer to a shot: a plain grey picture.
        Bitmap grey = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        grey.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        camera.onPictureTakenData(jpeg.toByteArray(), 0);
        for (int i = 0; i < 100 && camera.coverPreview.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, camera.coverPreview.getVisibility());
        // The host's native decoder reads a just-written picture only a moment later.
        String saved = BeautyCameraActivity.getOutputPath(camera.getIntent());
        for (int i = 0; i < 100 && BitmapLoader.loadBitmap(camera, saved) == null; i++) {
            Thread.sleep(20);
        }

        // The confirm button shows in the capture button's place.
        ViewGroup bar = camera.captureLayout;
        bar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(FaceDetectResult.NO_FACE.getValue(), shadowOf(camera).getResultIntent().getIntExtra("face_result", -2));
        assertEquals(camera.getString(com.duowan.live.R.string.ps_select_face_detect_no_face), ShadowToast.getTextOfLatestToast());
    }
}
