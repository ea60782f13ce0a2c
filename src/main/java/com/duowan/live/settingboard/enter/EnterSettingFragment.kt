/*
 * Shows the list of entry-notice fold options and saves the one the user picks. initViews fills
 * the settings list, then builds an OptionAdapter over it with the level from LoginSettings marked
 * as selected. A tap runs handleItemClick, which stores the new level, rebuilds the adapter so the
 * new check mark is drawn, posts a ValueHolder event through ArkUtils and then calls onBack.
 * onBack hides this fragment and passes control either to mCallback or, when none was set, to
 * PublicScreenFragment.
 */
package com.duowan.live.settingboard.enter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gift.message.LoginSettings
import com.duowan.auk.ArkUtils
import com.duowan.live.R
import com.duowan.live.settingboard.BaseSettingFragment
import com.duowan.live.settingboard.DividerItemDecoration
import com.duowan.live.settingboard.PublicScreenFragment
import com.duowan.live.settingboard.SettingBoardListener
import com.dallevex.messageboard.adapter.FoldTypes
import notice.bean.ValueHolder
import com.dallevex.hybrid.framework.ui.utils.ColorHelper

class EnterSettingFragment : BaseSettingFragment() {

    companion object {
        private const val TAG = "EnterSettingFragment"
        /**
         * Reuses the fragment already registered under TAG when it is an EnterSettingFragment,
         * otherwise creates one; either way the listener is replaced by the one passed here, even
         * when it is null.
         */
        fun getOrCreate(manager: FragmentManager, listener: SettingBoardListener?): EnterSettingFragment {
            val fragment = manager.findFragmentByTag(
                TAG
            ).let { if (it is EnterSettingFragment) it else EnterSettingFragment() }
            fragment.mListener = listener
            return fragment
        }
    }

    /**
     * Handed to the callback or to PublicScreenFragment when going back, so the next screen keeps
     * the same listener.
     */
    private var mListener: SettingBoardListener? = null
    private lateinit var adapter: OptionAdapter
    private val settings = mutableListOf<EnterOption>()

    /**
     * When set, onBack calls it instead of opening PublicScreenFragment, so the caller decides
     * which screen follows; it receives the fragment manager and mListener.
     */
    var mCallback: ((FragmentManager, Any?) -> Unit)? = null

    fun setCallback(callback: (FragmentManager, Any?) -> Unit) {
        this.mCallback = callback
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun getLayoutId(): Int {
        return if (isLandscape) R.layout.hyzs_land_enter_setting_fragment
        else R.layout.hyzs_port_enter_setting_fragment
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews(view: View) {
        // 1. 初始化列表
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_settings)!!
        recyclerView.layoutManager = LinearLayoutManager(context)

        // 2. 设置分割线
        val thickness = resources.getDimensionPixelSize(R.dimen.hyzs_dp0_half)
        val color = ColorHelper.getColor(requireContext(), R.color.color_EDF0F2)
        recyclerView.addItemDecoration(DividerItemDecoration(thickness, color))

        // 3. 构造数据并设置Adapter
        initSettings()
        val loginUserLevel = LoginSettings.getUserLevel()
        adapter = OptionAdapter(settings, { handleItemClick(it) }, loginUserLevel)
        recyclerView.adapter = adapter

        // 4. 处理返回事件
        view.findViewById<TextView>(R.id.tv_back)!!.setOnClickListener {
            onBack()
        }
    }

    /**
     * Adds the options in the order they are shown, each pairing a FoldTypes value with the string
     * that EnterOption.getCurrentTitleRes returns for that value.
     */
    private fun initSettings() {
        settings.add(
            EnterOption(
                FoldTypes.getTypeImmediate(),
                R.string.hyzs_public_screen_enter_all
            )
        )
        settings.add(
            EnterOption(
                FoldTypes.getTypeOff(),
                R.string.hyzs_public_screen_enter_auto_fold
            )
        )
        settings.add(
            EnterOption(
                FoldTypes.getTypeDelayed(),
                R.string.hyzs_public_screen_enter_fixed_fold
            )
        )
        settings.add(
            EnterOption(
                FoldTypes.getTypeSelective(),
                R.string.hyzs_public_screen_enter_hide
            )
        )
    }

    // 处理列表项点击事件
    private fun handleItemClick(newSelectedId: Int) {
        // Saves the chosen FoldTypes value as the user level, which getCurrentTitleRes and the
        // next initViews read back.
        LoginSettings.setUserLevel(newSelectedId)
        // OptionAdapter offers no way to change its selected id, so a new adapter carrying
        // newSelectedId replaces the old one to move the check mark.
        adapter = OptionAdapter(settings, { handleItemClick(it) }, newSelectedId)
        view?.findViewById<RecyclerView>(R.id.rv_settings)?.adapter = adapter
        adapter.notifyDataSetChanged()
        // 通过事件类发送消息
        ArkUtils.send(ValueHolder(newSelectedId))
        onBack()
    }

    private fun onBack() {
        hide()
        val fragmentManager = supportFragmentManager
        // Without a fragment manager there is no screen to return to, so the fragment only hides.
        if (fragmentManager == null) {
            return
        } else {
            val callback = mCallback
            if (callback != null) {
                callback(fragmentManager, mListener)
            } else {
                // Default path when no callback was given: reopen the public screen settings page
                // with the same listener.
                PublicScreenFragment.getOrCreate(fragmentManager, mListener).show(fragmentManager)
            }
        }
    }
}
