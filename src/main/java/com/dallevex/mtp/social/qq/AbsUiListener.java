package com.dallevex.mtp.social.qq;

import com.tencent.tauth.IUiListener;

/**
 * Base of the QQ SDK listeners in this package: they handle complete, error and cancel; warnings
 * are ignored.
 */
public abstract class AbsUiListener implements IUiListener {
    @Override
    public void onWarning(int code) {
    }
}
