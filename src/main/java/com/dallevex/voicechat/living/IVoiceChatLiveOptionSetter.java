/*
 * Declares two ways to install PK managers into a LiveRoomComponent: one given an INewPkListener,
 * the other given the PK views, a RecyclerView and a PK status listener.
 */
package com.dallevex.voicechat.living;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.live.api.INewPkListener;
import com.dallevex.pk.api.IVoiceChatPK;

import app.base.LiveRoomComponent;

/**
 * Puts the PK managers of the voice-chat room into its LiveRoomComponent.
 */
public interface IVoiceChatLiveOptionSetter {

    void installNewPkManager(LiveRoomComponent component, FragmentActivity fragmentActivity, INewPkListener newPkListener);

    /**
     * Each view and the RecyclerView arrive as parameters alongside the activity; nothing here
     * holds them.
     */
    void installVoiceChatPkManager(LiveRoomComponent component, FragmentActivity activity, View pkAnimImgView,
                                   View pkInfoContainerView, RecyclerView mRecyclerView,
                                   IVoiceChatPK.PKStatusListener pkStatusListener);
}
