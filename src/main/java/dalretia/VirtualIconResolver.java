/*
 * Gives the icon string for an idol English name through TalnoZaManager, or empty for empty input.
 */
package dalretia;

import android.text.TextUtils;

public class VirtualIconResolver {
    public static String resolveIconUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return TalnoZaManager.getIconUrl(str);
    }
}
