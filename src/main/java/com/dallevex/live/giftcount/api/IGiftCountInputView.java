package com.dallevex.live.giftcount.api;

/**
 * The gift count sticker editor as its save presenter answers it: the edits were saved, or not.
 */
public interface IGiftCountInputView {

    void editSuccess();

    void editFail(String errMsg);
}
