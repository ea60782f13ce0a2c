package com.dallevex.live.game.gamelive;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.live.beauty.provider.iinterface.IBeautyMenuClick;
import com.duowan.liveroom.BaseLiveFragment;
import com.duowan.liveroom.BaseMediaLiveView;

/**
 * The game live part as the live room finds it through ServiceManager (GameLiveService is
 * registered for it): its fragment and background view, each with the tag the room reuses it by,
 * the beauty menu handler of the game channel and the smart assistant's game setup.
 */
public interface IGameLiveService {

    BaseLiveFragment getGameLiveFragment();

    IBeautyMenuClick getGameBeautyMenuClick(FragmentActivity activity, boolean isMock);

    String getGameLiveFragmentTag();

    BaseMediaLiveView getGameMediaLiveView(Context context);

    String getGameMediaLiveViewTag();

    void initSmartAssistGameConfig();
}
