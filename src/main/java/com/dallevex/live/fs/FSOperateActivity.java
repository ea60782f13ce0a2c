/*
 * Connects FileSystemManager to the system document creator. It reads a parcelled request from its
 * launch intent and asks the user to create a destination document carrying the source file's name
 * and MIME type. It then copies the source bytes into the chosen Uri on a pool thread. Once a
 * request has been read, each exit path reports back through
 * FileSystemManager.handleActivityResult with the manager's request code, which is how the waiting
 * callback is found, and then finishes.
 */
package com.dallevex.live.fs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.dallevex.mtp.utils.FileUtil;
import com.dallevex.mtp.utils.StringUtils2;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import systembar.NavigationBarUtils;

/**
 * Lets the user pick a destination document and copies the requested file into it.
 */

public class FSOperateActivity extends Activity {

    /**
     * Rebuilt from the intent parcel, so it holds the code, operation type, path and file type but
     * not the callback; results are routed back by requestCode instead.
     */
    public FileSystemManager.FsOperateRequest request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ArkValue.gContext is needed later to open the destination through the content resolver,
        // so the activity quits before prompting if it is unset; nothing is reported to the
        // manager on this path.
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            finish();
            return;
        }
        NavigationBarUtils.applyBarStyleWithFlags(getWindow(), true, true, false, !NavigationBarUtils.hasNavigationBar(this));
        // The extra key must match the one startFsOperate writes, or the request arrives as null
        // and the activity closes silently.
        request = getIntent() != null ? getIntent().getParcelableExtra("fs_operate_request") : null;
        if (request == null) {
            finish();
            return;
        }
        try {
            // For "/sdcard/x/report.pdf" the extension is "pdf", which the MIME map resolves to
            // "application/pdf"; when nothing resolves, the wildcard type is used so the picker
            // still opens.
            String extension = MimeTypeMap.getFileExtensionFromUrl(request.filePath);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (StringUtils2.isEmpty(mimeType)) {
                mimeType = "*/*";
            }
            String fileName = FileUtil.getFileName(request.filePath);
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_TITLE, fileName);
            // The manager's request code doubles as the activity request code, so onActivityResult
            // receives the same number that keys the pending callback.
            startActivityForResult(intent, request.requestCode);
        }catch (Exception e) {
            L.error("FSOperateActivity", e);
            // Reporting a cancel here removes the pending entry and runs the caller's onFail,
            // rather than leaving the callback waiting forever.
            FileSystemManager.getInstance().handleActivityResult(request.requestCode, Activity.RESULT_CANCELED, null);
            finish();
        }
    }

    /**
     * Must run on the main thread; the copy task posts to gMainHandler before calling it.
     */
    public final void finishWithResult(int requestCode, int resultCode, Intent data) {
        FileSystemManager.getInstance().handleActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick with a destination Uri starts the copy; every other result is
        // forwarded unchanged to the manager.
        if (resultCode == Activity.RESULT_OK && data.getData() != null) {
            final Intent intent = data;
            // The copy runs off the main thread so large files do not block the UI; both the
            // success and failure outcomes are posted back to the main handler.
            ThreadPoolUtil.executorAsync(() -> {
                Uri desUri = data.getData();
                // The resources close in reverse order, output stream first, then the descriptor
                // opened in "w" mode, then the source stream.
                try (FileInputStream fileInputStream = new FileInputStream(request.filePath);
                     ParcelFileDescriptor parcelFileDescriptor = ArkValue.gContext.getContentResolver().openFileDescriptor(desUri, "w");
                     FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor())) {
                    int len = 0;
                    byte[] bytes = new byte[4096];
                    // Reads in 4 KB chunks and writes exactly len bytes each time, so the final
                    // partial chunk is not padded.
                    while ((len = fileInputStream.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, len);
                    }
                    fileOutputStream.flush();
                } catch (Exception e) {
                    L.error("FSOperateActivity", e);
                    // A read or write error is reported as RESULT_CANCELED, which makes the
                    // manager call onFail.
                    ArkValue.gMainHandler.post(() -> finishWithResult(requestCode, Activity.RESULT_CANCELED, null));
                    return;
                }
                // Passes the original RESULT_OK through, so the manager calls onSuccess.
                ArkValue.gMainHandler.post(() -> finishWithResult(requestCode, resultCode, intent));
            });
        } else {
            // Covers a cancelled picker and an empty result; the manager maps any non-OK code to
            // onFail.
            FileSystemManager.getInstance().handleActivityResult(requestCode, resultCode, data);
            finish();
        }
    }
}
