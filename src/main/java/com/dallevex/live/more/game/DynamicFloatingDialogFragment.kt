/*
 * Runs a settings page with two five-column grids of floating tool entries: a capped "show" grid
 * of at most five entries and an uncapped "select" grid of the remaining ones. View setup builds
 * both adapters, then asks the dynamic floating service for the lists, which arrive back through
 * onFloatingData. Tapping an item's add/delete icon comes back through onModifyClick, which moves
 * the item to the other grid and marks the page as changed. On pause, changed lists are saved
 * through the service, and a ResolutionChangedEvent is broadcast when the save succeeds.
 */
package com.dallevex.live.more.game

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.floating.data.DynamicFloatingData
import com.duowan.auk.ArkUtils
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.settingboard.BaseSettingFragment
import com.dallevex.live.game.gamelive.IDynamicFloatingCallback
import com.dallevex.live.game.gamelive.IDynamicFloatingService
import com.dallevex.live.service.ServiceManager
import model.ResolutionChangedEvent

class DynamicFloatingDialogFragment : BaseSettingFragment(),
    View.OnClickListener, IDynamicFloatingCallback,
    FloatingShowAdapter.IFloatingShowClick {

    private var mRySelect: RecyclerView? = null
    private var mRyShow: RecyclerView? = null
    private var mSelectAdapter: FloatingShowAdapter? = null
    private var mShowAdapter: FloatingShowAdapter? = null
    /**
     * Becomes true once any move between the grids succeeds, and is cleared only after saveData
     * has handed both lists to the service.
     */
    private var mNeedSave = false

    /**
     * The service answers through this fragment's onFloatingData callback, so both adapters must
     * already exist when this runs.
     */
    private fun initData() {
        ServiceManager.getInstance().getService(IDynamicFloatingService::class.java)?.getFunctionEntryList(this, false)
    }

    private fun initListView() {
        mSelectAdapter = FloatingShowAdapter().apply {
            setRightIcon(R.drawable.hyzs_pub_selector_add)
            setEmptyIcon(0)
            setDeletable(false)
            setLimited(false)
            setListener(this@DynamicFloatingDialogFragment)
        }
        // The show grid is limited to five, so its adapter pads short lists with empty entries
        // that display the add-slot icon.
        mShowAdapter = FloatingShowAdapter().apply {
            setRightIcon(R.drawable.hyzs_pub_selector_del)
            setEmptyIcon(R.drawable.hyzs_pub_selector_item_add)
            setDeletable(true)
            setMaxLength(5)
            setLimited(true)
            setListener(this@DynamicFloatingDialogFragment)
        }
        mRySelect?.layoutManager = GridLayoutManager(context, 5)
        mRySelect?.adapter = mSelectAdapter
        mRyShow?.layoutManager = GridLayoutManager(context, 5)
        mRyShow?.adapter = mShowAdapter
        initData()
    }

    /**
     * selectedItems leaves out the padding entries, so only real entries are saved. If either
     * adapter is missing, it returns early and keeps the flag set. If the service reports a failed
     * save, the flag is still cleared.
     */
    private fun saveData() {
        if (mNeedSave) {
            val selectList = mSelectAdapter?.selectedItems
            val showList = mShowAdapter?.selectedItems
            if (selectList == null || showList == null) return
            ServiceManager.getInstance().getService(IDynamicFloatingService::class.java)?.let {
                if (it.saveToolData(showList.toMutableList(), selectList)) {
                    ArkUtils.send(ResolutionChangedEvent())
                }
            }
            mNeedSave = false
        }
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun getLayoutId(): Int {
        return R.layout.hyzs_settingboard_fragment_dynamic_floating
    }

    override fun initViews(view: View) {
        findViewById<View>(R.id.push_switch_back).setOnClickListener(this)
        // The views are looked up first because initListView attaches layout managers and adapters
        // to them.
        mRySelect = findViewById(R.id.ry_select) as RecyclerView?
        mRyShow = findViewById(R.id.ry_show) as RecyclerView?
        initListView()
    }

    override fun isLandscape(): Boolean {
        return false
    }

    override fun onClick(v: View) {
        // The back button opens the push settings page, found or created with the same manager,
        // and then hides this page.
        if (v.id == R.id.push_switch_back) {
            fragmentManager?.let {
                PushSettingDialogFragment.getInstance(it).show(it)
            }
            hide()
        }
    }

    /**
     * A null list leaves that grid's current contents unchanged.
     */
    override fun onFloatingData(
        allList: MutableList<DynamicFloatingData>?,
        showList: MutableList<DynamicFloatingData>?,
        selectList: MutableList<DynamicFloatingData>?
    ) {
        showList?.let { mShowAdapter?.setDatas(it) }
        selectList?.let { mSelectAdapter?.setDatas(it) }
    }

    /**
     * isDel is the clicked adapter's deletable flag. When true, the tap came from the show grid
     * and the item moves to the select grid. When false, the tap came from the select grid and the
     * item moves to the show grid, or a toast appears if that grid already holds five. addItem
     * also returns true for an item that is already present, so the item is then still removed
     * from the other grid.
     */
    override fun onModifyClick(data: DynamicFloatingData, isDel: Boolean) {
        L.info(TAG, "onModifyClick data:$data,isDel:$isDel")
        var change = false
        if (isDel) {
            change = mSelectAdapter?.addItem(data) ?: false
            if (change) {
                mShowAdapter?.removeItem(data)
            }
        } else {
            change = mShowAdapter?.addItem(data) ?: false
            if (change) {
                mSelectAdapter?.removeItem(data)
            } else {
                ArkToast.show(R.string.hyzs_tool_push_item_full)
            }
        }
        // The OR keeps the flag set once any earlier change has happened, even if this tap changed
        // nothing.
        mNeedSave = mNeedSave or change
    }

    override fun onPause() {
        // Saving runs before the base class pause handling, each time the page leaves the
        // foreground.
        saveData()
        super.onPause()
    }

    companion object {
        private val TAG = DynamicFloatingDialogFragment::class.java.simpleName

        @JvmStatic
        fun getInstance(manager: FragmentManager): DynamicFloatingDialogFragment {
            return findOrCreate(manager)
        }

        /**
         * Returns the fragment already registered under TAG, or else a new instance that is not
         * yet attached. The return inside run returns from findOrCreate directly.
         */
        fun findOrCreate(manager: FragmentManager): DynamicFloatingDialogFragment {
            return manager.findFragmentByTag(TAG) as DynamicFloatingDialogFragment?
                ?: run {
                    return DynamicFloatingDialogFragment()
                }
        }
    }
}
