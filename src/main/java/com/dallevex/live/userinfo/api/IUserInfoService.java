/*
 * Contract to show a dialog fragment for mUid using a FragmentManager and ActionCallback.
 */
package com.dallevex.live.userinfo.api;

import androidx.fragment.app.FragmentManager;

import app.props.ActionCallback;

public interface IUserInfoService {
    void showUserInfoDialogFragment(FragmentManager fragmentManager,Integer mUid, ActionCallback callback);
}
