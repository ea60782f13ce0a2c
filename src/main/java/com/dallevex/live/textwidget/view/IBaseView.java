package com.dallevex.live.textwidget.view;

/**
 * Base type of the sticker views that presenters hand their results to.
 */
public interface IBaseView {
}
