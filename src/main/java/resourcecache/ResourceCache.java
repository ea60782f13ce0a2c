/*
 * Records for one cache key live in a properties file under the app's files dir at
 * ext_resource/records/<cacheKey>.properties. lookup first checks the key's own file and, failing
 * that, offers the source's last recorded file and its version extra as a base to patch from. A
 * finished download is recorded (path and extra) before the caller hears of it, and each record
 * rewrites the whole file. lookup and record are synchronized on the instance, so they never see
 * the properties half-updated.
 */
package resourcecache;

import android.text.TextUtils;

import com.duowan.MidExtQuery.EndpointSource;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import app.download2.DownloadCallback2;
import app.download2.DownloadQueueRegistry;
import cachelookup.CacheLookupResult;
import download.DownloadKey2;
import download2.CacheFile;
import downloadbase.DownloadRequestBase;
import extresource.EndpointDownloadKey;
import extresource.IncrementalDownloadKey;

/**
 * The downloaded resources of one extension endpoint: a source's file is cached once it is
 * downloaded whole or patched; the cache notes, per source id, the last file and the extension
 * version it came with ("versionId|version"), from which a later version can be patched.
 */
public class ResourceCache {
    private static final String TAG = "ResourceCache";

    private final File recordFile;
    /**
     * Two entries per source: "<name>.path" and "<name>.extra", with name from recordName().
     */
    private final Properties records = new Properties();

    public ResourceCache(String cacheKey) {
        // Needs ArkValue.gContext set before any cache is built.
        File dir = new File(new File(ArkValue.gContext.getFilesDir(), "ext_resource"), "records");
        recordFile = new File(dir, cacheKey + ".properties");
        // With no records file the cache starts empty; a read error is only logged, and the
        // constructor does not throw.
        if (recordFile.isFile()) {
            InputStream in = null;
            try {
                in = new FileInputStream(recordFile);
                records.load(in);
            } catch (Exception e) {
                L.error(TAG, "load records " + e);
            } finally {
                close(in);
            }
        }
    }

    public synchronized CacheLookupResult lookup(EndpointDownloadKey key) {
        File target = new File(key.getFilePath());
        // each version of a source has its own folder (its md5), and a download lands there only
        // once whole and checked
        if (target.isFile()) {
            // Hit: the exact version's file exists, so no download is needed.
            return new CacheLookupResult(true, target.getAbsolutePath(), null, null);
        }
        // Miss, but an older recorded file exists: it is returned with its extra so a patch can be
        // applied to it.
        File older = fileOf(key.source);
        if (older != null && older.isFile()) {
            String extra = records.getProperty(recordName(key.source) + ".extra");
            return new CacheLookupResult(false, null, new CacheFile(older, extra), extra);
        }
        // Full miss: nothing to reuse, a whole-file download is needed.
        return new CacheLookupResult(false, null, null, null);
    }

    /**
     * Queues the whole-file (EndpointDownloadKey) or patch (IncrementalDownloadKey) download; a
     * finished one becomes the source's cached file.
     */
    public void download(final DownloadKey2<?> key, final DownloadCallback2<DownloadKey2<?>> callback) {
        // Every key passed here must also be a DownloadRequestBase, since the queue manager is
        // chosen by that type.
        DownloadQueueRegistry.getManager((DownloadRequestBase<?>) key).enqueueDownload(key,
                new DownloadCallback2<DownloadKey2<?>>() {
                    @Override
                    public void onSuccess(DownloadKey2<?> done, File file) {
                        // The record is written before the caller's onSuccess runs, so a later
                        // lookup already sees this file as the source's base.
                        if (key instanceof EndpointDownloadKey) {
                            EndpointDownloadKey k = (EndpointDownloadKey) key;
                            record(k.main, k.source, file, k.versionExtra());
                        } else if (key instanceof IncrementalDownloadKey) {
                            IncrementalDownloadKey k = (IncrementalDownloadKey) key;
                            // A patched file is recorded with the extra of the whole-file key for
                            // the same main and source, so it counts as that version.
                            record(k.main, k.source, file, EndpointDownloadKey.of(k.main, k.source).versionExtra());
                        }
                        if (callback != null) {
                            callback.onSuccess(done, file);
                        }
                    }

                    @Override
                    public void onFailed(DownloadKey2<?> done, File file, Exception exception) {
                        // Failure and progress are only passed on; the records stay unchanged.
                        if (callback != null) {
                            callback.onFailed(done, file, exception);
                        }
                    }

                    @Override
                    public void onProgress(DownloadKey2<?> done, int current, int max) {
                        if (callback != null) {
                            callback.onProgress(done, current, max);
                        }
                    }
                }, null);
    }

    private File fileOf(EndpointSource source) {
        // An absent or empty path gives null, meaning no base file.
        String path = records.getProperty(recordName(source) + ".path");
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    private static String recordName(EndpointSource source) {
        // Sources are named by sourceId, or by sourcePath when the id is empty.
        return TextUtils.isEmpty(source.sourceId) ? String.valueOf(source.sourcePath) : source.sourceId;
    }

    private synchronized void record(ExtMain main, EndpointSource source, File file, String extra) {
        // A success without a file records nothing.
        if (file == null) {
            return;
        }
        records.setProperty(recordName(source) + ".path", file.getAbsolutePath());
        records.setProperty(recordName(source) + ".extra", extra);
        OutputStream out = null;
        try {
            // The whole set is rewritten each time, with main.extUuid as the file's header
            // comment.
            recordFile.getParentFile().mkdirs();
            out = new FileOutputStream(recordFile);
            records.store(out, main.extUuid);
        } catch (Exception e) {
            // A write failure is only logged; the new entry stays in memory for this process.
            L.error(TAG, "store records " + e);
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                // Close errors are swallowed so they cannot hide the load or store result.
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
