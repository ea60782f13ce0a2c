/*
 * Callback that receives a raw response byte array together with two ints.
 */
package com.dallevex.udb.mobilequicklogin.utils;

public interface IHttpCallBack {
    void onResponse(byte[] bArr, int i, int i2);
}
