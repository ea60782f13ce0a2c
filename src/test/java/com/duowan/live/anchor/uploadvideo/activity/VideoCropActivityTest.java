/*
 * Builds a 1280x720, five-second clip with a full-frame crop rect in free mode. It passes the clip
 * to startCropForResult with request code 5 and builds the crop activity from the intent recorded
 * for a result. The screen first shows the clip's own free mode as selected. After 16:9 is picked
 * and confirmed, it finishes with RESULT_OK, the 16:9 mode id and a crop rect inside the unit
 * square.
 */
package com.duowan.live.anchor.uploadvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.VideoCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.feature.flags.FeatureFlags;

/**
 * The crop screen as the editor's action panel opens it (startCropForResult): a ratio picked and
 * confirmed goes back to the opener as the crop mode and a crop rect within the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCropActivityTest {

    @Test
    public void aConfirmedRatioGoesBackToTheOpener() {
        // What VideoEditSdk.init sets once the editor SDK is up.
        FeatureFlags.baseApiReady = true;
        ClipInfo clip = new ClipInfo();
        clip.setFilePath("/sdcard/DCIM/clip.mp4");
        clip.setTrimIn(0);
        clip.setTrimOut(5000);
        clip.setWidth(1280);
        clip.setHeight(720);
        // The rect is in 0 to 1 fractions of the picture, the same range the returned rect is
        // checked against.
        clip.setCropRectF(new RectF(0f, 0f, 1f, 1f));
        clip.setCropMode(VideoCropView.CropModeEnum.FREE.getID());

        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        VideoCropActivity.startCropForResult(opener, clip, 5);
        Intent intent = shadowOf(opener).getNextStartedActivityForResult().intent;
        assertEquals(VideoCropActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<VideoCropActivity> controller = Robolectric.buildActivity(VideoCropActivity.class, intent).setup();
        VideoCropActivity crop = controller.get();
        // Work posted during setup must run before the mode buttons show the selection taken from
        // the clip.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(crop.findViewById(R.id.iv_crop_free).isSelected());

        crop.findViewById(R.id.iv_crop_16_9).performClick();
        assertTrue(crop.findViewById(R.id.iv_crop_16_9).isSelected());
        crop.findViewById(R.id.iv_crop_sure).performClick();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        assertEquals(VideoCropView.CropModeEnum.RATIO_16_9.getID(), result.getIntExtra("result_crop_mode", -1));
        RectF rect = result.getParcelableExtra("result_crop");
        // Only the bounds and a positive width are checked, not the exact rectangle that 16:9
        // produces.
        assertTrue(rect.left >= 0f && rect.top >= 0f && rect.right <= 1f && rect.bottom <= 1f && rect.width() > 0f);
    }
}
