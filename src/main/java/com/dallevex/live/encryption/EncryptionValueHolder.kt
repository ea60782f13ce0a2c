/*
 * Exposes app keys and secrets as lazily computed strings. Each one is built from its byte array
 * through xorDecrypt on first read and cached afterwards. Kotlin's default lazy is synchronized,
 * so each value is computed once even under concurrent access.
 */
package com.dallevex.live.encryption

import android.util.Log
import java.nio.charset.StandardCharsets

/**
 * description: Holds app keys and secrets, decoded lazily from byte arrays
 */
object EncryptionValueHolder {

    private const val TAG = "EncryptionValueHolder"

     private val appkeyHiido by lazy { xorDecrypt(byteArrayOf()) }
     val zhuhaiAppkeyHiido by lazy { xorDecrypt(byteArrayOf()) }
     val hyAppKey by lazy { xorDecrypt(byteArrayOf()) }
     val wxAppSecret by lazy { xorDecrypt(byteArrayOf()) }
     val qqAppKey by lazy { xorDecrypt(byteArrayOf()) }
     val sinaAppSecret by lazy { xorDecrypt(byteArrayOf()) }
     val gameAppkeyHiido by lazy { xorDecrypt(byteArrayOf()) }
     private val zhuhaiGameAppkeyHiido by lazy { xorDecrypt(byteArrayOf()) }
     val gameAppKey by lazy { xorDecrypt(byteArrayOf()) }
     val qqAppKeyGame by lazy { xorDecrypt(byteArrayOf()) }
     val wxAppSecretGame by lazy { xorDecrypt(byteArrayOf()) }
     val sinaAppSecretGame by lazy { xorDecrypt(byteArrayOf()) }
     val MispeedTestAKey by lazy { xorDecrypt(byteArrayOf()) }
     val Mi8speedTestAKey by lazy { xorDecrypt(byteArrayOf()) }

    /**
     * Converts the bytes to a String as UTF-8 and logs a fixed message, so one debug line appears
     * per property on its first access.
     */
    private fun xorDecrypt(value: ByteArray): String {
        val tmp = String(value, StandardCharsets.UTF_8)
        Log.d(TAG, "xorDecryption, decryption done")
        return tmp
    }
}
