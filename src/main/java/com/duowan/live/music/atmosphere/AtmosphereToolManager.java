/*
 * Shows the atmosphere shortcut strip in tool mode and opens the atmosphere menu window, either
 * from the strip's more button or from a menu event. The constructor builds a menu window, a
 * shortcut tool manager and an effect tool manager, all using the one WindowManager taken from the
 * context. The base class decides when showView and removeView2 run, and this class attaches or
 * detaches its container through the shortcut tool manager. onCreate and onDestroy run the base
 * version first and then pass the call to both tool managers, and onDestroy also releases the
 * menu.
 */
package com.duowan.live.music.atmosphere;

import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

import menu.AtmosphereMenuEvent;
import app.monitor2.DisableOperationMonitor;

import com.duowan.auk.signal.IASlot;
import com.duowan.live.music.atmosphere.data.Atmosphere;
import com.duowan.live.music.atmosphere.menu.AtmosphereMenuWindow;
import com.duowan.live.music.atmosphere.player.AtmosphereEffectToolManager;
import com.duowan.live.music.atmosphere.shortcut.AtmosphereShortcutContainer;
import com.duowan.live.music.atmosphere.shortcut.AtmosphereShortcutListContainer;
import com.duowan.live.music.atmosphere.shortcut.AtmosphereShortcutToolManager;

import java.util.List;

public class AtmosphereToolManager extends BaseAtmosphereManager<AtmosphereShortcutListContainer> {
    public AtmosphereMenuWindow  menu;
    public AtmosphereShortcutToolManager shortcutToolManager;
    public AtmosphereEffectToolManager effectToolManager;

    public AtmosphereToolManager(Context context, boolean autoLoad) {
        super(context, autoLoad);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        menu = new AtmosphereMenuWindow(context, windowManager);
        shortcutToolManager = new AtmosphereShortcutToolManager(windowManager, context);
        effectToolManager = new AtmosphereEffectToolManager(windowManager, context);
    }

    @Override
    public void removeView2() {
        // The null check turns a second removal into a no-op, and clearing container afterwards
        // lets showView build a fresh one next time.
        if (container != null) {
            container.onDestroy();
            shortcutToolManager.detachToolContainer(container);
            this.container = null;
        }
    }

    @Override
    public void showView(List<Atmosphere> atmospheres) {
        // The container is created and attached only once; later calls just replace its list.
        if (container == null) {
            container = new AtmosphereShortcutListContainer(contextRef.get());
            container.setIsTools(true);
            container.setCallback(new AtmosphereShortcutContainer.Callback() {
                @Override
                public void onMoreClick() {
                    openMenu();
                }
            });
            // Attached and resumed once on creation; removeView2 undoes this with onDestroy and
            // detach.
            shortcutToolManager.attachToolContainer(container);
            container.onResume();
        }

        container.setAtmospheres(atmospheres);
        // Visibility is applied again on every call: the strip is hidden while
        // DisableOperationMonitor reports an application running, and shown otherwise.
        shortcutToolManager.setToolContainerVisibility(!DisableOperationMonitor.getInstance().isApplicationRunning());
    }

    /**
     * Rotation is passed on to both window-based managers.
     */
    public void onConfigurationChanged(Configuration config) {
        shortcutToolManager.onConfigurationChanged(config);
        effectToolManager.handleOrientationChange(config);
    }

    public void openMenu() {
        menu.show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        shortcutToolManager.onCreate();
        effectToolManager.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        menu.release();
        shortcutToolManager.onDestroy();
        effectToolManager.onDestroy();
    }

    /**
     * Event slot that receives events once the base onCreate registers with ArkUtils; any
     * AtmosphereMenuEvent opens the menu the same way the more button does.
     */
    @IASlot(executorID = 1)
    public void showMenu(AtmosphereMenuEvent event){
        openMenu();
    }
}
