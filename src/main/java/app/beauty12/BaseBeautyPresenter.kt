/*
 * Base presenter for a beauty feature that keeps the last applied beauty configuration and hands
 * it to a menu click handler, leaving the UI refresh to subclasses. The constructor stores the
 * callbacks and then builds the click handler. applyBeautyConfig updates the stored state, the
 * handler and the saved panel before calling refreshBeautyUi. While resumed, it schedules a
 * one-off APM report on the main handler, and onDestroy cancels it and drops every held reference.
 */
package app.beauty12

import androidx.fragment.app.FragmentActivity
import com.duowan.auk.ArkValue
import com.dallevex.live.beauty.api.IFaceService
import com.dallevex.live.beauty.provider.api.IBeautyCallback
import com.dallevex.live.beauty.provider.iinterface.IBeautyManagerCallback
import com.dallevex.live.beauty.provider.iinterface.IBeautyMenuClick
import com.dallevex.live.beauty.provider.iinterface.ILiveBeauty
import com.dallevex.live.service.LifecycleHandlerManager
import com.dallevex.live.service.ServiceManager
import app.beauty.menu.BeautyMenuHandler
import live.reddot.RedDotButtonHolder
import app.device.AppConfig
import app.device.BeautyPanelBean
import app.report4.ReportUtils2
import java.lang.ref.WeakReference

abstract class BaseBeautyPresenter(
    activity: FragmentActivity, option: RedDotButtonHolder, managerCallback: IBeautyManagerCallback?, beautyCallback: IBeautyCallback?
) : LifecycleHandlerManager(), ILiveBeauty {
    /**
     * Held weakly so the presenter does not keep the activity alive, which means createMenuClick
     * may receive null once the activity is gone.
     */
    protected val activityRef = WeakReference(activity)
    protected var option: RedDotButtonHolder?
    protected var managerCallback: IBeautyManagerCallback?
    var beautyCallback: IBeautyCallback?
    var menuClick: IBeautyMenuClick?
    protected var beautyData: ToggleFlags? = null
    var selectedItem: BeautifyMenuShowConfig? = null

    override fun applyBeautyConfig(
        beautyData: ToggleFlags?, beautyPanel: BeautyPanelBean?, selectedItem: BeautifyMenuShowConfig?, targetCode: String?
    ) {
        ReportUtils2.reportEventWithValue(REPORT_BEAUTIFY_CLICK, "助手/点击/直播间/美化")
        this.beautyData = beautyData
        this.selectedItem = selectedItem
        // Only the default handler type can take new params, so a handler of another type returned
        // by an overridden createMenuClick is left unchanged.
        if (menuClick is BeautyMenuHandler) {
            (menuClick as BeautyMenuHandler).setBeautyParams(beautyData)
        }
        beautyPanel?.let { AppConfig.getInstance().setBeautyPanel(beautyPanel) }
        refreshBeautyUi()
    }

    abstract fun refreshBeautyUi()

    /**
     * Called from the init block, so beautyData is still null here, and a subclass override runs
     * before that subclass's own properties are initialised.
     */
    protected open fun createMenuClick(): IBeautyMenuClick {
        return BeautyMenuHandler(activityRef.get(), beautyData, managerCallback, beautyCallback, true)
    }

    override fun setBeautyEnabled(enable: Boolean) {}

    open fun shouldReportApm(): Boolean {
        return true
    }

    private fun reportApmDelayed() {
        ServiceManager.getInstance().getService(IFaceService::class.java)?.reportAPM()
    }

    override fun onCreate() {
        super.onCreate()
        beautyCallback?.reportGestureMagic()
        beautyCallback?.reportImageLive()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (shouldReportApm()) {
            ArkValue.gMainHandler.removeCallbacks(apmRunnable)
        }
        option = null
        managerCallback = null
        beautyCallback = null
        menuClick = null
        beautyData = null
        selectedItem = null
    }

    override fun onResume() {
        super.onResume()
        if (shouldReportApm()) {
            ArkValue.gMainHandler.postDelayed(apmRunnable, 5000)
        }
    }

    /**
     * Kept as a single instance so the removeCallbacks in onDestroy can cancel the report that
     * onResume posted with a 5000 ms delay.
     */
    private val apmRunnable = Runnable { reportApmDelayed() }

    init {
        this.option = option
        this.managerCallback = managerCallback
        this.beautyCallback = beautyCallback
        this.menuClick = createMenuClick()
    }

    companion object {
        private const val REPORT_BEAUTIFY_CLICK = "zs/click/live/beautify"
    }
}
