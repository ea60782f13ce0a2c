/*
 * Keeps one miroro fast-entrance button in step with MiroroPresenter callbacks. Construction
 * creates the presenter, calls onCreate, inflates the layout and then queries gatherings. Results
 * arrive through IMiroro.IView methods, which update the entries map and responseCount and then
 * restyle the icon, badge and flag. showEntrance attaches the inflated view to a fast entrance
 * taken from IInteract, and removeEntrance detaches it. A click uses responseCount and
 * isOwnResponse to pick between opening, responding and listing.
 */
package app.miroro.entrance

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.duowan.HUYA.MiroroFlag
import com.duowan.auk.ArkUtils
import com.duowan.auk.ui.utils.UIUtils
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.one.util.ToastHelper
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.talnoto.common.event.TalnoToLocalMessage
import com.dallevex.live.interact.IInteract
import com.dallevex.live.interact.IInteractFastEntrance
import com.dallevex.live.miroro.IMiroro
import app.miroro.MiroroPresenter
import gather.GatherInfo
import gather.MiroroProperties
import image.ImageLoader
import util.SafeMaps

/**
 * Shows a single fast-entrance button for miroro gatherings; responseCount drives the icon, the
 * red-point badge and what a click does.
 */
class MiroroEntranceContainer(
    private val context: Context,
    private val interact: IInteract
) :
    IMiroro.IView {
    /**
     * Given the most recently inserted entry when onMiroroStateChanged reports no response.
     */
    private var itemCallback: ((GatherInfo?) -> Unit)? = null
    /**
     * With one own gathering the second argument is that entry's miroroId as text; with several it
     * is an empty string.
     */
    private var flagClickListener: ((flag: String, gatherId: String) -> Unit)? = null

    private var responseIcon: ImageView? = null
    private var redPointView: TextView? = null
    private var flagView: TextView? = null
    private var responseBgView: ImageView? = null
    private var containerView: ViewGroup? = null
    /**
     * Whether the current gathering was started or already answered by this user; it decides what
     * a click does when there is one gathering.
     */
    private var isOwnResponse: Boolean = false
    /**
     * Raised once per showMiroroInfo, lowered by removeMiroro and replaced outright by
     * onMiroroGathering.
     */
    private var responseCount: Int = 0
    private var presenter: MiroroPresenter? = null
    private var toastEnabledProvider: (() -> Boolean)? = null
    private var fastEntrance: IInteractFastEntrance? = null

    //Long is MiroroId
    private val entries: MutableMap<Long, GatherInfo> = mutableMapOf()

    private fun onEntranceClick(view: View) {
        when {
            // With one gathering, a click either opens the own miroro (already responded) or
            // responds to it; zero or fewer does nothing.
            responseCount == 1 -> {
                if (isOwnResponse) {
                    flagClickListener?.invoke(
                        MiroroProperties.miroroProperty.get(),
                        "${SafeMaps.get(entries, entries.keys.last(), null)?.miroroId}"
                    )
                    ArkUtils.send(
                        TalnoToLocalMessage(
                            TalnoToLocalMessage.buildLocalEventName(
                                MiroroProperties.miroroProperty.get(),
                                "gotoMiroro"
                            )
                        )
                    )
                } else {
                    // Inside apply, gatherId is the entry's own field.
                    SafeMaps.get(entries, entries.keys.last(), null)?.apply {
                        presenter?.responseMiroroGathering(
                            entries.keys.last(),
                            gatherId
                        )
                    }
                }
            }
            responseCount > 1 -> {
                flagClickListener?.invoke(MiroroProperties.miroroProperty.get(), "")
            }
        }
    }

    init {
        // The presenter must exist before inflateView, whose query is skipped by the safe call if
        // it is still null.
        initPresenter()
        presenter?.onCreate()
        inflateView()
    }

    override fun showMiroroInfo(
        miroroId: Long,
        gatherId: Long,
        name: String,
        flagName: String,
        icon: String,
        presenterUid: Long
    ) {
        SafeMaps.put(
            entries, miroroId, GatherInfo(
                name,
                gatherId,
                miroroId,
                false
            )
        )
        // Counts one more gathering per call; onMiroroGathering later overwrites the count with
        // the value it receives.
        responseCount++
        showEntrance()
        // Compares the gathering's presenter uid with the logged-in uid.
        isOwnResponse = presenterUid == LoginApi.getUid()
        responseIcon?.setImageResource(
            if (isOwnResponse) {
                R.drawable.hyzs_ic_has_response
            } else {
                R.drawable.hyzs_ic_response
            }
        )
        ImageLoader.displayImage(responseBgView, icon)
        // Overrides the icon chosen just above; the second call shows badge "2". The badge is only
        // shown here, never hidden.
        if (responseCount > 1) {
            redPointView?.visibility = View.VISIBLE
            redPointView?.text = "$responseCount"
            responseIcon?.setImageResource(R.drawable.hyzs_ic_more_response)
        }
        // Flags of two or more characters are split over two lines by setFlagText; shorter ones
        // are shown unchanged.
        if (flagName.length >= 2) {
            setFlagText(flagName)
        } else {
            flagView?.text = flagName
        }
    }

    override fun onMiroroGathering(
        miroroId: Long,
        count: Int,
        gatherId: Long,
        miroroFlag: MiroroFlag?,
        name: String,
        flagName: String,
        icon: String,
        isOwnerResponse: Boolean,
        beginGatherNum: Int
    ) {
        // The received count replaces the local tally; zero or less removes the entrance and
        // leaves entries untouched.
        responseCount = count
        if (count <= 0) {
            removeEntrance()
            return
        }
        val isResponse = isOwnerResponse
        SafeMaps.put(
            entries, miroroId, GatherInfo(
                name,
                gatherId,
                miroroId,
                isResponse
            )
        )
        showEntrance()
        responseIcon?.setImageResource(if (isResponse) R.drawable.hyzs_ic_has_response else R.drawable.hyzs_ic_response)
        isOwnResponse = isResponse
        ImageLoader.displayImage(responseBgView, icon)
        if (flagName.length >= 2) {
            setFlagText(flagName)
        } else {
            flagView?.text = flagName
        }
        if (count > 1) {
            redPointView?.visibility = View.VISIBLE
            redPointView?.text = "$count"
            responseIcon?.setImageResource(R.drawable.hyzs_ic_more_response)
        } else {
            redPointView?.visibility = View.GONE
            // A single gathering shows the detail icon unless beginGatherNum is 1, which keeps the
            // response icon set above.
            if (beginGatherNum != 1) {
                responseIcon?.setImageResource(R.drawable.hyzs_ic_miroro_detail)
            }
        }
    }

    /**
     * resultCode is not read; like showLoading, the icon depends only on responseCount.
     */
    override fun showResultCode(resultCode: Int) {
        if (responseCount > 1) {
            responseIcon?.setImageResource(R.drawable.hyzs_ic_more_response)
        } else {
            responseIcon?.setImageResource(R.drawable.hyzs_ic_miroro_detail)
        }
    }

    override fun onMiroroStateChanged(miroroId: Long, isResponse: Boolean) {
        if (isResponse) {
            // With several gatherings the badge and more-response icon stay.
            if (responseCount <= 1) {
                redPointView?.visibility = View.GONE
                responseIcon?.setImageResource(R.drawable.hyzs_ic_has_response)
            }
            // Marks the stored entry as responded when it exists; an unknown id changes nothing
            // there.
            SafeMaps.get(entries, miroroId, null)?.response = true
            isOwnResponse = true
            // The toast needs a provider that returns true; with no provider set it is never
            // shown.
            if (null != toastEnabledProvider && toastEnabledProvider?.invoke() == true) {
                ToastHelper.showResToastShort(R.string.hyzs_miroro_response_succ)
            }
        } else {
            if (isResponse) {
            } else {
                itemCallback?.invoke(SafeMaps.get(entries, entries.keys.last(), null))
            }
        }
    }

    override fun removeMiroro(miroroId: Long) {
        SafeMaps.remove(entries, miroroId)
        // The re-query lets the presenter send a fresh count through onMiroroGathering.
        responseCount--
        presenter?.queryGatheringMiroro()
    }

    override fun showLoading() {
        if (responseCount > 1) {
            responseIcon?.setImageResource(R.drawable.hyzs_ic_more_response)
        } else {
            responseIcon?.setImageResource(R.drawable.hyzs_ic_miroro_detail)
        }
    }

    private fun initPresenter() {
        presenter = MiroroPresenter(this)
    }

    fun removeEntrance() {
        containerView?.let { v ->
            fastEntrance?.removeCustomView(v)
        }
        // 896824052 is the type of the miroro fast entrance
        interact.setLayoutType(896824052)
        // Clearing the reference makes the next showEntrance fetch a new entrance and attach the
        // view again.
        fastEntrance = null
    }

    private fun inflateView() {
        @SuppressLint("InflateParams") val view: View = UIUtils.inflate(
            context,
            R.layout.hyzs_miroro_container, null, false
        )
        // The layout root must be a ViewGroup, or this cast throws ClassCastException.
        containerView = view as ViewGroup
        responseIcon = containerView?.findViewById(R.id.iv_response)
        redPointView = containerView?.findViewById(R.id.tv_red_point)
        flagView = containerView?.findViewById(R.id.tv_flag)
        responseBgView = containerView?.findViewById(R.id.iv_response_bg)
        // Runs once in init after the views are found, so results can update them.
        presenter?.queryGatheringMiroro()
    }

    fun destroyPresenter() {
        presenter?.onDestroy()
    }

    fun setToastEnabledProvider(toastEnabledProvider: () -> Boolean) {
        this.toastEnabledProvider = toastEnabledProvider
    }

    // Shows the first two characters of the flag on two lines
    private fun setFlagText(flag: String) {
        // Takes the first two characters and puts a newline between them: "AB" becomes "A\nB".
        // Callers only pass flags of length two or more, so slice stays in range.
        flagView?.text =
            StringBuilder(flag.slice(0..1)).apply { insert(1, "\n") }
    }

    fun setFlagClickListener(flagClickListener: ((flag: String, gatherId: String) -> Unit)) {
        this.flagClickListener = flagClickListener
    }

    fun setItemCallback(itemCallback: (gatherInfo: GatherInfo?) -> Unit) {
        this.itemCallback = itemCallback
    }

    private fun showEntrance() {
        // The entrance is requested only once until removeEntrance clears it, so repeated
        // callbacks do not add the view twice.
        if (null == fastEntrance) {
            L.info("MiroroEntranceContainer", "MiroroEntranceContainer show!")
            fastEntrance = interact.getFastEntrance(896824052, Int.MAX_VALUE)
            fastEntrance?.setEntranceClickListener { view ->
                onEntranceClick(
                    view
                )
            }
            // A view can have only one parent, so it is detached first; addCustomView would
            // otherwise fail when the view is still attached elsewhere.
            containerView?.also { v ->
                if (null != v.parent && v.parent is ViewGroup) {
                    (v.parent as ViewGroup).removeView(v)
                }
                fastEntrance?.addCustomView(v)
            }
        }
    }
    companion object
}
