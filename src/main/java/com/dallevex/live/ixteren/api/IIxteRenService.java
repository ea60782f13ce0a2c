package com.dallevex.live.ixteren.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.live.anchor.integral.api.IIntegral;

public interface IIxteRenService {
    IIxteRenManager createIxteRenManager(FragmentActivity fragment);

    /**
     * Create an IntegralManager
     */
    IIntegral createIntegralManager(FragmentActivity fragment, IIntegral.IntegralCallback callback);

    /**
     * IxteRenService passes the int on as the tip type to IxteRenUtil.getFirstTipText.
     */
    String getSpecialMsg(Context context, int i);
}
