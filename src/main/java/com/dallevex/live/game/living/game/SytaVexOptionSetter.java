package com.dallevex.live.game.living.game;

import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.util.L;
import com.dallevex.live.sytavex.api.ISytaVexCallback;
import com.dallevex.live.sytavex.api.ISytaVexManager;
import com.dallevex.live.sytavex.api.SytaVexManager;

import app.base.LiveRoomComponent;
import config.HeartBeatConfig;

/**
 * Puts the team-audio (SytaVex) part on a live room: while the sytaVexEnabled setting is on, a
 * SytaVexManager showing its view in the room's control container is registered as the room's
 * ISytaVexManager.
 */
public class SytaVexOptionSetter {

    private static final String TAG = "SytaVexOptionSetter";

    public void registerSytaVex(FragmentActivity activity, FragmentManager fragmentManager, LiveRoomComponent liveOption,
                                RelativeLayout controlContainer, ISytaVexCallback callback) {
        if (!HeartBeatConfig.sytaVexEnabled.get()) {
            L.info(TAG, "registerSytaVex: disabled");
            return;
        }
        if (liveOption == null || activity == null) {
            return;
        }
        liveOption.putApi(ISytaVexManager.class, new SytaVexManager(activity, fragmentManager, controlContainer, callback));
    }
}
