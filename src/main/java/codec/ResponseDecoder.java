package codec;

/**
 * Turns the body of a portal reply into the JSON text that its callers parse: the text without
 * the byte-order mark and the white space around it, which JSONObject does not accept before
 * the opening brace.
 */
public class ResponseDecoder {

    private static final char BYTE_ORDER_MARK = '\uFEFF';

    public static String decode(String body) {
        if (body == null) {
            return null;
        }
        String text = body.trim();
        if (!text.isEmpty() && text.charAt(0) == BYTE_ORDER_MARK) {
            text = text.substring(1).trim();
        }
        return text;
    }
}
