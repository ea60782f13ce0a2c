/*
 * Receives SDK log messages; setLogCallBack stores the implementation in SdkConfig.
 */
package com.dallevex.udb.mobilequicklogin;

public interface IHYMobileLogCallback {

    void log(String message);
}
