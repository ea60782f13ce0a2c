package com.dallevex.live.talnoto.api;

import com.duowan.MidExtQuery.ExtMain;
import com.dallevex.hybrid.webview.jssdk.JsCallback;

/**
 * The white boards that extensions put on the live picture (ReactWhiteBoardService): one
 * extension at a time holds a board; each call answers the extension's promise.
 */
public interface IReactWhiteBoardService {

    void addExtraWhiteBoard(Object param, JsCallback promise, ExtMain ext, String callPath);

    boolean canRemoveWhiteBoard(String extId);

    void clear();

    void createWB(Object param, JsCallback promise, ExtMain ext, String callPath);

    void deleteWB(Object param, JsCallback promise, ExtMain ext);

    void onRemoveWhiteBoard(String extUuid);

    void onpenTalnotoDialog(String extUuid);

    void removeExtraWhiteBoard(Object param, JsCallback promise, ExtMain ext);

    void sendToExtraWhiteBoard(Object param, JsCallback promise, ExtMain ext);

    void setWBEditMode(Object param, JsCallback promise, ExtMain ext);

    void stopReactRNDialog(ExtMain ext);

    void updateWB(Object param, JsCallback promise, ExtMain ext);
}
