/*
 * Presenter for the voice chat share view that holds the view only through a weak reference. In
 * onCreate it registers itself with SS under its class name and with ArkUtils, and onDestroy
 * undoes both, so every onCreate must be matched by an onDestroy.
 */
package com.duowan.live.live.living.voicechat.share;

import com.duowan.auk.ArkUtils;
import com.duowan.live.one.framework.SS;

import java.lang.ref.WeakReference;

public class VoiceChatSharePresenterImpl implements IVoiceChatSharePresenter {

    private static final String BASE_CLASS_NAME = VoiceChatSharePresenterImpl.class.getName();

    private WeakReference<IVoiceChatShareView> mView;

    public VoiceChatSharePresenterImpl(IVoiceChatShareView iView) {
        mView = new WeakReference<>(iView);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onCreate() {
        SS.register(this, BASE_CLASS_NAME);
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        SS.unregister(this, BASE_CLASS_NAME);
        ArkUtils.unregister(this);
    }

}
