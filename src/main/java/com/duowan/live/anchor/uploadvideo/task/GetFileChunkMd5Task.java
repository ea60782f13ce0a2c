/*
 * Computes an MD5 string for part of a file off the UI thread and hands it to a listener on the UI
 * thread. The file path is the first execute argument, and the two numbers stored at construction
 * are passed unchanged to FileUtils.getFileChunkMd5.
 */
package com.duowan.live.anchor.uploadvideo.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.upgrade.multithreaddownload.util.FileUtils;

import java.io.File;

public class GetFileChunkMd5Task extends AsyncTask<String, Integer, String> {

    public interface Listener{
        void onResult(String md5);
    }

    private static final String TAG = "GetFileMd5Task";
    private Listener mListener = null;
    private int mChunkIndex = 0;
    private int mChunkSize = 0;

    /**
     * chunkIndex and chunkSize are stored as given and not checked here. A null listener is
     * allowed and just drops the result.
     */
    public GetFileChunkMd5Task(int chunkIndex, int chunkSize, Listener listener){
        super();
        mChunkIndex = chunkIndex;
        mChunkSize = chunkSize;
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        String filePath = "";
        if(params.length>0){
            filePath = params[0];
        }
        String result = "";
        // A missing path, or any exception while hashing, leaves the result as "". The listener
        // therefore receives an empty string, never null, on failure.
        if(TextUtils.isEmpty(filePath)){
            L.error(TAG, "filePath is null");
        }else {
            try {
                File file = new File(filePath);
                result = FileUtils.getFileChunkMd5(file, mChunkIndex, mChunkSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if(mListener!=null){
            mListener.onResult(result);
        }
    }

}
