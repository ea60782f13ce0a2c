/*
 * Composes a share image in three asynchronous steps: fetch the code bitmap, download the live
 * screenshot named by the share info stored under key 1 in ShareProperties.shareInfoMap, then draw
 * both into a WebChatShareView and pass its getShareBitmap result on.
 */
package share2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.duowan.HUYA.LiveShareInfo;
import com.duowan.auk.http.BitmapEasyHandler;
import com.duowan.auk.http.HttpClient;
import com.duowan.live.common.CallbackFun;
import com.dallevex.live.share.webchat.WebChatShareView;

import liveshare.ShareProperties;

public class WebChatShareHelper {
    /**
     * Builds the share bitmap from the live screenshot and the mini program code.
     * The callback always gets onSuccess, with null when something is missing or failed.
     */
    public static void buildShareBitmap(Context context, String page, String roomId, String source, String title, CallbackFun callback) {
        WebChatQrCode.fetchMiniProgramCode(page, roomId, source, new CallbackFun() {

            // Left empty because fetchMiniProgramCode reports every outcome through onSuccess.
            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onSuccess(Object data) {
                // The share info is read when the code arrives, so it reflects the map at that
                // moment rather than at the time of the call.
                LiveShareInfo info = ShareProperties.shareInfoMap.get(1);
                if (data == null || info == null || TextUtils.isEmpty(info.sLiveScreenshot)) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    return;
                }

                HttpClient.get(info.sLiveScreenshot, new BitmapEasyHandler() {

                    @Override
                    public void onFailure() {
                        // A failed screenshot download ends the chain with null.
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        WebChatShareView view = new WebChatShareView(context);
                        view.setData(info);
                        view.setTitle(title);
                        view.setScreenShot(bitmap);
                        // data is the Bitmap delivered by fetchMiniProgramCode and is non-null
                        // after the check above.
                        view.setQrCode((Bitmap) data);
                        Bitmap shareBitmap = view.getShareBitmap();
                        if (callback != null) {
                            callback.onSuccess(shareBitmap);
                        }
                    }
                });
            }
        });
    }
}
