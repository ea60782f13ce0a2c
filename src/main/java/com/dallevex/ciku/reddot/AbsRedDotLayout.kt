package com.dallevex.ciku.reddot

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import com.duowan.auk.util.L
import com.duowan.live.R
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import reddot.RedDotData
import rxutil.EmptyObserver
import schedulers.RxSchedulers

/**
 * Tracks one red dot id, loads its data while attached, and leaves drawing to applyVisibility.
 */
abstract class AbsRedDotLayout : FrameLayout, RedDotManager.RedDotListener {
    private var redDotId: Int = RedDotData.NO_PARENT
    var redDotData: RedDotData? = null
    private var disposable: Disposable? = null

    /**
     * Shows the red dot regardless of its data
     */
    var forceShow = false
        set(force) {
            // Refreshes only on a real change, so setting the same value does nothing.
            if (field != force) {
                field = force
                refreshState()
            }
        }
    private var attached = false

    constructor(context: Context) : this(context, null)

    /**
     * Delegates to the three-argument constructor, which reads red_dot_id.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onChanged() {
        updateRedDot()
    }

    /**
     * Report view to event system. Event system may consume this red dot if distance larger than TTL.
     * Call this method manually or let it automatically consume by event system
     */
    fun reportShow() {
        val data: RedDotData? = redDotData
        // Only dots with a real id and the add-on vanish condition are consumed here.
        if (data != null && data.id != RedDotData.NO_PARENT && data.vanishCond == RedDotData.VANISH_COND_ADD_ON) {
            RedDotManager.getInstance().consumeRedDot(redDotId, RedDotData.VANISH_COND_ADD_ON)
        }
    }

    fun registerRedDot() {
        // Before attach this does nothing; onAttachedToWindow registers later.
        if (attached) {
            RedDotManager.getInstance().registerListener(this, redDotId)
        }
    }

    /**
     *
     * Set red dot id for this layout. If the id is <code>RedDotData.NO_PARENT</code>,
     * the red dot is hidden.
     *
     * @param redDotId      the id of the red dot
     * @param children      the id of the children of [redDotId] node.
     */
    fun bindRedDot(redDotId: Int, children: List<Int>?) {
        // Unregisters the old id before switching, and clears the old data so it cannot show under
        // the new id.
        RedDotManager.getInstance().unregisterListener(this, this.redDotId)
        redDotData = null
        this.redDotId = redDotId
        redDotIds = children
        registerRedDot()
        updateRedDot()
    }

    /**
     * @param redDotId      the id of the red dot
     *                  When the [redDotId] is <code>RedDotData.NO_PARENT</code>,
     *                  the red dot is hidden
     */
    fun setRedDotId(redDotId: Int) {
        bindRedDot(redDotId, null)
    }

    private var redDotIds: List<Int>? = null
    fun updateRedDot() {
        // Skipped while detached; onAttachedToWindow calls this again.
        if (!isAttachedToWindow) {
            L.info("AbsRedDotLayout", "updateRedDot, isAttachedToWindow=$isAttachedToWindow")
            return
        }
        // NO_PARENT means no dot, so it is hidden without a query.
        if (redDotId == RedDotData.NO_PARENT) {
            redDotData = null
            refreshState()
            L.info("AbsRedDotLayout", "updateRedDot, redDotId == RedDotData.INVALID_ID")
            return
        }
        // Drops any pending query so a late result for an earlier id cannot overwrite this one.
        if (disposable != null) {
            disposable!!.dispose()
        }
        RedDotManager.getInstance().getRedDot(redDotId, redDotIds)
            .subscribeOn(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : EmptyObserver<RedDotData>() {
                override fun onSubscribe(d: Disposable) {
                    this@AbsRedDotLayout.disposable = d
                }

                override fun onError(e: Throwable) {
                    L.error(
                        "AbsRedDotLayout",
                        "setRedDotId failed, id = " + this@AbsRedDotLayout.redDotId + ", e = " + e
                    )
                    this@AbsRedDotLayout.disposable = null
                    redDotData = null
                    refreshState()
                }

                override fun onNext(redDotData: RedDotData) {
                    Log.i("AbsRedDotLayout", "onNext: ")
                    this@AbsRedDotLayout.disposable = null
                    this@AbsRedDotLayout.redDotData = redDotData
                    refreshState()
                }
            })
    }

    /**
     * type of red dot is controlled by red dot data
     */
    private fun refreshState() {
        val show: Boolean
        val type: Int
        val data: RedDotData? = redDotData
        // forceShow wins over the data and always shows a NEW dot.
        if (forceShow) {
            type = RedDotData.RED_DOT_TYPE_NEW
            show = true
        } else if (data != null && data.valid && !data.consume) {
            type = data.type
            show = true
        } else {
            type = RedDotData.RED_DOT_TYPE_NEW
            show = false
        }
        applyVisibility(show, type)
    }

    // Shows or hides the red dot with the given type
    abstract fun applyVisibility(visible: Boolean, type: Int)
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        try {
            registerRedDot()
            updateRedDot()
        } catch (t: Throwable) {
            redDotData = RedDotData(
                RedDotData.NO_PARENT,
                RedDotData.NO_PARENT,
                0,
                RedDotData.RED_DOT_TYPE_NEW,
                RedDotData.VANISH_COND_ADD_ON
            )
            refreshState()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancels a pending query so it cannot update a detached view.
        if (disposable != null) {
            disposable!!.dispose()
        }
        attached = false
        RedDotManager.getInstance().unregisterListener(this, redDotId)
        val data: RedDotData? = redDotData
        // Dots with the version-up vanish condition are consumed when the view leaves the window.
        if (data != null && data.id != RedDotData.NO_PARENT && data.vanishCond == RedDotData.VANISH_COND_VERSION_UP) {
            RedDotManager.getInstance().consumeRedDot(redDotId, RedDotData.VANISH_COND_VERSION_UP)
        }
        super.onDetachedFromWindow()
    }

    companion object {}

    /**
     * Reads the red dot id from the red_dot_id attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        // Keeps NO_PARENT when the attribute is not set.
        val defaultValue = redDotId
        val array: TypedArray = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.red_dot_id))
        redDotId = array.getInt(0, defaultValue)
        array.recycle()
    }
}
