package com.dallevex.live.talnoto.ui.callback;

/**
 * Told by PayWupHelper.launchVerifyExt that the extension may be used (opened).
 */
public interface TalnoToPayWupListener {

    void onCanUse();
}
