/*
 * Shows the anchor's saved video drafts and lets the user manage, select and delete them. onCreate
 * checks that the base layer is ready, sets up the screen and then wires the buttons in initView.
 * A manage mode shows a bottom operation bar with select-all and delete buttons. The draft
 * container reports selection, count and delete progress back through a listener, and the activity
 * updates its labels and loading state from those callbacks. A successful publish result arriving
 * as a signal closes the screen.
 */
package com.duowan.live.anchor.uploadvideo.activity

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.view.VideoDraftContainer
import com.dallevex.mtp.utils.DensityUtil
import app.feature.flags.FeatureFlags
import app.tracking2.ResultStatus
import common.util.StatusBarUtils
import app.videodata.FlagHolder
import java.util.Locale

class VideoDraftActivity : LoadingBaseActivity() {
    private var isMgr = false
    private var isAllSelected = false
    private var operationHeight = 0
    /**
     * Last draft total reported by the container; updateSelectState compares the selection against
     * it.
     */
    private var totalCount = 0
    private var hasResumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setSignalRegisterLifeCycle(1)
        super.onCreate(savedInstanceState)

        // Finishing before setContentView means the lazy view lookups below are never reached.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init")
            finish()
            return
        }
        // The portrait lock is skipped only when running on API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        StatusBarUtils.setActivityStatusBar(this, true, true)
        setContentView(R.layout.activity_video_draft)
        initView()
    }

    private fun initView() {
        // 50dp converted to pixels, applied as bottom padding on the draft list while the
        // operation bar is visible.
        operationHeight = DensityUtil.dip2px(getHostContext(), 50f)
        // The format argument is empty with no selection and "(n)" otherwise, so three selected
        // drafts produce the label with "(3)" appended.
        mTvDelete.text = String.format(Locale.CHINA, getString(R.string.ve_delete_count), "")
        mDraftView.setDraftViewClickListener(object : VideoDraftContainer.OnDraftViewListener {
            override fun onDeleteFinished() {
                hideLoading()
            }

            override fun onSelectedCountChanged(selected: Int) {
                if (selected == 0) {
                    mTvDelete.text = String.format(Locale.CHINA, getString(R.string.ve_delete_count), "")
                    mTvDelete.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_color_aaaaaa))
                } else {
                    mTvDelete.text = String.format(Locale.CHINA, getString(R.string.ve_delete_count), "($selected)")
                    mTvDelete.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_color_ffa900))
                }
                updateSelectState(selected)
            }

            override fun onDraftCountChanged(count: Int) {
                totalCount = count
            }

            // Loading is shown here and hidden in onDeleteFinished, so each delete is bracketed by
            // these two callbacks.
            override fun onDeleteStart() {
                setLoading(false)
            }
        })
        mIvBack.setOnClickListener {
            finish()
        }
        mTvMgrView.setOnClickListener {
            // Entering manage mode also clears any selection and resets the select-all label.
            // Leaving it removes the padding and hides the bar. The container is told the new mode
            // last, in both cases.
            isMgr = !isMgr
            mLyOperation.visibility = (if (isMgr) {
                mTvMgrView.setText(R.string.hyzs_cancel)
                mViewLine.visibility = View.VISIBLE
                mDraftView.setPadding(0, 0, 0, operationHeight)
                mDraftView.requestLayout()
                mDraftView.setSelectMode(false)
                isAllSelected = false
                mTvSelectAll.setText(R.string.ve_select_all)
                View.VISIBLE
            } else {
                mTvMgrView.setText(R.string.ve_manager)
                mViewLine.visibility = View.GONE
                mDraftView.setPadding(0, 0, 0, 0)
                View.GONE
            })
            mDraftView.setIsMgr(isMgr)
        }
        mTvSelectAll.setOnClickListener {
            // Selects or deselects every draft at once. Later per-item changes resync this flag
            // through updateSelectState.
            isAllSelected = !isAllSelected
            if (isAllSelected) {
                mTvSelectAll.setText(R.string.ve_cancel_select_all)
            } else {
                mTvSelectAll.setText(R.string.ve_select_all)
            }
            mDraftView.setSelectMode(isAllSelected)
        }
        mTvDelete.setOnClickListener {
            // The container performs the deletion. A FlagHolder event is then broadcast through
            // ArkUtils.
            mDraftView.deleteSelected()
            ArkUtils.send(FlagHolder())
        }
    }

    fun updateSelectState(count: Int) {
        // The selection counts as "all" when it matches the reported total. For example, with
        // totalCount 5, selecting 5 drafts switches the label to cancel-select-all, and selecting
        // 4 switches it back.
        isAllSelected = count == totalCount
        if (isAllSelected) {
            mTvSelectAll.setText(R.string.ve_cancel_select_all)
        } else {
            mTvSelectAll.setText(R.string.ve_select_all)
        }
    }

    /**
     * Receives ResultStatus signals on executor 1. Only a successful publish closes the screen; a
     * failed one leaves it open.
     */
    @IASlot(executorID = 1)
    fun onPublishResult(publishResult: ResultStatus) {
        if (publishResult.success) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Skip the first resume; refresh the drafts when coming back to this screen
        if (hasResumed) {
            mDraftView.refreshDrafts()
        }
        hasResumed = true
    }

    /**
     * Each view is looked up on first access, so these fields must not be read before
     * setContentView runs.
     */
    private val mDraftView by lazy {
        findViewById<VideoDraftContainer>(R.id.container_draft)
    }
    private val mTvMgrView by lazy {
        findViewById<TextView>(R.id.tv_mgr)
    }
    private val mIvBack by lazy {
        findViewById<ImageView>(R.id.iv_back)
    }
    private val mLyOperation by lazy {
        findViewById<View>(R.id.ly_operation)
    }
    private val mTvSelectAll by lazy {
        findViewById<TextView>(R.id.tv_select)
    }
    private val mTvDelete by lazy {
        findViewById<TextView>(R.id.tv_delete)
    }
    private val mViewLine by lazy {
        findViewById<View>(R.id.view_line)
    }
    private val mTvTitle by lazy {
        findViewById<TextView>(R.id.tv_title)
    }
}
