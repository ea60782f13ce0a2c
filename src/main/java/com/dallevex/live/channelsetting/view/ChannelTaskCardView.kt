/*
 * Shows up to two channel tasks in a closable card whose list rows open the interaction page. The
 * layout is inflated off the main thread. When it is done, the views are found, the adapter is
 * attached, and a ChannelDataManager is created and asked to load function entries, with the card
 * left hidden. Tasks arrive later through showTasks, which fills the adapter and shows the card
 * only when asked. The destroyed flag stops a data manager from being created if onDestroy ran
 * before inflation finished.
 */
package com.dallevex.live.channelsetting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import app.apm.report.LiveStatReporter
import channel.ChannelTypeHelper
import com.duowan.ActTask.TActOuterTaskInfo
import com.duowan.live.R
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.dallevex.live.channelsetting.manager.ChannelDataManager
import com.dallevex.live.interact.IInteractService
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.service.ServiceManager
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import taskreward.TaskRewardAdapter
import util.SafeLists

/**
 * 任务的通栏展示（taskview）
 * */
class ChannelTaskCardView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val TAG = "ChannelTaskCardView"

    private var dataManager: ChannelDataManager? = null

    /**
     * Set by onDestroy and checked in initDataManager, so an inflation that finishes late creates
     * no data manager.
     */
    private var destroyed = false

    private var containerView: View? = null
    private var listView: ListView? = null
    private var closeButton: ImageView? = null
    private var taskAdapter: TaskRewardAdapter? = null

    init {
        val inflater = AsyncLayoutInflater(context)
        inflater.inflate(R.layout.hyzs_container_channel_task_card, this,
                object : AsyncLayoutInflater.OnInflateFinishedListener {
                    override fun onInflateFinished(view: View, resource: Int, root: ViewGroup?) {
                        if (root != null) {
                            root.addView(view)
                            findViews()
                            setupAdapter()
                            initDataManager(context)
                            // The card starts hidden whatever showTasks did before inflation; only
                            // a later showTasks call with show true makes it visible.
                            containerView?.visibility = View.GONE
                        }
                    }
                })
    }

    private fun findViews() {
        containerView = this
        listView = findViewById(R.id.tv_task_list)
        closeButton = findViewById(R.id.iv_active_close)
    }

    fun isContainerVisible(): Boolean {
        return containerView?.visibility == View.VISIBLE
    }

    private fun initDataManager(context: Context) {
        if (destroyed) {
            return
        }
        // The context must be a FragmentActivity or the cast throws.
        dataManager = ChannelDataManager(context as FragmentActivity).also {
            it.onCreate()
        }
        loadTasks()
    }

    private fun setupAdapter() {
        closeButton?.setOnClickListener(this)
        // Reuses an adapter already created by an earlier showTasks, so tasks set before inflation
        // finished are kept.
        taskAdapter = taskAdapter ?: TaskRewardAdapter(context)
        listView?.adapter = taskAdapter
        listView?.setOnItemClickListener { parent, _, position, id ->
            ServiceManager.getInstance().getService(IInteractService::class.java)?.also {
                // Falls back to an empty list when the data manager is gone.
                val componentInfos = dataManager?.getComponentInfos() ?: ArrayList()
                it.showInteractViewPage(componentInfos, "HYLChannelIxteRen", context as FragmentActivity);
            }

            // The tapped task is reported with its activity id, name and row position.
            val item = listView!!.adapter.getItem(position) as TActOuterTaskInfo
            LiveStatReporter.reportActivityClick(item.actId, item.taskName, position)

        }
    }

    fun onDestroy() {
        destroyed = true
        dataManager?.onDestroy()
        dataManager = null
    }

    private fun loadTasks() {
        dataManager?.also {
            val categoryInstId = ChannelInfoConfig.getLastLabelId()
            val liveTypeId = ChannelTypeHelper.getLiveTypeId()
            // Loads entries for the last label and the live type under "task_channel"; the
            // callback ignores the result.
            it.loadAllFunctionEntries(categoryInstId, liveTypeId, "task_channel", EmptyHeadDataCallBack())
        }
    }

    fun showTasks(tasks: ArrayList<TActOuterTaskInfo>?, show: Boolean) {
        if (taskAdapter == null) {
            taskAdapter = TaskRewardAdapter(context)
        }
        // True for both a null and an empty list, so either one hides the card.
        if (tasks?.isNullOrEmpty() != false) {
            containerView?.visibility = View.GONE
        } else {
            val showTasks = mutableListOf<TActOuterTaskInfo>()
            for (task in tasks) {
                // Only the first two tasks are kept; e.g. five tasks show the first two.
                if (showTasks.size == 2) {
                    break
                }
                SafeLists.add(showTasks, task)
            }
            if (showTasks.isEmpty()) {
                containerView?.visibility = View.GONE
                return
            }
            taskAdapter?.setTasks(ArrayList(showTasks))
            if (ChannelTypeHelper.isGameNow()) {
                listView?.setBackgroundResource(R.drawable.hyzs_shape_bg_channel_set_game)
            } else {
                listView?.setBackgroundResource(R.drawable.hyzs_shape_bg_channel_set_live)
            }

            // With show false the visibility is left as it was, so a card that is already visible
            // still updates its content.
            if (show) {
                containerView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_active_close) {
            containerView?.visibility = View.GONE
            // Closing hides the card and records the close time in ChannelInfoConfig.
            ChannelInfoConfig.setIxteRenTime()
        }
    }

    /**
     * Discards the loaded list.
     */
    class EmptyHeadDataCallBack : ChannelDataManager.HeadDataListCallBack {
        override fun onDataLoaded(list: ArrayList<BaseComponentInfo>) {
        }
    }
}
