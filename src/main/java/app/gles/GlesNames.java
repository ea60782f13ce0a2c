/*
 * Builds GLES-prefixed keys, e.g. glesName("init") returns "GLES_init".
 */
package app.gles;

import java.util.Locale;

public class GlesNames {
    /**
     * 返回带 GLES 前缀的 key
     */
    public static String glesName(String func) {
        return String.format(Locale.US, "%s_%s", "GLES", func);
    }
}
