/*
 * Screen for choosing and adding video tags. It merges the tags passed in the intent with the
 * user's stored tags into VideoTagSelectView. Selections of up to 10 tags are returned to the
 * caller when the user goes back. The view calls back into onSelectChanged, onAddTagRequested and
 * onTip. onCreate opens the add-tag input dialog at once whenever the stored tag count is under
 * its limit.
 */
package com.duowan.live.anchor.uploadvideo.activity

import android.content.Intent
import android.os.Bundle
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.helper.VideoTagStore
import com.dallevex.live.common.speech.BaseInputDialog
import com.duowan.live.anchor.uploadvideo.widget.selecttag.VideoTagSelectView
import com.duowan.live.common.framework.BaseActivity
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.common.speech.VideoTagInfo
import com.dallevex.live.ui.TopSnackBar
import app.feature.flags.FeatureFlags
import app.report4.ReportUtils2
import app.util5.StatusBarUtil
import app.binding.VideoEditTagBinding

class VideoTagActivity : BaseActivity(), VideoTagSelectView.VideoTagSelectImpl {

    private lateinit var binding: VideoEditTagBinding
    private var mChannelId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Leaving before binding is assigned is why onDestroy checks binding.isInitialized.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init")
            finish()
            return
        }

        StatusBarUtil.setStatusBarStyle(this, true, true)
        binding = VideoEditTagBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initBackButton()
        initTagList()
        // Called directly so the input dialog opens as soon as the screen appears, if the stored
        // tag limit allows.
        onAddTagRequested()

        ReportUtils2.reportEventWithValue("SY/PageView/MyInformation/Video/Edit", "手游/PV/我的/我的视频/编辑视频信息")
    }

    override fun onDestroy() {
        // The listener is cleared before dismissing, so the dialog stops holding a callback into
        // this activity.
        if (mInputDialog != null) {
            mInputDialog!!.setInputListener(null)
            mInputDialog!!.dismiss()
        }
        // Detaches this activity from the tag view, which otherwise keeps a reference to it.
        if (::binding.isInitialized) binding.tagList.setVideoTagSelectImpl(null)
        super.onDestroy()
    }

    private fun initTagList() {
        // Tags already selected, tags edited locally and the channel id all come from the "bundle"
        // extra. A missing bundle or list becomes an empty list.
        val b = intent.getBundleExtra("bundle")
        val selectedTags: ArrayList<VideoTagInfo> =
            b?.getParcelableArrayList("videoTagEditTags")
                ?: ArrayList()
        val localTags: ArrayList<VideoTagInfo> =
            b?.getParcelableArrayList("videoTagLocalEditTags")
                ?: ArrayList()
        if (b != null) {
            mChannelId = b.getString("channelId")
        }
        binding.tagList.setVideoTagSelectImpl(this)
        binding.tagList.setMaxSelectTag(10)
        binding.tagList.setMaxTagCount(15)
        val userTags: ArrayList<VideoTagInfo> = VideoTagStore.loadVideoTags(LoginApi.getUid())
        //set selected
        if (!localTags.isEmpty()) {
            for (info in userTags) {
                for (localInfo in localTags) {
                    if (info.tag == localInfo.tag) {
                        info.selected = true
                    }
                }
            }
        }

        for (localInfo in localTags) {
            var check = false
            for (info in userTags) {
                if (info.tag == localInfo.tag) {
                    check = true
                }
            }
            for (selectedInfo in selectedTags) {
                if (selectedInfo.tag == localInfo.tag) {
                    check = true
                }
            }
            // A local tag found in neither the stored list nor the selected list is appended, so
            // tags edited earlier but never saved still appear.
            if (!check) {
                userTags.add(localInfo)
            }
        }

        binding.tagList.mergeTags(selectedTags, userTags, false)
    }

    override fun onSelectChanged(count: Int) {
        // The title shows the current count against the fixed selection limit of 10, which matches
        // setMaxSelectTag.
        binding.titleText.text = getString(R.string.ve_video_tag_add, count, 10)
    }

    override fun onAddTagRequested() {
        // The limit is checked against the stored tag list, which is reloaded on every call, not
        // against the tags currently shown in the view.
        val userTags = VideoTagStore.loadVideoTags(LoginApi.getUid())
        val maxTags = 15
        //标签数未达上限时才弹出输入框
        if (userTags != null && userTags.size < maxTags) {
            if (mInputDialog == null) {
                // The dialog is created once, with a 20-character limit, and reused for later
                // requests. Each submitted string goes to the tag view's addTag.
                mInputDialog = BaseInputDialog(this, R.style.VeFullScreenDialog)
                mInputDialog!!.setMaxLength(20)
                mInputDialog!!.setHint(
                    resources.getString(
                        R.string.ve_video_tag_add_tip,
                        maxTags
                    )
                )
                mInputDialog!!.setInputListener { input -> binding.tagList.addTag(input) }
            }
            mInputDialog!!.show()
            mInputDialog!!.setCanceledOnTouchOutside(true)
        } else {
            val tip = getString(R.string.ve_video_tag_add_too_much_tip, maxTags)
            // At 15 or more stored tags, or when the store returns null, only a tip is shown.
            onTip(tip)
        }
    }

    override fun onTip(msg: String) {
        TopSnackBar.makeWithText(this, msg, 3000)
            .setType(TopSnackBar.SnackBarType.TYPE_NORMAL)
            .show()
    }

    override fun onBackPressed() {
        val intent = Intent()
        val bundle = Bundle()
        // The whole tag list from the view is returned under "videoTagEdit", inside a "bundle"
        // extra, with RESULT_OK.
        bundle.putParcelableArrayList("videoTagEdit", binding.tagList.getTagList())
        intent.putExtra("bundle", bundle)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun initBackButton() {
        binding.backImage.setOnClickListener { onBackPressed() }
    }

    /**
     * Created lazily in onAddTagRequested. onDestroy detaches its listener and dismisses it.
     */
    private var mInputDialog: BaseInputDialog? = null
}
