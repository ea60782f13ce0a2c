/*
 * Lets React Native pick, crop and upload a cover image through native screens. openGallery
 * records the title, index and target size, opens a photo selector and prepares a file Uri for the
 * crop output. onActivityResult then handles the gallery result (request 20000) by starting the
 * cropper into that Uri. It handles the crop result (request 3000) by caching the bitmap under its
 * path and emitting onImagePick. uploadCover finds the cached bitmap by path and dispatches an
 * upload request, and the UploadCoverRsp slot turns the upload response into an onUploadComplete
 * event. Because title, idx, mCropUri and the bitmap cache are shared across these calls,
 * openGallery must run before the activity results arrive.
 */
package com.dallevex.live.rn.modules;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import cover.CoverUploadRequest;
import cover.CoverResult;
import cover.CoverProperties;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.cover.CoverPhotoSelector;
import com.duowan.live.cropimg.ImageCropper;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.webview.api.IWebViewService;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.dallevex.live.cover.api.ICoverService;
import com.dallevex.live.talnoto.common.base.BaseHyRnModule;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.presenter2.PresenterConfig;

import app.presenter2.WebUrls;

import util.SafeMaps;

import bitmap.BitmapLoader;

public class HYRNCover extends BaseHyRnModule implements ActivityEventListener {

    private static final String TAG = "HYRNCover";

    private static final String ON_IMAGE_PICK = "onImagePick";
    private static final String ON_UPLOAD_COMPLETE = "onUploadComplete";

    /**
     * Destination for the cropped image; openGallery sets it and the gallery branch of
     * onActivityResult passes it to the cropper. It stays null until openGallery has run.
     */
    private Uri mCropUri;
    private ProgressDialog mProgressDialog = null;
    private String title = "";
    /**
     * Caller-supplied index of the cover slot, defaulting to -1; it is echoed in onImagePick and
     * sent with the upload request.
     */
    private int idx = -1;

    /**
     * Cropped bitmaps keyed by the path reported to JavaScript, so uploadCover can find an image
     * by that path; the map is cleared on teardown. Bitmaps taken from the data extra are stored
     * under the empty path, so each such crop overwrites the previous one.
     */
    private Map<String, Bitmap> bitmaps = new HashMap<>();

    public HYRNCover(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }

    private void afterCoverCrop(Bitmap bitmap, String path) {
        WritableMap event = Arguments.createMap();
        event.putString("path", path);
        event.putInt("idx", idx);
        event.putString("md5", "");

        SafeMaps.put(bitmaps, path, bitmap);
        L.info(TAG, "afterCoverCrop: " + path);
        sendEvent(ON_IMAGE_PICK, event);
    }

    @Override
    public void initialize() {
        // Registration lets ArkUtils deliver CoverResult to UploadCoverRsp, and the activity
        // listener routes gallery and crop results into onActivityResult;
        // onCatalystInstanceDestroy undoes both.
        ArkUtils.register(this);
        getReactApplicationContext().addActivityEventListener(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        ArkUtils.unregister(this);
        getReactApplicationContext().removeActivityEventListener(this);
        SafeMaps.clear(bitmaps);
        dismissProgress();
    }

    @ReactMethod
    public void openGallery(ReadableMap params, Promise promise) {
        // The selector opens first, but the fields below are set in the same call, before any
        // activity result can come back.
        chooseCover();

        ICoverService coverService = ServiceManager.getInstance().getService(ICoverService.class);
        if (coverService != null) {
            // Resets the stored cover size to 0x0 so that a size from an earlier call does not
            // carry over when this call gives no positive width and height.
            coverService.setCoverBitmapWH(0, 0);
        }

        title = ReactParamsHelper.safelyParseString(params, "title", "");

        idx = ReactParamsHelper.safelyParseInt(params, "idx", -1);

        int width = ReactParamsHelper.safelyParseInt(params, "width", -1);
        int height = ReactParamsHelper.safelyParseInt(params, "height", -1);

        if (coverService != null && width > 0 && height > 0) {
            coverService.setCoverBitmapWH(width, height);
        }

        File dir = ArkValue.gContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The current time in the file name gives each crop a new file, of the form
        // yy_cover_crop_<millis>.jpg.
        String name = "yy_cover_crop_" + System.currentTimeMillis() + ".jpg";
        // getExternalFilesDir returns null when external storage is unavailable; in that case the
        // file goes directly in the external storage root.
        if (dir == null) {
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            dir = new File(sdcard, name);
            mCropUri = Uri.fromFile(dir);
        } else {
            mCropUri = Uri.fromFile(new File(dir, name));
        }

        promise.resolve(true);
    }

    public void chooseCover() {
        // The request code 20000 is what onActivityResult matches to start cropping.
        BaseSupportDialogFragment photoSelector = CoverPhotoSelector.getInstance(20000);
        Activity ac = getCurrentActivity();
        if (ac instanceof FragmentActivity) {
            photoSelector.show(((FragmentActivity) ac).getSupportFragmentManager(), CoverPhotoSelector.TAG);
        }
    }

    public ProgressDialog createProgressDialog(final Activity activity, String msg, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setIndeterminate(false);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public void showProgress(boolean cancelable) {
        // Any earlier dialog is dismissed before it is replaced, so only one stays on screen.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = createProgressDialog(getCurrentActivity(), ArkValue.gContext.getString(R.string.hyzs_cover_uploading_cover), cancelable);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog finishes the current activity; uploadCover passes false
                // for cancelable, so a back press cannot cancel it in that flow.
                getCurrentActivity().finish();
            }
        });
        mProgressDialog.show();
    }

    public void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @ReactMethod
    public void uploadCover(ReadableMap params, final Promise promise) {
        final long gameId = ReactParamsHelper.safelyParseLong(params, "gameId", 0);
        final String path = ReactParamsHelper.safelyParseString(params, "path", "");

        // Without verified real-name info, nothing is uploaded and a dialog offers the
        // verification page instead; the promise still resolves true in both branches.
        if (!PresenterConfig.presenterVerifyInfo.get()) {
            showVerifyDialog();
        } else {
            // The progress dialog stays up until UploadCoverRsp dismisses it.
            showProgress(false);
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The bitmap must have been cached by afterCoverCrop under exactly this path;
                    // a missing entry is reported as a failed CoverResult instead of an upload.
                    Bitmap bitmap = SafeMaps.get(bitmaps, path, null);
                    if (bitmap == null) {
                        L.error(TAG, "path=" + path + " bitmap empty");
                        CoverResult result = new CoverResult(false, "", 0);
                        ArkUtils.call(result);
                        return;
                    }

                    // idx is read from the field when the Runnable runs, so it holds the value
                    // from the latest openGallery call.
                    CoverUploadRequest request = new CoverUploadRequest(bitmap, gameId, "", idx);
                    ArkUtils.call(request);
                }
            });
        }
        promise.resolve(true);
    }

    @IASlot(executorID = 1)
    public void UploadCoverRsp(CoverResult rsp) {
        dismissProgress();

        WritableMap event = Arguments.createMap();
        String msg = rsp.message;
        // Maps the response to a result code: 0 when enabled, 422 passed through unchanged, and -1
        // for any other failure. For example, enabled=false with code 500 gives -1.
        int ret = rsp.enabled ? 0 : (rsp.code == 422 ? 422 : -1);
        event.putInt("result", ret);
        event.putString("reason", msg);
        sendEvent(ON_UPLOAD_COMPLETE, event);
    }

    private void showVerifyDialog() {
        new LiveAlert.Builder(getCurrentActivity())
                .setTitle(R.string.hyzs_cover_real_name_title)
                .setMessage(R.string.hyzs_cover_tips_not_yet_verify_4_cover)
                .setPositiveButton(R.string.hyzs_cover_now_to_verify)
                .setNegativeButton(R.string.hyzs_cancel)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button opens the verification page, and only if the
                        // web view service is available; other buttons do nothing here.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
                            if (service != null) {
                                service.openWebViewActivity(getCurrentActivity(), WebUrls.verifyUrl.get(), R.string.hyzs_cover_real_name_title);
                            }
                        }
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored, which leaves the cached bitmaps and the crop
        // Uri unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 20000) {
            Uri mSourceUri = intent.getData();
            // Crops to the configured split width and height as JPEG into the mCropUri prepared by
            // openGallery, showing the title stored from that call.
            ImageCropper.startCrop(getCurrentActivity(), mSourceUri, Bitmap.CompressFormat.JPEG.toString(), true, mCropUri, CoverProperties.splitWidth.get(), CoverProperties.splitHeight.get(), title);
        } else if (requestCode == 3000) {
            if (intent == null) {
                return;
            }

            Bundle extras = intent.getExtras();
            Bitmap bitmap = null;
            String path = "";
            if (extras != null) {
                // A bitmap in the data extra is used first; only if there is none is the image
                // loaded from the result Uri, which also supplies the path key.
                bitmap = extras.getParcelable("data");
            }
            if (bitmap == null) {
                Uri uri = intent.getData();
                path = uri.toString();
                bitmap = BitmapLoader.loadBitmap(uri);
            }
            if (bitmap == null) {
                ToastHelper.showResToastWithGravity(R.string.hyzs_cover_not_found_picture, true);
                return;
            }
            afterCoverCrop(bitmap, path);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
