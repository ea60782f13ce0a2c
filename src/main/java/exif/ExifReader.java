package exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * The EXIF tags of an image file or stream, read once when it is opened.
 */
public class ExifReader extends ExifInterface {

    public ExifReader(String filePath) throws IOException {
        super(filePath);
    }

    public ExifReader(InputStream inputStream) throws IOException {
        super(inputStream);
    }

    /** An integer tag, or the default when the image lacks it. */
    public int getInt(String tag, int defaultValue) {
        return getAttributeInt(tag, defaultValue);
    }
}
