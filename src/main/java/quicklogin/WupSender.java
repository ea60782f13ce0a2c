/*
 * Wraps a JceStruct in a version-3 UniPacket under the key "_wup_data", posts the encoded bytes to
 * the URL through HttpClient2, and decodes the reply into the callback's response type.
 */
package quicklogin;

import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.udb.mobilequicklogin.utils.IHttpCallBack;

import udb.login.internal.HttpClient2;

public class WupSender {
    public static void sendRequest(JceStruct jceStruct, String url, String servantName, String funcName, final WupCallback wupCallback) {
        UniPacket uniPacket = new UniPacket();
        uniPacket.useVersion3();
        uniPacket.setServantName(servantName);
        uniPacket.setFuncName(funcName);
        uniPacket.put("_wup_data", jceStruct);
        new HttpClient2().send(url, uniPacket.encode(), false, new IHttpCallBack() {
            @Override // com.dallevex.udb.mobilequicklogin.utils.IHttpCallBack
            public void onResponse(byte[] data, int resultCode, int httpCode) {
                JceStruct jceStruct;
                // A non-zero client result, or any HTTP status other than 200, yields code -2 with
                // a null response, and data is not read.
                if (resultCode != 0 || httpCode != 200) {
                    wupCallback.onResult(-2, null);
                    return;
                }
                try {
                    UniPacket responsePacket = new UniPacket();
                    responsePacket.decode(data);
                    // newInstance needs the response class to have an accessible no-argument
                    // constructor. A failure there or during decoding gives code -1.
                    jceStruct = responsePacket.getByClass("_wup_data", (JceStruct) wupCallback.getResponseType().newInstance());
                    wupCallback.onResult(0, jceStruct);
                } catch (Exception e) {
                    e.printStackTrace();
                    wupCallback.onResult(-1, null);
                }
            }
        });
    }

}
