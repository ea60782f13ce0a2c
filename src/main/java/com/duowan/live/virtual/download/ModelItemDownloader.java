/*
 * Downloads a model's resource zip, unpacks it into the model directory and writes the model's
 * version next to the unpacked files. doJob marks the loader running, registers it with
 * DownloadLoaderManager and starts the OkGo request. The success callback unzips, deletes the zip
 * and runs the success hook, which unregisters the loader, and then writes the version file.
 * Progress and errors are posted to the base class's handler runnables.
 */
package com.duowan.live.virtual.download;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.model.ModelItem;
import app.virtual.common.ModelPaths;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.downloader.TaskEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ModelItemDownloader extends AbstractLoader {
    private ModelItem mModelItem;

    public static String getDefaultDir() {
        return ModelPaths.getModelDir();
    }

    private ModelItemDownloader(TaskEntity task) {
        super(task);
    }

    /**
     * Keys the task by the model's hash key rather than by URL.
     */
    public ModelItemDownloader(ModelItem modelItem) {
        super(null);
        mModelItem = modelItem;
        mTaskEntity = new TaskEntity.Builder().taskId(this.mModelItem.getHashKey()).build();
    }

    @Override
    public void doJob() {
        super.doJob();
        this.isRunning = true;
        DownloadLoaderManager.getInstance().addLoader(this);
        // Deletes whatever exists at the model directory path joined directly with the model name
        // before the download starts.
        File file = new File(ModelPaths.getModelDir() + mModelItem.name);
        if (file.exists()) {
            file.delete();
        }
        // The zip is saved as <name>.zip in the same directory it is later unpacked into.
        downloadZipFile(mModelItem.resourceFileUrl, ModelPaths.getModelDir(), mModelItem.name + ".zip");
    }

    public ModelItem getModelItem() {
        return this.mModelItem;
    }

    /**
     * Clears the running flag set in doJob, then posts the base class's error runnable to its
     * handler.
     */
    protected void handleError() {
        this.isRunning = false;
        mHandler.post(mErrorRunnable);
    }

    private void handleProgress() {
        mHandler.post(mProgressRunnable);
    }

    @Override
    public void doActionAfterSuccess() {
        super.doActionAfterSuccess();
        updateItemStatus();
    }

    /**
     * The success path ends here by removing this loader from DownloadLoaderManager, undoing the
     * registration made in doJob.
     */
    protected void updateItemStatus() {
        doActionAfterUpdateStatus();
    }

    private void doActionAfterUpdateStatus() {
        DownloadLoaderManager.getInstance().removeLoader(this);
    }

    @Override
    public void doActionAfterFailure() {
        super.doActionAfterFailure();
        DownloadLoaderManager.getInstance().removeLoader(this);
    }

    protected void downloadZipFile(String url, String dir, String name) {
        ((GetRequest) OkGo.get(url).tag(this)).execute(new FileCallback(dir, name) {
            @Override
            public void onSuccess(Response<File> response) {
                try {
                    File temp = response.body();
                    // Entries are unpacked relative to dir; the version file below goes into
                    // dir/<model name>/.
                    ModelItemDownloader.unZipFolder(temp.getAbsolutePath(), dir);
                    temp.delete();
                    ModelItemDownloader.this.doActionAfterSuccess();
                    // writeTxtToFile catches its own errors, so a failed version write neither
                    // reaches handleError nor undoes the success already reported.
                    ModelItemDownloader.this.writeTxtToFile(ModelItemDownloader.this.mModelItem.version, dir + File.separator + ModelItemDownloader.this.mModelItem.name + File.separator, ModelPaths.getVersionConfigName());
                } catch (Exception e) {
                    // Any unzip failure, including an entry rejected by resolveEntryFile, ends
                    // here as an error and not a success.
                    ModelItemDownloader.this.handleError();
                }

            }

            @Override
            public void downloadProgress(Progress progress) {
                // fraction runs from 0 to 1 and is stored as a percentage, e.g. 0.25 becomes 25.0.
                ModelItemDownloader.this.mProgress = progress.fraction * 100.0F;
                ModelItemDownloader.this.handleProgress();
            }

            @Override
            public void onError(Response<File> response) {
                ModelItemDownloader.this.handleError();
            }
        });
    }

    /**
     * Replaces fileDir+name with the bytes of value in the platform default charset; fileDir must
     * end with a separator, since the two are joined directly. Errors, including a null value, are
     * only logged.
     */
    private void writeTxtToFile(String value, String fileDir, String name) {
        this.makeFilePath(fileDir, name);
        String path = fileDir + name;

        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }

            if (!file.exists()) {
                File parentFile = file.getParentFile();
                parentFile.mkdirs();
                file.createNewFile();
            }

            FileOutputStream stream = new FileOutputStream(file);
            try {
                stream.write(value.getBytes());
            } finally {
                stream.close();
            }
        } catch (Exception ex) {
            L.error(ex.getMessage());
        }

    }

    /**
     * Creates the directory (one level only) and an empty file; writeTxtToFile ignores the
     * returned File.
     */
    private File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);

        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    private static void makeRootDirectory(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
        }

    }


    /**
     * Extracts each zip entry under outPathString: directory entries lose their trailing '/' and
     * are created, and file entries get parent folders and are written in 1024-byte chunks. A
     * rejected entry throws and stops extraction, and entries already written stay in place.
     */
    public static void unZipFolder(String zipFileString, String outPathString) throws IOException {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
        try {
            ZipEntry zipEntry;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                String szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    szName = szName.substring(0, szName.length() - 1);
                    File outFile1 = resolveEntryFile(outPathString, szName);
                    outFile1.mkdirs();
                } else {
                    File outFile = resolveEntryFile(outPathString, szName);
                    if (outFile.getParentFile() != null && !outFile.getParentFile().exists()) {
                        outFile.getParentFile().mkdirs();
                    }

                    outFile.createNewFile();
                    FileOutputStream out = new FileOutputStream(outFile);
                    try {
                        int len;
                        byte[] buffer = new byte[1024];
                        // read returns -1 at the end of the current entry, not of the archive, so
                        // each file gets only its own bytes.
                        while ((len = inZip.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
        } finally {
            inZip.close();
        }
    }

    /**
     * Compares canonical paths: with base /d/m, "a/b.png" resolves to /d/m/a/b.png and passes,
     * while "../x" resolves to /d/x and throws. The appended separator stops /d/mx from matching
     * /d/m.
     */
    private static File resolveEntryFile(String outPathString, String szName) throws IOException {
        String basePath = new File(outPathString).getCanonicalPath();
        File target = new File(outPathString + File.separator + szName);
        String targetPath = target.getCanonicalPath();
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
            throw new IOException("zip entry outside target directory: " + szName);
        }
        return target;
    }
}
