/*
 * Records audio on behalf of the hosted web page and sends the result back to it. Start and stop
 * requests arrive as bus events in the two slot handlers. A start checks the microphone
 * permission, may ask the user for it, and then configures a MediaRecorder that writes to a cache
 * file. A stop reads that file, Base64-encodes it and posts an AudioRecordEndCallback with a
 * status and a duration rounded to seconds. The recorder, the started flag, the file path, the
 * start time and the page callback are shared fields, and onStop tears all of them down.
 */
package com.duowan.live.user;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Base64;
import android.webkit.WebBackForwardList;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.common.webview.jssdk.callhandler.StartAudio;
import com.duowan.live.common.webview.jssdk.callhandler.StopAudio;
import com.duowan.live.common.webview.jssdk.listener.AudioRecordEnd;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.webview.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 *  Desc : 主播认证
 */
public class MasterCertificateActivity extends WebViewActivity {
    private static String TAG = MasterCertificateActivity.class.getName();
    public final static String EXTRA_URL = "extra_url";

    private KiwiWeb mWebView;
    private CustomTitleBar mCustomTitleBar;
    public String url;
    private final String[] PERMISSION = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int REQUEST_PERMISSION = 1;
    private MediaRecorder mRecorder = null;
    /**
     * Set by onStartAudioRecord and told the outcome of a start request: 0 when recording began,
     * -2 when the recorder failed, -1 when permission is missing or denied.
     */
    private StartAudio.AudioRecordPermissionCallback audioRecordPermissionCallback;
    /**
     * Built lazily once and reused for later recordings, so each new recording writes to the same
     * path until onStop deletes the file.
     */
    private String recordFileName;
    /**
     * Guards against starting twice and against reporting a stop when nothing was recorded.
     */
    private boolean recordStarted;
    //开始录音时间
    private long recordTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping first reports any recording in progress to the page, then the recorder is
        // freed, then the file is deleted.
        this.stopAudioRecord();
        this.releaseRecorder();
        this.deleteRecordFile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request codes owned by the shared web handler go there, and everything else
        // goes to the parent activity.
        if (com.duowan.live.common.webview.WebActivityResultHandler.getInstance().canHandle(requestCode)) {
            com.duowan.live.common.webview.WebActivityResultHandler.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 录音成功后，base64编码后的录音文件内容
     */
    public String encodeToBase64(byte[] buffer) {
        // With the DEFAULT flag the output carries line breaks.
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    private void startAudioRecord() {
        this.startRecordIfPermitted();
    }

    private void stopAudioRecord() {
        L.info(TAG, "MasterCertificate: stopAudioRecord start");
        if (this.recordStarted) {
            if (this.mRecorder != null) {
                boolean success = false;
                long time = 0L;
                try {
                    // Cleared before stop() so the flag is already false even if stop throws.
                    this.recordStarted = false;
                    this.mRecorder.stop();
                    success = true;
                    // Measured only after stop succeeded, so a failed stop reports a duration of
                    // 0.
                    time = System.currentTimeMillis() - this.recordTime;
                } catch (IllegalStateException e) {
                    L.info(TAG, "MasterCertificate: stopAudioRecord before startAudioRecord :" + e.getMessage());
                } catch (RuntimeException e) {
                    L.info(TAG, "MasterCertificate: stopAudioRecord error :" + e.getMessage());
                } finally {
                    if (success) {
                        // A null buffer means the file could not be read, which is reported as
                        // status -1 with no data.
                        byte[] buffer = this.readRecordBytes();
                        if (buffer != null) {
                            String data = this.encodeToBase64(buffer);
                            // Rounded to the nearest second: 2700 ms gives 3 seconds.
                            int duration = (int) (time / 1000F + 0.5F);
                            ArkUtils.call(new AudioRecordEnd.AudioRecordEndCallback(0, data, duration));
                            L.info(TAG, "MasterCertificate:  stopAudioRecord record success buffer length " + (float) buffer.length * 1.0F / 1024.0F + "k");
                        } else {
                            ArkUtils.call(new AudioRecordEnd.AudioRecordEndCallback(-1, "", 0));
                        }
                    } else {
                        ArkUtils.call(new AudioRecordEnd.AudioRecordEndCallback(-1, "", 0));
                    }

                }
            }
            // Also reached when the flag was set but the recorder is null, so a later start is not
            // blocked.
            this.recordStarted = false;
        }
    }


    private void releaseRecorder() {
        if (this.mRecorder != null) {
            try {
                // stop() throws when the recorder is not recording, so it is caught and release
                // still runs in finally.
                this.mRecorder.stop();
                L.info(TAG, "MasterCertificate: try stop record success");
            } catch (Exception e) {
                L.info(TAG, "MasterCertificate: try stop error " + e.getMessage());
            } finally {
                this.mRecorder.release();
                // Nulling the field makes the next startRecording build a new recorder.
                this.mRecorder = null;
                L.info(TAG, "MasterCertificate: releaseRecord success ");
            }

        }
    }

    /**
     * The file outlives the recorder and is removed only here.
     */
    private void deleteRecordFile() {
        if (this.recordFileName != null) {
            File file = new File(this.recordFileName);
            if (file.exists()) {
                boolean delete = file.delete();
                if (!delete) {
                    L.info(TAG, "MasterCertificate: deleteRecordFile false");
                } else {
                    L.info(TAG, "MasterCertificate: deleteRecordFile success");
                }
            }

        }
    }

    /**
     * Copies the whole file into memory in 1 KB blocks and returns null if it is missing or a read
     * fails.
     */
    private byte[] readRecordBytes() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fis = null;
        byte[] buffer = null;
        try {
            fis = new FileInputStream(this.recordFileName);
            byte[] block = new byte[1024];

            int count;
            while ((count = fis.read(block)) != -1) {
                byteArrayOutputStream.write(block, 0, count);
            }

            buffer = byteArrayOutputStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            L.info(TAG, "MasterCertificate: getAudioData error :" + e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return buffer;
    }

    private void startRecordIfPermitted() {
        if (this.checkRecordPermission()) {
            this.startRecording();
        }

    }

    private void startRecording() {
        // A second start while already recording does nothing, and the page gets no callback.
        if (!this.recordStarted) {
            if (this.mRecorder == null) {
                this.mRecorder = new MediaRecorder();
            }

            this.prepareRecordFile();
            boolean success = false;

            try {
                this.mRecorder.setAudioSource(1);
                this.mRecorder.setOutputFormat(2);
                this.mRecorder.setOutputFile(this.recordFileName);
                this.mRecorder.setAudioEncoder(3);
                this.mRecorder.setAudioChannels(1);
                this.mRecorder.setAudioSamplingRate(16000);
                this.mRecorder.setAudioEncodingBitRate(256000);
                this.mRecorder.prepare();
                this.mRecorder.start();
                success = true;
                this.recordStarted = true;
                this.recordTime = System.currentTimeMillis();
            } catch (IOException e) {
                L.info(TAG, "MasterCertificate:  start record failed " + e.getMessage());
            } catch (RuntimeException e) {
                L.info(TAG, "MasterCertificate:  start record failed " + e.getMessage());
            } finally {
                // A recorder left in a half-configured state is released so the next attempt
                // starts with a new instance.
                if (!success) {
                    this.releaseRecorder();
                    if (this.audioRecordPermissionCallback != null) {
                        this.audioRecordPermissionCallback.onResult(-2);
                    }
                } else {
                    L.info(TAG, "MasterCertificate:  start record success ");
                    if (this.audioRecordPermissionCallback != null) {
                        this.audioRecordPermissionCallback.onResult(0);
                    }
                }

            }

        }
    }

    public void prepareRecordFile() {
        if (this.recordFileName == null) {
            // Named with the current time and placed in the app cache directory.
            String name = "master_audio_" + System.currentTimeMillis() + ".mp4";
            this.recordFileName = this.getCacheDir().getAbsolutePath();
            this.recordFileName = this.recordFileName + File.separator + name;
        }

    }

    public boolean checkRecordPermission() {
        int result = this.checkPermission(Manifest.permission.RECORD_AUDIO);
        boolean permitted = result == 0;
        // A result of -1 means a permission request was sent, so this returns false and recording
        // resumes from onRequestPermissionsResult. A result of -2 sends nothing and tells the page
        // -1 right away.
        if (result == -2) {
            L.info(TAG, "MasterCertificate: no permission RECORD_AUDIO");
            if (this.audioRecordPermissionCallback != null) {
                this.audioRecordPermissionCallback.onResult(-1);
            }
        }

        return permitted;
    }

    private int checkPermission(String permission) {
        int result = PermissionChecker.checkSelfPermission(this, permission);
        if (result != -2) {
            if (result == -1) {
                // Request code 1 is the value onRequestPermissionsResult checks for.
                ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
            }
        }

        return result;
    }

    private boolean onBackClick() {
        L.info(TAG, "onBackClick:" + this.mWebView.canGoBack());
        // Skips the history entry for the authentication page. With history [A, auth, B] at index
        // 2, the previous URL contains the auth path, so going back by 2 lands on A. With [auth,
        // B] at index 1 there is nothing before it, so the activity closes. Returns true in every
        // case.
        if (this.mWebView.canGoBack()) {
            WebBackForwardList webBackForwardList = null;
            webBackForwardList = this.mWebView.copyBackForwardList();
            int currentIndex = webBackForwardList.getCurrentIndex();
            String backUrl;
            if (currentIndex > 0) {
                backUrl = null;
                if (currentIndex - 1 >= 0) {
                    backUrl = webBackForwardList.getItemAtIndex(currentIndex - 1).getUrl();
                }

                if (backUrl == null) {
                    this.closeActivity();
                } else if (backUrl.contains("lgn/jump/authentication.do")) {
                    if (currentIndex - 2 >= 0) {
                        this.mWebView.goBackOrForward(-2);
                    } else {
                        this.closeActivity();
                    }
                } else {
                    this.mWebView.goBack();
                }
            } else {
                this.closeActivity();
            }
        } else {
            this.closeActivity();
        }

        return true;
    }

    void closeActivity() {
        this.finish();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each granted entry retries the start. Each denied entry shows a toast matching its
        // permission and reports -1 to the page.
        if (requestCode == 1) {
            int length = permissions.length;

            for(int i = 0; i < length; ++i) {
                String permission = permissions[i];
                int result = grantResults[i];
                if (result == 0) {
                    this.startRecordIfPermitted();
                } else {
                    if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                        ArkToast.show(this.getString(R.string.audio_permission_miss));
                    } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ArkToast.show(this.getString(R.string.storage_permission_miss));
                    } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ArkToast.show(this.getString(R.string.storage_permission_miss));
                    }

                    if (this.audioRecordPermissionCallback != null) {
                        this.audioRecordPermissionCallback.onResult(-1);
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @IASlot(executorID = 1)
    public void onStartAudioRecord(StartAudio.StartAudioEvent event) {
        // The callback is stored before starting, so the permission and start outcomes reach the
        // page that asked.
        this.audioRecordPermissionCallback = event.callback;
        this.startAudioRecord();
    }

    @IASlot(executorID = 1)
    public void onStopAudioRecord(StopAudio.StopAudioEvent event) {
        this.stopAudioRecord();
    }
}
