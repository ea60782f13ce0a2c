package com.duowan.auk.bind.v2;

/**
 * Any value as text: as it is, or put into a format string.
 */
public class TextConverter extends DataConverter<CharSequence, Object> {

    private final String mFormat;

    public TextConverter() {
        this(null);
    }

    public TextConverter(String format) {
        mFormat = format;
    }

    @Override
    public CharSequence convert(Object data) {
        if (mFormat != null) {
            return String.format(mFormat, data);
        }
        return data == null ? "" : String.valueOf(data);
    }
}
