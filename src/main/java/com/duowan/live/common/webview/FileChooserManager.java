/*
 * Bridges WebView file-input requests to the system content picker. Either entry method stores its
 * callback, clears the other form and launches a chooser with REQUEST_CODE_FILE. The host activity
 * must pass its results through shouldHandleResult and onWebActivityResult, which turns the picked
 * Uri into a file Uri, answers whichever callback is stored and then clears both. As a single
 * process-wide instance it keeps one pending request at a time, and a new request replaces the
 * stored callback.
 */
package com.duowan.live.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.MediaUtility;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileChooserManager {
    private static final String TAG = "FileChooserManager";
    /**
     * Request Code
     */
    private static final int REQUEST_CODE_IMAGE = 0x01;
    /**
     * shouldHandleResult matches on these request codes, so they must not clash with other codes
     * used by the host activity.
     */
    private static final int REQUEST_CODE_VIDEO = 0x02;
    private static final int REQUEST_CODE_FILE = 0x03;

    private static final String EXTRA_MEDIA_PATH = "extra_photo_path";
    private static final String EXTRA_VIDEO_PATH = "extra_video_path";

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    /**
     * The instance is built when Holder is first loaded, on the first instance() call, and JVM
     * class initialization creates it exactly once.
     */
    static final class Holder {
        static final FileChooserManager INSTANCE = new FileChooserManager();
    }

    public static FileChooserManager instance() {
        return Holder.INSTANCE;
    }

    /**
     * After either entry method runs, at most one of these two callbacks is non-null, and that one
     * decides the form in which the result is delivered.
     */
    private ValueCallback<Uri> mValueCallback = null;
    private ValueCallback<Uri[]> mLollipopValueCallback = null;

    private File mPhotoFile = null;

    private File mVideoFile = null;

    /**
     * Used for the single-Uri callback form; whatever acceptType and capture hold, the request
     * goes on to onChooseFile.
     */
    public void onWebViewOpenFileChooser(Activity activity, ValueCallback<Uri> valueCallback,
                                         String acceptType, String capture) {

        mValueCallback = valueCallback;
        mLollipopValueCallback = null;  // 5.0以上已转成ValueCallback<Uri[]>

        if (!TextUtils.isEmpty(capture)) {
            if (!TextUtils.isEmpty(acceptType) && acceptType.startsWith("image/")) {
            }

            if (!TextUtils.isEmpty(acceptType) && acceptType.startsWith("video/")) {
            }
        }

        // 其他情况都到这里处理
        onChooseFile(activity, acceptType);

    }

    /**
     * Array-callback form of the method above; the chosen file arrives as a one-element array.
     */
    public void onWebViewOpenFileChooserForLollipop(Activity activity, ValueCallback<Uri[]> valueCallback,
                                                    String acceptType, String capture) {

        mLollipopValueCallback = valueCallback;
        mValueCallback = null;

        if (!TextUtils.isEmpty(capture)) {
            if (!TextUtils.isEmpty(acceptType) && acceptType.startsWith("image/")) {
            }

            if (!TextUtils.isEmpty(acceptType) && acceptType.startsWith("video/")) {
            }
        }

        // 其他情况都到这里处理
        onChooseFile(activity, acceptType);

    }

    private void reset() {
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
            mValueCallback = null;
        }
    }

    private void onChooseFile(Activity activity, String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);

        // createChooser shows an app picker on each request, and the result comes back with
        // REQUEST_CODE_FILE.
        activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_CODE_FILE);

    }

    private void onTakePicture(Activity activity) {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {

            try {
                mPhotoFile = createImageFile();
                takePictureIntent.putExtra(EXTRA_MEDIA_PATH, mPhotoFile.getAbsolutePath());
            } catch (Exception ex) {
                KLog.error(TAG, "can not create tmp file", ex);
            }
            if (mPhotoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
            } else {
                takePictureIntent = null;
            }

            if (takePictureIntent != null) {
                activity.startActivityForResult(takePictureIntent, REQUEST_CODE_IMAGE);
            }
        }

    }

    private void onTakeRecord(Activity activity) {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takeVideoIntent.resolveActivity(activity.getPackageManager()) != null) {

            try {
                mVideoFile = createVideoFile();
                takeVideoIntent.putExtra(EXTRA_VIDEO_PATH, mVideoFile.getAbsolutePath());
            } catch (Exception ex) {
                KLog.error(TAG, "can not create tmp file", ex);
            }
            if (mVideoFile != null) {
                takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mVideoFile));
            } else {
                takeVideoIntent = null;
            }

            if (takeVideoIntent != null) {
                activity.startActivityForResult(takeVideoIntent, REQUEST_CODE_VIDEO);
            }
        }

    }

    private File createImageFile() {
        File kiwiMediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/kiwi");
        return new File(kiwiMediaStorageDir, String.format("%s.jpg", DATE_FORMAT.format(new Date())));
    }

    private File createVideoFile() {
        File kiwiMediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/kiwi");
        return new File(kiwiMediaStorageDir, String.format("%s.mp4", DATE_FORMAT.format(new Date())));
    }


    /**
     * The host calls this from onActivityResult to decide whether to forward the result here.
     */
    public boolean shouldHandleResult(int requestCode) {
        return requestCode == REQUEST_CODE_FILE || requestCode == REQUEST_CODE_IMAGE || requestCode == REQUEST_CODE_VIDEO;
    }

    /**
     * Must run once per launched request; with no stored callback, as on a repeated result, it
     * only logs and returns.
     */
    public void onWebActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // 空值处理
        if (null == mValueCallback && null == mLollipopValueCallback) {
            KLog.error(TAG, "[FileChooserManager]can not find mValueCallback");
            return;
        }
        boolean onReceivedValue = false;
        // A canceled or failed activity result skips straight to the null answer below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FILE) {
                if (data != null && data.getData() != null) {

                    // The returned content Uri is turned into a path through MediaUtility.getPath
                    // and wrapped again as a file Uri; an empty path counts as no selection.
                    String filePath = MediaUtility.getPath(activity, data.getData());
                    if (!TextUtils.isEmpty(filePath)) {
                        Uri result = Uri.fromFile(new File(filePath));

                        // The single-Uri callback is checked first; the array form gets a
                        // one-element array.
                        if (null != mValueCallback) {
                            mValueCallback.onReceiveValue(result);
                        } else if (null != mLollipopValueCallback) {
                            mLollipopValueCallback.onReceiveValue(new Uri[]{result});
                        }

                        onReceivedValue = true;
                    }

                }
            } else if (requestCode == REQUEST_CODE_IMAGE) {
                // The image and video branches deliver a file Uri for the file prepared before the
                // capture started; a null file leads to the null answer.
                if (mPhotoFile != null) {
                    if (null != mValueCallback) {
                        mValueCallback.onReceiveValue(Uri.fromFile(mPhotoFile));
                    } else if (null != mLollipopValueCallback) {
                        mLollipopValueCallback.onReceiveValue(new Uri[]{Uri.fromFile(mPhotoFile)});
                    }

                    onReceivedValue = true;
                }
            } else if (requestCode == REQUEST_CODE_VIDEO) {
                if (mVideoFile != null) {
                    if (null != mValueCallback) {
                        mValueCallback.onReceiveValue(Uri.fromFile(mVideoFile));
                    } else if (null != mLollipopValueCallback) {
                        mLollipopValueCallback.onReceiveValue(new Uri[]{Uri.fromFile(mVideoFile)});
                    }

                    onReceivedValue = true;
                }
            }
        }
        // The stored callback is always answered, with null when nothing was chosen, so the
        // WebView's pending file request completes instead of waiting.
        if (!onReceivedValue) {
            if (null != mValueCallback) {
                mValueCallback.onReceiveValue(null);
            } else if (null != mLollipopValueCallback) {
                mLollipopValueCallback.onReceiveValue(null);
            }
        }
        // Clearing both means a duplicate result for the same request hits the early return above.
        mValueCallback = null;
        mLollipopValueCallback = null;

    }

}
