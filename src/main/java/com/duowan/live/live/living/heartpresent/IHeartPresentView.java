/*
 * Calls HeartPresenter makes to have its view animate hearts and shares.
 */
package com.duowan.live.live.living.heartpresent;

public interface IHeartPresentView {
    void addHeart();

    void addUniqueHeart();

    void addShare();
}
