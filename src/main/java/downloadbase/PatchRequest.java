package downloadbase;

import download.DownloadKey2;

/**
 * A patch download: the patch (patch md5) fetched from the uri is applied to the source file, and
 * the result, checked against the md5, is written to the file path.
 */
public interface PatchRequest<T> extends DownloadKey2<T> {
    String getUriString();

    String getSourceFilePath();

    String getFilePath();

    String getPatchMd5();

    String getMd5();
}
