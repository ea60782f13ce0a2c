/*
 * Declares native encrypt and decrypt entry points, for byte arrays with a context and for files;
 * EncryptHelper calls only the two encrypt methods.
 */
package com.dallevex.mtp.encrypt;

import android.content.Context;

class EncryptJni {
    public EncryptJni() {
    }

    public static native void jniEncryptFile(byte[] key, String inputFilePath, String outputFilePath);

    public static native void jniDecryptFile(byte[] key,String inputFilePath, String outputFilePath);

    public static native byte[] keyEncrypt2(Context context, byte[] key, byte[] value);

    public static native byte[] keyDecrypt2(Context context, byte[] key, byte[] value);
}
