/*
 * Decodes one camera preview frame when run as a task. The bytes are rotated 90 degrees clockwise
 * and wrapped as a luminance source by the camera manager. That source is binarized and passed to
 * the shared MultiFormatReader. The outcome goes to the handler as decode_succeeded carrying the
 * Result, or decode_failed carrying the reader. A result whose string form is only an optional
 * sign and digits is also reported as a failure.
 */
package com.dallevex.live.zxing.client.android.neo;

import android.os.Handler;
import android.os.Message;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.dallevex.live.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.regex.Pattern;

public class DecodeRunable implements Runnable {

    private final MultiFormatReader multiFormatReader;
    private final Handler resultHandler;
    private final CameraManager cameraManager;

    /**
     * These are not final because decode swaps them after rotating, so after a run they describe
     * the rotated frame.
     */
    private int width;
    private int height;
    private final long startTime;
    private final byte[] data;

    private static final String TAG = "DecodeRunable";

    public DecodeRunable(MultiFormatReader multiFormatReader
            , Handler resultHandler
            , byte[] data
            , int width, int height
            , long startTime
            , CameraManager cameraManager) {
        this.multiFormatReader = multiFormatReader;
        this.resultHandler = resultHandler;
        this.data = data;
        this.width = width;
        this.height = height;
        this.startTime = startTime;
        this.cameraManager = cameraManager;
    }

    @Override
    public void run() {
        decode();
    }

    private void decode() {
        if (data == null || data.length == 0) {
            L.info(TAG, "decode data null or empty");
            return;
        }
        long start = System.currentTimeMillis();
        L.info(TAG, "kayzing3 start decode during :" + (start - startTime) + "|hash" + data.hashCode());
        final PlanarYUVLuminanceSource source;
        Result rawResult = null;
        // Rotate the frame by 90 degrees clockwise
        byte[] rotatedData = new byte[data.length];
        // Only the first width*height bytes (the luminance plane) are moved. Source pixel (x, y)
        // becomes row x, column height-1-y of an image whose rows are the old height long. With
        // width 4 and height 3, index 0 lands at 0*3+3-0-1 = 2, the end of the first rotated row.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        // The swap makes buildLuminanceSource receive the rotated dimensions.
        int tmp = width; // Here we are swapping
        width = height;
        height = tmp;

        source = cameraManager.buildLuminanceSource(rotatedData, width, height);
        // A null source skips decoding, leaving rawResult null, which is reported as a failure
        // below.
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // continue
                L.error(TAG, "decode fail");
                L.error(TAG, re);
            } finally {
                // Resetting in finally clears the reader's state whether decoding succeeded or
                // threw.
                multiFormatReader.reset();
            }
        }

        long end = System.currentTimeMillis();
        boolean isInteger = false;
        if (rawResult != null) {
            isInteger = isInteger(rawResult.toString());
            L.info(TAG, "kayzing4 decode result text :" + rawResult.getText() + " isInteger: " + isInteger);
        }
        // Without a handler the outcome is computed but not delivered.
        if (rawResult == null || isInteger) {
            if (resultHandler != null) {
                L.info(TAG, "kayzing4 send fail result during :" + (end - start) + "|hash" + data.hashCode());
                Message message = Message.obtain(resultHandler, R.id.decode_failed, multiFormatReader);
                message.sendToTarget();
            }
        } else {
            if (resultHandler != null) {
                L.info(TAG, "kayzing4 send success result during :" + (end - start) + "|hash" + data.hashCode());
                Message message = Message.obtain(resultHandler, R.id.decode_succeeded, rawResult);
                message.sendToTarget();
            }
        }

    }


    /**
     * The pattern is compiled on every call. Because the digit group is [\d]*, the empty string
     * and a lone "-" or "+" also match, as do "+12" and "-3".
     */
    public static boolean isInteger(String inputString) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(inputString).matches();
    }


}
