/*
 * Adds a callback setter, a noble level setter and a request to open a user info dialog on top of
 * the base anchor info manager contract, and redeclares onStartLiveSuccess.
 */
package com.duowan.live.live.living.anchorinfo.api;

import com.duowan.live.live.living.anchorinfo.manager.IBaseAnchorInfoManager;

import app.props.ActionCallback;

public interface IAnchorInfo extends IBaseAnchorInfoManager {

    void setAnchorInfoCallback(IAnchorInfoCallback callback);

    @Override
    void onStartLiveSuccess();

    void setNobleLevel(int nobleLevel);

    void showUserInfoDialog(ActionCallback callback);
}
