/*
 * Describes a patch download for the download layer. The patch is fetched from its own url and
 * applied to the cached older file. The result is checked against the new version's md5.
 */
package extresource;

import com.duowan.MidExtQuery.EndpointSource;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.MidExtQuery.IncrementalUpdateSource;

import download2.CacheFile;
import downloadbase.DownloadRequestBase;
import downloadbase.PatchRequest;

/**
 * The patch download of one source: the server's patch from the cached older copy to the source's
 * new version, written where the whole file would go.
 */
public class IncrementalDownloadKey extends DownloadRequestBase<String> implements PatchRequest<String> {
    public final ExtMain main;
    public final EndpointSource source;
    public final IncrementalUpdateSource patch;
    public final CacheFile cacheFile;
    public final String extra;

    public IncrementalDownloadKey(ExtMain main, EndpointSource source, IncrementalUpdateSource patch,
                                  CacheFile cacheFile, String extra) {
        // Uses the same target path as the whole-file download, so the patched file lands where a
        // full download would.
        super(EndpointDownloadKey.targetPath(main, source));
        this.main = main;
        this.source = source;
        this.patch = patch;
        this.cacheFile = cacheFile;
        this.extra = extra;
    }

    @Override
    public String getUriString() {
        return patch.sourcePath;
    }

    @Override
    public String getSourceFilePath() {
        // The older cached copy that the patch is applied to.
        return cacheFile.file.getAbsolutePath();
    }

    @Override
    public String getFilePath() {
        return data;
    }

    @Override
    public String getPatchMd5() {
        // Checks the downloaded patch itself, while getMd5 checks the patched result.
        return patch.sourceMd5;
    }

    @Override
    public String getMd5() {
        return source.sourceMd5;
    }
}
