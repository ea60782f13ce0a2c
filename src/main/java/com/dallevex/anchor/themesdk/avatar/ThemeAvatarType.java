package com.dallevex.anchor.themesdk.avatar;

import android.text.TextUtils;

/**
 * The avatar kind a theme report carries: the avatar config's "avatar is" value, or "none" when
 * the avatar slot shows nothing.
 */
public class ThemeAvatarType {

    public static final String NONE = "none";

    public static String from(String avatarIs) {
        return TextUtils.isEmpty(avatarIs) ? NONE : avatarIs;
    }
}
