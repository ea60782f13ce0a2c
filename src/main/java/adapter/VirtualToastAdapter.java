package adapter;

import com.duowan.auk.ui.widget.ArkToast;
import com.dallevex.live.virtualbase.delegate.IVirtualToast;

/**
 * Shows the virtual modules' messages as app toasts.
 */
public class VirtualToastAdapter implements IVirtualToast {
    @Override
    public void showToast(String msg) {
        ArkToast.show(msg);
    }
}
