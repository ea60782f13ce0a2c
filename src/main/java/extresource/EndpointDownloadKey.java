package extresource;

import android.net.Uri;
import android.text.TextUtils;

import com.duowan.MidExtQuery.EndpointSource;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.ArkValue;

import java.io.File;

import downloadbase.DownloadRequestBase;
import downloadbase.NormalRequest;

/**
 * The whole-file download of one source of an extension version: the source's url into the
 * extension's resource folder, in a folder of the source's md5, so each version has its own file.
 */
public class EndpointDownloadKey extends DownloadRequestBase<String> implements NormalRequest<String> {
    public final ExtMain main;
    public final EndpointSource source;

    public EndpointDownloadKey(ExtMain main, EndpointSource source) {
        super(targetPath(main, source));
        this.main = main;
        this.source = source;
    }

    public static EndpointDownloadKey of(ExtMain main, EndpointSource source) {
        return new EndpointDownloadKey(main, source);
    }

    /**
     * The extension's resource folder: files/ext_resource/<extUuid>.
     */
    public static File extDir(ExtMain main) {
        return new File(new File(ArkValue.gContext.getFilesDir(), "ext_resource"), String.valueOf(main.extUuid));
    }

    static String targetPath(ExtMain main, EndpointSource source) {
        String name = Uri.parse(source.sourcePath).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "source";
        }
        String version = TextUtils.isEmpty(source.sourceMd5) ? "nomd5" : source.sourceMd5;
        return new File(new File(extDir(main), version), name).getAbsolutePath();
    }

    /**
     * What the cache notes of the file: "versionId|version" of the extension version.
     */
    public String versionExtra() {
        if (main.extVersionDetail == null) {
            return main.extVersionId + "|" + main.extVersion;
        }
        return main.extVersionDetail.extVersionId + "|" + main.extVersionDetail.extVersion;
    }

    @Override
    public String getUriString() {
        return source.sourcePath;
    }

    @Override
    public String getFilePath() {
        return data;
    }

    @Override
    public String getMd5() {
        return source.sourceMd5;
    }

    @Override
    public String toString() {
        return "EndpointDownloadKey{" + source.sourcePath + " -> " + data + "}";
    }
}
