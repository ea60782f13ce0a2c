/*
 * Provides a React Native module that supplies one constant to JavaScript and one blocking setup
 * call. getConstants reads the decode strategy from the HYReact general handler and exposes it
 * under the key "decodeStrategy". syncSetupJSIModule loads the native "jsiwup" library and then
 * passes the raw pointer of the JavaScript context to the native setupJSI, in that order. Failures
 * are logged rather than rethrown, so the JavaScript caller gets no error signal.
 */
package com.dallevex.hybrid.react.modules

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dallevex.hybrid.react.HYReact
import com.dallevex.hybrid.react.ReactLog
import com.dallevex.hybrid.react.core.ReactBridgeBaseJavaModule
import app.safe.SafeMaps

class HYJSIWup(
    reactContext: ReactApplicationContext?,
    reactInstanceManager: ReactInstanceManager?
) : ReactBridgeBaseJavaModule(reactContext, reactInstanceManager) {

    companion object {
        private const val TAG = "HYJSIWup"
    }

    override fun getName(): String {
        return TAG
    }

    override fun getConstants(): Map<String, Any?>? {
        val decodeStrategy = HYReact.getGeneralHandler().decodeStrategy()
        val map = HashMap<String, Any?>()
        SafeMaps.safePut(map, "decodeStrategy", decodeStrategy)
        return map
    }

    /**
     * Being blocking and synchronous, the JavaScript caller waits until the library load and
     * setupJSI have finished.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun syncSetupJSIModule() {
        try {
            ReactLog.info(TAG, "syncSetupJSIModule start 1")
            // Must run before setupJSI; otherwise the external call has no native implementation
            // bound and fails.
            System.loadLibrary("jsiwup")
            ReactLog.info(TAG, "syncSetupJSIModule start 2")
            setupJSI(reactApplicationContext.javaScriptContextHolder.get())
            ReactLog.info(TAG, "syncSetupJSIModule end")
        } catch (e: Exception) {
            ReactLog.error(TAG, "loadLibrary syncSetupJSIModule fail,$e")
        } catch (e: UnsatisfiedLinkError) {
            ReactLog.error(TAG, "loadLibrary syncSetupJSIModule fail,$e")
        }
    }

    external fun setupJSI(contextPointer: Long)
}
