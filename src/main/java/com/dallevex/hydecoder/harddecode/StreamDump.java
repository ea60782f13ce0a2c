/*
 * Appends byte arrays to one dump file on a dedicated background thread, so callers never block on
 * disk writes. open chooses between a folder under external storage and a configured folder. init
 * creates the directory, replaces any existing file, opens the stream and starts the thread. write
 * and close only post tasks to that thread's handler, so bytes reach the file in the order they
 * were posted, and the flush in close runs after all earlier writes.
 */
package com.dallevex.hydecoder.harddecode;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.hydecoder.api.HYCLog;

import java.io.File;
import java.io.FileOutputStream;

public class StreamDump {
    public FileOutputStream outputStream;
    public String folderPath = null;
    public HandlerThread thread = null;
    public Handler handler = null;

    public void close() {
        HYCLog.info("StreamDump", "close");

        if (outputStream==null)
            return;

        // The stream is captured before the fields are cleared, so the posted task closes this
        // file even if the object is reopened straight away.
        final FileOutputStream stream = outputStream;
        try {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        stream.flush();
                        stream.close();
                    }catch (Exception e) {
                        HYCLog.error("StreamDump", e);
                    }
                }
            });
            // quitSafely lets messages already queued, including the close task posted above, run
            // before the looper stops.
            thread.quitSafely();
        }catch (Exception e) {
            HYCLog.error("StreamDump", e);
        }
        outputStream = null;
        thread = null;
        handler = null;
    }

    public final boolean init(String folder, String sFileName)
    {
        HYCLog.info("StreamDump", "init");

        File dir = new File(folder);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                HYCLog.info("StreamDump","init fail cannot mkdir:"+folder+", file:"+sFileName);
                return false;
            }
        }

        File file = new File(folder, sFileName);
        // Any existing file is deleted first so each dump starts empty.
        if (file.exists()) {
            if (!file.delete()) {
                HYCLog.info("StreamDump","init fail cannot del:"+folder+", file:"+sFileName);
                return false;
            }
        }

        try {
            if (!file.createNewFile()) {
                HYCLog.info("StreamDump","init fail cannot create:"+folder+", file:"+sFileName);
                return false;
            }
            outputStream = new FileOutputStream(file);
        } catch (Exception e) {
            HYCLog.info("StreamDump","init fail:"+folder+", file:"+sFileName);
            HYCLog.error("StreamDump", e);
            return false;
        }

        HYCLog.info("StreamDump", "dump to: %s", file.getAbsolutePath());

        // 优先级19为最低线程优先级
        thread = new ShadowHandlerThread("dump_data", 19, "\u200bcom.huya.hydecoder.harddecode.StreamDump");
        ShadowThread.setThreadName(thread, "\u200bcom.huya.hydecoder.harddecode.StreamDump").start();

        // The handler is created last; until init succeeds, write has no handler and posts
        // nothing.
        handler = new Handler(thread.getLooper());
        return true;
    }

    public boolean write(final byte[] data) {
        if (handler != null) {
            // The stream is captured at post time, so queued bytes go to the file that was open
            // when write was called.
            final FileOutputStream stream = outputStream;
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (stream!=null)
                            stream.write(data);
                    }catch (Exception e) {
                        HYCLog.error("StreamDump", e);
                    }
                }
            });
        }
        // Returns true whether or not the bytes were queued.
        return true;
    }

    public boolean open(String sFileName)  {
        boolean open = false;

        // When external storage comes first, folderPath is tried only if it is set and the
        // external folder fails. Otherwise a set folderPath is tried first, and the external
        // folder is used only if that fails or no folder is set.
        if (VideoDecoderCenter.checkUseExternStoreFirst()) {
            String extern = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hysdk";
            open = init(extern, sFileName);
            if (!open && folderPath != null) {
                open = init(folderPath, sFileName);
                if (open)
                    HYCLog.info("StreamDump", "StreamDump init inner succ:"+folderPath+", file:"+sFileName);
            }
        } else {
            if (!open && folderPath != null) {
                open = init(folderPath, sFileName);
                if (open)
                    return open;
            }

            String extern = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hysdk";
            open = init(extern, sFileName);
            if (open)
                HYCLog.info("StreamDump", "StreamDump init external succ:"+extern+", file:"+sFileName);
        }

        return open;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
        HYCLog.info("StreamDump", "setFolderPath:"+folderPath);
    }
}
