package com.duowan.live.virtual.dress.ui;

/**
 * What the dress editor asks of its host: to be closed.
 */
public interface Virtual2DDressContainerCallBack {
    void hide();
}
