/*
 * Wraps a touch-gesture detector for one activity and relays its events to listeners that can be
 * swapped at any time. initGesture gets the activity-scoped GestureViewModel and observes its
 * scroll and tap LiveData, which replace the stored listeners. It then builds a
 * PortraitLiveGesture whose callbacks forward to whichever listeners are stored when an event
 * fires. onTouchEvent feeds the detector only after initGesture and while enabled; the dispatch
 * methods push flags into the view model. A clear-visibility LiveData from SlideProperties is
 * relayed to the model given to setClearModel.
 */
package com.dallevex.live.sreenclear.gesture

import android.app.Activity
import android.view.MotionEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.duowan.auk.util.L
import com.dallevex.live.sreenclear.api.SlideProperties
import gesture.GestureViewModel

class TorraNiaGestureHelper {
    /**
     * Gates only onTouchEvent and dispatchClearMode; the quality and rotation dispatches ignore
     * it.
     */
    private var enabled = true
    private var viewModel: GestureViewModel? = null
    private var gesture: PortraitLiveGesture? = null
    private var clearModel: ITorraNiaModel? = null
    private var horizontalScrollListener: PortraitLiveGesture.HorizontalScrollEvent? = null
    private var singleTapListener: PortraitLiveGesture.SingleTapUpEvent? = null

    fun getClearModel(): ITorraNiaModel? {
        return clearModel
    }

    fun setHorizontalScrollEvent(event: PortraitLiveGesture.HorizontalScrollEvent?) {
        horizontalScrollListener = event
    }

    fun setSingleTapUpEvent(event: PortraitLiveGesture.SingleTapUpEvent?) {
        singleTapListener = event
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun setClearModel(model: ITorraNiaModel?) {
        clearModel = model
    }

    /**
     * The detector in gesture is kept, so touches still reach it afterwards, but its callbacks
     * find null listeners and do nothing. The next initGesture fetches the view model again.
     */
    fun reset() {
        horizontalScrollListener = null
        singleTapListener = null
        viewModel = null
        clearModel = null
    }

    /**
     * The activity must implement both ViewModelStoreOwner and LifecycleOwner, or the casts below
     * throw ClassCastException.
     */
    fun initGesture(activity: Activity) {
        com.duowan.auk.util.L.info("TorraNiaGestureHelper", "initGesture start!")
        if (viewModel == null) {
            viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(GestureViewModel::class.java)
        }
        // Each change replaces the stored listener, including with null, and observation follows
        // the activity's lifecycle.
        viewModel?.getHorizontalScrollEvent()?.observe(activity as LifecycleOwner, object : Observer<PortraitLiveGesture.HorizontalScrollEvent> {
            override fun onChanged(event: PortraitLiveGesture.HorizontalScrollEvent?) {
                setHorizontalScrollEvent(event)
            }
        })
        viewModel?.getSingleTapUpEvent()?.observe(activity as LifecycleOwner, object : Observer<PortraitLiveGesture.SingleTapUpEvent> {
            override fun onChanged(event: PortraitLiveGesture.SingleTapUpEvent?) {
                setSingleTapUpEvent(event)
            }
        })
        // The model is looked up when the value changes, so a model set after initGesture still
        // receives updates.
        SlideProperties.mClearModel?.observe(activity as LifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(visible: Boolean) {
                getClearModel()?.setClearVisible(visible)
            }
        })
        // These callbacks read the listener fields at event time, so later setter calls take
        // effect without rebuilding the detector.
        gesture = PortraitLiveGesture(activity)
        gesture?.setSingleTapUpEvent(object : PortraitLiveGesture.SingleTapUpEvent {
            override fun onSingleTapUp(e: MotionEvent) {
                singleTapListener?.onSingleTapUp(e)
            }
        })
        gesture?.setHorizontalScrollEvent(object : PortraitLiveGesture.HorizontalScrollEvent {
            override fun onHorizontalScroll(e1: MotionEvent, e2: MotionEvent, isLeftToRight: Boolean) {
                horizontalScrollListener?.onHorizontalScroll(e1, e2, isLeftToRight)
            }

            override fun onHorizontalScrollOffset(v: Float, isLeftToRight: Boolean) {
                horizontalScrollListener?.onHorizontalScrollOffset(v, isLeftToRight)
            }
        })
        com.duowan.auk.util.L.info("TorraNiaGestureHelper", "initGesture finish!")
    }

    /**
     * Returns false, meaning not consumed, when disabled or before initGesture has created the
     * detector.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        return if (enabled && gesture != null) {
            gesture?.dispatchTouchEvent(event) ?: false
        } else false
    }

    fun dispatchClearMode(clear: Boolean) {
        if (enabled && viewModel != null) {
            viewModel?.setLockState(clear)
        }
    }

    /**
     * Maps the quality flag onto the view model's setEnabled; it does nothing before initGesture.
     */
    fun dispatchQualityFlag(flag: Boolean) {
        if (viewModel != null) {
            viewModel?.setEnabled(flag)
        }
    }

    /**
     * Maps the rotation flag onto the view model's setVisibility; it does nothing before
     * initGesture.
     */
    fun dispatchRotationFlag(flag: Boolean) {
        if (viewModel != null) {
            viewModel?.setVisibility(flag)
        }
    }

    interface ITorraNiaModel {
        fun setClearVisible(visible: Boolean)
    }
}
