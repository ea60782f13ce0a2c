/*
 * Opens the resolution settings for the live quality entry. The click is reported first, even if
 * the activity is finishing. After that, an active leaf task blocks the dialog and shows a toast
 * naming the task instead.
 */
package action

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import app.report4.ReportUtils2
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.duowan.live.one.util.ToastHelper
import com.dallevex.live.cannelsetting.api.IChannelSettingService
import com.dallevex.live.leaf.api.LeafTaskHelper
import com.dallevex.live.service.ServiceManager
import java.util.Locale

class QualityAction : ActionHandler {

    override fun handle(context: Context?, request: RouteRequest?) {
        context ?: return
        val ctx = context as FragmentActivity
        ReportUtils2.reportEventWithValue("sy/click/personal/quality", "手游/点击/个人中心/开播画质")
        // A finishing activity gets neither a toast nor the dialog.
        if (ctx.isFinishing) return
        if (LeafTaskHelper.isOpenLeafTask()) {
            // The toast text is a localized format string filled with the leaf tag name and
            // formatted with the CHINA locale.
            ToastHelper.getToastApi().setType(0).showToast(
                String.format(
                    Locale.CHINA,
                    ArkValue.gContext.getString(R.string.hyzs_effect_open_tip),
                    LeafTaskHelper.getLeafTagName()
                )
            )
            return
        }
        (ServiceManager.instance().getService(
            IChannelSettingService::class.java
        ) as IChannelSettingService).showResolutionSetFragment(ctx.supportFragmentManager, true)
    }

}
