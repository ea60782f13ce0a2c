/*
 * Answers multi-live device queries by delegating to the MultiLiveManager2 singleton: whether only
 * a single user is linked, and whether this device is the current main one.
 */
package com.dallevex.live.multilive;

import app.live.multilive.MultiLiveManager2;

import com.dallevex.live.multilive.api.IMutiLiveService;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;

@InitServiceType
public class MutiLiveService extends BaseService implements IMutiLiveService {

    @Override
    public boolean deviceIsEmpty() {
        return MultiLiveManager2.getInstance().isSingleUser();
    }

    @Override
    public boolean deviceIsMain() {
        return MultiLiveManager2.getInstance().isCurrentMain();
    }


}
