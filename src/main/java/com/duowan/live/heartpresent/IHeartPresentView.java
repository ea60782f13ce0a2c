/*
 * Callbacks the heart presenter uses to show one heart or refresh the praise view.
 */
package com.duowan.live.heartpresent;

public interface IHeartPresentView {
    void showPraiseHeart();

    void updatePraiseView();
}
