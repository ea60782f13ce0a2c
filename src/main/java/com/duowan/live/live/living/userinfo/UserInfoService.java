/*
 * Opens the user info dialog for the given fragment manager, first merging an optional
 * meeting_stat_mode value into the fragment's arguments. Existing arguments are kept and extended
 * rather than replaced, and a null mode leaves them untouched. Any exception while changing the
 * arguments is logged, and the dialog is still shown.
 */
package com.duowan.live.live.living.userinfo;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.util.L;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.userinfo.api.IUserInfoService;

import app.props.ActionCallback;

public class UserInfoService extends BaseService implements IUserInfoService {

    @Override
    public void showUserInfoDialogFragment(FragmentManager fragmentManager, Integer meetingStatMode, ActionCallback actionCallback) {
        UserInfoDialogFragment userInfoDialogFragment = UserInfoDialogFragment.getInstance(fragmentManager);
        if (meetingStatMode != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("meeting_stat_mode", meetingStatMode);
            try {
                if (userInfoDialogFragment.getArguments() != null) {
                    userInfoDialogFragment.getArguments().putAll(bundle);
                } else {
                    userInfoDialogFragment.setArguments(bundle);
                }
            } catch (Exception e) {
                L.error(this, e);
            }
        }
        userInfoDialogFragment.show(fragmentManager, actionCallback);

    }
}
