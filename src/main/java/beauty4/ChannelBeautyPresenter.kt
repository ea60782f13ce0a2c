/*
 * Wraps a beauty manager obtained from IBeautyService so that a channel-settings presenter can
 * forward its lifecycle callbacks to it. The manager exists only between initBeautyManager and
 * onDestroy. Outside that window every forwarding call does nothing, and hasBeautyManager reports
 * false. Subclasses supply the menu configuration through createBeautyParams, which is applied
 * once at creation and again in updateChannel2. The container view is held only weakly.
 */
package beauty4

import androidx.fragment.app.FragmentActivity
import app.beauty12.BaseBeautyPresenter
import app.beauty12.BeautifyMenuShowConfig
import channel.ChannelTypeHelper
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.room.api.IBeautyDataManager
import com.duowan.live.room.api.IBeautyService
import com.dallevex.ciku.reddot.RedDotView
import com.dallevex.live.channelsetting.base.BaseChannelSettingContainer
import com.dallevex.live.channelsetting.beauty.IChannelBeautyPresenter
import com.dallevex.live.service.ServiceManager
import live.reddot.RedDotButtonHolder
import java.lang.ref.WeakReference

abstract class ChannelBeautyPresenter<T : BaseChannelSettingContainer?>(view: T) :
    BasePresenter(), IChannelBeautyPresenter{
    /**
     * Held weakly so the presenter does not keep the container alive, which means get() can return
     * null once the view is collected.
     */
    val mViewRef: WeakReference<T> = WeakReference<T>(view)
    private var mBeautyManager: BaseBeautyPresenter? = null

    override fun onCreate() {
        super.onCreate()
        mBeautyManager?.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBeautyManager?.onDestroy()
        // Cleared after destroying, so later lifecycle calls and hasBeautyManager see no manager.
        mBeautyManager = null
    }

    override fun onPause() {
        super.onPause()
        mBeautyManager?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mBeautyManager?.onResume()
    }

    /**
     * Only a manager that also implements IBeautyDataManager can be dismissed; any other manager,
     * or none, makes this a no-op.
     */
    open fun dismissBeautyDialog2() {
        (mBeautyManager as? IBeautyDataManager)?.dismissBeautyDialog()
    }

    open fun initBeautyManager(activity: FragmentActivity, ivToolBeautyTip: RedDotView) {
        val beautyService: IBeautyService? = ServiceManager.getInstance().getService(IBeautyService::class.java)
        // If no IBeautyService is registered, mBeautyManager ends up null and later calls do
        // nothing.
        mBeautyManager = beautyService?.let {
            val beautyRedDotBtn = RedDotButtonHolder()
            beautyRedDotBtn.setRedDotView(ivToolBeautyTip)
            beautyRedDotBtn.setEnabled(false)
            // The action is 1 when ChannelTypeHelper.isGameNow() is true and 2 otherwise;
            // updateChannel2 uses the same mapping.
            val action = if (ChannelTypeHelper.isGameNow()) 1 else 2
            it.getLiveBeautyManager(activity, beautyRedDotBtn, null, null, ChannelInfoConfig.getLastLabelId(), action, false)
                    .also { manager ->
                        manager.selectedItem = createBeautyParams(true)
                        manager.onCreate()
                    }
        }
    }

    open fun hasBeautyManager(): Boolean {
        return mBeautyManager != null
    }

    open fun updateChannel2() {
        val manager = mBeautyManager
        // Only IBeautyDataManager exposes selectedItem and updateChannel, so other manager types
        // are left unchanged.
        if (manager is IBeautyDataManager) {
            val bizAction = if (ChannelTypeHelper.isGameNow()) 1 else 2
            manager.selectedItem = createBeautyParams(true)
            manager.updateChannel(ChannelInfoConfig.getLastLabelId(), bizAction)
        }
    }

    abstract fun createBeautyParams(isPortrait: Boolean): BeautifyMenuShowConfig

    val beautyManager: BaseBeautyPresenter?
        get() = mBeautyManager
}
