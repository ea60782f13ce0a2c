/*
 * Declares empty view and presenter interfaces for sharing, with no methods yet.
 */
package com.duowan.liveroom.live.living.cameralive.interfaces;

public interface IShare {
    interface IView {
    }

    interface IPresenter {
    }
}
