/*
 * Computes the MD5 string of a whole file on a background thread and delivers it to an optional
 * listener on the UI thread. The path comes from the first execute argument.
 */
package com.duowan.live.anchor.uploadvideo.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.upgrade.multithreaddownload.util.FileUtils;

import java.io.File;

public class GetFileMd5Task extends AsyncTask<String, Integer, String> {

    public interface Listener{
        void onResult(String md5);
    }

    private static final String TAG = "GetFileMd5Task";
    private Listener mListener = null;

    public GetFileMd5Task(Listener listener){
        super();
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        String filePath = "";
        if(params.length>0){
            filePath = params[0];
        }
        String result = "";
        // Both an empty path and an exception from FileUtils.fileMd5 end with result "", which the
        // listener receives in place of a hash.
        if(TextUtils.isEmpty(filePath)){
            L.error(TAG, "filePath is null");
        }else {
            try {
                File file = new File(filePath);
                result = FileUtils.fileMd5(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // onPostExecute runs on the UI thread, so the listener may touch views directly.
        if(mListener!=null){
            mListener.onResult(result);
        }
    }
}
