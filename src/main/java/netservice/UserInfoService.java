/*
 * Declares a class typed on NSUserInfoApi that adds no members of its own.
 */
package netservice;

import com.dallevex.mtp.hyns.api.NSUserInfoApi;

public class UserInfoService extends ScreenUtils<NSUserInfoApi> {}
