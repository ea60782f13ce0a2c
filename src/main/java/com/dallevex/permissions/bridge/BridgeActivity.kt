/*
 * Hosts one permission-related action per launch. The companion start functions put a type,
 * request code and status-bar flag into an explicit intent, and onCreate then either opens a
 * system settings screen or runs runtime permission requests. For runtime permissions, the names
 * are grouped by PermissionGroupMapper into an insertion-ordered map and requested one group at a
 * time, with requestIndex advancing in onRequestPermissionsResult until the last group answers.
 * While a group's dialog is pending, a description card is scheduled 200 ms later. Finished flows
 * report the request code to ResultDispatcher, then finish without an exit animation, and the
 * request state survives recreation through the saved-state bundle.
 */
package com.dallevex.permissions.bridge

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity

import app.permission.PermissionGroupMapper
import app.permission4.OverlayPermissionOpener
import app.permission4.PermissionSettingsOpener
import app.permission6.ActivityPermissionContext
import app.permission6.PermissionContext

import com.duowan.auk.util.L
import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

@TargetApi(Build.VERSION_CODES.M)
internal class BridgeActivity : FragmentActivity() {
    /**
     * Launch type, one of the TYPE_ constants below. It is -1 when the intent omits it.
     */
    private var requestType = 0
    /**
     * Passed to startActivityForResult and requestPermissions, and echoed to ResultDispatcher.
     * Permission results carrying any other code are ignored.
     */
    private var requestCode = 0
    /**
     * Position of the next group to request. It is post-incremented at each request, so after
     * group 0 is asked for it reads 1. Once it equals the map size, the next answer ends the flow.
     */
    private var requestIndex = 0
    /**
     * Card filled from PermissionTipsProvider; it is hidden when a group has no tips.
     */
    private var descView: CardView? = null
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    /**
     * The queued card runnable is held weakly so that removeTipsRunnable can take it off
     * descView's queue.
     */
    private var tipsRunnableRef: WeakReference<Runnable>? = null
    /**
     * Time the current card was scheduled; it is read only by the log line in removeTipsRunnable.
     */
    private var tipsStartTime: Long = 0
    /**
     * Maps group name to Permission. Insertion order is the order in which groups first appeared,
     * and that order decides the request order.
     */
    private val permissionMap = linkedMapOf<String, Permission>()


    /**
     * Walks the map in insertion order to the entry at position idx. It returns null when idx is
     * at or past the size, and also for a negative idx, since no position matches.
     */
    private fun getPermissionByIndex(idx: Int): Permission? {

        if (idx >= permissionMap.size) {
            L.info(TAG, "getPermissionByIndex idx >=${permissionMap.size}")
            return null
        }
        var permission: Permission? = null
        var i: Int = 0
        for (p in permissionMap) {
            val v = p.value
            if (idx == i) {
                permission = v
                break
            }
            ++i
        }
        return permission
    }

    /**
     * Resets the index and map, then buckets the names by group. Each group's Permission is named
     * after the first name seen for it, and addPermission drops repeats. For example, if A and B
     * map to group G and C maps to H, then [A, B, C, A] gives G -> (name A, [A, B]) and H -> (name
     * C, [C]). A null or empty array leaves the map empty, so the following requestPermission call
     * only logs.
     */
    private fun initPermissions(permissions: Array<String>?) {
        requestIndex = 0;
        permissionMap.clear()
        if (permissions.isNullOrEmpty()) {
            L.info(TAG, "initPermissions permissions is null")
            return
        }
        val pMap = linkedMapOf<String, Permission>()
        for (permission in permissions) {
            val name = PermissionGroupMapper.getPermissionGroup(permission)
            var p = pMap[name]
            if (p == null) {
                p = Permission(permission)
                pMap[name] = p
            }
            p.addPermission(permission)

        }
        permissionMap.putAll(pMap)


    }

    /**
     * Requests every permission of the group at idx in a single system call and schedules that
     * group's card. An index past the end, or an empty group, returns before any request, so no
     * result callback follows from this call.
     */
    private fun requestPermission(idx: Int) {
        val permission = getPermissionByIndex(idx);
        if (permission == null || permission.permissions.isEmpty()) {
            L.info(TAG, "requestPermission permission is null")
            return
        }

        showTipsDelayed(permission)
        val ps = permission.permissions.toTypedArray()
        L.info(TAG, "requestPermission start permission.name :${permission.name},permissions:$ps")
        ActivityCompat.requestPermissions(this, ps, requestCode);
    }

    /**
     * Only the group's first permission selects the text. With tips the card is shown and filled;
     * without them it is hidden.
     */
    private fun showPermissionDesc(permission: Permission?) {
        if (permission == null || permission.permissions.isEmpty()) {
            L.info(TAG, "showPermissionDesc permission is null")
            return
        }
        val tips = PermissionTipsProvider.getTips(this, permission.permissions[0])
        if (tips != null) {
            descView?.visibility = View.VISIBLE
            titleView?.text = tips.title
            contentView?.text = tips.content
        } else {
            descView?.visibility = View.GONE
        }
    }

    /**
     * Cancels any queued card first, so only the newest group's runnable stays queued, then posts
     * the new one 200 ms out. If descView is null nothing is posted, but the reference is still
     * stored.
     */
    @Synchronized
    private fun showTipsDelayed(permission: Permission) {

        removeTipsRunnable()

        val run = Runnable {
            showPermissionDesc(permission)
        }
        tipsStartTime = System.currentTimeMillis()
        descView?.postDelayed(run, 200)
        tipsRunnableRef = WeakReference(run)

    }

    /**
     * Drops the queued runnable if it is still referenced and clears the reference. A card that
     * has already been shown stays visible.
     */
    @Synchronized
    private fun removeTipsRunnable() {
        L.info(TAG, "removeTipsRunnable TIME:${System.currentTimeMillis() - tipsStartTime}")
        tipsRunnableRef?.let {
            it.get()?.let { event ->
                descView?.removeCallbacks(event)
            }
            it.clear()
        }
    }

    /**
     * Rebuilds the request state written by onSaveInstanceState; getInt returns 0 for any missing
     * key. A permissions launch with no saved list finishes at once. Otherwise, each saved
     * Permission is keyed by the group of its name, which is the first name of that group, so the
     * keys match those built by initPermissions. The card for requestIndex is then rescheduled,
     * and no new request is sent here.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        requestCode = savedInstanceState.getInt(SAVE_CODE)
        requestType = savedInstanceState.getInt(SAVE_TYPE)
        requestIndex = savedInstanceState.getInt(CUR_REQ_IDX)
        val permissions = savedInstanceState.getParcelableArrayList<Permission>(SAVE_PERMISSION_LIST)
        if (requestType == TYPE_REQUEST_PERMISSIONS && (permissions.isNullOrEmpty())) {
            finish()
            return
        }
        if (requestType == TYPE_REQUEST_PERMISSIONS && !permissions.isNullOrEmpty()) {
            permissionMap.clear()
            // mutableMapOf creates a LinkedHashMap, so the saved order, and with it the request
            // order, is kept.
            val pMap = mutableMapOf<String, Permission>()
            for (permission in permissions) {
                val name = PermissionGroupMapper.getPermissionGroup(permission.name)
                pMap[name] = permission
            }
            permissionMap.putAll(pMap)
            if (permissionMap.isNotEmpty() && requestIndex >= 0 && requestIndex < permissionMap.size) {
                val permission = getPermissionByIndex(requestIndex)
                if (permission != null) {
                    showTipsDelayed(permission)
                }
            }
        }


    }

    /**
     * Extends the layout under a transparent status bar and uses dark status icons. The navigation
     * bar is turned black only when barBlack is true; otherwise the theme's colour stays.
     */
    private fun setStatusBarStyle(barBlack: Boolean) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window.statusBarColor = Color.TRANSPARENT
        if (barBlack) {
            window.navigationBarColor = Color.BLACK
        }
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

    }

    /**
     * Turns off the exit animation on every finish, matching the zero transition that
     * startPermissions sets on launch.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Settings screens opened with startActivityForResult return here. The result code and data
     * are ignored: the request code is reported and the activity finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ResultDispatcher.getInstance().dispatchResult(requestCode)
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        L.info(TAG, "onConfigurationChanged " + newConfig.orientation)
    }

    /**
     * The views are bound before any branch because restoreState and requestPermission schedule
     * work on descView. After recreation, the saved state is used instead of the intent, and the
     * status-bar style is not applied on that path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        android.util.Log.i(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(com.duowan.live.R.layout.hyzs_activity_bridge)
        descView = findViewById(com.duowan.live.R.id.cv_desc)
        titleView = findViewById(com.duowan.live.R.id.tv_heads_up_title)
        contentView = findViewById(com.duowan.live.R.id.tv_heads_up_content)
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
            return
        }
        val intent: Intent? = getIntent()
        if (intent == null) {
            setStatusBarStyle(false)
            return
        }
        setStatusBarStyle(intent.getBooleanExtra(KEY_BAR_BLACK, false))
        // Both default to -1. An unknown type reaches the empty else branch, so nothing is started
        // and the activity stays open.
        this.requestType = intent.getIntExtra(KEY_TYPE, -1)
        this.requestCode = intent.getIntExtra(KEY_CODE, -1)
        when (this.requestType) {
            TYPE_APPLICATION_DETAILS -> {
                val temp = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                temp.addCategory(Intent.CATEGORY_DEFAULT)
                temp.setData(Uri.parse("package:" + getPackageName()))
                this.startActivityForResult(temp, this.requestCode)
            }
            // The per-app unknown-sources screen exists only from Android O. Below that, the
            // request code is reported at once.
            TYPE_ALLOW_UNKNOWN ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val temp = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    temp.setData(Uri.fromParts("package", getPackageName(), null as String?))
                    this.startActivityForResult(temp, this.requestCode)
                } else {
                    ResultDispatcher.getInstance().dispatchResult(requestCode)
                    finish()
                }
            TYPE_REQUEST_PERMISSIONS -> {
                var permissions: Array<String>? = intent.getStringArrayExtra(KEY_PERMISSIONS)
                initPermissions(permissions)
                // Passes the current index, which is 0 after initPermissions, and moves
                // requestIndex to 1. Later groups are requested from onRequestPermissionsResult.
                requestPermission(requestIndex++)
            }
            TYPE_BACKGROUND_REQUEST -> {
                OverlayPermissionOpener(ActivityPermissionContext(this)).openOverlaySettings(requestCode);

            }
            TYPE_FLOAT_WINDOW -> {
                PermissionSettingsOpener(ActivityPermissionContext(this)).open(requestCode);
            }
            TYPE_NOTIFICATION_SETTINGS -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // These are the platform's app-notification settings action and its package extra.
                // The screen exists from Android O; below that, the request code is reported at
                // once.
                val temp = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                temp.putExtra("android.provider.extra.APP_PACKAGE", this.packageName)
                this.startActivityForResult(temp, this.requestCode)
            } else {
                ResultDispatcher.getInstance().dispatchResult(requestCode)
                finish()
            }
            TYPE_WRITE_SETTINGS -> {
                val temp = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                temp.setData(Uri.fromParts("package", getPackageName(), null as String?))
                this.startActivityForResult(temp, this.requestCode)
            }
            else -> {
            }
        }
    }

    /**
     * Cancels the queued card runnable before teardown, so it cannot run against this activity's
     * views after destruction.
     */
    override fun onDestroy() {
        removeTipsRunnable()
        super.onDestroy()
        L.info(TAG, "onDestroy")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // The back key is only logged; handling is left to the default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            L.info(TAG, "onKeyDown KEYCODE_BACK")
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Drives the group-by-group loop. Results with another code, or with empty arrays, return
     * early without finishing. The answered group is found from the first returned name and gets
     * only the first grant value. With three groups, requestIndex reads 1 after the first answer,
     * so group 1 is requested and the index becomes 2. After the second answer group 2 is
     * requested and the index becomes 3. After the third answer the test 3 < 3 fails, so the code
     * is dispatched and the activity finishes.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != this.requestCode) {
            return
        }
        if (permissions.isEmpty()) {
            L.warn(TAG, "onRequestPermissionsResult ret empty permission list:$permissions", Exception("stacktrace"));
            return;
        }
        if (grantResults.isEmpty()) {
            L.warn(TAG, "onRequestPermissionsResult ret empty grantResults list:$grantResults", Exception("stacktrace"));
            return;
        }
        removeTipsRunnable()
        val name = PermissionGroupMapper.getPermissionGroup(permissions[0])
        val permission = permissionMap[name]
        permission?.grantResult = grantResults[0];
        if (requestIndex < permissionMap.size) {
            requestPermission(requestIndex++)
        } else {
            ResultDispatcher.getInstance().dispatchResult(requestCode)
            finish()
        }
    }

    /**
     * Type and index are written on every save. The group list and request code are written only
     * when the map is non-empty; otherwise restoreState reads the code as 0.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        L.info(TAG, "onSaveInstanceState ")
        outState.putInt(SAVE_TYPE, requestType)
        outState.putInt(CUR_REQ_IDX, requestIndex)
        if (!permissionMap.isNullOrEmpty()) {
            val permissions = ArrayList<Permission>()
            for (entry in permissionMap) {
                val name = entry.key
                val value = entry.value
                permissions.add(value)
            }
            outState.putParcelableArrayList(SAVE_PERMISSION_LIST, permissions)
            outState.putInt(SAVE_CODE, requestCode)
        }


    }

    /**
     * The TYPE_ values travel under KEY_TYPE and select the branch in onCreate. The SAVE_ keys and
     * CUR_REQ_IDX are used only in the saved-state bundle.
     */
    companion object {
        private const val TAG = "BridgeActivity"
        private const val KEY_TYPE: String = "KEY_TYPE"
        private const val KEY_PERMISSIONS: String = "KEY_PERMISSIONS"
        private const val KEY_BAR_BLACK: String = "KEY_BAR_BLACK"
        private const val KEY_CODE: String = "KEY_CODE"
        private const val SAVE_TYPE: String = "SAVE_TYPE"
        private const val SAVE_PERMISSION_LIST: String = "SAVE_PERMISSION_LIST"
        private const val SAVE_CODE: String = "SAVE_CODE"
        private const val CUR_REQ_IDX: String = "CUR_REQ_IDX"
        const val TYPE_REQUEST_PERMISSIONS: Int = 2
        const val TYPE_APPLICATION_DETAILS: Int = 1
        const val TYPE_ALLOW_UNKNOWN: Int = 3
        const val TYPE_FLOAT_WINDOW: Int = 5
        const val TYPE_BACKGROUND_REQUEST: Int = 4
        const val TYPE_NOTIFICATION_SETTINGS: Int = 6
        const val TYPE_WRITE_SETTINGS: Int = 7

        /**
         * Each start function builds an explicit intent to this activity with its type, code and
         * bar flag, then launches it through the PermissionContext.
         */
        @JvmStatic
        fun startFloatWindow(source: PermissionContext, code: Int, barBlack: Boolean) {
            val intent = Intent(source.context, BridgeActivity::class.java)
            intent.putExtra(KEY_TYPE, TYPE_FLOAT_WINDOW)
            intent.putExtra(KEY_CODE, code)
            intent.putExtra(KEY_BAR_BLACK, barBlack)
            source.startIntent(intent)
        }

        @JvmStatic
        fun startAppDetails(source: PermissionContext, code: Int, barBlack: Boolean) {
            val intent = Intent(source.context, BridgeActivity::class.java)
            intent.putExtra(KEY_TYPE, TYPE_APPLICATION_DETAILS)
            intent.putExtra(KEY_CODE, code)
            intent.putExtra(KEY_BAR_BLACK, barBlack)
            source.startIntent(intent)
        }

        @JvmStatic
        fun startUnknownSources(source: PermissionContext, code: Int, barBlack: Boolean) {
            val intent = Intent(source.context, BridgeActivity::class.java)
            intent.putExtra(KEY_TYPE, TYPE_ALLOW_UNKNOWN)
            intent.putExtra(KEY_CODE, code)
            intent.putExtra(KEY_BAR_BLACK, barBlack)
            source.startIntent(intent)
        }

        @JvmStatic
        fun startNotificationSettings(source: PermissionContext, code: Int, barBlack: Boolean) {
            val intent = Intent(source.context, BridgeActivity::class.java)
            intent.putExtra(KEY_TYPE, TYPE_NOTIFICATION_SETTINGS)
            intent.putExtra(KEY_CODE, code)
            intent.putExtra(KEY_BAR_BLACK, barBlack)
            source.startIntent(intent)
        }

        @JvmStatic
        fun startBackgroundRequest(source: PermissionContext, code: Int, barBlack: Boolean) {
            val intent = Intent(source.context, BridgeActivity::class.java)
            intent.putExtra(KEY_TYPE, TYPE_BACKGROUND_REQUEST)
            intent.putExtra(KEY_CODE, code)
            intent.putExtra(KEY_BAR_BLACK, barBlack)
            source.startIntent(intent)
        }

        /**
         * Also carries the permission names. When the context is an Activity, it removes the
         * launch transition right after starting.
         */
        @JvmStatic
        fun startPermissions(source: PermissionContext, code: Int, permissions: Array<String>, barBlack: Boolean) {
            val intent = Intent(source.context, BridgeActivity::class.java)
            intent.putExtra(KEY_TYPE, TYPE_REQUEST_PERMISSIONS)
            intent.putExtra(KEY_PERMISSIONS, permissions)
            intent.putExtra(KEY_CODE, code)
            intent.putExtra(KEY_BAR_BLACK, barBlack)
            source.startIntent(intent)
            val context = source.context
            if (context is Activity) {
                val activity = context
                activity.overridePendingTransition(0, 0)
            }
        }

        @JvmStatic
        fun startWriteSettings(source: PermissionContext, code: Int, barBlack: Boolean) {
            val intent = Intent(source.context, BridgeActivity::class.java)
            intent.putExtra(KEY_TYPE, TYPE_WRITE_SETTINGS)
            intent.putExtra(KEY_CODE, code)
            intent.putExtra(KEY_BAR_BLACK, barBlack)
            source.startIntent(intent)
        }
    }
}
