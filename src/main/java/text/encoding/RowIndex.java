package text.encoding;

/**
 * Finds the hiragana row of a two-byte character in a Japanese multi-byte encoding; each encoding
 * reads its own lead and trail bytes.
 */
public abstract class RowIndex {
    /** The hiragana index of the character at offset, or -1 when it is not hiragana. */
    public abstract int getKanaIndex(byte[] buffer, int offset);
}
