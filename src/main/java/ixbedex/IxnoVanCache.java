package ixbedex;

import android.text.TextUtils;

import com.dallevex.live.beauty.ixnovan.api.IIxnoVanControl;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.sollavo.api.IRenbeRiaService;

/**
 * What the AI widgets (ixnovan) on the stream ask of the live room's touch handling: an AI widget
 * in use (IIxnoVanControl), or a React AI widget game whose front effect the Lua game API holds.
 */
public class IxnoVanCache {

    private static IIxnoVanControl control() {
        return ServiceManager.getInstance().getService(IIxnoVanControl.class);
    }

    public static boolean hasActiveWidget() {
        IIxnoVanControl control = control();
        return control != null && control.isUsingAIWidget();
    }

    public static boolean hasActiveGame() {
        IRenbeRiaService service = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        return service != null && !TextUtils.isEmpty(service.getLuaGameApi().getCurrentLuaGameEffectPath());
    }

    /**
     * The touches that hit no Lua node go to the stream's native effect while an AI widget is in use.
     */
    public static boolean needsNativeTouch() {
        return hasActiveWidget();
    }
}
