/*
 * Loads the bundled JS bridge script from a raw resource once and caches its bytes in a static
 * field. Each call to getJsCode hands out a fresh stream over those bytes.
 */
package com.dallevex.hybrid.webview.jssdk;

import android.content.Context;

import com.duowan.live.R;
import com.dallevex.hybrid.webview.utils.WebLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class JsBridgeCodeHolder {

    /**
     * Shared by all callers; stays null until the first getJsCode call.
     */
    private static byte[] sJsBridgeData = null;

    static public InputStream getJsCode( final Context context ) {
        // The second check inside the lock keeps concurrent first callers from reading the
        // resource twice.
        if ( sJsBridgeData == null ) {
            synchronized ( JsBridgeCodeHolder.class ) {
                if ( sJsBridgeData == null ) {
                    String jsCode = readJsBridgeSdk( context );
                    // Re-encodes the decoded text with the platform default charset.
                    sJsBridgeData = jsCode.getBytes();
                }
            }
        }
        // A new stream per call, so each caller reads from the start.
        return new ByteArrayInputStream( sJsBridgeData );
    }

    static private String readJsBridgeSdk( final Context context ){
        String result = "";
        InputStream is = null;
        try {
            is = context.getResources().openRawResource( R.raw.jsbridge );
            // The buffer is sized from available() and filled by a single read; a shorter read is
            // only logged.
            int length = is.available();
            byte[] buffer = new byte[length];
            int count = is.read(buffer);
            if (count != length) {
                WebLog.error("JsCodeHolder", "count != lenght");
            }
            result = new String(buffer, "UTF-8");
        } catch (Exception e) {
            WebLog.error("JsCodeHolder", "e: %s", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }
}
