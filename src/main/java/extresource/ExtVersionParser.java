package extresource;

/**
 * Reads an extension version id that the resource cache noted as text.
 */
public final class ExtVersionParser {

    private ExtVersionParser() {
    }

    public static long parse(String text, long defaultValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
