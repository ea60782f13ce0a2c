/*
 * Shows a dialog for composing a vote: a VoteView holding a title and options, an add-option
 * button and a submit button. initView starts the draft with two empty options and keeps submit
 * disabled and dimmed to 0.3 alpha until VoteView reports the draft valid. presetData then fills
 * title and options from the arguments when both are present, and enables submit. Submitting hands
 * VoteView's voteDraft to the weakly held OnVoteCallback, and the dialog closes only if that
 * callback returns true.
 */
package com.duowan.live.anchor.uploadvideo.fragment

import android.app.FragmentManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.binding.VoteBinding

import com.duowan.HUYAVIDEO.TopicInfo
import com.duowan.auk.ui.utils.UIUtils
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.info.VideoVote
import com.duowan.live.anchor.uploadvideo.view.vote.VoteView
import com.duowan.live.common.framework.BaseDialogFragment
import com.duowan.live.one.util.ToastHelper

import java.lang.ref.WeakReference

import util.SafeLists

class VideoVoteFragment : BaseDialogFragment() {

    private lateinit var binding: VoteBinding

    /**
     * Held weakly and cleared in onDestroy, so submit does nothing once the callback is gone.
     */
    private var mVoteCallback: WeakReference<OnVoteCallback>? = null

    interface OnVoteCallback {
        /**
         * Returning true lets the dialog dismiss; false keeps it open for further edits.
         */
        fun onVoteSubmit(vote: VideoVote): Boolean
    }

    fun setVoteCallback(callback: OnVoteCallback?) {
        mVoteCallback = WeakReference<OnVoteCallback>(callback)
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    companion object {
        private val TAG = VideoVoteFragment::class.java.simpleName
        const val KEY_TITLE = "key_title"
        const val KEY_OPTIONS = "key_options"

        /**
         * 获取对应的 fragment 对象
         */
        fun getInstance(manager: FragmentManager): VideoVoteFragment {
            // Looks up the same TAG that show uses, so an instance already added is reused;
            // anything else under that tag yields a new instance.
            val fragment = manager.findFragmentByTag(TAG)
            return if (fragment is VideoVoteFragment) {
                fragment
            } else {
                VideoVoteFragment()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        L.debug(TAG, "onCreateView")
        val view = inflater.inflate(R.layout.ve_fragment_video_vote, container, false)
        binding = VoteBinding.bind(view)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.VeAddAssetDialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        L.debug(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        L.debug(TAG, "onDestroyView");

        super.onDestroyView()
    }

    override fun onDestroy() {
        L.debug(TAG, "onDestroy");
        mVoteCallback?.clear()
        mVoteCallback = null
        super.onDestroy()
    }

    override fun onStop() {
        L.debug(TAG, "onStop");
        super.onStop()
    }

    override fun onDetach() {
        L.debug(TAG, "onDestroy");
        super.onDetach()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        L.debug(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // initView runs first so the default options and listeners exist before presetData
        // overwrites the data and enables submit.
        initView()
        presetData()
    }

    fun initAdatper() {
        L.debug(TAG, "initAdatper")

    }

    fun setData(topicInfoList: ArrayList<TopicInfo>?) {
        L.info(TAG, "setData")
    }

    private fun initView() {

        // Tapping outside the content closes the dialog; the empty content listener keeps inner
        // taps from reaching the root.
        binding.rootLayout.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // swallow clicks on the content area
        binding.viewContent.setOnClickListener { }
        binding.ivDown.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.btnAddOption.setOnClickListener {
            // Adding stops once optionSize reaches 5, and submit is disabled after each add until
            // VoteView reports validity again.
            if (binding.voteView.optionSize >= 5) {
                ToastHelper.showToastShort("最多添加4个选项")
                return@setOnClickListener
            }
            binding.voteView.addOption()
            binding.tvVoteAdd.isEnabled = false
            binding.tvVoteAdd.alpha = 0.3f
        }
        binding.tvVoteAdd.setOnClickListener {
            if (mVoteCallback != null) {
                // Nothing happens if no callback was set or it has been collected.
                val callback = mVoteCallback?.get() ?: return@setOnClickListener
                if (callback.onVoteSubmit(binding.voteView.voteDraft)) {
                    dismissAllowingStateLoss()
                }
            }
        }
        // A new vote starts with two options.
        for (i in 0 until 2) {
            binding.voteView.addOption()
        }
        binding.voteView.setOnVoteEditListener(object : VoteView.OnVoteEditListener {
            override fun onValidityChanged(isValid: Boolean) {
                if (isValid) {
                    binding.tvVoteAdd.isEnabled = true
                    binding.tvVoteAdd.alpha = 1f
                } else {
                    binding.tvVoteAdd.isEnabled = false
                    binding.tvVoteAdd.alpha = 0.3f
                }
            }

            override fun onOptionCountChanged(count: Int) {
                // The add button hides once count reaches 5 and returns below that.
                binding.btnAddOption.visibility = if (count < 5) View.VISIBLE else View.GONE
            }
        })
        // Submit starts disabled until onValidityChanged or presetData enables it.
        binding.tvVoteAdd.isEnabled = false
        binding.tvVoteAdd.alpha = 0.3f
        // Opens the keyboard on the title field.
        UIUtils.showKeyBoard(binding.voteView.titleLayout)
    }

    private fun presetData(){
        // Without arguments, with an empty title, or with null or empty options, the blank draft
        // is kept; otherwise the fields are filled and submit is enabled without waiting for
        // onValidityChanged.
        val args = arguments ?: return
        val title = args.getString(KEY_TITLE)
        val options = args.getStringArrayList(KEY_OPTIONS)
        if(TextUtils.isEmpty(title)||SafeLists.isNullOrEmpty(options)){
            return
        }
        binding.voteView.setData(title, options!!)
        binding.tvVoteAdd.isEnabled = true
        binding.tvVoteAdd.alpha = 1f

    }


}
