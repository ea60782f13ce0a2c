package ixbedex;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.live.aiwidget.model.ReactAiWidget;
import com.dallevex.live.beauty.ixnovan.api.IIxnoVanControl;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.sollavo.api.IRenbeRiaService;

import java.io.File;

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

    /**
     * The folder of a mini-game's AI widget (its Lua package, named by its md5): files/ai_widget/react/<id>.
     */
    public static String getReactWidgetPath(ReactAiWidget widget) {
        return new File(new File(ArkValue.gContext.getFilesDir(), "ai_widget/react"), widget.id).getAbsolutePath();
    }

    /**
     * The widget's package is downloaded and unpacked: its folder holds files.
     */
    public static boolean isResourceReady(String id) {
        ReactAiWidget widget = new ReactAiWidget();
        widget.id = id;
        String[] files = new File(getReactWidgetPath(widget)).list();
        return files != null && files.length > 0;
    }
}
