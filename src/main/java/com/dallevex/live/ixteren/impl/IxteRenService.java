/*
 * Implements the ixteren service by building managers and forwarding tip lookups. It keeps no
 * state of its own, so each create call builds a fresh object tied to the activity passed in.
 */
package com.dallevex.live.ixteren.impl;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.live.anchor.integral.IntegralManager;
import com.dallevex.live.anchor.integral.api.IIntegral;
import com.dallevex.live.ixteren.IxteRenManager;
import com.dallevex.live.ixteren.api.IIxteRenManager;
import com.dallevex.live.ixteren.api.IIxteRenService;
import com.dallevex.live.service.BaseService;
import live.ixteren.IxteRenUtil;

public class IxteRenService extends BaseService implements IIxteRenService {
    @Override
    public IIxteRenManager createIxteRenManager(FragmentActivity fragment) {
        // Each call returns a separate IxteRenManager, and nothing is cached here.
        return new IxteRenManager(fragment);
    }

    @Override
    public IIntegral createIntegralManager(FragmentActivity fragment, IIntegral.IntegralCallback callback) {
        // The callback goes straight to the new IntegralManager, so that instance reports through
        // it.
        return new IntegralManager(fragment, callback);
    }

    @Override
    public String getSpecialMsg(Context context, int type) {
        return IxteRenUtil.getFirstTipText(context, type);
    }
}
