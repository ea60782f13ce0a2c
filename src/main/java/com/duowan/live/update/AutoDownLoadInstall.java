/*
 * Downloads an update package to a file named after the version string, checks its MD5 against the
 * expected value, and launches the system package installer. start builds an instance whose
 * constructor resolves the target file and wires an ArkDownLoadProgress listener. startDownload
 * then installs at once if an existing file already matches the hash; otherwise it deletes the
 * file and downloads. The listener retries a failed download once, removes the id from the static
 * pendingIds list and reports to the caller through a weak reference, so a caller that is no
 * longer reachable gets no callback.
 */
package com.duowan.live.update;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.duowan.live.LiveApp;
import com.duowan.live.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class AutoDownLoadInstall {

    /**
     * Callbacks only fire while the object passed to start is still strongly reachable elsewhere,
     * since only a WeakReference to it is kept.
     */
    public interface DownLoadResult {
        public abstract void onSuccess();

        public abstract void onFailure(Throwable throwable, File target, String url);
    }

    /**
     * ticker serves as the downloader id and as the key stored in pendingIds. progress and title
     * go to updateNotification together with the downloading string resource.
     */
    public static void start(final String newVersion, final String md5, final String url, int ticker, int progress, int title, final DownLoadResult result) {
        new AutoDownLoadInstall(newVersion, md5, ticker, result).startDownload(url, progress, title, ticker);
    }

    /**
     * resolveTarget must run before the downloader is built, because targetFile is handed to its
     * constructor; an empty version leaves targetFile null.
     */
    private AutoDownLoadInstall(final String version, final String md5, final int id, final DownLoadResult result) {
        this.md5 = md5;
        resultRef = new WeakReference<DownLoadResult>(result);
        resolveTarget(version);
        downloader = new ArkDownLoadProgress(id, targetFile, new ArkDownLoadProgress.DownLoadListener() {

            @Override
            public void onDownloaded(final File file) {
                pendingIds.remove(Integer.valueOf(id));
                // A null md5 skips verification, so any downloaded file is accepted; the caller
                // hears onSuccess before the installer is launched.
                if (md5 == null || md5Matches(file)) {
                    if (resultRef != null && resultRef.get() != null)
                        resultRef.get().onSuccess();
                    downloader.cancel();
                    downloader = null;
                    install(file);
                } else {
                    // A file that fails the hash check is removed, and the caller gets an
                    // IOException with a null url.
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    if (resultRef != null && resultRef.get() != null)
                        resultRef.get().onFailure(new IOException("checksum mismatch"), file, null);
                    downloader.cancel();
                    downloader = null;
                }
            }

            @Override
            public void onError(final Throwable throwable, final File target, final String url) {
                pendingIds.remove(Integer.valueOf(id));
                // retried belongs to the instance, so each start call gets at most two download
                // attempts before onFailure is reported.
                if (retried) {
                    if (resultRef != null && resultRef.get() != null)
                        resultRef.get().onFailure(throwable, target, url);
                    downloader.cancel();
                    downloader = null;
                } else {
                    // first failure: discard the partial file and retry once
                    retried = true;
                    if (targetFile != null && targetFile.exists()) {
                        targetFile.delete();
                    }
                    downloader.startDownload(url);
                }
            }
        });
    }

    private void startDownload(final String url, int progress, int title, int id) {
        downloader.cancel();
        // computeMd5 returns a non-null string for an existing file, so a null md5 never matches
        // here and an existing file is always downloaded again.
        if (md5Matches(targetFile)) {
            install(targetFile);
        } else if (targetFile != null) {
            if (targetFile.exists()) {
                targetFile.delete();
            }
            downloader.updateNotification(progress, title, R.string.file_downloading);
            downloader.startDownload(url);
            pendingIds.add(id);
        }
    }

    /**
     * Builds an ACTION_VIEW intent with the APK MIME type for the file URI and sends it through a
     * PendingIntent from the application context; a cancelled PendingIntent is ignored.
     */
    private void install(final File file) {
        final Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pit = PendingIntent.getActivity(LiveApp.getInstance(), 0, install, Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            pit.send();
        } catch (PendingIntent.CanceledException e) {
        }
    }

    /**
     * Splits at the last slash: "a/b.apk" gives directory "/live/a" and file "b.apk". With no
     * slash, as in "2.1.0", the directory is "/live//" and the name is the whole string.
     */
    private void resolveTarget(final String url) {
        if (url.isEmpty())
            return;

        String dir = "/";
        String name = url;
        final int sep = url.lastIndexOf("/");

        if (-1 != sep) {
            dir = url.substring(0, sep);
            name = url.substring(sep + 1);
        }

        this.targetFile = createFile("/live/" + dir, name);

        // sdcard不可用，使用内存目录存储
        if (this.targetFile == null) {
            this.targetFile = LiveApp.getInstance().getFileStreamPath(name);
        }
    }

    /**
     * Uses the same last-slash rule as resolveTarget: "x/y.apk" gives "y.apk", and input without a
     * slash is returned whole.
     */
    public static String getFileName(final String url) {
        String name = url;
        final int sep = url.lastIndexOf("/");

        if (-1 != sep) {
            name = url.substring(sep + 1);
        }

        return name;
    }

    /**
     * Free space is measured in KB as available blocks times block size divided by 1024. For
     * example, 3 free blocks of 4096 bytes give 12 KB, which passes the MIN_MEMORY threshold of
     * 10.
     */
    private boolean hasEnoughSpace() {
        boolean availible = false;

        if (isMounted()) {
            final File path = Environment.getExternalStorageDirectory();
            final StatFs stat = new StatFs(path.getPath());
            final long blockSize = stat.getBlockSize();
            final long availibleSize = stat.getAvailableBlocks() * blockSize / 1024;

            if (availibleSize >= MIN_MEMORY) {
                availible = true;
            }
        }

        return availible;
    }

    private boolean isMounted() {
        return Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
    }

    /**
     * On Android, a .nomedia marker in a private directory keeps media scanners from indexing its
     * files.
     */
    private void prepareDir(final String fullPath, boolean isPrivate) {
        createDirectory(fullPath);
        if (isPrivate) {
            final File noMedia = new File(fullPath + "/.nomedia");
            try {
                noMedia.createNewFile();
            } catch (IOException ex) {
            }
        }
    }

    private void createDirectory(final String fullPath) {
        final File directory = new File(fullPath);

        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    /**
     * Returns null when storage is unmounted, space is short or the file cannot be created. An
     * existing file is reused with its content, so startDownload can match its hash.
     */
    private File createFile(final String directory, final String fileName) {
        File file = null;
        if (hasEnoughSpace()) {
            final String fullPath = Environment.getExternalStorageDirectory().getPath() + directory;
            prepareDir(fullPath, true);
            final File targetFile = new File(fullPath + "/" + fileName);
            try {
                if (targetFile.exists() || targetFile.createNewFile()) {
                    file = targetFile;
                }
            } catch (IOException e) {
            }
        }

        return file;
    }


    /**
     * The comparison is case-sensitive and toHex produces lowercase hex, so an expected hash in
     * uppercase never matches.
     */
    private boolean md5Matches(File file) {
        return file != null && file.exists() && StringUtils.isEqual(this.md5, computeMd5(file), false);
    }


    /**
     * Any read or digest failure is swallowed, and the method returns what was built so far, which
     * is the empty string.
     */
    private String computeMd5(final File file) {
        if (file == null) {
            return null;
        }

        String fileName = null;
        FileInputStream in = null;
        final StringBuffer hashvalue = new StringBuffer();

        try {
            in = new FileInputStream(file);
            final byte buffer[] = new byte[8192];
            final MessageDigest diggest = MessageDigest.getInstance("MD5");
            int len;

            while ((len = in.read(buffer)) != -1) {
                diggest.update(buffer, 0, len);
            }

            hashvalue.append(toHex(diggest.digest()));
        } catch (FileNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        fileName = hashvalue.toString();

        return fileName;
    }

    /**
     * Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff"; values below 0x10
     * get a leading zero, so 0x0A becomes "0a".
     */
    private String toHex(final byte[] value) {
        if (value == null) {
            return "";
        }

        final StringBuffer result = new StringBuffer();

        for (final byte elem : value) {
            final int bt = elem & 0xFF;

            if (bt < 0x10) {
                result.append("0");
            }

            result.append(Integer.toHexString(bt));
        }

        return result.toString();
    }

    /**
     * Measured in KB by hasEnoughSpace.
     */
    private static final int MIN_MEMORY = 10;

    /**
     * Shared by all instances: an id is added when a download starts and removed when the listener
     * sees completion or an error.
     */
    private static List<Integer> pendingIds = new ArrayList<Integer>(4);

    private String md5 = null;
    private ArkDownLoadProgress downloader = null;
    private File targetFile = null;
    private boolean retried = false;
    private WeakReference<DownLoadResult> resultRef = null;

}
