/*
 * Records microphone audio for a web page into a temporary AAC/MPEG-4 file in the app cache, and
 * returns it as bytes with a rounded duration. startRecordWithDelay sends a start event and starts
 * the recorder 100 ms later. stopRecord stops the recorder, reads the file into AudioData and
 * deletes it, while cancelRecord and release stop without reading anything. The recorder, the
 * isRecording flag, the output path and the start time are shared between the start and stop
 * paths. A RecordTimeoutTask calls stopRecord if a session lasts 100 s.
 */
package com.duowan.live.webview.utils

import android.media.MediaRecorder
import android.text.TextUtils
import android.util.Base64
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.dallevex.mtp.utils.FileUtil
import com.dallevex.mtp.utils.ThreadUtils
import app.videosort.RecordStartEvent
import app.videosort.RecordStopEvent
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.WeakReference

class H5AudioRecordHelper {


    companion object {

        /**
         * Base64.DEFAULT puts line breaks into the output, so callers that need single-line text
         * must strip them.
         */
        fun encodeBase64(bytes: ByteArray) : String {
            return Base64.encodeToString(bytes, Base64.DEFAULT)
        }
    }

    /**
     * The path ends with a separator so prepareOutputFile can append the file name directly; the
     * whole folder is deleted at each start.
     */
    private val audioDir: String = ArkValue.gContext.cacheDir.absolutePath + File.separator + "audio/"

    private var recorder: MediaRecorder? = null
    private var isRecording: Boolean = false
    private var fileName: String? = null
    private var outputPath = ""
    private var startTime: Long = 0
    private var timeoutTask: RecordTimeoutTask? = null
    private var callback: H5AudioRecordCallback? = null



    /**
     * Reads the whole file into memory and turns the elapsed milliseconds into whole seconds
     * rounded half up, e.g. 2600 ms gives 2.6 + 0.5 = 3.1, truncated to 3. Returns null for an
     * empty path, a zero-length file or any read error.
     */
    private fun readRecordResult(path: String, time: Long): AudioData? {
        L.info("AudioRecordHelper", "record end")
        var ret: AudioData? = null
        if (!TextUtils.isEmpty(path)) {
            var len: Int
            var fis: FileInputStream? = null
            try {
                L.info("AudioRecordHelper", "transform to base64")
                val file = File(path)
                fis = FileInputStream(file)
                len = file.length().toInt()
                val result = ByteArray(len)
                fis.read(result)
                if (len != 0) {
                    ret = AudioData(result, (time/1000f + 0.5f).toInt())
                }
            } catch (e: Exception) {
                L.info("AudioRecordHelper", "error:$e")
                e.printStackTrace()
            } finally {
                try {
                    fis?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // Running in finally means the recording is deleted whether the read succeeded or
                // failed.
                FileUtil.delete(File(path))
            }
        }
        return ret
    }

    /**
     * similar recorder.prepare & recorder.start
     */
    private fun startRecordInternal(): Boolean {
        L.info("AudioRecordHelper", "realyStartRecord")

        var success = false
        // Releases any recorder left from an earlier session without reading its file or sending a
        // stop event.
        stopRecordInternal(false, false)
        isRecording = true

        // Removes files left by earlier sessions; prepareOutputFile creates the folder again.
        FileUtil.delete(File(audioDir))

        recorder = MediaRecorder()
        recorder?.let { recorder ->
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                recorder.setAudioChannels(1)
                recorder.setAudioSamplingRate(16000)
                recorder.setAudioEncodingBitRate(256000)
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                // The output path must be set before prepare(), and each session gets a new
                // timestamped file name.
                prepareOutputFile()
                recorder.setOutputFile(outputPath) //output to file
                recorder.prepare()
                // startTime is taken after prepare() so the duration measured in
                // stopRecordInternal excludes setup time.
                startTime = System.currentTimeMillis()
                L.info("AudioRecordHelper", "realyStartRecord")
                recorder.start()
                success = true
                L.info("AudioRecordHelper", "MediaRecorde is start")

                // Replaces any earlier timeout so that only the newest session can be stopped by
                // it, after 100000 ms = 100 s.
                timeoutTask?.cancel()
                timeoutTask = RecordTimeoutTask(this@H5AudioRecordHelper)
                ThreadUtils.postDelayed(timeoutTask, 100000L)
            } catch (e: IllegalStateException) {
                L.info("AudioRecordHelper", "error:$e")
                recorder.release()
                this@H5AudioRecordHelper.recorder = null
            } catch (e: Exception) {
                L.info("AudioRecordHelper", "error:$e")
                recorder.release()
                this@H5AudioRecordHelper.recorder = null
            }
        }

        // The callback gets the outcome of every start attempt, whether it succeeded or failed.
        callback?.onRecord(success)
        return success
    }

    /**
     * duration is in whole seconds, as computed by readRecordResult.
     */
    class AudioData(var buffer: ByteArray, var duration: Int)

    fun release() {
        L.info("AudioRecordHelper", "release")
        cancelRecord()
    }

    fun cancelRecord() {
        L.info("AudioRecordHelper", "cancelRecord")
        stopRecordInternal(false, true)
    }

    fun setRecordCallback (callback: H5AudioRecordCallback ?) {
        this.callback = callback
    }

    private fun prepareOutputFile() {
        fileName = "web_audio_" + System.currentTimeMillis() + ".mp4"
        FileUtil.mkdirs(audioDir)
        outputPath = audioDir + fileName
    }

    /**
     * The start event is sent at once and the recorder is created in a task posted 100 ms later,
     * so the caller learns the outcome only through the callback.
     */
    fun startRecordWithDelay() {
        L.info("AudioRecordHelper", "startRecordDelay")
        ArkUtils.send(RecordStartEvent())
        ThreadUtils.postDelayed(Runnable { startRecordInternal() }, 100L)
    }

    /**
     * needResult decides whether the file is read back; rend decides whether RecordStopEvent is
     * sent, which also happens when nothing was recording.
     */
    private fun stopRecordInternal(needResult: Boolean, rend: Boolean): AudioData? {
        // Cancelling first keeps a pending timeout from stopping a later session.
        timeoutTask?.cancel()
        // 是否在录制中
        if (recorder == null || !isRecording) {
            if (rend) {
                ArkUtils.send(RecordStopEvent())
            }
            L.info("AudioRecordHelper", "stop record ,but mMediaRecorder==null ||!isRecording")
            return null
        }
        L.info("AudioRecordHelper", "stop record needResult $needResult,rend $rend")
        var result: AudioData? = null
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, e.g.
            // when stopped right after starting; the catch below then deletes the partial file.
            recorder?.stop()
            // 录制时间单位毫秒
            val time = System.currentTimeMillis() - startTime
            recorder?.release()
            recorder = null
            if (needResult) {
                result = readRecordResult(outputPath, time)
            }
        } catch (e: RuntimeException) {
            L.error("AudioRecordHelper", e)
            if (recorder != null) {
                recorder?.release()
                recorder = null
            }
            val file = File(outputPath)
            if (file.exists()) {
                file.delete()
            }
        }

        if (rend) {
            ArkUtils.send(RecordStopEvent())
        }
        // Cleared only after a real stop attempt; the early return above leaves the flag as it
        // was.
        isRecording = false
        return result
    }

    fun stopRecord(): AudioData? {
        L.info("AudioRecordHelper", "stopRecord")
        return stopRecordInternal(true, true)
    }


    interface H5AudioRecordCallback {
        fun onRecord(result: Boolean)
    }

    /**
     * Holds the helper weakly so a pending task does not keep it alive, and cancel both disables
     * the task and clears the reference, so a task already posted does nothing when it runs.
     */
    internal class RecordTimeoutTask(helper: H5AudioRecordHelper) : Runnable {

        private val helperRef: WeakReference<H5AudioRecordHelper> = WeakReference(helper)
        private var enabled = true

        override fun run() {
            val helper = helperRef.get()
            if (helper != null && enabled) {
                L.info("AudioRecordHelper", "record time out!")
                helper.stopRecord()
            }
        }

        fun cancel() {
            enabled = false
            helperRef.clear()
        }
    }
}
