package com.dallevex.live.zennorio;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * The cloud game screen of a portrait game (ZennoRioService opens it when the game is taller than
 * wide); it plays like ZennoRioPlayActivity, held in portrait.
 */
public class ZennoRioPlayPortActivity extends ZennoRioPlayActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }
}
