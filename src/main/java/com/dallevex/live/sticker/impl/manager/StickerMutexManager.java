/*
 * Decides whether the sticker view is shown, combining link state with three local flags, and
 * pushes the result to the view whenever an input changes. Link-state changes reach
 * onLinkStateChange, text-panel toggles reach onShowEvent and 3D virtual switches reach
 * startVirtual3D, all registered with ArkUtils between onCreate and onDestroy. setForceHidden is
 * called directly. Every path ends in updateVisibility, which shows the sticker only when every
 * condition allows it.
 */
package com.dallevex.live.sticker.impl.manager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.virtual.event.Virtual3DSwitchEvent;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.textwidget.view.LivingStickerView;

import java.lang.ref.WeakReference;

import app.link.LinkSwitch;
import app.link.LinkConfig;

import app.sticker.stats.ToggleEvent;

/**
 * @see LinkSwitch
 *
 * sticker 不显示时
 * 1、开3D虚拟
 * 2、关闭文字面板
 * 3、跨屏连麦
 * 4、多人连麦
 * 5、pk中
 */
public class StickerMutexManager extends LifecycleHandlerManager {

    /**
     * Held weakly so this manager does not keep the view alive; once it is collected,
     * updateVisibility does nothing.
     */
    public WeakReference<LivingStickerView> stickerView;

    public boolean virtual3DOpen = false; //虚拟3D打开
    public boolean notShowing = false; //关闭打字板
    public boolean forceHidden;

    public StickerMutexManager(LivingStickerView livingTextWidgetView) {
        stickerView = new WeakReference<>(livingTextWidgetView);
    }

    public final boolean canDisplay() {
        // Hidden during a new PK, during a cross-screen link, or when multi-link is on and an
        // anchor link is active; && binds tighter than ||, so the last two form one condition.
        return !(
                LinkSwitch.getInstance().newPk.get() ||
                        //跨屏连麦
                        LinkSwitch.getInstance().layerLink.get() ||
                        //多人连麦
                        LinkConfig.isMultiLink.get() && LinkSwitch.getInstance().anchorLink.get()
        );
    }

    public void setForceHidden(boolean hidden){
        this.forceHidden = hidden;
        updateVisibility();
    }

    public final void updateVisibility() {
        if(stickerView.get() == null) {
            return;
        }
        boolean show = canDisplay() && !virtual3DOpen && !notShowing && !forceHidden;
        stickerView.get().setStickerVisible(show);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    /**
     * Runs on a change to any of the four marked properties; the payload is ignored because
     * canDisplay reads current values itself.
     */
    @IASlot(executorID = 1, mark = {"newPk",
            "layerLink",
            "anchorLink",
            "markIsMultiLink"})
    public void onLinkStateChange(PropertySet<Boolean> pm){
        updateVisibility();
    }

    @IASlot(executorID = 1)
    public void onShowEvent(ToggleEvent toggleEvent){
        // An event with enabled false sets notShowing, which hides the sticker.
        notShowing = !toggleEvent.enabled;
        updateVisibility();
    }


    @IASlot(executorID = 1)
    public void startVirtual3D(Virtual3DSwitchEvent switchEvent) {
        virtual3DOpen = switchEvent.isOpen;
        updateVisibility();
    }

}
