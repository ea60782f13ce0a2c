package downloadbase;

import download.DownloadKey2;

/**
 * A whole-file download: fetched from the uri into the file path, checked against the md5.
 */
public interface NormalRequest<T> extends DownloadKey2<T> {
    String getUriString();

    String getFilePath();

    String getMd5();
}
