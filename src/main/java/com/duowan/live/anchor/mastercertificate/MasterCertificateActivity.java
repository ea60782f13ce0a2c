/*
 * Web page activity that records microphone audio on StartAudio and StopAudio events and hands the
 * result back as Base64. A start event stores the page's permission callback and checks
 * RECORD_AUDIO, asking for it when needed. Once the permission is granted, it starts a
 * MediaRecorder that writes AAC in MPEG-4 into one cache file. The callback then receives status
 * 0, -1 or -2. A stop event, or the activity stopping, reads that file, encodes it and posts an
 * AudioRecordEndCallback with the length rounded to seconds. onStop then releases the recorder and
 * deletes the file, and the back key skips one kind of history entry.
 */
package com.duowan.live.anchor.mastercertificate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.webview.FileChooserManager;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.common.webview.jssdk.callhandler.CancelAudio;
import com.duowan.live.common.webview.jssdk.callhandler.StartAudio;
import com.duowan.live.common.webview.jssdk.callhandler.StopAudio;
import com.duowan.live.common.webview.jssdk.listener.AudioRecordEnd;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.user.WebViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MasterCertificateActivity extends WebViewActivity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code go to the superclass.
     */
    private static final int REQUEST_PERMISSION = 0x1;

    private static String TAG = MasterCertificateActivity.class.getName();
    public static final String EXTRA_URL = "extra_url";
    private KiwiWeb mWebView;
    private CustomTitleBar mCustomTitleBar;
    public String url;
    /**
     * Callback from the latest start event. Its status is set to 0 when recording starts, -1 when
     * the permission is missing, and -2 when the recorder fails to prepare or start.
     */
    private StartAudio.AudioRecordPermissionCallback audioRecordPermissionCallback;
    private final String[] PERMISSION = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * True between a successful start and the next stop; it keeps a second start from running and
     * lets a stop with nothing recorded do nothing.
     */
    private boolean recordStarted;
    /**
     * Wall-clock millis at start, used to work out the duration reported on stop.
     */
    private long recordTime;
    private MediaRecorder mRecorder = null;
    /**
     * Absolute output path, chosen once by setFileNameAndPath and kept after the file is deleted,
     * so later recordings in this activity reuse it.
     */
    private String recordFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        try {
            mWebView = (KiwiWeb) findViewById(R.id.webView);
            mWebView.requestFocus();
            mWebView.loadUrl(url);

            mWebView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        return onBackClick();
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Order matters: stopping first reads and reports the file while it still exists, then the
        // recorder is released, then the file is deleted. With no active recording,
        // stopAudioRecord does nothing.
        stopAudioRecord();
        releaseRecord();
        deleteRecordFile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for the web file chooser are routed to FileChooserManager; all other results
        // take the default path.
        if (FileChooserManager.instance().shouldHandleResult(requestCode)) {
            FileChooserManager.instance().onWebActivityResult(this, requestCode, resultCode, intent);
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public String base64Converter(byte[] data) {

        // Base64.DEFAULT wraps long output with line breaks, so the string sent to the page
        // contains newlines.
        String strData = Base64.encodeToString(data, Base64.DEFAULT);

        return strData;
    }

    private void startAudioRecord() {
        tryStartRecord();
    }

    /**
     * Ends an active recording and posts one AudioRecordEndCallback when recordStarted is set and
     * a recorder exists. The callback carries code 0 with Base64 data and seconds on success. It
     * carries -1 with empty data and 0 when stop() throws or the file cannot be read.
     */
    private void stopAudioRecord() {
        L.info(TAG, "MasterCertificate: stopAudioRecord start");
        //是否点击执行了开始录音
        long reallyRecordTime = 0L;

        if (recordStarted) {
            if (mRecorder != null) {
                boolean success = false;

                try {
                    // Cleared before stop() so that a throwing stop still leaves the activity
                    // marked as not recording.
                    recordStarted = false;
                    mRecorder.stop();
                    success = true;
                    // Duration counts from recordTime, which is set just after start(); for
                    // example, a start at 10000 ms and a stop at 12900 ms give 2900 ms.
                    long nowTime = System.currentTimeMillis();
                    reallyRecordTime = nowTime - recordTime;

                } catch (IllegalStateException e) {
                    L.info(TAG, "MasterCertificate: " + "stopAudioRecord before startAudioRecord :" + e.getMessage());
                } catch (RuntimeException e) {
                    L.info(TAG, "MasterCertificate: " + "stopAudioRecord error :" + e.getMessage());
                } finally {
                    if (success) {
                        // Reads the finished file back whole; null means it was missing or a read
                        // failed.
                        byte[] audioBuffer = getAudioData();

                        if (audioBuffer == null) {
                            AudioRecordEnd.AudioRecordEndCallback audioRecordEndCallback = new AudioRecordEnd.AudioRecordEndCallback(-1, "", 0);
                            ArkUtils.call(audioRecordEndCallback);
                        } else {
                            String audioData = base64Converter(audioBuffer);
                            // Rounded to the nearest second: 2900 ms gives 3.
                            int seconds = (int) ((reallyRecordTime / 1000F) + 0.5F);
                            AudioRecordEnd.AudioRecordEndCallback audioRecordEndCallback = new AudioRecordEnd.AudioRecordEndCallback(0, audioData, seconds);
                            ArkUtils.call(audioRecordEndCallback);
                            L.info(TAG, "MasterCertificate: " + " stopAudioRecord record success buffer length " + (audioBuffer.length * 1.0F) / 1024 + "k");
                        }

                    } else {
                        AudioRecordEnd.AudioRecordEndCallback audioRecordEndCallback = new AudioRecordEnd.AudioRecordEndCallback(-1, "", 0);
                        ArkUtils.call(audioRecordEndCallback);
                    }
                }
            }
            // Also reached when mRecorder is null; then no end callback is posted and only the
            // flag is cleared.
            recordStarted = false;
        }
    }

    private void cancelAudioRecord() {

    }

    /**
     * Stops, releases and drops the recorder. A failing stop() is only logged, and release() still
     * runs in finally. mRecorder is left null, so the next start builds a new MediaRecorder.
     */
    private void releaseRecord() {
        if (mRecorder != null) {
            try {
                //只有录制状态才能停止，否则报错
                mRecorder.stop();
                L.info(TAG, "MasterCertificate: try stop record success");
            } catch (Exception err) {
                L.info(TAG, "MasterCertificate: try stop error " + err.getMessage());
            } finally {
                mRecorder.release();
                mRecorder = null;
                L.info(TAG, "MasterCertificate: releaseRecord success ");
            }
        }
    }

    /**
     * Deletes the file at recordFileName if it exists; a failed delete is only logged.
     */
    private void deleteRecordFile() {
        if (recordFileName != null) {
            File file = new File(recordFileName);
            if (file.exists()) {
                boolean ret = file.delete();
                if (ret == false) {
                    L.info(TAG, "MasterCertificate: deleteRecordFile false");
                } else {
                    L.info(TAG, "MasterCertificate: deleteRecordFile success");
                }
            }
        }
    }

    /**
     * Loads the whole file into memory in 1024-byte reads; for example, a 2500-byte file takes
     * reads of 1024, 1024 and 452 before read returns -1. It returns null when the file is missing
     * or a read fails, and an empty array for an empty file.
     */
    private byte[] getAudioData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileInputStream fin = null;
        byte[] ret = null;
        try {
            fin = new FileInputStream(recordFileName);
            byte[] d = new byte[1024];
            int count = -1;
            while ((count = fin.read(d)) != -1) {
                out.write(d, 0, count);
            }
            ret = out.toByteArray();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            L.info(TAG, "MasterCertificate: " + "getAudioData error :" + e.getMessage());
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Starts only when RECORD_AUDIO is already granted. Otherwise checkAndGetPermission may ask
     * for it, and a grant comes back through onRequestPermissionsResult, which calls this method
     * again.
     */
    private void tryStartRecord() {
        //检测权限
        if (checkAndGetPermission()) {
            reallyStartAudioRecord();
        }
    }

    private void reallyStartAudioRecord() {
        // Already recording: a repeated start is ignored, and the callback status is left
        // unchanged.
        if (recordStarted) {
            return;
        }
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
        }
        // reset() returns a reused recorder to its initial state so the setters below can run
        // again.
        mRecorder.reset();
        setFileNameAndPath();

        boolean success = false;
        // MediaRecorder needs this order: source before output format, format before the output
        // file and encoder settings, and prepare() before start().
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(recordFileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setAudioChannels(1);
        mRecorder.setAudioSamplingRate(16000);
        // Bit rate 32 * 8 * 1000 = 256000 bits per second, for mono input sampled at 16000 Hz.
        mRecorder.setAudioEncodingBitRate(32 * 8 * 1000);

        try {
            mRecorder.prepare();
            mRecorder.start();
            success = true;
            recordStarted = true;
            // Taken only after start() succeeds, so setup time is not counted in the reported
            // duration.
            recordTime = System.currentTimeMillis();
        } catch (IOException e) {
            L.info(TAG, "MasterCertificate: " + " start record failed " + e.getMessage());
        } catch (RuntimeException e) {
            L.info(TAG, "MasterCertificate: " + " start record failed " + e.getMessage());
        } finally {
            // Status -2 marks a prepare or start failure; 0 marks success.
            if (!success) {
                if (audioRecordPermissionCallback != null) {
                    audioRecordPermissionCallback.setStatus(-2);
                }
            } else {
                L.info(TAG, "MasterCertificate: " + " start record success ");
                if (audioRecordPermissionCallback != null) {
                    audioRecordPermissionCallback.setStatus(0);
                }
            }
        }
    }

    /**
     * Builds the path only while none is set, under the app cache dir, for example
     * <cache>/master_audio_<millis>.mp4; later calls keep that path.
     */
    public void setFileNameAndPath() {

        if (recordFileName == null) {
            String name = "master_audio_" + System.currentTimeMillis() + ".mp4";
            recordFileName = getCacheDir().getAbsolutePath();
            recordFileName += File.separator + name;

        }
    }

    /**
     * Returns true only for PERMISSION_GRANTED. A plain denial returns false after checkPermission
     * has asked for the permission. An app-op denial returns false with status -1 and no request.
     */
    public boolean checkAndGetPermission() {
        int audio = checkPermission(Manifest.permission.RECORD_AUDIO);
        boolean ret = (audio == PermissionChecker.PERMISSION_GRANTED);
        if (audio == PermissionChecker.PERMISSION_DENIED_APP_OP) {
            L.info(TAG, "MasterCertificate: no permission RECORD_AUDIO");
            if (audioRecordPermissionCallback != null) {
                audioRecordPermissionCallback.setStatus(-1);
            }
        }
        return ret;
    }

    /**
     * Asks the user only on PERMISSION_DENIED; granted and app-op-denied results are returned
     * without a request.
     */
    private int checkPermission(String permission) {
        int result = PermissionChecker.checkSelfPermission(this, permission);
        if (result != PermissionChecker.PERMISSION_DENIED_APP_OP) {
            if (result == PermissionChecker.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(MasterCertificateActivity.this, new String[]{permission}, REQUEST_PERMISSION);
            }
        }
        return result;
    }


    /**
     * Handles the back key and skips a history entry whose URL contains
     * lgn/jump/authentication.do. With history [A, auth, B] at index 2, the previous entry is
     * auth, so it jumps back two to A. At index 1 with auth at index 0 there is nothing earlier,
     * so the activity finishes. It returns true, so the key is always consumed.
     */
    private boolean onBackClick() {
        String upUrl;
        L.info(TAG, "onBackClick:" + mWebView.canGoBack());

        if (mWebView.canGoBack()) {
            WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
            if (mWebBackForwardList.getCurrentIndex() > 0) {
                int curIndex = mWebBackForwardList.getCurrentIndex();
                if (curIndex - 1 >= 0) {
                    upUrl = mWebBackForwardList.getItemAtIndex(curIndex - 1).getUrl();
                } else {
                    upUrl = null;
                }

                if (upUrl == null) {
                    onBack();
                } else if (upUrl.contains("lgn/jump/authentication.do")) {
                    if (curIndex - 2 >= 0) {
                        mWebView.goBackOrForward(-2);
                    } else {
                        onBack();
                    }
                } else {
                    mWebView.goBack();
                }
            } else {
                onBack();
            }
        } else {
            onBack();
        }
        return true;
    }

    void onBack() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            int length = permissions.length;
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    tryStartRecord();
                } else {
                    if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                        ArkToast.show(getString(R.string.audio_permission_miss));
                    } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ArkToast.show(getString(R.string.storage_permission_miss));
                    } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ArkToast.show(getString(R.string.storage_permission_miss));
                    }
                    if (audioRecordPermissionCallback != null) {
                        audioRecordPermissionCallback.setStatus(-1);
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @IASlot(executorID = 1)
    public void onStartAudioRecord(StartAudio.StartAudioRecordInterface startAudioRecordInterface) {
        // Kept so that later permission checks and start attempts can report their status to the
        // page.
        audioRecordPermissionCallback = startAudioRecordInterface.callback;
        startAudioRecord();
    }

    @IASlot(executorID = 1)
    public void onStopAudioRecord(StopAudio.StopAudioRecordInterface obj) {
        stopAudioRecord();
    }

    public void onCancelAudioRecord(CancelAudio.CancelAudioRecordInterface obj) {
        cancelAudioRecord();
    }
}
