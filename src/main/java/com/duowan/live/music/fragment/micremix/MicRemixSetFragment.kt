/*
 * Shows a dialog panel for switching on the mic remix service and then launching an installed
 * third-party music app. Each time the views are built it asks IMicRemixService whether remix is
 * running and chooses one of three screens through setUiState: a start button with tips, a
 * selectable list of installed music apps, or a plain text notice. The app list is built once,
 * from four parallel string-array resources filtered by a remote property string and by what is
 * installed, and the last chosen app is stored per user in Config. Between onStart and onStop the
 * fragment is registered on the ArkUtils bus, and each FlagState event re-runs the state check so
 * the screen follows the service.
 */
package com.duowan.live.music.fragment.micremix

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.live.model2.EmptyConfig
import app.live.model2.FlagState
import app.obvitra.MicRemixConfig
import app.core.LiveConfigManager
import app.report4.ReportUtils2
import info.ModuleInfo

import com.duowan.auk.ArkUtils
import com.duowan.auk.signal.IASlot
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.one.util.DisplayUtil
import com.duowan.live.utils.SystemInfoUtils
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.api.IMicRemixService
import com.dallevex.live.base.ui.widget.LiveTextView
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.ui.base.BaseSupportDialogFragment

import common.util.StatusBarUtils

import org.json.JSONObject

import image.ImageLoader

import util.SafeArrays
import util.SafeLists
import util.SafeMaps

class MicRemixSetFragment: BaseSupportDialogFragment(), View.OnClickListener, MusicAppAdapter.IItemSelect {

    companion object {
        private const val TAG: String = "MicRemixSettingFragment"

        /**
         * Filled by getKeyByMode with the user id and a debug flag, e.g. uid 42 in a release build
         * gives "music_app_default_42_1".
         */
        private const val KEY_MUSIC_APP_DEFAULT = "music_app_default_%d_%d"


        /**
         * Reuses an instance already attached under TAG, so repeated calls do not stack a second
         * dialog.
         */
        fun findOrCreate(manager: androidx.fragment.app.FragmentManager): MicRemixSetFragment {
            return (manager.findFragmentByTag(TAG) as MicRemixSetFragment?) ?: MicRemixSetFragment()
        }
    }

    /**
     * Screen state chosen by setUiState: 0, 1 or 2. Starting at -1 makes the first setUiState call
     * always apply its screen.
     */
    private var mState = -1

    // UI
    private var mTvBack: View? = null
    private var mTvOpenBtn: LiveTextView? = null
    private var mTvTips: TextView? = null
    private var mTvEmpty: TextView? = null
    private var mCbAree: CheckBox? = null
    private var mIvDialog: ImageView? = null
    private var mRvAppList: RecyclerView? = null
    private var mSvContainer: ScrollView? = null

    /**
     * Set by initMusicApp when no listed music app is installed; initMicRemixState reads it right
     * after that call to choose screen 2 over screen 1.
     */
    private var mEmpty = false
    private var mAdaper: MusicAppAdapter? = null
    private var mLands = false;
    /**
     * Guards show and hide because isAdded stays false until the show transaction commits, so a
     * second quick show would otherwise add the dialog twice.
     */
    private var mShown = false
    private var mHideDismiss = true
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.hyzs_music_fragment_mic_remix_setting, container, false)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is read once at creation; size, gravity, animation and checkbox margin all
        // depend on this value and are not updated on rotation.
        mLands = (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.HyzsCommDialog)
        mHideDismiss = false
    }

    private fun getFragmentTag(): String {
        return TAG
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    fun isLandscape(): Boolean {
        L.info(TAG, "isLandscape " + mLands + "...")
        return mLands
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        window.attributes.windowAnimations = getWindowAnimationsId()
    }
    fun show(manager: androidx.fragment.app.FragmentManager) {
        // Needs both checks: isAdded catches a dialog that is already attached, mShown catches one
        // whose transaction has not yet run.
        if (!isAdded() && !mShown) {
            mShown = true
            super.show(manager, getFragmentTag())
        }
    }

    override fun dismiss() {
        // Dismisses even after state is saved, so dismissal can't throw when called late; mShown
        // is cleared so show works again.
        super.dismissAllowingStateLoss()
        mShown = false
    }

    fun hide() {
        if (isAdded() && mShown) {
            mShown = false
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mShown = false
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        // Landscape shows a 375dp-wide side panel on the right edge; portrait shows a full-width
        // 507dp sheet at the bottom.
        if (isLandscape()) {
            window.setLayout(DisplayUtil.dpToPx(375f), ViewGroup.LayoutParams.MATCH_PARENT)
            window.setGravity(Gravity.RIGHT)
            StatusBarUtils.setWindowStatusBarMode(window, false);
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(507f))
            window.setGravity(Gravity.BOTTOM);
        }
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(ColorDrawable(0))

        // Registered only while started, so onMicRemixOpenRes receives events only while the
        // dialog is visible; onStop unregisters.
        ArkUtils.register(this)
    }

    override fun onStop() {
        super.onStop()
        ArkUtils.unregister(this)
    }

    fun initViews(view: View) {
        mTvBack = view.findViewById<View>(R.id.tv_back)
        mTvTips = view.findViewById<TextView>(R.id.tv_tips)
        mSvContainer = view.findViewById<ScrollView>(R.id.sv_container)
        mIvDialog = view.findViewById<ImageView>(R.id.iv_dialog)
        mRvAppList = view.findViewById<RecyclerView>(R.id.rv_applist)
        mTvEmpty = view.findViewById<TextView>(R.id.tv_empty)
        mTvOpenBtn = view.findViewById<LiveTextView>(R.id.tv_open_btn)
        mCbAree = view.findViewById<CheckBox>(R.id.cb_agree)

        // In landscape the checkbox gets a 15dp bottom margin, applied only when its parent is a
        // ConstraintLayout.
        if (isLandscape()) {
            val lp: ViewGroup.LayoutParams? = mCbAree?.layoutParams
            if (lp is ConstraintLayout.LayoutParams) {
                lp.bottomMargin = DisplayUtil.dpToPx(15f)
                mCbAree?.layoutParams = lp
            }
        }

        val libMusic  = ServiceManager.getInstance().getService(IMicRemixService::class.java)
        // With no service the checkbox keeps its layout default.
        if (null != libMusic) {
            mCbAree?.isChecked = libMusic.isEnableMicRemixByConfig
        }

        initMicRemixState()

        mTvBack?.setOnClickListener(this)
        mTvOpenBtn?.setOnClickListener(this)
        // While remix runs, both checking and unchecking go straight to the config flag. While it
        // is stopped, only unchecking is written; a check is applied later by onMicRemixOpenRes
        // once a start succeeds.
        mCbAree?.setOnCheckedChangeListener { buttonView, isChecked ->
            val libMusic  = ServiceManager.getInstance().getService(IMicRemixService::class.java)
            if (null == libMusic) return@setOnCheckedChangeListener
            if (libMusic.isMicRemixRunning) {
                libMusic.setEnableMicRemixByConfig(isChecked)
            } else {
                if (!isChecked) {
                    libMusic.setEnableMicRemixByConfig(isChecked)
                }
            }
        }
    }

    private fun initMicRemixState() {
        var miselect = 0 // 0-未开启内录，1-展示第三方应用列表，2-展示提示文字
        val libMusic  = ServiceManager.getInstance().getService(IMicRemixService::class.java)
        // Screen 0 when the service is missing or not running. When running, screen 1 only if the
        // app-launch switch is on and at least one app was found, otherwise screen 2.
        if (null != libMusic && libMusic.isMicRemixRunning) {
            if (MicRemixConfig.enbaleMusicAppRun.get()) {
                initMusicApp()
                if (mEmpty) {
                    miselect = 2
                } else {
                    miselect = 1
                }
            } else {
                miselect = 2
            }
        }
        setUiState(miselect)
    }

    private fun initMusicApp() {
        // The list is built once per instance; later state checks reuse the adapter and the mEmpty
        // value from the first build.
        if (null != mAdaper) {
            return
        }
        // 处理第三方音乐软件
        val musicAppListManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mRvAppList?.layoutManager  = musicAppListManager
        val adapter = MusicAppAdapter()
        val musicApps = arrayListOf<ModuleInfo>()
        // getAppList fills musicApps and returns the position of the last chosen app, or 0 when
        // none matches.
        val pos = getAppList(musicApps)
        mEmpty = musicApps.isEmpty()
        adapter.setSelectedPosition(pos)
        adapter.setDatas(musicApps)
        adapter.setItemSelectListener(this)
        mAdaper = adapter
        mRvAppList?.adapter = adapter
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_back -> {
                hide()
            }
            R.id.tv_open_btn -> {
                // The same button starts remix on screen 0 and launches the selected app on screen
                // 1; on screen 2 it is hidden.
                if (0 == mState) {
                    onStartMicRemix()
                } else if (1 == mState) {
                    onRunMusicApp()
                }
            }
        }
    }

    private fun setUiState(miselect: Int) {
        // Skipping an unchanged state keeps repeated FlagState events from reloading the tip text
        // and the image.
        if (miselect == mState) {
            return
        }
        mState = miselect
        // The remote property is parsed into key/value tips; missing keys fall back to string
        // resources.
        val map = getPropertyMap(MicRemixConfig.micRemixTips.get())
        when(miselect) {
            0 -> {
                mTvTips?.visibility = View.VISIBLE
                mCbAree?.visibility = View.VISIBLE
                mTvOpenBtn?.visibility = View.VISIBLE
                mSvContainer?.visibility = View.VISIBLE

                mTvEmpty?.visibility = View.GONE
                mRvAppList?.visibility = View.GONE
                mTvOpenBtn?.setText(R.string.hyzs_music_mic_remix_open)
                if (null != map && util.SafeMaps.containsKey(map, "open", false)) {
                    mTvTips?.setText(map["open"])
                } else {
                   mTvTips?.setText(R.string.hyzs_music_mic_remix_tips)
                }
                ImageLoader.displayImage(mIvDialog , "https://static.example/music_alert_android.png")
            }
            1 -> {
                mTvTips?.visibility = View.VISIBLE
                mRvAppList?.visibility = View.VISIBLE
                mTvOpenBtn?.visibility = View.VISIBLE
                mCbAree?.visibility = View.VISIBLE

                mSvContainer?.visibility = View.GONE
                mTvEmpty?.visibility = View.GONE
                mTvOpenBtn?.setText(R.string.hyzs_music_mic_remix_run_app)

                if (null != map && util.SafeMaps.containsKey(map, "appRun", false)) {
                    mTvTips?.setText(map["appRun"])
                } else {
                    mTvTips?.setText(R.string.hyzs_music_mic_remix_opening_tips)
                }
            }
            2 -> {
                mTvEmpty?.visibility = View.VISIBLE
                mCbAree?.visibility = View.VISIBLE

                mTvTips?.visibility = View.GONE
                mRvAppList?.visibility = View.GONE
                mTvOpenBtn?.visibility = View.GONE
                mSvContainer?.visibility = View.GONE

                // Screen 2 shows the same "appRun" tip as screen 1, but in the empty-text view,
                // since the list and button are hidden.
                if (null != map && util.SafeMaps.containsKey(map, "appRun", false)) {
                    L.info(TAG, "text->" + map["appRun"])
                    mTvEmpty?.setText(map["appRun"])
                } else {
                    L.info(TAG, "text->music_mic_remix_opening_tips")
                    mTvEmpty?.setText(R.string.hyzs_music_mic_remix_opening_tips)
                }
            }
        }
    }
    fun getWindowAnimationsId(): Int {
        return if (isLandscape()) R.style.hyzs_anim_right_slide_inout else R.style.hyzs_anim_bottom_slide_inout
    }

    override fun onItemSelect(info: ModuleInfo, pos: Int) {
        // Stores the chosen app id under the per-user key, so getAppList preselects it the next
        // time the list is built.
        setLastSelectApp(info.id)
    }

    private fun onStartMicRemix() {
        val libMusic  = ServiceManager.getInstance().getService(IMicRemixService::class.java)
        if (null != libMusic) {
            // Turns remix on in the service; the checkbox value is written only when a successful
            // FlagState arrives.
            libMusic.setEnableMicRemix(true)
        }
        ArkUtils.send(EmptyConfig())

        try {
            val json = JSONObject()
            // The report carries the current sequence number as "gid"; any failure while building
            // or sending it is only logged.
            json.put("gid", LiveConfigManager.getInstance().getSeqNo())
            ReportUtils2.reportEventWithFields("usr/click/accompaniment-start", "用户/点击/开启伴奏", "", json.toString())
        } catch (ex : Exception) {
            L.error(ex.message)
        }
    }

    private fun onRunMusicApp() {
        val appp = mAdaper?.getSelectedItem()
        // Null when the adapter was never built or nothing is selected; the launch is then
        // skipped.
        if (null == appp) {
            L.error(TAG, "onRunMusicApp,info is null!!")
            return
        }
        val ctx = context ?: return
        startApp(ctx, appp.packageName)
    }

    private fun  getKeyByMode(prefKey: String, uid: Long, debug: Boolean): String {
        // The second number is 0 for debug builds and 1 otherwise, keeping debug and release
        // choices apart for the same uid.
        val format = java.lang.String.format(prefKey, uid, if (debug) {0} else {1})
        return format
    }

    @SuppressLint("LiveAvoidJavaCollection")
    private fun getPropertyMap(property: String?): HashMap<String, String>? {
        if (TextUtils.isEmpty(property)) {
            return null
        }
        // "open:Hi|appRun:Go" gives {open=Hi, appRun=Go}; an empty or null property returns null.
        val arrays = property!!.split("|")
        if (arrays.isEmpty()) {
            return null
        }
        val hashMap = HashMap<String, String>()
        for (array in arrays) {
            val item = array.split(":")
            // Pairs with no colon, or with more than one (e.g. "a:b:c"), are dropped; a repeated
            // key keeps its last value.
            if (item.size == 2) {
                hashMap[item[0]] = item[1]
            }
        }
        return hashMap
    }

    private fun getLastSelectApp(): String {
        val userID: Long = LoginApi.getUid()
        val key = getKeyByMode(KEY_MUSIC_APP_DEFAULT, userID, com.duowan.auk.ArkValue.debuggable())
        // Returns an empty string when nothing was saved, so no app id matches and selection falls
        // back to position 0.
        val lastSelect = com.duowan.auk.util.Config.getInstance(com.duowan.auk.ArkValue.gContext).getString(key, "")
        return lastSelect
    }

    private fun setLastSelectApp(app: String?) {
        val userID: Long = LoginApi.getUid()
        val key = getKeyByMode(KEY_MUSIC_APP_DEFAULT, userID, com.duowan.auk.ArkValue.debuggable())
        com.duowan.auk.util.Config.getInstance(com.duowan.auk.ArkValue.gContext).setString(key, app)
    }

    private fun startApp(context: Context, packageName: String) {
        try {
            val packageManager = context.packageManager
            // A package with no launcher activity gives null and nothing is started, with no
            // toast.
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                // NEW_TASK lets the app start in its own task from this context; CLEAR_TOP brings
                // an existing instance forward.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }
        } catch (e: java.lang.Exception) {
            L.error(e.toString())
            ArkToast.show(R.string.hyzs_music_thirt_app_run_fail)
        }
    }

    private fun getAppList(musicApps: ArrayList<ModuleInfo>): Int {
        // Without an attached context the list stays empty and position 0 is returned.
        val ctx = context ?: return 0
        val resources = ctx.resources
        /*音乐应用id*/
        val packageIds: Array<String> = resources.getStringArray(R.array.hyzs_music_app_id)
        val appNames: Array<String> = resources.getStringArray(R.array.hyzs_music_app_name)
        val appPackages: Array<String> = resources.getStringArray(R.array.hyzs_music_app_package_name)
        val appIcons: Array<String> = resources.getStringArray(R.array.hyzs_music_app_icon)
        // Maps app id to a visibility flag; a null or empty property yields an empty map, so every
        // app is shown.
        val hashMap: HashMap<String, String> = getPropertyMap(MicRemixConfig.musicAppRun.get()) ?: HashMap<String, String>()
        val lastSelect: String? = getLastSelectApp()
        var selectPos: Int = 0
        var global = 0
        for (i in appPackages.indices) {
            val appPackage: String = appPackages[i]
            val launcherVisible: String? = hashMap.get(packageIds[i])
            // Only the value "0" hides an app; a missing id leaves it visible.
            if ("0" != launcherVisible) {
                if (isAppInstalled(ctx, appPackage)) {
                    //found app
                    val packageId: String = SafeArrays.getString(packageIds, i, "")
                    val appName: String = SafeArrays.getString(appNames, i, "")
                    val appIcon: String = SafeArrays.getString(appIcons, i, "")
                    SafeLists.add(musicApps, ModuleInfo(packageId, appName, appPackage, appIcon))

                    // set selected position
                    val lastpac = SafeArrays.getString(packageIds, i, "")
                    if (lastSelect == lastpac) {
                        selectPos = global
                    }

                    // Counts only added apps, so the position indexes the filtered list, not the
                    // resource arrays.
                    global = global + 1
                }
            }
        }
        return selectPos
    }

    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        try {
            // Only NameNotFoundException counts as not installed; any other exception propagates.
            SystemInfoUtils.getPackageInfo(packageManager, packageName, 1);
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return true
    }

    /**
     * Called by the ArkUtils bus with a FlagState while the fragment is registered between onStart
     * and onStop.
     */
    @IASlot(executorID = 1)
    fun onMicRemixOpenRes(flag: FlagState) {
        if (flag.enabled) {
           L.info(TAG, "内录启动成功")
            // On success the checkbox choice is copied into the service config, including the
            // check that the listener withheld while remix was stopped.
            val checked = mCbAree?.isChecked ?: false
            val libMusic  = ServiceManager.getInstance().getService(IMicRemixService::class.java)
            if (null != libMusic) {
                libMusic.setEnableMicRemixByConfig(checked)
            }
        } else {
            L.info(TAG, "内录启动失败")
        }
        // Runs whether the start succeeded or failed, so the screen switches away from 0 only when
        // the service reports it is running.
        initMicRemixState()
    }
}
