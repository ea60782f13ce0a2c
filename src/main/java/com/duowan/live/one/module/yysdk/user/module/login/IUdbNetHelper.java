/*
 * Declares accessors for an app id, an app key and a computed app signature.
 */
package com.duowan.live.one.module.yysdk.user.module.login;

public interface IUdbNetHelper {

    public String getAppId();

    public String getAppKey();

    public String calculateAppSign();
}
