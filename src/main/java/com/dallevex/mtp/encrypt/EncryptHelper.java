/*
 * Wraps the native encryption calls. The native library is loaded once in a static block, and each
 * call is retried up to five times when the native method cannot be linked.
 */
package com.dallevex.mtp.encrypt;

import android.content.Context;
import android.util.Log;

/**
 * 加密工具
 */
public class EncryptHelper {

    static {
        // A load failure is only logged; the problem then surfaces as an UnsatisfiedLinkError from
        // the first native call.
        try {
            System.loadLibrary("mtpencrypt");
        } catch (Throwable throwable) {
            Log.d("HyEncrypt","loadLibrary mtpencrypt error");
        }
    }

    public static byte[] encryptWithKey(Context context, String key, byte[] value){
        byte[] result = null ;
        // A null key reaches native code as a null byte array; otherwise the key is encoded with
        // the platform default charset.
        byte[] keyByte = null != key ? key.getBytes() : null ;
        int maxRetryTime = 5 ;
        for(int i=0;i<maxRetryTime;++i){
            try {
                result = EncryptJni.keyEncrypt2(context,keyByte,value);
            } catch (UnsatisfiedLinkError e){
                if(maxRetryTime == (i + 1)){
                    // retry后还有错，则抛出异常
                    throw e ;
                }
            }
            // A null result also triggers another attempt; after five null results the method
            // returns null.
            if(null != result){
                break ;
            }
        }
        return result;
    }

    public static void encryptFile(Context context, String key, String inputFilePath, String outputFilePath){
        byte[] keyByte = null != key ? key.getBytes() : null ;
        int maxRetryTime = 5 ;
        for(int i=0;i<maxRetryTime;++i){
            try {
                EncryptJni.jniEncryptFile(keyByte,inputFilePath,outputFilePath);
            } catch (UnsatisfiedLinkError e){
                if(maxRetryTime == (i + 1)){
                    // retry后还有错，则抛出异常
                    throw e ;
                }
                // Only a link error leads to a retry; a call that completes breaks out after one
                // run.
                continue ;
            }
            break ;
        }
    }

}
