/*
 * Answers WebView file-chooser requests by picking a file, taking a photo or recording a video,
 * then hands the outcome to the page's pending callback. onOpenFileChooser and onShowFileChooser
 * store the callback, then either open the picker straight away or show a dialog offering capture
 * or local files. Each route asks for permissions before launching an activity for result, with
 * request code 3 for the picker, 1 for a photo or 2 for a video. The host activity must pass
 * matching results, checked with isRequestCode, to onActivityResult, which turns them into file
 * Uris or null. All state lives on one shared instance, so a new request replaces any callback
 * still pending.
 */
package app.webview2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.dallevex.mtp.utils.UriUtils;
import com.dallevex.permissions.Action;

import app.permission9.PermissionChecker2;
import app.permission9.PermissionHelper2;
import util.SafeArrays;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileChooserManager {

    /**
     * Formats capture file names to the second.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    /**
     * Falls back to the fixed /sdcard path when getExternalFilesDir returns null, which Android
     * does when shared storage is unavailable.
     */
    public static String getStorageDir(Context context) {
        File filesDir = context.getExternalFilesDir(null);
        if (filesDir == null) {
            return "/sdcard";
        } else {
            return filesDir.getAbsolutePath();
        }
    }

    /**
     * The holder class is initialised on the first call, so the single instance is created lazily,
     * once, under the JVM's class-initialisation rules.
     */
    public static FileChooserManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Pending callbacks from the two WebView entry points. A result or null is sent to whichever
     * is set, and both are then cleared so no answer is sent twice.
     */
    public ValueCallback<Uri> singleFileCallback = null;
    public ValueCallback<Uri[]> multiFileCallback = null;
    /**
     * Capture targets kept between launching the camera and onActivityResult; they are not reset
     * afterwards.
     */
    public File pendingImageFile = null;
    public File pendingVideoFile = null;
    public String acceptType = null;

    /**
     * Creates the webview subfolder under the storage dir if needed, and returns a not-yet-created
     * file named from the current time in yyyyMMdd_HHmmss form plus .jpg.
     */
    public final File createPhotoFile() {
        File storageDir = new File(getStorageDir(ArkValue.gContext) + "/webview");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return new File(storageDir, String.format("%s.jpg", timestampFormat.format(new Date())));
    }

    /**
     * Same as createPhotoFile but with the .mp4 extension.
     */
    public final File createVideoFile() {
        File storageDir = new File(getStorageDir(ArkValue.gContext) + "/webview");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return new File(storageDir, String.format("%s.mp4", timestampFormat.format(new Date())));
    }

    /**
     * Asks for the permission list built by PermissionChecker2 before opening the picker. A denial
     * answers the page with null so its callback is not left waiting.
     */
    public final void requestFileSelection(final Activity activity, final String mimeType) {
        PermissionHelper2.forContext(activity).getPermissionOptions().permission(PermissionChecker2.INSTANCE.buildPermissionList(activity, true, true, false))
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        startFileIntent(activity, mimeType);
                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        // 拒绝时以空结果回复页面
                        clearCallbacks();
                    }
                })
                .request();
    }

    public final void startFileIntent(Activity activity, String mimeType) {
        Intent openFolderIntent = new Intent(Intent.ACTION_GET_CONTENT);
        openFolderIntent.addCategory(Intent.CATEGORY_OPENABLE);
        String finalType = TextUtils.isEmpty(mimeType) ? "*/*" : mimeType;
        openFolderIntent.setType(finalType);
        Intent intent = Intent.createChooser(openFolderIntent, "File Chooser");
        activity.startActivityForResult(intent, 3);
    }

    public void onOpenFileChooser(final Activity activity, ValueCallback<Uri> valueCallback, final String mimeType, String capture) {
        // Replaces any earlier pending single-file callback.
        singleFileCallback = valueCallback;
        // An empty capture value means the page did not ask for the camera, so the picker opens
        // directly.
        if (TextUtils.isEmpty(capture)) {
            // capture没有值时直接选择文件
            acceptType = mimeType;
            requestFileSelection(activity, mimeType);
        } else {
            // capture值存在指定使用拍摄的图片或视频，需要用户选择
            final boolean isAcceptImage = !TextUtils.isEmpty(mimeType) && mimeType.startsWith("image/");
            final boolean isAcceptVideo = !TextUtils.isEmpty(mimeType) && mimeType.startsWith("video/");
            View rootView = LayoutInflater.from(activity).inflate(R.layout.hyzs_webview_photo_chooser, null);
            // Cancelling the dialog, for example with back, answers null. Dismissing it after a
            // button press does not call this cancel listener.
            final Dialog alert = new LiveAlert.Builder(activity)
                    .setCustomView(rootView)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            clearCallbacks();
                        }
                    })
                    .create();
            // Shoot routes by type: image/png opens the photo camera, video/mp4 the video camera.
            // Any other or empty type, such as application/pdf, answers null. The dialog is
            // dismissed in every case.
            rootView.findViewById(R.id.shoot).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAcceptImage) {
                        requestPhotoPermission(activity);
                    } else if (isAcceptVideo) {
                        requestVideoPermission(activity);
                    } else {
                        clearCallbacks();
                    }

                    if (alert != null) {
                        alert.dismiss();
                    }
                }
            });
            // Local files takes the same picker path as the no-capture case, with the page's
            // original type.
            rootView.findViewById(R.id.local_photos).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acceptType = mimeType;
                    requestFileSelection(activity, mimeType);
                    if (alert != null) {
                        alert.dismiss();
                    }
                }
            });
            if (alert != null) {
                alert.show();
            }
        }
    }

    /**
     * Replaces any earlier pending multi-file callback.
     */
    public void onShowFileChooser(final Activity activity, ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        multiFileCallback = filePathCallback;
        if (fileChooserParams.isCaptureEnabled()) {
            // capture值存在指定使用拍摄的图片或视频，需要用户选择
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes == null || acceptTypes.length <= 0) {
                clearCallbacks();
                return;
            }
            String temp = SafeArrays.getString(acceptTypes, 0, "");
            final boolean isAcceptImage = !TextUtils.isEmpty(temp) && temp.startsWith("image/");
            final boolean isAcceptVideo = !TextUtils.isEmpty(temp) && temp.startsWith("video/");
            final String finalAccept = temp;
            View rootView = LayoutInflater.from(activity).inflate(R.layout.hyzs_webview_photo_chooser, null);
            final Dialog alert = new LiveAlert.Builder(activity)
                    .setCustomView(rootView)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            clearCallbacks();
                        }
                    })
                    .create();
            rootView.findViewById(R.id.shoot).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAcceptImage) {
                        requestPhotoPermission(activity);
                    } else if (isAcceptVideo) {
                        requestVideoPermission(activity);
                    } else {
                        clearCallbacks();
                    }

                    if (alert != null) {
                        alert.dismiss();
                    }
                }
            });
            rootView.findViewById(R.id.local_photos).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acceptType = finalAccept;
                    requestFileSelection(activity, finalAccept);
                    if (alert != null) {
                        alert.dismiss();
                    }
                }
            });
            if (alert != null) {
                alert.show();
            }
        } else {
            // Without capture, the picker opens with the first accept type; when the page lists
            // none, nothing is launched.
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length > 0) {
                acceptType = SafeArrays.getString(acceptTypes, 0, "");
                requestFileSelection(activity, acceptType);
            }
        }
    }

    /**
     * Needs only CAMERA. Granted leads to capturePhoto; denied answers null.
     */
    public final void requestPhotoPermission(final Activity activity) {
        PermissionHelper2.forContext(activity).getPermissionOptions().permission(Manifest.permission.CAMERA)
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        capturePhoto(activity);
                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        // 拒绝时以空结果回复页面
                        clearCallbacks();
                    }
                })
                .request();
    }

    /**
     * Does nothing when no activity handles ACTION_IMAGE_CAPTURE. Otherwise the target goes in as
     * a plain path extra and, through FileProvider, as a content Uri in EXTRA_OUTPUT. That needs a
     * provider declared with the authority packageName.fileprovider that covers the folder.
     */
    public final void capturePhoto(Activity activity) {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (imageCaptureIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                pendingImageFile = createPhotoFile();
                imageCaptureIntent.putExtra("extra_photo_path", pendingImageFile.getAbsolutePath());
            } catch (Exception e) {
                L.error("FileChooserManager", "can not create tmp file", e);
            }
            // The camera is launched only when a target file exists; onActivityResult later
            // reports that file, not the returned intent, for request code 1.
            if (pendingImageFile != null) {
                Uri photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", pendingImageFile);
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            } else {
                imageCaptureIntent = null;
            }
            if (imageCaptureIntent != null) {
                activity.startActivityForResult(imageCaptureIntent, 1);
            }
        }
    }

    /**
     * Same as requestPhotoPermission but leads to captureVideo.
     */
    public final void requestVideoPermission(final Activity activity) {
        PermissionHelper2.forContext(activity).getPermissionOptions().permission(Manifest.permission.CAMERA)
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        captureVideo(activity);
                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        // 拒绝时以空结果回复页面
                        clearCallbacks();
                    }
                })
                .request();
    }

    /**
     * Mirrors capturePhoto with ACTION_VIDEO_CAPTURE, the .mp4 file and request code 2.
     */
    public final void captureVideo(Activity activity) {
        Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (videoCaptureIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                pendingVideoFile = createVideoFile();
                videoCaptureIntent.putExtra("extra_video_path", pendingVideoFile.getAbsolutePath());
            } catch (Exception e) {
                L.error("FileChooserManager", "can not create tmp file", e);
            }
            if (pendingVideoFile != null) {
                Uri videoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", pendingVideoFile);
                videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            } else {
                videoCaptureIntent = null;
            }
            if (videoCaptureIntent != null) {
                activity.startActivityForResult(videoCaptureIntent, 2);
            }
        }
    }

    /**
     * Results that arrive with no pending callback are dropped, since there is no page to answer.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (singleFileCallback == null && multiFileCallback == null) {
            L.error("FileChooserManager", "[FileChooserManager]can not find mValueCallback");
            return;
        }
        // Any result other than RESULT_OK, such as the user backing out of the camera, skips to
        // the end and answers null.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                // 选择文件功能
                if (data != null && null != data.getData()) {
                    String path = "";
                    try {
                        path = UriUtils.getPathFromUri(activity, data.getData());
                    } catch (Exception e) {
                        L.error("FileChooserManager", e.getMessage());
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(path)) {
                        Uri result = null;
                        File imageFile = new File(path);
                        result = Uri.fromFile(imageFile);
                        if (singleFileCallback != null) {
                            singleFileCallback.onReceiveValue(result);
                        }
                        if (multiFileCallback != null) {
                            Uri[] multiResults = new Uri[]{result};
                            multiFileCallback.onReceiveValue(multiResults);
                        }
                        singleFileCallback = null;
                        multiFileCallback = null;
                        return;
                    }
                }
            } else if (requestCode == 1) {
                // 拍照功能
                if (pendingImageFile != null) {
                    // The camera wrote into pendingImageFile, so that file is reported without
                    // reading the returned intent.
                    if (singleFileCallback != null) {
                        singleFileCallback.onReceiveValue(Uri.fromFile(pendingImageFile));
                    }
                    if (multiFileCallback != null) {
                        Uri[] results = new Uri[]{Uri.fromFile(pendingImageFile)};
                        multiFileCallback.onReceiveValue(results);
                    }
                    singleFileCallback = null;
                    multiFileCallback = null;
                    return;
                }
            } else if (requestCode == 2) {
                // 摄像功能
                if (pendingVideoFile != null) {
                    if (singleFileCallback != null) {
                        singleFileCallback.onReceiveValue(Uri.fromFile(pendingVideoFile));
                    }
                    if (multiFileCallback != null) {
                        Uri[] results = new Uri[]{Uri.fromFile(pendingVideoFile)};
                        multiFileCallback.onReceiveValue(results);
                    }
                    singleFileCallback = null;
                    multiFileCallback = null;
                    return;
                }
            }
        }
        // Reached for cancelled or failed requests, unresolved paths and unknown request codes.
        // Both callbacks get null and are cleared.
        if (singleFileCallback != null) {
            singleFileCallback.onReceiveValue(null);
        }
        if (multiFileCallback != null) {
            multiFileCallback.onReceiveValue(null);
        }
        singleFileCallback = null;
        multiFileCallback = null;
    }

    /**
     * Answers each pending callback with null and clears it. A second call in a row sends nothing,
     * because both are already null.
     */
    public final void clearCallbacks() {
        if (singleFileCallback != null) {
            singleFileCallback.onReceiveValue(null);
            singleFileCallback = null;
        }
        if (multiFileCallback != null) {
            multiFileCallback.onReceiveValue(null);
            multiFileCallback = null;
        }
    }

    /**
     * Lets the host activity send only codes 1, 2 and 3 here.
     */
    public boolean isRequestCode(int requestCode) {
        if (requestCode == 3 || requestCode == 1 || requestCode == 2) {
            return true;
        }
        return false;
    }

    public static final class InstanceHolder {
        public static final FileChooserManager INSTANCE = new FileChooserManager();
    }
}
