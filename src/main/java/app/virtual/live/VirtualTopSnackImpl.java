/*
 * Wraps one snack bar so hide() can dismiss it, and can also show other, separate snack bars on an
 * activity. showCloseable shows a warning bar whose close button calls VirtualListenerUtil's close
 * handler, unless the service reports a running game. Hiding that bar posts OnClearMode(false).
 * Bars made by showCloseable and showWithResource are not stored in the field, so hide() never
 * affects them.
 */
package app.virtual.live;

import android.app.Activity;
import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.livevirtual.iinterface.IVirtualTopSnack;
import com.duowan.live.virtual.listener.VirtualListenerUtil;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.TopSnackBar;

public class VirtualTopSnackImpl implements IVirtualTopSnack {

    public TopSnackBar snackBar;

    public VirtualTopSnackImpl(TopSnackBar snackBar) {
        this.snackBar = snackBar;
    }

    @Override
    public void showCloseable(Activity activity) {
        // Passes 5000 as the duration and true for overlap to makeWithFlags.
        final TopSnackBar topSnackBar = TopSnackBar.makeWithFlags(activity, 5000, true, R.layout.hyzs_virtual_layout_virtual_opening_can_close);
        IRenbeRiaService service = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        View tv = topSnackBar.findViewById2(R.id.tv_close_virtual);
        // The bar is stored as the button's tag, so the click handler reaches it through
        // v.getTag() and can hide it.
        tv.setTag(topSnackBar);
        //如果当前正在运行RN游戏，则不显示关闭按钮
        if(service != null && service.isRunningSollaVo()){
            tv.setVisibility(View.GONE);
        }else{
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VirtualListenerUtil.onCLickVirtualClose(null);
                    ((TopSnackBar)v.getTag()).hide();//虚拟形象关闭按钮点击
                }
            });
        }
        topSnackBar.setType(TopSnackBar.SnackBarType.TYPE_WARNING);
        // onSnackBarHide posts OnClearMode(false). changeStatusBarColor does nothing.
        topSnackBar.setListener(new TopSnackBar.SnackBarListener() {
            @Override
            public void onSnackBarHide() {
                L.info("VirtualTopSnackImpl", "onSnackBarHide");
                ArkUtils.send(new LiveRoomEvent.OnClearMode(false));
            }

            @Override
            public void changeStatusBarColor(int i) {

            }
        });
        topSnackBar.show();
    }

    @Override
    public void showWithResource(Activity activity, int layoutId, int duration) {
        // This bar is not stored, so hide() cannot dismiss it.
        TopSnackBar topSnackBar = TopSnackBar.makeWithResource(activity, layoutId, duration);
        topSnackBar.show();
    }

    @Override
    public void hide() {
        // A wrapper built with a null bar does nothing when hidden.
        if (null != snackBar) {
            snackBar.hide();
        }
    }

}
