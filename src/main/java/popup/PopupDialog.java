/*
 * The dialog builds its own content: one ImageView that wraps its picture, on a transparent
 * window, closed by a tap outside it. Callers set the picture with setImage and the target with
 * setJumpInfo, in either order, before the user taps. The click handler reads those fields, logs
 * the popup and hands the URL to the web view service that it looks up in ServiceManager.
 */
package popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.dallevex.live.service.ServiceManager;
import com.duowan.auk.util.L;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;

import java.io.File;

/**
 * The image popup of the anchor popup config on the channel setting page: shows the cached
 * image; a tap on it closes the popup and opens its jump page (titled with the popup's name).
 */
public class PopupDialog extends Dialog {

    private static final String TAG = "PopupDialog";

    private final ImageView imageView;
    private String jumpUrl;
    private String popupName;
    private long popupId;

    public PopupDialog(Context context) {
        super(context);
        // This must come before setContentView, because Android throws when a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(this::onImageClick);
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            // The transparent background leaves only the picture visible, without the default
            // dialog frame behind it.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(true);
    }

    public void setImage(File imageFile) {
        // A null file, or one that BitmapFactory cannot decode, gives a null bitmap, which clears
        // the image.
        Bitmap bitmap = imageFile == null ? null : BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        imageView.setImageBitmap(bitmap);
    }

    public void setJumpInfo(String jumpUrl, String popupName, long popupId) {
        this.jumpUrl = jumpUrl;
        this.popupName = popupName;
        this.popupId = popupId;
    }

    private void onImageClick(View view) {
        // Dismissing first closes the popup on every tap, even when there is no URL or no web view
        // service.
        dismiss();
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        L.info(TAG, "open popup " + popupId + " " + popupName);
        IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
        // Without the web view service, the tap only closes the popup.
        if (webViewService != null) {
            WebViewInfo webViewInfo = new WebViewInfo.Builder()
                    .setUrl(jumpUrl)
                    .setTitle(popupName)
                    .build();
            webViewService.openWebViewActivity(getContext(), webViewInfo);
        }
    }
}
