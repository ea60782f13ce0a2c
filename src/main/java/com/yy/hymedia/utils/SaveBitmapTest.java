/*
 * Grabs the current OpenGL framebuffer into a bitmap once, more than ten seconds after start, and
 * writes it as a JPEG to external storage; a static helper writes any given bitmap the same way.
 * start must run first so the read size and timer are set, and test must be called on a thread
 * whose GL context holds the frame.
 */
package com.yy.hymedia.utils;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Environment;
import android.os.SystemClock;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SaveBitmapTest {
    /**
     * Once set, it blocks further captures, so each instance saves at most one frame.
     */
    private Bitmap mBitmap;
    private long mStartTime = 0;
    private int mWidth = 0;
    private int mHeight = 0;

    public void start(int width,int height) {
        mWidth = width;
        mHeight = height;
        mStartTime = SystemClock.uptimeMillis();
    }

    public void test(){
        //case 1: capture bitmap
        if(mBitmap == null && SystemClock.uptimeMillis() - mStartTime > 10000) {
            mStartTime = SystemClock.uptimeMillis();
            // Four bytes per RGBA pixel; a 720x1280 frame needs 3,686,400 bytes.
            ByteBuffer rgbaBuf = ByteBuffer.allocateDirect(mWidth * mHeight * 4);
            rgbaBuf.order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, rgbaBuf);
            mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            mBitmap.copyPixelsFromBuffer(rgbaBuf);

            //save image to sdcard
            String myCaptureFile = Environment.getExternalStorageDirectory().getPath() + "/a.jpg";
            // Write errors are only printed, so a failed save still leaves mBitmap set and no
            // retry happens.
            try (FileOutputStream fos = new FileOutputStream(myCaptureFile);
                 BufferedOutputStream bos = new BufferedOutputStream(fos)) {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void save(Bitmap bitmap,String filename){
        String myCaptureFile = Environment.getExternalStorageDirectory().getPath() + "/" + filename;
        try (FileOutputStream fos = new FileOutputStream(myCaptureFile);
             BufferedOutputStream bos = new BufferedOutputStream(fos)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }
}
