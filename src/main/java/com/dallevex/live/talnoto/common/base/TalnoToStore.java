package com.dallevex.live.talnoto.common.base;

import androidx.lifecycle.MutableLiveData;

import com.duowan.MidExtQuery.ExtMain;

/**
 * Shared state of the mini-app (talnoto) extensions: addLiveData carries the extension that is to be
 * added to the live screen (IxteRenManager2 sets the anchor task extension once the server knows it).
 */
public class TalnoToStore {
    public static final MutableLiveData<ExtMain> addLiveData = new MutableLiveData<>();
}
