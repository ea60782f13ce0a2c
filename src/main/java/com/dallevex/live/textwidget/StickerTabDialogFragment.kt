/*
 * Shows a dialog of sticker tabs and keeps it in step with the sticker repository. The fragment
 * acts as its own LifecycleOwner through a LifecycleRegistry that it moves only on ON_CREATE and
 * ON_DESTROY, and it hands itself to a StickerTabPresenter. Once the views exist, initViews asks
 * the presenter to update and load stickers, and the presenter's callbacks refill the tab
 * container from the repository's visible tabs. Resume and pause broadcast a FlagEvent, and
 * destruction reports onHide to the optional callback.
 */
package com.dallevex.live.textwidget

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.duowan.auk.ArkUtils
import com.duowan.live.R
import com.dallevex.live.textwidget.bean.TabStickerInfo
import com.dallevex.live.textwidget.view.IStickerTabView
import com.dallevex.live.textwidget.view.tabcontainer.StickerTabContainer
import com.dallevex.live.ui.BlackDialogFragment
import app.sticker7.StickerRepository
import app.sticker.stats.FlagEvent
import app.sticker3.StickerTabPresenter

class StickerTabDialogFragment : BlackDialogFragment(), IStickerTabView, LifecycleOwner {


    companion object {

        private val TAG = StickerTabDialogFragment::class.java.simpleName

        private const val KEY_IS_SHOW_GIFT_COUNT = "KEY_IS_SHOW_GIFT_COUNT"

        @JvmStatic
        fun getInstance(manager: FragmentManager, isShowGiftCount: Boolean, callback: Callback?): StickerTabDialogFragment {
            return getOrCreate(manager, isShowGiftCount, callback)
        }

        fun getOrCreate(fragmentManager: FragmentManager, isShowGiftCount: Boolean, callback: Callback?): StickerTabDialogFragment {
            // A fragment already registered under TAG is returned as it is, so the arguments and
            // callback given here reach only a newly created instance.
            var stickerTabDialogFragment = fragmentManager.findFragmentByTag(TAG) as StickerTabDialogFragment?
            if (stickerTabDialogFragment == null) {
                stickerTabDialogFragment = StickerTabDialogFragment()

                val bundle = Bundle()
                bundle.putBoolean(KEY_IS_SHOW_GIFT_COUNT, isShowGiftCount);
                stickerTabDialogFragment.setArguments(bundle);

                stickerTabDialogFragment.setCallback(callback)

            }
            return stickerTabDialogFragment;
        }
    }


    private var mIsShowGiftCount : Boolean = false;



    private var mStcTab: StickerTabContainer? = null

    private val mLifecycleRegistry = LifecycleRegistry(this)
    /**
     * Built at construction with this fragment passed as both arguments, then replaced by a fresh
     * presenter in initViews.
     */
    private var mStickerTabPresenter = StickerTabPresenter(this, this)

    interface Callback {

        fun onHide()


    }

    fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    private var mCallback: Callback? = null

    override fun onResume() {
        super.onResume()
        // Sent with true after super.onResume and paired with the false sent in onPause, so
        // listeners see when the dialog is in the foreground.
        ArkUtils.send(FlagEvent(true))
    }

    override fun onPause() {
        // Sent before super.onPause, in reverse order to onResume.
        ArkUtils.send(FlagEvent(false))
        super.onPause()
    }
    override fun portLayout(): Int {
        return R.layout.hyzs_fragment_sticker_tab
    }

    override fun initViews() {
        val view = view
        mStcTab = view?.findViewById(R.id.stc_tab)

        // Each view creation gets a new presenter, and notifyUpdate runs before
        // loadStickers(false).
        mStickerTabPresenter = StickerTabPresenter(this, this)
        mStickerTabPresenter?.let {
            mStickerTabPresenter.notifyUpdate()
            mStickerTabPresenter.loadStickers(false)
        }

        val emptyView: View? = findViewById(R.id.v_empty)
        // Tapping the v_empty view closes the dialog.
        emptyView?.setOnClickListener {
            dismiss()
        }
    }

    override fun getStyleId(): Int {
        return R.style.HyzsBlackCommDialog
    }

    override fun onClick(view: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Moves the registry to CREATED only after the fragment's own onCreate has run, so
        // observers of this lifecycle start from there.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bundle : Bundle? = arguments
        // With no arguments the flag falls back to false.
        mIsShowGiftCount = bundle?.getBoolean(KEY_IS_SHOW_GIFT_COUNT) ?: false;

        val view = super.onCreateView(inflater, container, savedInstanceState)
        return view
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change closes the dialog, and allowing state loss lets this run even
        // after the state has been saved.
        dismissAllowingStateLoss()

    }

    override fun onDestroy() {
        // The callback hears onHide before the registry reaches DESTROYED and before
        // super.onDestroy.
        mCallback?.onHide()
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }


    override fun getLifecycle(): Lifecycle {
        return mLifecycleRegistry
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun onSuccess(t: List<TabStickerInfo>) {
        // The list passed in is not read. When the dialog is visible, onUpdate rereads the tabs
        // from the repository; otherwise nothing changes.
        if (isVisible) {
            onUpdate()
        }
    }

    fun onFail() {

    }

    override fun onUpdate() {
        mStcTab?.updateTabs(StickerRepository.getInstance().visibleTabs, false);
    }
}
