/*
 * Grabs a frame from a video, fits it to a 350x197 JPEG and writes it to the path given as the
 * first execute argument. The listener then gets the result on the UI thread. The frame comes from
 * the RequestItem's videoPath, while params[0] is only where the image is written. The result is
 * null if no path was given or no frame could be made, "" if writing the file failed, and the
 * output path on success.
 */
package com.duowan.live.anchor.uploadvideo.task;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.util2.IoUtils;

import com.duowan.auk.util.L;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class GetVideoCoverTask extends AsyncTask<String, Integer, String> {

    public interface Listener{
        void onResult(String coverPath);
    }

    public static class RequestItem{
        public String videoPath="";
    }

    private static final String TAG = "GetVideoCoverTask";
    private RequestItem mRequestItem = null;
    private Listener mListener = null;

    public GetVideoCoverTask(RequestItem requestItem, Listener listener){
        super();
        mRequestItem = requestItem;
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        String filePath = "";
        if(params.length>0){
            filePath = params[0];
        }
        String result = null;
        if(TextUtils.isEmpty(filePath)){
            L.error(TAG, "filePath is empty");
        }else{
            // MINI_KIND requests a small frame; ThumbnailUtils returns null when it cannot get one
            // from the video.
            Bitmap bitmap = ThumbnailUtils
                    .createVideoThumbnail(mRequestItem.videoPath
                            ,MediaStore.Images.Thumbnails.MINI_KIND);
            if (bitmap == null) {
                return null;
            } else {
                // extractThumbnail crops the centre to the 350:197 ratio and scales it, so the
                // cover has exactly these dimensions.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, 350, 197);
            }
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Quality 100 gives the largest, least lossy JPEG. The whole image is encoded into
            // memory before the file is opened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] data = bos.toByteArray();
            // result is set to the path before writing and reset to "" in the catch. That lets a
            // failed write be told apart from a missing frame, which returns null.
            result = filePath;
            FileOutputStream fos = null;
            try{
                File file = new File(filePath);
                // createNewFile leaves an existing file in place, and FileOutputStream then
                // truncates it, so an old cover at this path is overwritten.
                file.createNewFile();
                fos = new FileOutputStream(file);
                fos.write(data);
                fos.flush();
                fos.close();
            }catch (Exception e){
                e.printStackTrace();
                result = "";
            }finally{
                IoUtils.closeQuietly(fos);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // The listener is called before the base handler and gets null, "" or the path exactly as
        // returned.
        if(mListener!=null){
            mListener.onResult(result);
        }
        super.onPostExecute(result);
    }
}
