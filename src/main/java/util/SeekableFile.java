package util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * The file a download task writes into: opened at the offset its part starts from, so several
 * tasks can fill one temp file side by side.
 */
public class SeekableFile extends RandomAccessFile {

    public SeekableFile(File file, String mode) throws FileNotFoundException {
        super(file, mode);
    }
}
