package com.dallevex.live.textwidget.model;

/**
 * Base type of the sticker models that presenters load their data from.
 */
public interface IBaseModel {
}
