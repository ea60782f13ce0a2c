/*
 * Shows one titled group of function entries as a four-column grid and reacts to taps on them. The
 * constructor runs initView, which inflates the layout into this view and wires the RecyclerView,
 * adapter, spacing and click handler, so the lateinit views are ready before anything else touches
 * them. Assigning mData pushes the group's label into the title and its entries into the adapter.
 * A tap on an entry that has an action URL is passed to the action service with the hosting
 * activity, then reported as a click event.
 */
package com.duowan.live.anchor.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.adapters.AnchorFunctionAdapter
import com.duowan.live.live.living.component.FunctionEntity
import com.google.gson.Gson
import com.dallevex.live.action.IHyActionService
import com.dallevex.live.service.ServiceManager
import com.dallevex.mtp.utils.DensityUtil

import app.recycler.GridSpacingDecoration as GridSpaceItemDecoration

import org.json.JSONObject

import app.report4.ReportUtils2

class AnchorFunctionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var parentView: View
    lateinit var tvTitle: TextView
    lateinit var ryItem: RecyclerView
    var mAdapter: AnchorFunctionAdapter? = null

    /**
     * The getter creates a Gson on its first read and returns that same instance from then on.
     */
    var gson: Gson? = null
        get() {
            if (field == null) {
                field = Gson()
            }
            return field
        }

    init {
        initView()
    }

    private fun initView() {
        parentView = LayoutInflater.from(context).inflate(R.layout.hyzs_view_anchor_function, this, true)
        ryItem = findViewById(R.id.ry_item)
        tvTitle = findViewById(R.id.tv_title)

        mAdapter = AnchorFunctionAdapter()
        ryItem.adapter = mAdapter
        // The grid has four columns; the spacing decoration below is given the same span count so
        // its gaps line up with the columns.
        val layoutManager = GridLayoutManager(context, 4)
        ryItem.layoutManager = layoutManager
        // 10 dp is converted to pixels for the current screen density before being handed to the
        // decoration.
        ryItem.addItemDecoration(GridSpaceItemDecoration(4, DensityUtil.dip2px(context, 10f), false))

        setBackgroundResource(R.drawable.hyzs_anchor_model_bg)

        // A tap does nothing unless sActionUrl is non-null and non-empty and the context is a
        // FragmentActivity.
        mAdapter?.setOnItemClick { entry, _ ->
            entry.sActionUrl?.let {
                if (it.isNotEmpty()) {
                    val ctx = context
                    (ctx as? FragmentActivity)?.let { activity ->
                        ServiceManager.getInstance().getService(IHyActionService::class.java)?.onComponentInfoClick(entry, "Anchor", activity)
                        // The report is wrapped in try so that a failure while building the JSON
                        // or sending the event is only logged and does not break the tap.
                        try {
                            val contentJson = JSONObject()
                            contentJson.put("name", entry.sTitle)
                            ReportUtils2.reportEventWithFields("usr/click/function/personal-center", "用户/点击/功能入口/个人中心", "", contentJson.toString())
                        } catch (e: Exception) {
                            L.error(TAG, e)
                        }
                    }
                }
            }

        }
    }


    /**
     * Every assignment refreshes the views, including null, which clears the title and passes null
     * entries to the adapter.
     */
    var mData: FunctionEntity? = null
        set(data) {
            field = data
            updateViews()
        }

    private fun updateViews() {
        tvTitle.text = mData?.label?.sLabelName
        mAdapter?.setDatas(mData?.entries)
        // Rebinds the whole grid, because setDatas replaces the entire list.
        mAdapter?.notifyDataSetChanged()
    }

    companion object {
        const val TAG = "AnchorFunctionView"
    }
}
