/*
 * Uploads one 10 MB slice of a video file as a hand-built multipart/form-data POST over
 * HttpURLConnection. The constructor snapshots the slice index, path, size and credentials from a
 * VideoInfo. doInBackground then works out the slice's byte range, hashes it, writes the text
 * fields, copies the slice bytes through an 8 KB buffer, adds the closing boundary and reads the
 * reply on HTTP 200. Progress is published per buffer as a position in the whole file.
 * onPostExecute turns an empty or null result into onFailure and any other reply text into
 * onSuccess.
 */
package com.duowan.live.anchor.uploadvideo.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.UploadVideoService;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.upgrade.multithreaddownload.util.FileUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class RawUploadChunkTask extends AsyncTask<String, Long, String> {

    /**
     * Callbacks run on the UI thread: onProgress after each buffer is written, then onSuccess or
     * onFailure once the task finishes normally.
     */
    public interface Listener{
        void onProgress(long finished, long total);
        void onSuccess(String result);
        void onFailure();
    }

    public static class RequestItem{
        public String APC_UPLOAD_PROGRESS="";
        public String fuid="";
        public String fseq="";
        public int fChunkIndex = 0;
        public String chunkmd5="";
        public String yyuid="";
        public String ticket="";
        public String videoPath="";
        public long videoSize=0;
        public String mimeType="";
    }

    private static final String TAG = "UploadChunkTask";
    private RequestItem mRequestItem = null;
    private Listener mListener = null;

    public RawUploadChunkTask(UploadVideoService.VideoInfo videoInfo
            , Listener listener){
        super();
        mRequestItem = new RequestItem();
        // The VideoInfo token is sent as the APC_UPLOAD_PROGRESS form field.
        mRequestItem.APC_UPLOAD_PROGRESS = videoInfo.token;
        mRequestItem.fuid = videoInfo.fuid();
        // fseq is the index plus one, so index 0 is sent as "1" and index 2 as "3".
        mRequestItem.fseq = String.valueOf(videoInfo.chunkIndex+1);
        mRequestItem.fChunkIndex = videoInfo.chunkIndex;
        mRequestItem.yyuid = String.valueOf(YY.getUid());
        mRequestItem.ticket = WupHelper.getYYToken();
        mRequestItem.videoPath = videoInfo.videoPath;
        mRequestItem.videoSize = videoInfo.size;
        mRequestItem.mimeType = videoInfo.mimeType;
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        String url = "";
        if(params.length>0){
            url = params[0];
        }
        // null is returned for an empty URL or a failed md5, and "" for any transport error or
        // non-200 status. onPostExecute treats both as failure.
        String result = null;
        if(TextUtils.isEmpty(url)){
            L.error(TAG, "url is empty");
        }else{
            // 每个分块10MB
            long skipSize = mRequestItem.fChunkIndex * 10485760L;
            // With chunk index 2 and a 25,000,000-byte file, skipSize is 20,971,520 and uploadSize
            // is min(4,028,480, 10,485,760) = 4,028,480. Each chunk is at most 10,485,760 bytes,
            // so the int cast holds. An index at or past the end gives zero or a negative size,
            // and the copy loop then writes no file bytes.
            int uploadSize = (int) Math.min(mRequestItem.videoSize - skipSize, 10485760L);

            String chunkmd5 = "";
            try{
                File file = new File(mRequestItem.videoPath);
                // The md5 covers exactly the byte range uploaded below. A failure here is reported
                // by onPostExecute.
                chunkmd5 = FileUtils.getFileChunkMd5(file, skipSize, uploadSize);
            }catch (Exception e){
                e.printStackTrace();
                L.error(TAG, "get chunk md5 failed");
                return null;
            }

            mRequestItem.chunkmd5 = chunkmd5;

            // The boundary is built from the current time and must match the one declared in the
            // Content-Type header below. Each part opens with "--" plus this boundary.
            final String BOUNDARY = "===" + System.currentTimeMillis() + "===";// 多个Part之间的分隔符
            String oneParamPre ;
            String bodyBefore = "";
            byte[] bodyBeforeByte;
            byte[] bodyAfterByte;

            // Every text field uses the same part layout: boundary line, Content-Disposition
            // naming the field, a plain-text Content-Type, a blank line, then the value ending in
            // CRLF.
            oneParamPre = "--"+BOUNDARY+"\r\n";
            oneParamPre += "Content-Disposition: form-data; name=\"r\"\r\n";
            oneParamPre += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
            oneParamPre += "upload/chunk"+"\r\n";

            bodyBefore += oneParamPre;//这里还没有使用流的传输，使用容器先装起来

            oneParamPre = "--"+BOUNDARY+"\r\n";
            oneParamPre += "Content-Disposition: form-data; name=\"APC_UPLOAD_PROGRESS\"\r\n";
            oneParamPre += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
            oneParamPre += mRequestItem.APC_UPLOAD_PROGRESS+"\r\n";

            bodyBefore += oneParamPre;//这里还没有使用流的传输，使用容器先装起来

            //上传fuid
            oneParamPre = "--"+BOUNDARY+"\r\n";
            oneParamPre += "Content-Disposition: form-data; name=\"fuid\"\r\n";
            oneParamPre += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
            oneParamPre += mRequestItem.fuid+"\r\n";

            bodyBefore += oneParamPre;//这里还没有使用流的传输，使用容器先装起来

            //上传fseq
            oneParamPre = "--"+BOUNDARY+"\r\n";
            oneParamPre += "Content-Disposition: form-data; name=\"fseq\"\r\n";
            oneParamPre += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
            oneParamPre += mRequestItem.fseq+"\r\n";

            bodyBefore += oneParamPre;//这里还没有使用流的传输，使用容器先装起来

            //上传chunkmd5
            oneParamPre = "--"+BOUNDARY+"\r\n";
            oneParamPre += "Content-Disposition: form-data; name=\"chunkmd5\"\r\n";
            oneParamPre += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
            oneParamPre += mRequestItem.chunkmd5+"\r\n";

            bodyBefore += oneParamPre;//这里还没有使用流的传输，使用容器先装起来

            //上传yyuid
            oneParamPre = "--"+BOUNDARY+"\r\n";
            oneParamPre += "Content-Disposition: form-data; name=\"yyuid\"\r\n";
            oneParamPre += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
            oneParamPre += mRequestItem.yyuid+"\r\n";

            bodyBefore += oneParamPre;//这里还没有使用流的传输，使用容器先装起来

            //上传ticket
            oneParamPre = "--"+BOUNDARY+"\r\n";
            oneParamPre += "Content-Disposition: form-data; name=\"ticket\"\r\n";
            oneParamPre += "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
            oneParamPre += mRequestItem.ticket+"\r\n";

            bodyBefore += oneParamPre;//这里还没有使用流的传输，使用容器先装起来

            //上传分块文件
            oneParamPre = "--"+BOUNDARY+"\r\n";
            // This part's headers end with the blank line and no value, so the raw slice bytes
            // written after the prefix become this part's content.
            oneParamPre += "Content-Disposition: form-data; name=\"chunk\"; filename=\"chunk\"\r\n";//"chunk"是传到服务器的名称
            oneParamPre += "Content-Type: application/octet-stream\r\n\r\n";
            bodyBefore += oneParamPre;//这里还没有使用流的传输，使用容器先装起来
            // The whole text prefix is encoded once so it can go out in a single write before the
            // file data.
            bodyBeforeByte = bodyBefore.getBytes();//使用流传前的内容转换为二进制数据
            // The CRLF ends the file data before the closing boundary line of the body.
            bodyAfterByte = ("\r\n--"+BOUNDARY+"--\r\n").getBytes();//限定了多个part数据块的结尾

            DataOutputStream outputStream = null;//使用流来发送数据
            RandomAccessFile accessFile = null;
            HttpURLConnection urlConnection = null;

            // From here on any exception leaves result as "", which onPostExecute reports as
            // onFailure.
            result = "";
            try{
                URL urlObj = new URL(url);
                urlConnection = (HttpURLConnection) urlObj.openConnection();
                urlConnection.setDoOutput(true);//开启连接输出功能，本质也是进行流操作
                urlConnection.setDoInput(true);//开启连接的输入功能，这样在获取到响应后可以直接得到InputStream

                urlConnection.setUseCaches(false);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Connection", "Keep-Alive");
                urlConnection.setRequestProperty("Content-Type","multipart/form-data;boundary="+BOUNDARY);//设置了boundary,上面oneParamPre需要用到
                urlConnection.setRequestProperty("Cache-Control", "no-cache");

                // The body is written in three pieces in this order: the text prefix, the slice
                // bytes, then the closing boundary.
                outputStream = new DataOutputStream(urlConnection.getOutputStream());
                outputStream.write(bodyBeforeByte);//写需要传输的内容

                accessFile = new RandomAccessFile(mRequestItem.videoPath,"r");//就是打开这个文件
                // Seeking to skipSize starts reading at this chunk's first byte, the same range
                // the md5 covers.
                accessFile.seek(skipSize);
                int bufferSize = 8192;
                byte[] buffer = new byte[bufferSize];//每次传递8192字节
                int progress = 0;

                // Copies the slice in reads of at most 8192 bytes, with the last one cut to the
                // remainder. For 4,028,480 bytes that is 491 full buffers and one of 6,208.
                while(progress<uploadSize)
                {
                    int needRead;
                    if((uploadSize-progress)>bufferSize){
                        needRead = bufferSize;
                    }else{
                        needRead = uploadSize-progress;
                    }
                    accessFile.read(buffer,0,needRead);

                    outputStream.write(buffer,0,needRead);//一边读，一边写
                    progress = progress+needRead;
                    // Progress is counted against the whole file, not the chunk. After the first
                    // buffer of chunk 2 in the example above it reports 20,979,712 of 25,000,000.
                    publishProgress(skipSize+progress,mRequestItem.videoSize);
                }
                outputStream.write(bodyAfterByte);//写出流结束标志
                outputStream.flush();//刷新输出流

                accessFile.close();//关闭文件流

                // getResponseCode waits for the server's status. Only 200 has its body read; any
                // other status leaves result as "".
                int code = urlConnection.getResponseCode();
                if(code ==200){
                    // 读取服务器响应
                    InputStream inputStream = urlConnection.getInputStream();
                    StringBuffer resultITReturn = new StringBuffer();
                    // The reply is read one byte at a time until end of stream, and each byte is
                    // appended as a char.
                    for(int currentCharAfter=0;(currentCharAfter = inputStream.read())!=-1;){
                        resultITReturn.append((char)currentCharAfter);
                    }
                    result = resultITReturn.toString();
                    inputStream.close();
                }
                outputStream.close();

            }catch(Exception e){
                // Both streams are closed here on error, each in its own try so that one failing
                // close does not skip the other.
                e.printStackTrace();

                if(outputStream!=null)
                {
                    try{
                        outputStream.close();
                    }catch(Exception e1){
                        e1.printStackTrace();
                    }
                }
                if(accessFile!=null){
                    try{
                        accessFile.close();
                    }catch(Exception e1){
                        e1.printStackTrace();
                    }
                }
            }finally{
                // disconnect runs on every path once a connection object exists, including after a
                // successful reply.
                if(urlConnection!=null){
                    urlConnection.disconnect();
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if(mListener!=null){
            // TextUtils.isEmpty covers both null and "", so every failure path above ends in
            // onFailure. Nothing is called when no listener was given.
            if(TextUtils.isEmpty(result)){
                mListener.onFailure();
            }else {
                mListener.onSuccess(result);
            }
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        super.onProgressUpdate(values);
        if(mListener!=null)
        {
            // values[0] is the bytes sent so far across the file and values[1] is the total file
            // size, matching the two arguments of publishProgress.
            mListener.onProgress(values[0], values[1]);
        }
    }

}
