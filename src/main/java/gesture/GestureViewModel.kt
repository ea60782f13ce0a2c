package gesture

import androidx.lifecycle.g0_2
import androidx.lifecycle.u_2
import com.dallevex.live.sreenclear.gesture.PortraitLiveGesture

class GestureViewModel : g0_2() {
    /**
     * A plain field, unlike the other states, which are held in u_2.
     */
    private var enabled = false
    private val lockState = u_2<Boolean>()
    private val horizontalScrollEvent = u_2<PortraitLiveGesture.HorizontalScrollEvent>()
    private val visibility = u_2<Boolean>()
    private val singleTapUpEvent = u_2<PortraitLiveGesture.SingleTapUpEvent>()

    /**
     * Clears only if the stored event is still the given one, so a newer event posted in between
     * is kept.
     */
    fun clearHorizontalScrollEvent(event: PortraitLiveGesture.HorizontalScrollEvent?) {
        if (horizontalScrollEvent.e() == event) {
            horizontalScrollEvent.m(null)
        }
    }

    /**
     * Same rule as clearHorizontalScrollEvent: a newer tap event is not wiped.
     */
    fun clearSingleTapUpEvent(event: PortraitLiveGesture.SingleTapUpEvent?) {
        if (singleTapUpEvent.e() == event) {
            singleTapUpEvent.m(null)
        }
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun getLockState(): u_2<Boolean> {
        return lockState
    }

    fun getHorizontalScrollEvent(): u_2<PortraitLiveGesture.HorizontalScrollEvent> {
        return horizontalScrollEvent
    }

    fun getVisibility(): u_2<Boolean> {
        return visibility
    }

    fun getSingleTapUpEvent(): u_2<PortraitLiveGesture.SingleTapUpEvent> {
        return singleTapUpEvent
    }

    fun setLockState(flag: Boolean) {
        lockState.m(flag)
    }

    fun postHorizontalScrollEvent(event: PortraitLiveGesture.HorizontalScrollEvent) {
        horizontalScrollEvent.m(event)
    }

    fun postSingleTapUpEvent(event: PortraitLiveGesture.SingleTapUpEvent) {
        singleTapUpEvent.m(event)
    }

    fun setEnabled(flag: Boolean) {
        enabled = flag
    }

    fun setVisibility(flag: Boolean) {
        visibility.m(flag)
    }
}
