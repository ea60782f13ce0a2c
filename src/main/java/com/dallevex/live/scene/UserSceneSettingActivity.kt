/*
 * Shows the details of one permission type, picked by a string key from the launching intent, and
 * lists the scenes that use it. onCreate resolves the key to a PermissionType and then calls
 * initView, which fills the header and hands the type's grouped scenes to SceneAdapter. The
 * adapter flattens the groups into one list for display and adds a top gap before each group after
 * the first. Tapping a scene opens a SceneAlert whose button result is passed to the
 * IScenePermissionHelper service to switch that scene's permission.
 */
package com.dallevex.live.scene

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.widget.CustomTitleBar
import com.dallevex.live.scene.info.PermissionType
import com.dallevex.live.scene.info.ScenePermissionType
import com.dallevex.live.scene.ui.SceneAlert
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.ui.base.BaseFragmentActivity
import common.util.StatusBarUtils
import util.SafeLists

class UserSceneSettingActivity : BaseFragmentActivity() {

    /**
     * Views are looked up on first use, so they must not be read before the layout is in place;
     * the !! makes a missing id fail on first access.
     */
    private val mImage by lazy { findViewById<ImageView>(R.id.permission_image)!! }

    private val mName by lazy { findViewById<TextView>(R.id.permission_name)!! }

    private val mDescription by lazy { findViewById<TextView>(R.id.permission_description)!! }

    private val mSceneList by lazy { findViewById<RecyclerView>(R.id.permission_scene_list)!! }

    private val mCustomTitleBar by lazy { findViewById<CustomTitleBar>(R.id.custom_title_bar) }

    /**
     * Set once in onCreate; stays null when the key matches no type, and then initView shows only
     * the title bar.
     */
    private var mPermissionType: PermissionType? = null

    /**
     * The back action is wired before the null check, so the page can still be closed when no type
     * was resolved.
     */
    private fun initView() {
        mCustomTitleBar?.setCustomTitleBarClickAction(object : CustomTitleBar.EmptyClickAction() {
            override fun onClickBack() {
                finish()
            }
        })

        val type = mPermissionType ?: return
        mImage.setImageResource(type.image)
        mName.text = type.type
        val descBuilder = SpannableString(type.description)
        // The span covers exactly the characters of HIGHLIGHT_TEXT within the description.
        val startIndex = type.description.indexOf(HIGHLIGHT_TEXT)
        val endIndex = startIndex + HIGHLIGHT_TEXT.length
        // The highlighted phrase opens this app's page in the system settings
        descBuilder.setSpan(object : ClickableSpan() {

            override fun onClick(widget: View) {
                L.info(TAG, "[initView] jump to system setting")
                // Failures to open the settings page are logged and ignored, so a tap never
                // crashes the screen.
                try {
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", packageName, null)
                    }
                    startActivity(intent)
                } catch (e: Exception) {
                    L.error(TAG,"[initView] jump to system setting error:", e)
                }
            }

            // The colour comes from the app context's resources; if that lookup throws, the
            // default link colour stays, but the underline is still removed.
            override fun updateDrawState(ds: TextPaint) {
                try {
                    ds.run {
                        color = ArkValue.gContext.resources.getColor(R.color.hyzs_blue_color)
                    }
                } catch (e: Exception) {
                    L.error(TAG, "[initView] updateDrawState error:", e)
                }
                ds.isUnderlineText = false
            }
        }, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        mDescription.text = descBuilder
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        mDescription.movementMethod = LinkMovementMethod.getInstance()
        mSceneList.adapter = SceneAdapter(type.scenes)
        mSceneList.layoutManager = LinearLayoutManager(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.hyzs_user_scene_permission_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setActivityStatusBarColor(this, true, true, Color.WHITE)
        val key = intent?.getStringExtra(KEY_PERMISSION_TYPE)
        // A missing extra becomes an empty key, so fromKey always gets a non-null string.
        mPermissionType = PermissionType.fromKey(key ?: "")
        L.info(TAG, "[onCreate] mPermissionKey:${key}")

        // Must run after mPermissionType is set, because initView reads it.
        initView()
    }

    class SceneItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mSceneRoot by lazy {
            itemView.findViewById<View>(R.id.scene_root)!!
        }

        val mSceneName by lazy {
            itemView.findViewById<TextView>(R.id.scene_name)!!
        }
    }

    /**
     * Takes scenes as groups; positions in the RecyclerView index the flattened list, while the
     * grouping is used only to place the gaps between groups.
     */
    inner class SceneAdapter(private val dataList: List<List<ScenePermissionType>>) : RecyclerView.Adapter<SceneItemViewHolder>() {

        private val flatList : List<ScenePermissionType> = dataList.flatten()

        /**
         * The checkbox starts in the state the helper reports for this scene's key, or unchecked
         * when the service is unavailable.
         */
        fun onPermissionItemClick(activity: UserSceneSettingActivity, type: ScenePermissionType, view:View) {
            SceneAlert.Builder(activity)
                .setTitle(type.info.name)
                .setMessage(type.info.description)
                .setCancelable(false)
                .setPositiveButton(R.string.hyzs_scene_permission_agree)
                .setOnClickListener{ di, i ->
                    onPermissionDialogClick(type, di, i)
                }
                .setCheckBoxText("允许使用${activity.mPermissionType?.type}")
                .setChecked(
                    ServiceManager.getInstance().getService(IScenePermissionHelper::class.java)
                        ?.hasPermission(type.info.permissionKey) ?: false
                )
                .show()
        }

        /**
         * The positive button grants and the negative button revokes the scene's permission key;
         * any other button code does nothing. If the service is not registered, neither button has
         * any effect.
         */
        private fun onPermissionDialogClick(type: ScenePermissionType, di: DialogInterface, i: Int) {
            when(i) {
                DialogInterface.BUTTON_POSITIVE -> {
                    ServiceManager.getInstance().getService(IScenePermissionHelper::class.java)
                        ?.switchPermission(type.info.permissionKey, true)
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    ServiceManager.getInstance().getService(IScenePermissionHelper::class.java)
                        ?.switchPermission(type.info.permissionKey, false)
                }
                else -> {}
            }
        }

        override fun getItemCount() = flatList.size

        /**
         * Returns (group index, index within group) for the first element equal to type, so a
         * duplicate scene always resolves to its first occurrence. Each call scans the groups from
         * the start.
         */
        private fun findPosition(type: ScenePermissionType): Pair<Int, Int>? {
            dataList.forEachIndexed { index, list ->
                list.forEachIndexed { subIndex, scenePermissionType ->
                    if (scenePermissionType == type) {
                        return Pair(index, subIndex)
                    }
                }
            }
            return null
        }

        override fun onBindViewHolder(holder: SceneItemViewHolder, position: Int) {
            // An out-of-range position yields null, and the row is left unbound.
            val type = SafeLists.get(flatList, position, null) ?: return
            val groupPosition = findPosition(type)
            // Only the first item of the second and later groups gets the gap. For groups
            // [[a,b],[c]], position 2 is c, findPosition gives (1,0), and the gap is applied; a at
            // (0,0) and b at (0,1) get none.
            if (groupPosition != null && groupPosition.first > 0 && groupPosition.second == 0) {
                (holder.mSceneRoot.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                    topMargin = resources.getDimensionPixelSize(R.dimen.hyzs_dp12)
                }
            } else {
                (holder.mSceneRoot.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
            }
            holder.mSceneName.text = type.info.name
            // The listener is set again on every bind, so a recycled row always opens the dialog
            // for the scene it currently shows.
            holder.mSceneRoot.setOnClickListener {
                onPermissionItemClick(this@UserSceneSettingActivity, type, it)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneItemViewHolder {
            return SceneItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.hyzs_item_permission_scene, parent, false)
            )
        }
    }

    companion object {
        private const val TAG = "UserScenePermissionSetting"
        private const val KEY_PERMISSION_TYPE = "permission_type"
        private const val HIGHLIGHT_TEXT = "系统设置"
        /**
         * Passes the key as the extra that onCreate reads; any error while starting the activity
         * is printed and swallowed.
         */
        fun start(activity: Activity, key:String) {
            try {
                val intent = Intent(activity, UserSceneSettingActivity::class.java)
                intent.putExtra(KEY_PERMISSION_TYPE, key)
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
