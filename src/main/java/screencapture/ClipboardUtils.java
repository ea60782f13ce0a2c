/*
 * Puts plain text on the system clipboard through the process-wide ArkValue.gContext, returning
 * false only when the clipboard service is unavailable.
 */
package screencapture;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.duowan.auk.ArkValue;

public class ClipboardUtils {
    public static boolean copyToClipboard(String text) {
        ClipboardManager manager = (ClipboardManager) ArkValue.gContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return false;
        }
        ClipData clipData = ClipData.newPlainText("ClipboardUtils", text);
        manager.setPrimaryClip(clipData);
        return true;
    }
}
