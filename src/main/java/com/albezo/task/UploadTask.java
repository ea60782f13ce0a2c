/*
 * Uploads an input stream in blocks as a resumable multipart upload, then can ask a video service
 * to make an M3U8 rendition. run first sends HEAD to the file's download URL, and success there
 * means the file already exists. Otherwise it starts fresh (the init POST returns zone and upload
 * id, then doUpload and uploadBlock PUT the blocks in turn, each next PUT started from the
 * previous success) or resumes (FindUploadState, then FindLastBlockID picks the next index). After
 * the last block, uploadComplete POSTs the part count. currIndex, initAck and the suspend flag are
 * shared by these callbacks, and saveFaileState stores them in StateRecord.
 */
package com.albezo.task;

import android.content.Context;
import android.util.Log;

import com.albezo.interfacefile.FileAsyncHttpResponseHandler;
import com.albezo.interfacefile.IAsyncHttpResponse;
import com.albezo.interfacefile.ITypeEnum;
import com.albezo.model.BlockStreamWrapper;
import com.albezo.model.RequestInfo;
import com.albezo.model.RequestInfoWrapper;
import com.albezo.model.StateRecord;
import com.albezo.utils.ConverUtil;
import com.albezo.utils.HttpClientWrapper;
import com.albezo.utils.JasonBuild;
import com.albezo.utils.JasonDef;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

public class UploadTask implements ITypeEnum, ITask {
    private InputStream ins;
    private RequestInfo params;
    private String url;

    /**
     * Taken once from the stream wrapper in the constructor; the block loop ends when currIndex
     * reaches it.
     */
    private int blockTotal;
    private Context context;
    private BlockStreamWrapper streamWrapper;
    /**
     * One array is reused: uploadBlock passes the same headers on to every later block, so the
     * Date set in doUpload is not refreshed per block.
     */
    private BasicHeader[] blockReqheaders = new BasicHeader[3];  //请求block 上传头
    private IAsyncHttpResponse httpResponse;
    /**
     * Set by the init response on a fresh upload or built from saved state in reUpload; it must be
     * set before saveFaileState, uploadBlock or uploadComplete run, since they read its zone and
     * upload id.
     */
    private JasonDef.UploadInitAck initAck;
    /**
     * Zero-based index of the next block to send; it rises by one after each successful PUT, or is
     * set from the server's last part number when resuming.
     */
    private int currIndex = 0;//当前需要被上传的block序号
    /**
     * Checked only at the start of uploadBlock, so a PUT already in flight finishes before the
     * pause takes effect.
     */
    private Boolean isSuspend = false;
    private final static String LOG_TAG = "UploadRequestTask";

    public UploadTask(String url, InputStream ins, RequestInfo params) {
        this.url = url;
        this.ins = ins;
        this.params = params;
        streamWrapper = new BlockStreamWrapper(ins);
        blockTotal = streamWrapper.getBlockCount();
        // Taken from a static set elsewhere; StateRecord needs it to read and write its state
        // file.
        context = ConverUtil.context;
        if(context == null){
            Log.d(LOG_TAG,"context is null, please inspect if to use setContext method");
        }
    }

    @Override
    public void run(IAsyncHttpResponse response) {
        //++start to upload video
        checkUploadtoService(url, response);
    }

    private void checkUploadtoService(final String url, final IAsyncHttpResponse response) {
        // Any failure of the HEAD request, such as a not-found status, is taken to mean the file
        // is not on the server yet.
        HttpClientWrapper.head(params.getFileDlUrl(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Reports 200 with a fixed message rather than the server's status and body.
                response.onSuccess(200,new String("Server has exist the file").getBytes());

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                StateRecord state = StateRecord.getInstance();
                // Resumes only if StateRecord holds state for this bucket and file that is under
                // 30 minutes old; otherwise onStart is sent and a new upload begins.
                if (state.isReupload(context, params.getBuckerName(), params.getFileName())) {
                    reUpload(response);
                } else {
                    response.onStart();
                    init(url, ins, params, response);
                }
            }
        });
    }

    @Override
    public void suspend(final IAsyncHttpResponse response) {
        //++handle suspend task here.
        new Thread() {
            @Override
            public void run() {
                isSuspend = true;
                httpResponse = response;
            }
        }.start();
    }

    private void init(final String url, final InputStream inputStream, final RequestInfo requestInfo,
                      final IAsyncHttpResponse response) {

        BasicHeader[] headers = new BasicHeader[] {
                new BasicHeader("Authorization", requestInfo.getPostAuthorization()),
                new BasicHeader("Date", ConverUtil.date2GMTString(new Date())),
                new BasicHeader("Host", requestInfo.getHost()),
                new BasicHeader("Content-Type", requestInfo.getContentType())
        };
        HttpClientWrapper.post(null, url, headers, requestInfo.getRequestParam(), requestInfo.getContentType(),
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // An empty or missing body is reported as a 400 failure, since no zone or
                        // upload id can be read from it.
                        if(responseBody == null || responseBody.length == 0){
                            response.onFailure(400, new String("responseBody invalid").getBytes());
                            return;
                        }
                        String responseBodyStr = new String(responseBody);
                        // currIndex is left as it is (0 for a new task), so doUpload starts from
                        // that block.
                        initAck = JasonBuild.getUploadInitAck(responseBodyStr);
                        //1, use zone and upload id to process next upload task！
                        doUpload(initAck.getZone(), initAck.getUploadid(), response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        response.onFailure(statusCode, error.toString().getBytes());
                    }
                });
    }

    public void reUpload(final IAsyncHttpResponse response) {
        StateRecord state = StateRecord.getInstance();
        // isReupload has already checked that this entry exists. Only zone and uploadId are taken
        // from it; the next index is asked of the server rather than read from the saved index.
        Map<String, String> savedState = state.getState(context, params.getFileName());
        JasonDef jasonDef = new JasonDef();
        initAck = jasonDef.new UploadInitAck();
        initAck.setZone(savedState.get("zone"));
        initAck.setUploadid(savedState.get("uploadId"));
        FindUploadState(response);
    }

    //to be continue try to upload block from currIndex ,by http request pass url headers and entity.
    private void doUpload(String request, String uploadID, final IAsyncHttpResponse response) {
        // Positions the stream wrapper at block currIndex before that block's entity is built.
        streamWrapper.reset(ins, currIndex);
        // The first argument, named request, carries the zone from initAck.
        String blockReqPutUrl = RequestInfoWrapper.uploadUrl(request, uploadID, params, currIndex);

        HttpEntity blockEntity;
        try {
            // A RuntimeException while building the entity saves state and reports a 400 failure
            // with the exception text, and no PUT is sent.
            blockEntity = RequestInfoWrapper.setBlockEntity(streamWrapper, currIndex);
        } catch (RuntimeException e) {
            saveFaileState();
            response.onFailure(400, e.toString().getBytes());
            return;
        }

        blockReqheaders[0] = new BasicHeader("Authorization", params.getPutAuthorization());
        blockReqheaders[1] = new BasicHeader("Date", ConverUtil.date2GMTString(new Date()));
        blockReqheaders[2] = new BasicHeader("Host", params.getHost());

        uploadBlock(blockReqPutUrl, blockReqheaders, blockEntity, response);
    }

    private void uploadBlock(final String url, final Header[] reqheaders, final HttpEntity entity,
                             final IAsyncHttpResponse response) {

        // 1,Put the request so we can't use stream in recursion.循環上傳
        if(isSuspend && httpResponse != null)   //need to suspend the block stream upload
        {
            Log.d(LOG_TAG, "button pause");
            // The flag is cleared so a later run is not paused at once, and state is saved so a
            // resume within 30 minutes can continue.
            isSuspend = false;
            saveFaileState();
            httpResponse.onSuspend(200, new String("suspend file upload").getBytes());
            return;
        }
        HttpClientWrapper.put(null, url, reqheaders, entity, params.getContentType(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Progress is worked out by the stream wrapper from the finished block's index and
                // this block's length, against the full stream size.
                int streamLen = (int) entity.getContentLength();
                int uploadedSize = streamWrapper.getUploadedStream(currIndex, streamLen);
                int total = streamWrapper.getStreamSize();
                response.onProgress(uploadedSize, total);
                // Saved before the increment, so the stored index is the block just sent.
                saveFaileState();//save the error state
                Log.d(LOG_TAG,String.format("currIndex=%d--- total=%d",currIndex,total));
                // With blockTotal 3: after block 0 succeeds currIndex becomes 1 and block 1 is
                // sent, and so on; after block 2 it becomes 3 and the complete request follows.
                currIndex++;

                if (currIndex < blockTotal) {
                    //then, used the new url to make next put request
                    String newBlockPutUrl = RequestInfoWrapper.uploadUrl(initAck.getZone(),
                            initAck.getUploadid(), params, currIndex);
                    HttpEntity nextEntity;
                    try {
                        nextEntity = RequestInfoWrapper.setBlockEntity(streamWrapper, currIndex);
                    } catch (RuntimeException e) {
                        saveFaileState();
                        response.onFailure(400, e.toString().getBytes());
                        return;
                    }
                    // Each next block is sent from the previous PUT's success callback, so blocks
                    // go one at a time and in order.
                    uploadBlock(newBlockPutUrl, reqheaders, nextEntity, response);
                }
                // currIndex grows by one per success, so this matches once, right after the last
                // block.
                if (currIndex == blockTotal) {//a recursive notification interface
                    //++block上传完成后，zone下输出 etag
                    uploadComplete(response);
                    Log.d(LOG_TAG, "block upload complete");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // State is saved with the failed block's index before the failure is reported.
                saveFaileState();//save the error state
                response.onFailure(statusCode, error.toString().getBytes());
                Log.d(LOG_TAG,String.format("onFailure???currIndex=%d--- total=%d",
                        currIndex,streamWrapper.getBlockCount()));
            }
        });
    }

    private void uploadComplete(final IAsyncHttpResponse response) {
        JasonDef jsonDef = new JasonDef();
        JasonDef.UploadCompleteReq complete = jsonDef.new UploadCompleteReq();
        // The part count sent is the total number of blocks.
        complete.setPartcount(Integer.toString(blockTotal));
        String completeReq = JasonBuild.createCompleteReq(complete);

        String completeUrl = RequestInfoWrapper.completeUrl(initAck.getZone(), initAck.getUploadid(), params);
        String contentType = params.getContentType();
        ByteArrayInputStream inputStream = ConverUtil.string2inputStream(completeReq);
        HttpEntity compEntity = ConverUtil.inputStream2HttpEntity(inputStream);

        BasicHeader[] headers = new BasicHeader[]{
                new BasicHeader("Authorization", params.getPostAuthorization()),
                new BasicHeader("Date", ConverUtil.date2GMTString(new Date())),
                new BasicHeader("Host", params.getHost()),
                new BasicHeader("Content-Type", params.getContentType())
        };
        // 1,upload the block finished request so we can call the post.
        HttpClientWrapper.post(null, completeUrl, headers, compEntity,
                contentType, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode,Header[] headers, byte[] responseBody) {// complete file upload
						// The caller gets onSuccess first and, when M3U8 is enabled, onM3u8Success
						// or onM3u8Failure afterwards.
						response.onSuccess(statusCode, responseBody);//add the call back interface
						if(params.getSupportM3U8()) {//if m3u8 notification, post the video services
							createM3U8(response);
						}
					}

					@Override
					public void onFailure(int statusCode,Header[] headers, byte[] responseBody, Throwable error) {
						// Here currIndex already equals blockTotal, so the saved state shows every
						// block sent.
						saveFaileState();//save the error state
						response.onFailure(statusCode, error.toString().getBytes());
					}
                });
    }

    private void createM3U8(final IAsyncHttpResponse response) {
        // The job request is built from the video handle and posted to the M3U8 URL.
        String str = JasonBuild.createVideoTask(params.getVideoHandle());
        ByteArrayInputStream inputStream = ConverUtil.string2inputStream(str);
        HttpEntity entity = ConverUtil.inputStream2HttpEntity(inputStream);
        createVideoTask(params.getM3u8URL(), entity, response);
    }
    //2,---------create m3u8 task---------------------------

    //service function 2,-- post task and find M3U8
    private void createVideoTask(String url, HttpEntity entity, final IAsyncHttpResponse response) {
        //2, post the createTask
        HttpClientWrapper.post(null, url, entity, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // 2, the post task param return the job_id.
                if (responseBody == null) {
                    response.onM3u8Failure(statusCode, new String("responseBody is null").getBytes());
                    return;
                }

                String responseBodyStr = new String(responseBody);
                // The id in the reply's data names the new job; the follow-up GET goes to the M3U8
                // base URL, a slash, then that id.
                JasonDef.Data data = JasonBuild.getHandleResult(responseBodyStr).getData();
                String newId = data.getId();

                String newUrl = params.getM3u8URL() + "/" + newId;
                findVideoTask(newUrl, response);
                Log.d(LOG_TAG, "createVideoTask  success");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                response.onM3u8Failure(statusCode, error.toString().getBytes());
            }
        });
    }

    private void findVideoTask(String url, final IAsyncHttpResponse response) {
        //URL format: <m3u8 url>/:$id
        HttpClientWrapper.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                //3,normal find the content.
                response.onM3u8Success(statusCode, responseBody);
                Log.d(LOG_TAG,responseBody == null ? "null" : new String(responseBody));
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                response.onM3u8Failure(statusCode, error.toString().getBytes());
            }
        });
    }

    private void FindLastBlockID(final IAsyncHttpResponse response) {
        // The zone serves as the host of the parts query.
        FindTask findTask = new FindTask(initAck.getZone(), params, FindType.FIND_LASTBLOCK_ID);
        findTask.findLastPartID(new FileAsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, byte[] responseBody){
                String xmlfile = new String(responseBody);
                StateRecord state = StateRecord.getInstance();
                // The server's last part number becomes currIndex; a reply that cannot be parsed
                // also gives 0.
                currIndex = state.getlastPart(xmlfile);
                if(currIndex == 0) {
                    Log.d(LOG_TAG, "currIndex equals zero so call clearState");
                    // On 0 all in-memory state is dropped and a new upload is started with init;
                    // onStart is not sent on this path.
                    StateRecord.getInstance().clearState();
                    /*1,收到的currIndex 为0 清除本地所有state 然后进行上传任务
                     * （for 循环上传,每上传成功block 之后，对currIndex进行累加）*/
                    init(url, ins, params, response);
                }
                else {
                    // The next index follows the last stored part: a last part of 4 gives 5, which
                    // equals a blockTotal of 5 and goes straight to completion; with a blockTotal
                    // of 8, upload goes on from block 5.
                    currIndex++;
                    if(currIndex == blockTotal) {
                        uploadComplete(response);
                        Log.d(LOG_TAG,"block upload complete, process uploadcomplete task");
                    }
                    else {
                        doUpload(initAck.getZone(), initAck.getUploadid(), response);//currIndex added by self in recursion,
                        Log.d(LOG_TAG,String.format("Begin upload block from currentIndex%d",currIndex));
                    }
                }
            }

            public void onFailure(int statusCode, byte[] responseBody){
                String str = responseBody==null?"":new String(responseBody);
                response.onFailure(statusCode, str.getBytes());
                Log.d(LOG_TAG,"find last block fail");
            }
        });
    }

    //before do upload task
    private void FindUploadState(final IAsyncHttpResponse response) {
        FindTask findTask = new FindTask("upload-service.example", params, FindType.FIND_FILE_STATUS);
        findTask.findState(new FileAsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, byte[] responseBody){
                String str = new String(responseBody);
                StateRecord state = StateRecord.getInstance();
                // If the upload id is still listed, the upload is unfinished and the remaining
                // blocks are sent. If it is not listed, or the reply could not be parsed, the
                // upload counts as complete.
                if(! state.isCompleteRequest(str, initAck.getUploadid())) {//uploadId is still listed in the response body
                    //1,find last part index and upload the left block until complete
                    FindLastBlockID(response);
                }
                else {
                    // An already complete upload goes straight to the M3U8 step when enabled, or
                    // else reports success 200.
                    if(params.getSupportM3U8()) {//if m3u8 notification
                        createM3U8(response);//任务已经完成，对m3u8进行视频转码处理
                    }
                    else{
                        //2, complete the file upload case complete task
                        response.onSuccess(200, new String("upload complete").getBytes());
                    }
                }
            }
            public void onFailure(int statusCode, byte[] responseBody){
                String str = responseBody==null?"":new String(responseBody);
                response.onFailure(statusCode, str.getBytes());
            }
        });
    }

    /**
     * Stores a seven-entry snapshot under the file name with the current time as offtime, so
     * putState always saves it; initAck must already be set.
     */
    private void saveFaileState() {
        Log.d(LOG_TAG, "saveFileState()");
        Map<String, String> state = new HashMap<String, String>();
        state.put("filename", params.getFileName());
        state.put("offtime", String.valueOf(System.currentTimeMillis()));
        state.put("index", String.valueOf(currIndex));
        state.put("total", String.valueOf(streamWrapper.getBlockCount()));
        state.put("zone", initAck.getZone());
        state.put("uploadId", initAck.getUploadid());
        state.put("bucketName", params.getBuckerName());
        StateRecord stateRecord = StateRecord.getInstance();
        stateRecord.putState(context, params.getFileName(), state);
    }

}
