package com.dallevex.component.user.api;

import androidx.fragment.app.FragmentManager;

/**
 * Opens the info card of a user tapped in the room (message board, gift streams, link panels).
 */
public interface IUserInfoCallback {

    void showUserInfoDialog(FragmentManager fragmentManager, long uid, String nickName, String avatarUrl, int nobleLevel);
}
