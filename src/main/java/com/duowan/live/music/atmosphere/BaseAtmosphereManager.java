/*
 * Decides whether a floating atmosphere list is shown, hidden or torn down, and leaves the real
 * view work to subclasses through showView and removeView2. It reads the float items and the
 * enabled flag from AtmosphereStore, but only uses the items once AtmosphereResManager reports
 * both resource packs ready. onCreate registers for ArkUtils events, so data-ready and shortcut
 * events both lead to refreshView. onDestroy sends a reset event, unregisters and removes the
 * view. The last fromShortcut value is kept, so a later data-ready event repeats the most recent
 * show or hide request.
 */
package com.duowan.live.music.atmosphere;

import android.content.Context;
import android.view.View;

import app.atmosphere.AtmosphereStore;
import event.AtmosphereDataReadyEvent;
import event.AtmosphereResetEvent;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.music.atmosphere.data.Atmosphere;
import com.duowan.live.music.atmosphere.data.AtmosphereResManager;
import com.duowan.live.music.atmosphere.shortcut.AtmosphereShortcutEvent;
import com.dallevex.live.service.LifecycleHandlerManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import util.SafeLists;

public abstract class BaseAtmosphereManager<V extends View> extends LifecycleHandlerManager {
    /**
     * Held weakly so the manager does not keep the context alive; refreshView does nothing once it
     * has been cleared.
     */
    public  WeakReference<Context> contextRef;
    /**
     * The view that subclasses create in showView and drop in removeView2; null means nothing is
     * on screen.
     */
    public V container;

    public AtmosphereCallback callback;
    public boolean autoLoad;
    /**
     * The last value passed to refreshView, which onDataReady replays.
     */
    public boolean lastFromShortcut;

    public BaseAtmosphereManager(Context context, boolean autoLoad) {
        this.contextRef = new WeakReference<>(context);
        this.autoLoad = autoLoad;
    }

    public List<Atmosphere> getAtmospheres() {
        return AtmosphereStore.getFloatItems();
    }

    public boolean isAtmosphereEnabled() {
        return AtmosphereStore.isFloatShown();
    }

    /**
     * True only when the feature is enabled and at least one item has a name or a sound path; for
     * example, a list of two placeholders gives false.
     */
    public final boolean hasNonEmptyData(List<Atmosphere> atmospheres){
        if(!isAtmosphereEnabled()||atmospheres==null){
            return false;
        }
        for(Atmosphere atmosphere:atmospheres){
            if(!atmosphere.isEmptyData()){
                return true;
            }
        }
        return false;
    }

    public abstract void removeView2();

    public abstract void showView(List<Atmosphere> atmospheres);

    public void onDataChanged() {

    }

    public void setCallback2(AtmosphereCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
        // With autoLoad the view is requested at creation as if a shortcut asked for it; if the
        // data is not ready yet, refreshView finds no list and only hides.
        if (autoLoad) {
            refreshView(true);
        }
        L.info("isDataReady() == " + AtmosphereResManager.isDataReady());
        // Data that became ready before registration sent its event too early for this manager to
        // receive it, so the change hook runs here directly.
        if (AtmosphereResManager.isDataReady()) {
            onDataChanged();
        }

    }

    @IASlot(executorID = 1)
    public void onDataReady(AtmosphereDataReadyEvent event) {
        refreshView(lastFromShortcut);
        onDataChanged();
    }

    @Override
    public void onDestroy() {
        ArkUtils.send(new AtmosphereResetEvent());
        ArkUtils.unregister(this);
        super.onDestroy();
        // The view is removed after unregistering, so later data-ready or shortcut events no
        // longer reach this manager.
        removeView2();
    }


    @IASlot(executorID = 1)
    public void onShortcutEvent(AtmosphereShortcutEvent event) {
        // event.show is passed as fromShortcut: false hides or removes the view, and true tries to
        // show it.
        refreshView(event.show);
    }

    public void refreshView(boolean fromShortcut) {
        if (contextRef == null || contextRef.get() == null){
            return;
        }
        lastFromShortcut = fromShortcut;
        // Null while either pack is still loading, which always leads to the hide path.
        List<Atmosphere> atmospheres = AtmosphereResManager.isDataReady() ?
                getAtmospheres() : null;
        // The empty branch falls through to the hide-or-remove step below; showing needs a show
        // request, the feature enabled and loaded data.
        if (!fromShortcut || !isAtmosphereEnabled() || atmospheres == null) {
        }else{
            // Placeholder items are removed from the list in place before display; if every item
            // was a placeholder, nothing is shown.
            Iterator<Atmosphere> iterator = SafeLists.iterator(atmospheres);
            while (iterator.hasNext()) {
                Atmosphere item = iterator.next();
                if (item.isEmptyData()) {
                    iterator.remove();
                }
            }
            if (!atmospheres.isEmpty()) {
                showView(atmospheres);
                return;
            }
        }
        if (container != null) {
            // If no real items are left the view is destroyed; if real items exist but showing was
            // not requested or allowed, the view is only hidden.
            if (!hasNonEmptyData(atmospheres)) {
                removeView2();
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }

}
