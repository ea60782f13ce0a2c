/*
 * Receives plugin events through two slots and forwards them to a TextWidgetView held only weakly,
 * so the presenter never keeps the view alive. Once the view is collected, events are dropped.
 */
package com.duowan.live.plugin;

import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.one.module.live.LiveCallback;

import java.lang.ref.WeakReference;

public class TextWidgetPresenter extends BasePresenter {

    private WeakReference<TextWidgetView> mVeiw;

    TextWidgetPresenter(TextWidgetView view) {
        mVeiw = new WeakReference<>(view);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @IASlot(executorID = 1)
    public void onCheckPluginRes(LiveCallback.CheckPluginRes res) {
        if (mVeiw != null && mVeiw.get() != null) {
            mVeiw.get().onCheckPluginRes(res);
        }
    }

    @IASlot(executorID = 1)
    public void onCheckPluginRes(PluginEvent.PluginInput res) {
        // Only input requests (isInput true) are forwarded, together with their plugin info.
        if (res.isInput && mVeiw != null && mVeiw.get() != null) {
            mVeiw.get().enterInput(res.info);
        }
    }

}
