/*
 * A horizontal menu bar for the video release screen, plus a save-to-local checkbox. The menu
 * starts with vote, lucky-draw and e-commerce all turned off. It then starts up to three
 * asynchronous checks: a vote white-list fetch, a goods white-list fetch and a moment config
 * check. Each callback sets its own flag and rebuilds the whole list through updateMenuActions, so
 * the answers can arrive in any order. Item clicks are matched by id and forwarded to the host's
 * OnBottomFunctionClickListener until disableMenu is called.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.VideoReleaseMenuBinding
import app.permission3.PermissionCallbackAdapter
import app.permission3.PermissionRequester
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.ReleaseActionAdapter
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionMenuItem
import com.duowan.live.anchor.uploadvideo.sdk.data.ReleaseMenuActions
import com.duowan.live.anchor.uploadvideo.videoupload.RequestCheckConfigHelper
import com.duowan.live.anchor.uploadvideo.videoupload.RequestWhiteListHelper
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.sdk.videoedit.api.IVideoEditParamApi
import util.SafeLists

class ReleaseBottomOperationView : ConstraintLayout {

    /**
     * The click handler looks items up by position in this list, so it must always be the same
     * list the adapter was last given; updateMenuActions replaces the reference rather than
     * editing it.
     */
    private var menuItems = ArrayList<CaptionMenuItem>()
    /**
     * These three flags are false until their check answers; each rebuild reads all three, so a
     * late answer never drops an earlier one.
     */
    private var showLuckDraw = false
    private var showVote = false
    private var showECommerce = false

    private var adapter: ReleaseActionAdapter? = null
    private var listener: OnBottomFunctionClickListener? = null
    private val checkConfigHelper = RequestCheckConfigHelper()

    /**
     * Once disableMenu sets this to false, nothing in this class sets it back, so clicks stay
     * ignored for the life of the view.
     */
    private var enabled = true
    private lateinit var binding: VideoReleaseMenuBinding

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = VideoReleaseMenuBinding.bind(LayoutInflater.from(context).inflate(R.layout.ve_release_operation_view, this))
        binding.menuList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = ReleaseActionAdapter()
        // This is the base menu with every optional action off, shown until the checks answer.
        menuItems = ReleaseMenuActions.getReleaseMenuActions(false, false, false)
        adapter?.setDatas(menuItems)
        binding.menuList.adapter = adapter
        adapter?.notifyDataSetChanged()
        // White-list ids differ between debug and release builds
        var vodeWhiteId = 1013
        if (ArkValue.debuggable()) {
            vodeWhiteId = 379
        }
        val requestWhiteListHelper = RequestWhiteListHelper
        // The callback may run after construction, so it routes through updateMenuActions instead
        // of editing the adapter directly.
        requestWhiteListHelper.fetchWhiteList(vodeWhiteId, "vote", object : RequestWhiteListHelper.GetCommWhiteListCallBack {
            override fun onCallback(allowAddVote: Boolean) {
                L.info("ReleaseBottomOperationView", "showVote=$allowAddVote")
                showVote = allowAddVote
                updateMenuActions()
            }
        })
        // The goods check picks its id the same way as the vote check; only the key string tells
        // the two requests apart.
        val goodsWhiteId = if (ArkValue.debuggable()) 379 else 1013
        val editParamApi = BaseApi.getApi(IVideoEditParamApi::class.java)
        // When the edit-param API is absent or reports live, the goods check never runs and
        // showECommerce stays false.
        if (editParamApi != null && editParamApi.isLive.not()) {
            requestWhiteListHelper.fetchWhiteList(goodsWhiteId, "goods", object : RequestWhiteListHelper.GetCommWhiteListCallBack {
                override fun onCallback(allowAddVote: Boolean) {
                    L.info("ReleaseBottomOperationView", "showECommerce=$allowAddVote")
                    showECommerce = allowAddVote
                    updateMenuActions()
                }
            })
        }
        checkConfigHelper.checkMomentConfigRight(object : RequestCheckConfigHelper.CheckMomentConfigRightCallBack {
            override fun onCallback(allowAddLuckDraw: Boolean) {
                L.info("ReleaseBottomOperationView", "isShowLuckDraw=$allowAddLuckDraw")
                showLuckDraw = allowAddLuckDraw
                updateMenuActions()
            }
        })
        adapter?.setOnItemClickListener(object : SimpleRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                if (!enabled) {
                    return
                }
                // A position at or beyond the current list size is dropped, because a rebuild may
                // have shortened the list since it was drawn.
                position.takeIf { it < this@ReleaseBottomOperationView.menuItems.size }?.let {
                    val captionMenuItem = SafeLists.get(this@ReleaseBottomOperationView.menuItems, it, null)!!
                    // Items are matched by their literal id strings; any id not listed here is
                    // ignored without a callback.
                    when (captionMenuItem.id) {
                        "id_vote_add" -> {
                            L.info("ReleaseBottomOperationView", "ID_VOTE")
                            listener?.onVoteClick()
                        }
                        "id_lucky_draw" -> {
                            L.info("ReleaseBottomOperationView", "ID_LUCKY")
                            listener?.onLuckyDrawClick()
                        }
                        "id_ecommerce_draw" -> {
                            L.info("ReleaseBottomOperationView", "ID_ECOMMERCE")
                            listener?.onECommerceClick()
                        }
                        "id_topic_add" -> {
                            L.info("ReleaseBottomOperationView", "ID_TOPIC_ADD")
                            listener?.onTopicAddClick()
                        }
                        else -> {
                        }
                    }
                }
            }
        })
        binding.saveToLocalCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                PermissionRequester.requestStoragePermission(context, object : PermissionCallbackAdapter() {
                    override fun onDenied() {
                        super.onDenied()
                        binding.saveToLocalCheckBox.isChecked = false
                    }

                    override fun onGranted() {
                    }
                })
            }
        }
    }

    /**
     * INVISIBLE rather than GONE, so the checkbox keeps its space and the layout does not shift.
     */
    fun hideSwitch() {
        binding.saveToLocalCheckBox.visibility = View.INVISIBLE
    }

    fun isSwitchChecked(): Boolean {
        return binding.saveToLocalCheckBox.isChecked
    }

    /**
     * This empties the list the adapter still holds, then hands the adapter a freshly built list
     * and redraws everything.
     */
    fun updateMenuActions() {
        menuItems.clear()
        menuItems = ReleaseMenuActions.getReleaseMenuActions(showVote, showLuckDraw, showECommerce)
        adapter?.setDatas(menuItems)
        adapter?.notifyDataSetChanged()
    }

    fun setOnBottomFunctionClickListener(onBottomFunctionClickListener: OnBottomFunctionClickListener) {
        this.listener = onBottomFunctionClickListener
    }

    interface OnBottomFunctionClickListener {
        fun onVoteClick()
        fun onLuckyDrawClick()
        fun onECommerceClick()
        fun onTopicAddClick()
    }

    /**
     * This blocks clicks in two places: the local enabled flag stops forwarding, and the adapter
     * is told to draw its items as disabled.
     */
    fun disableMenu() {
        enabled = false
        adapter?.setEnabled(false)
        adapter?.notifyDataSetChanged()
    }
}
