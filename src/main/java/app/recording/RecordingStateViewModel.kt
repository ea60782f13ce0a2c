/*
 * Holds whether recording is on and how long it has run, as LiveData that observers in the UI can
 * watch.
 */
package app.recording

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RecordingStateViewModel : ViewModel() {
    val recordingState = MutableLiveData<Boolean>()
    val durationMillis = MutableLiveData<Long>()
    /**
     * Both setters assign LiveData.value, so they must be called on the main thread.
     */
    fun setRecording(isRecording: Boolean) {
        recordingState.value = isRecording
    }

    fun setDuration(duration: Long) {
        durationMillis.value = duration
    }
}
