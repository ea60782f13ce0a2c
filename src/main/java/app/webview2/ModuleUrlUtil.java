/*
 * Makes sure a URL carries __module_busi__=live, either appending it or overwriting every existing
 * value.
 */
package app.webview2;

/**
 * 用于给url添加__module_busi__=live
 */
public class ModuleUrlUtil {
    public static String tag = "live-ExtSDK";

    /**
     * 给url追加业务模块参数
     */
    public static String appendBusinessModule(String url) {
        if (url == null) {
            return null;
        }

        // Example: a?x=1 becomes a?x=1&__module_busi__=live, and a?__module_busi__=game&y=2
        // becomes a?__module_busi__=live&y=2.
        if (!url.contains("?")) {
            // 未传递参数
            return url + "?__module_busi__=live";
        } else if (url.contains("__module_busi__=")) {
            // 已经拼接了参数，替换原先的值
            return url.replaceAll("(__module_busi__=[^&]*)", "__module_busi__=live");
        } else {
            // 拼接参数
            if (!url.endsWith("&")) {
                url += "&";
            }
            return url + "__module_busi__=live";
        }
    }
}
