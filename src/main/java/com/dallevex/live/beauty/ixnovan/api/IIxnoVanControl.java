package com.dallevex.live.beauty.ixnovan.api;

/**
 * The AI widget (ixnovan) control, looked up through ServiceManager. While an AI widget is in use,
 * filter and makeup are not sent to the stream.
 */
public interface IIxnoVanControl {

    /**
     * Stops every AI widget, so filter and makeup can be used again.
     */
    void setUseAIWidgeNull();

    /**
     * Applies the AI widget in use again; null when none was applied.
     */
    Boolean setUsingIxnoVan();

    /**
     * True while an AI widget is in use.
     */
    boolean isUsingAIWidget();
}
