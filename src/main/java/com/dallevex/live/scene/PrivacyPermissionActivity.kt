/*
 * Screen listing four privacy permission categories: location, camera, storage and microphone.
 * Each category row opens UserSceneSettingActivity with that category's key from PermissionType.
 * Each rule-detail link opens a web page whose URL comes from SceneProperties, titled with a
 * localized string. The activity registers itself as the one click listener for all eight views
 * and dispatches on the view id. Other code starts it through launch in the companion object.
 */
package com.dallevex.live.scene

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import common.util.StatusBarUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.ui.ArkView
import com.duowan.live.R
import com.duowan.live.common.widget.CustomTitleBar
import com.duowan.live.webview.api.IWebViewService
import com.dallevex.live.scene.info.PermissionType
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.ui.base.BaseFragmentActivity

class PrivacyPermissionActivity : BaseFragmentActivity(), View.OnClickListener {
    private var mCustomTitleBar: ArkView<CustomTitleBar>? = null

    override fun getLayoutId(): Int {
        return R.layout.hyzs_privacy_permission_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setActivityStatusBarColor(this, true, true, -0x1)
        initView()
    }

    private fun initView() {
        mCustomTitleBar?.get()?.setCustomTitleBarClickAction(object : CustomTitleBar.EmptyClickAction() {
            override fun onClickBack() {
                finish()
            }
        })
        // The !! calls throw if the layout lacks any of these ids, so the layout and the ids
        // handled in onClick must stay in step.
        findViewById<LinearLayout>(R.id.location_container)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.camera_container)!!.setOnClickListener(this)
        findViewById<View>(R.id.sd_card_container)!!.setOnClickListener(this)
        findViewById<View>(R.id.mic_container)!!.setOnClickListener(this)

        findViewById<View>(R.id.tv_location_rule_detail)!!.setOnClickListener(this)
        findViewById<View>(R.id.tv_camera_rule_detail)!!.setOnClickListener(this)
        findViewById<View>(R.id.tv_sd_card_rule_detail)!!.setOnClickListener(this)
        findViewById<View>(R.id.tv_mic_rule_detail)!!.setOnClickListener(this)
    }

    /**
     * Ids not listed here are ignored. For example, tapping the camera row passes
     * PermissionType.CAMERA's key, while tapping its rule text reads SceneProperties.cameraUrl at
     * click time, so a changed property value applies without recreating the screen.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.location_container -> openSceneSetting(PermissionType.LOCATION.getKey())
            R.id.camera_container -> openSceneSetting(PermissionType.CAMERA.getKey())
            R.id.sd_card_container -> openSceneSetting(PermissionType.STORAGE.getKey())
            R.id.mic_container -> openSceneSetting(PermissionType.MICROPHONE.getKey())

            R.id.tv_location_rule_detail -> {
                val url = SceneProperties.locationUrl.get()
                openWebView(url,ArkValue.gContext.getString(R.string.privacy_permission_location_rule))
            }
            R.id.tv_camera_rule_detail -> {
                val url = SceneProperties.cameraUrl.get()
                openWebView(url,ArkValue.gContext.getString(R.string.privacy_permission_camera_rule))
            }
            R.id.tv_sd_card_rule_detail -> {
                val url = SceneProperties.storageUrl.get()
                openWebView(url,ArkValue.gContext.getString(R.string.privacy_permission_sd_card_rule))
            }
            R.id.tv_mic_rule_detail -> {
                val url = SceneProperties.micUrl.get()
                openWebView(url,ArkValue.gContext.getString(R.string.privacy_permission_mic_rule))
            }
        }
    }

    /**
     * When getService returns null, the click does nothing.
     */
    fun openWebView(url:String,title:String){
        val api = ServiceManager.getInstance().getService(IWebViewService::class.java)
        api?.openWebViewActivity(this, url,title)
    }

    fun openSceneSetting(key: String) {
        UserSceneSettingActivity.start(this,key)
    }


    companion object {
        private const val TAG = "ScenePermissionActivity"

        /**
         * Any exception from startActivity, such as ActivityNotFoundException, is printed and
         * swallowed, so callers get no signal that the screen failed to open.
         */
        fun launch(activity: Activity) {
            try {
                activity.startActivity(Intent(activity, PrivacyPermissionActivity::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
