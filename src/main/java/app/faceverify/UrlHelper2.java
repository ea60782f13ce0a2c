package app.faceverify;

import com.duowan.auk.util.L;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlHelper2 {

    public static String checkAndDecodeUri(String url, int i) {
        if (i > 5) {
            L.info("UrlHelper", "checkAndDecodeURIImpl: count too big! " + i);
            return url;
        }
        url = decodeOnce(url);
        if (url.startsWith("http") && !url.startsWith("http://") && !url.startsWith("https://")) {
            return checkAndDecodeUri(url, i + 1);
        } else {
            return url;
        }
    }

    public static String decodeUri(String line) {
        line = decodeOnce(line);
        if (line == null) {
            return "";
        }
        return checkAndDecodeUri(line, 0);
    }

    /**
     * Gives an empty string if UTF-8 is unsupported, and the unchanged input on a malformed escape
     * such as a lone "%", so callers never see either exception.
     */
    public static String decodeOnce(String line) {
        String result;
        try {
            result = URLDecoder.decode(line, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            L.error("UrlHelper", "UnsupportedEncodingException:" + line);
            L.error("UrlHelper", e);
            result = "";
        } catch (IllegalArgumentException e) {
            L.error("UrlHelper", "IllegalArgumentException:" + line);
            L.error("UrlHelper", e);
            result = line;
        }
        return result;
    }
}
