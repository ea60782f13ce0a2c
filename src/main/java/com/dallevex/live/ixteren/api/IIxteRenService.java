package com.dallevex.live.ixteren.api;

import android.content.Context;

import androidx.fragment.app.q_2;

import com.dallevex.live.anchor.integral.api.IIntegral;

public interface IIxteRenService {
    IIxteRenManager createIxteRenManager(q_2 fragment);

    /**
     * Create an IntegralManager
     */
    IIntegral createIntegralManager(q_2 fragment, IIntegral.IntegralCallback callback);

    /**
     * IxteRenService passes the int on as the tip type to IxteRenUtil.getFirstTipText.
     */
    String getSpecialMsg(Context context, int i);
}
