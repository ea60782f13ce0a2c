/*
 * Tracks which stage of a video upload is current, so that a later failure can be reported with
 * the stage it happened in. Each stage method passes a short message to L.info under tag and
 * stores a stage code in mUploadState. The chunk methods also keep a chunk sub-state, a count and
 * an index. startUpload puts the key into tag and resets the counters, so it belongs at the start
 * of each upload. Nothing checks the order of calls: whichever method ran last decides the stage
 * that uploadFail reports. uploadFail and onSaveVideoResult both end at SAVE_VIDEO_FINISH, and
 * cancelUpload does nothing from that stage.
 */
package com.duowan.live.anchor.uploadvideo.task

import com.duowan.auk.util.L
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker.ChunkState.Companion.BEGIN
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker.ChunkState.Companion.INITIAL
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker.ChunkState.Companion.START
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker.ChunkState.Companion.SUCCESS
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker.UploadState.Companion.GET_COVER_START
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker.UploadState.Companion.SAVE_VIDEO_FINISH
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker.UploadState.Companion.SAVE_VIDEO_START
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker.UploadState.Companion.UPLOAD_INITIAL
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker.UploadState.Companion.UPLOAD_INIT_RESUME
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker.UploadState.Companion.UPLOAD_INIT_START
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker.UploadState.Companion.UPLOAD_START
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker.UploadState.Companion.UPLOAD_USR_INIT_FINISH
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker.UploadState.Companion.UPLOAD_USR_INIT_START
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker.UploadState.Companion.UPLOAD_USR_TABLE_INIT_START
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker.UploadState.Companion.UPLOAD_USR_UPVIDEO_BLOCK
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker.UploadState.Companion.UPLOAD_USR_UPVIDEO_FINISH
import com.duowan.live.anchor.uploadvideo.task.VideoUploadTracker.UploadState.Companion.UPLOAD_FAIL

class VideoUploadTracker {
    /**
     * Starts as the plain class name; startUpload appends the key, and every later L.info call on
     * this instance uses the result.
     */
    private var tag: String = VideoUploadTracker::class.java.simpleName
    /**
     * Stage codes are plain Ints rather than an enum, so uploadFail matches them by value;
     * UPLOAD_FAIL (12) and SAVE_VIDEO_FINISH (11) have no branch of their own and land in its else
     * case.
     */
    interface UploadState {
        companion object {
            const val UPLOAD_INITIAL = 0
            const val UPLOAD_INIT_START = 1
            const val UPLOAD_INIT_RESUME = 2
            const val UPLOAD_START = 3
            const val UPLOAD_USR_INIT_START = 4
            const val UPLOAD_USR_INIT_FINISH = 5
            const val UPLOAD_USR_TABLE_INIT_START = 6

            const val UPLOAD_USR_UPVIDEO_BLOCK = 7
            const val UPLOAD_USR_UPVIDEO_FINISH = 8

            const val GET_COVER_START = 9
            const val SAVE_VIDEO_START = 10
            const val SAVE_VIDEO_FINISH = 11
            const val UPLOAD_FAIL = 12
        }
    }

    /**
     * Chunk sub-state; uploadFail reads it only when mUploadState is UPLOAD_USR_UPVIDEO_BLOCK.
     */
    interface ChunkState {
        companion object {
            const val INITIAL = 0
            const val START = 1
            const val BEGIN = 2
            const val SUCCESS = 3
        }
    }

    private var mUploadState = UPLOAD_INITIAL
    private var mChunkState = INITIAL
    /**
     * Count and index appear only in messages; no branch depends on them.
     */
    private var mChunkCount = 0
    private var mChunkIndex = 0
    /**
     * Stays 0 until sendSaveVideo runs; in that case the elapsed time that onSaveVideoResult
     * reports is the whole current epoch time in milliseconds.
     */
    private var mSaveStartTime = 0L

    fun markCoverFetch() {
        L.info(tag, "getCover")
        mUploadState = GET_COVER_START
    }

    /**
     * 以key区分日志tag，并重置分块计数
     */
    fun startUpload(key: String) {
        // For example, key "abc" gives the tag "VideoUploadTracker_abc", which keeps messages from
        // different uploads apart.
        tag = VideoUploadTracker::class.java.simpleName+"_"+key
        L.info(tag, "uploadInit")
        mUploadState = UPLOAD_INIT_START
        mChunkCount = 0
        mChunkIndex = 0
    }

    fun start() {
        L.info(tag, "start")
        mUploadState = UPLOAD_START
    }

    /**
     * 视频上传失取消
     */
    fun cancelUpload() {
        // A finished save, or any earlier uploadFail, leaves the state at SAVE_VIDEO_FINISH, so a
        // cancel after that neither reports nor changes anything.
        if (mUploadState != SAVE_VIDEO_FINISH) {
            //视频上传失取消
            L.info(tag, "视频上传失取消:$mUploadState,mChunkState:$mChunkState")
            mUploadState = UPLOAD_FAIL
        }
    }

    /**
     * Each call overwrites the count and index and resets the sub-state to START, so a failure
     * before updateChunkBegin reports the START case for this chunk.
     */
    fun uploadChunk(count: Int, index: Int) {
        mChunkCount = count
        mChunkIndex = index
        mChunkState = ChunkState.START
        L.info(tag, "uploadChunk count:$count,index:$index")
        mUploadState = UPLOAD_USR_UPVIDEO_BLOCK
    }

    fun uploadChunkFinish() {
        // Index is set equal to count, so the finish message shows, for example, count 5 and index
        // 5 whatever index was last passed in.
        mChunkIndex = mChunkCount
        L.info(tag, "uploadChunkFinsh count:$mChunkCount,index:$mChunkIndex")
        mUploadState = UPLOAD_USR_UPVIDEO_FINISH
    }

    /**
     * The elapsed time is measured from sendSaveVideo. Both outcomes end at SAVE_VIDEO_FINISH.
     */
    fun onSaveVideoResult(res: Boolean) {
        L.info(tag, "saveVideoRes res：$res,time:${System.currentTimeMillis() - mSaveStartTime}")
        if (res) {
            //视频上传结果成功
            mUploadState = SAVE_VIDEO_FINISH
        } else {
            //视频上传结果失败
            // The state is still SAVE_VIDEO_START here, so this failure logs under the saveVideo
            // branch of uploadFail.
            uploadFail("")
            mUploadState = SAVE_VIDEO_FINISH
        }
    }

    fun sendSaveVideo() {
        L.info(tag, "sendSaveVideo")
        // Start time read by onSaveVideoResult to compute the save duration.
        mSaveStartTime = System.currentTimeMillis()
        mUploadState = SAVE_VIDEO_START
    }

    /**
     * 恢复上传
     */
    fun resume() {
        L.info(tag, "resume")
        mUploadState = UPLOAD_INIT_RESUME
    }

    fun uploadInit() {
        L.info(tag, "uploadInit")
        mUploadState = UPLOAD_USR_INIT_START
    }

    fun uploadInitFinish() {
        L.info(tag, "uploadInitFinish")
        // This uses its own stage code, so a failure after init finish logs as an init-finished
        // failure.
        mUploadState = UPLOAD_USR_INIT_FINISH
    }

    /**
     * Changes only the chunk sub-state. mUploadState must already be UPLOAD_USR_UPVIDEO_BLOCK for
     * this to affect the failure message.
     */
    fun updateChunkBegin() {
        L.info(tag, "updateChunkBegin:$mChunkIndex")
        mChunkState = ChunkState.BEGIN
    }

    /**
     * As with updateChunkBegin, mUploadState is left unchanged.
     */
    fun updateChunkSuccess() {
        L.info(tag, "updateChunkSuccess:$mChunkIndex,mChunkCount:$mChunkCount")
        mChunkState = ChunkState.SUCCESS
    }

    fun uploadTableInit() {
        L.info(tag, "uploadTableInit")
        mUploadState = UPLOAD_USR_TABLE_INIT_START
    }

    /**
     * Chooses the message from the current stage. For example, state 7 with chunk state 2 takes
     * the BEGIN case and reports the index and count. Because the method ends by setting
     * SAVE_VIDEO_FINISH, a second call falls into the else case.
     */
    fun uploadFail(msg: String) {
        L.info(tag, "uploadFail mUploadState:$mUploadState,mChunkState:$mChunkState,msg:$msg")
        when (mUploadState) {
            UPLOAD_INITIAL -> {
                L.info(tag, "视频上传失败:未初始化")
            }
            UPLOAD_INIT_START -> {
                L.info(tag, "视频上传失败:初始化失败")
            }
            UPLOAD_INIT_RESUME -> {
                L.info(tag, "视频上传失败:恢复失败")
            }
            UPLOAD_START -> {
                L.info(tag, "视频上传失败:开始失败")
            }
            UPLOAD_USR_INIT_START -> {
                L.info(tag, "视频上传失败:上传初始化失败")
            }
            UPLOAD_USR_INIT_FINISH -> {
                L.info(tag, "视频上传失败:上传初始完成，结果处理失败")
            }
            UPLOAD_USR_TABLE_INIT_START -> {
                L.info(tag, "视频上传失败:TABLE初始化失败")
            }
            // Only the chunk stage is split further, by how far the current chunk got.
            UPLOAD_USR_UPVIDEO_BLOCK -> {
                when (mChunkState) {
                    INITIAL -> {
                        L.info(tag, "视频上传失败:分块上传失败>未初始化.index $mChunkIndex,count $mChunkCount")
                    }
                    START -> {
                        L.info(tag, "视频上传失败:分块上传失败>初始化失败.index $mChunkIndex,count $mChunkCount")
                    }
                    BEGIN -> {
                        L.info(tag, "视频上传失败:分块上传失败>上传失败.index $mChunkIndex,count $mChunkCount")
                    }
                    SUCCESS -> {
                        L.info(tag, "视频上传失败:分块上传失败>上传成功后处理.index $mChunkIndex,count $mChunkCount")
                    }
                    else -> {
                        L.info(tag, "视频上传失败:分块上传失败>其他")
                    }
                }
            }
            UPLOAD_USR_UPVIDEO_FINISH -> {
                L.info(tag, "视频上传失败:分块上传后处理失败")
            }
            GET_COVER_START -> {
                L.info(tag, "视频上传失败:获取封面失败")
            }
            SAVE_VIDEO_START -> {
                L.info(tag, "视频上传失败:saveVideo失败")
            }
            else -> {
                L.info(tag, "视频上传失败:其他")
            }
        }
        // Marks the flow as ended, so a later cancelUpload leaves the state alone.
        mUploadState = SAVE_VIDEO_FINISH
    }

}
