package com.duowan.liveroom.live.living.react;

/**
 * The API under which a camera live room registers its React extension manager on its
 * LiveRoomComponent (putApi(IReactManager.class, ...)).
 */
public interface IReactManager {
}
