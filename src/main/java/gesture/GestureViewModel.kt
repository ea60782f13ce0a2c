/*
 * Holds portrait-live gesture state for observers. Lock state, visibility and the latest
 * horizontal-scroll and single-tap-up events live in MutableLiveData, while the enabled flag is a
 * plain field that is only read through isEnabled. Events are set by the post methods and consumed
 * by the clear methods, which compare before clearing.
 */
package gesture

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.dallevex.live.sreenclear.gesture.PortraitLiveGesture

class GestureViewModel : ViewModel() {
    /**
     * A plain field, unlike the other states, which are held in MutableLiveData.
     */
    private var enabled = false
    private val lockState = MutableLiveData<Boolean>()
    private val horizontalScrollEvent = MutableLiveData<PortraitLiveGesture.HorizontalScrollEvent>()
    private val visibility = MutableLiveData<Boolean>()
    private val singleTapUpEvent = MutableLiveData<PortraitLiveGesture.SingleTapUpEvent>()

    /**
     * Clears only when the stored event equals the one that was handled, so an event posted after
     * it is not lost.
     */
    fun clearHorizontalScrollEvent(event: PortraitLiveGesture.HorizontalScrollEvent?) {
        if (horizontalScrollEvent.value == event) {
            horizontalScrollEvent.value = null
        }
    }

    fun clearSingleTapUpEvent(event: PortraitLiveGesture.SingleTapUpEvent?) {
        if (singleTapUpEvent.value == event) {
            singleTapUpEvent.value = null
        }
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Returns the mutable holder itself, so callers can write to it as well as observe it.
     */
    fun getLockState(): MutableLiveData<Boolean> {
        return lockState
    }

    fun getHorizontalScrollEvent(): MutableLiveData<PortraitLiveGesture.HorizontalScrollEvent> {
        return horizontalScrollEvent
    }

    fun getVisibility(): MutableLiveData<Boolean> {
        return visibility
    }

    fun getSingleTapUpEvent(): MutableLiveData<PortraitLiveGesture.SingleTapUpEvent> {
        return singleTapUpEvent
    }

    fun setLockState(flag: Boolean) {
        lockState.value = flag
    }

    /**
     * Assigns value directly despite the name, so this must run on the main thread, as LiveData
     * requires.
     */
    fun postHorizontalScrollEvent(event: PortraitLiveGesture.HorizontalScrollEvent) {
        horizontalScrollEvent.value = event
    }

    fun postSingleTapUpEvent(event: PortraitLiveGesture.SingleTapUpEvent) {
        singleTapUpEvent.value = event
    }

    fun setEnabled(flag: Boolean) {
        enabled = flag
    }

    fun setVisibility(flag: Boolean) {
        visibility.value = flag
    }
}
