/*
 * Decides whether an editing feature may start while link modes are active, and shows the user a
 * long toast naming the blocking mode when it may not.
 */
package sticker;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;

import app.link.LinkConfig;
import app.link.LinkSwitch;

public class StickerEditChecker {

    public static boolean canStartEdit(String featureName) {
        boolean canEdit = true;
        // Logs the full stack trace of the call on every check, not only when editing is refused.
        L.info("UseStickerHelper", "canStartEdit FROM:" + Log.getStackTraceString(new Throwable()));
        String tips = "";
        if (LinkSwitch.getInstance().newPk.get() || LinkSwitch.getInstance().layerLink.get()) {
            L.info("multi_pk", "canStartEdit return in pk anchorIxleVik extLayerLink");
            canEdit = false;
            tips = String.format("正在使用%s,无法开启%s", "PK", featureName);
        }
        // Checked after the PK case, so when both hold, the co-host tip replaces the PK tip;
        // canEdit stays false either way.
        if (LinkConfig.isMultiLink.get() && LinkSwitch.getInstance().anchorLink.get()) {
            L.info("starshow_pk", "canStartEdit return in openStarShowPk");
            canEdit = false;
            tips = String.format("正在使用%s,无法开启%s", "连麦", featureName);
        }
        // tips is set exactly when canEdit turns false, so the toast appears only on refusal.
        if (!TextUtils.isEmpty(tips)) {
            ArkToast.show(tips, false, Toast.LENGTH_LONG);
        }
        return canEdit;
    }
}
