/*
 * Downloads a model item's zip archive with OkGo into a hidden folder on external storage,
 * extracts it there and deletes the archive. Download progress and errors are posted through the
 * base handler, so listener calls and the failure path run on the loader's thread. Both the
 * success and failure paths end with removeTask on the shared DownloaderManager, which then tries
 * to start the next queued loader.
 */
package com.duowan.live.live.living.virtual.download;

import com.dallevex.live.downloader.TaskEntity;
import android.os.Environment;

import com.duowan.live.live.living.virtual.model.ModelItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ModelItemDownloader extends AbstractLoader {

    private ModelItem mModelItem;
    /**
     * Dot-named folder at the root of external storage; the zip and its extracted files both go
     * here.
     */
    public static final String DEFAULT_DIR = Environment.getExternalStorageDirectory() + File.separator + ".HYVirtualModel";

    private ModelItemDownloader(TaskEntity taskEntity) {
        super(taskEntity);
    }

    /**
     * The base constructor gets null, then the entity is built with the item's hash key as task
     * id, so getKey returns that hash key.
     */
    public ModelItemDownloader(ModelItem item) {
        super(null);
        mModelItem = item;
        mTaskEntity = new TaskEntity.Builder().taskId(mModelItem.getHashKey()).build();
    }

    @Override
    protected void doJob() {
        super.doJob();
        // Marks the loader running, so isCanceled turns false and further start calls are ignored
        // until success or failure clears it.
        isRunning = true;
        DownloaderManager.getInstance().addTask(this);
        // Removes an existing entry named after the item before the new download; File.delete
        // removes only a file or an empty directory.
        File oldFile = new File(DEFAULT_DIR + File.separator + mModelItem.name);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        // The archive is saved as the item name plus ".zip" inside DEFAULT_DIR.
        downloadZipFile(mModelItem.resourceFileUrl, DEFAULT_DIR, mModelItem.name + ".zip");
    }

    public ModelItem getModelItem() {
        return mModelItem;
    }

    /**
     * The failure path runs through the handler rather than directly on the calling thread.
     */
    protected void handleError() {
        isRunning = false;
        mHandler.post(mErrorRunnable);
    }

    private void handleProgress() {
        mHandler.post(mProgressRunnable);
    }

    /**
     * The base method reports onFinish only when progress has reached 100, but the task is removed
     * from the manager either way.
     */
    @Override
    public void doActionAfterSuccess() {
        super.doActionAfterSuccess();
        updateItemStatus();
    }

    protected void updateItemStatus() {
        doActionAfterUpdateStatus();
    }

    private void doActionAfterUpdateStatus() {
        DownloaderManager.getInstance().removeTask(this);
    }

    @Override
    public void doActionAfterFailure() {
        super.doActionAfterFailure();
        DownloaderManager.getInstance().removeTask(this);
    }

    protected void downloadZipFile(String url, String dir, String zipName) {
        // The request is tagged with this loader, and the callback writes the body to dir under
        // zipName.
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(dir, zipName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        try {
                            File zip = response.body();
                            // The archive is extracted into the same directory it was downloaded
                            // to, then deleted. If extraction throws, the failure callback is
                            // fired.
                            unZipFolder(zip.getAbsolutePath(), dir);
                            zip.delete();
                            doActionAfterSuccess();
                        } catch (Exception e) {
                            handleError();
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // OkGo reports a fraction from 0 to 1; 0.42 becomes 42.0, and only a
                        // fraction of 1 reaches the 100 that isSuccess needs.
                        mProgress = progress.fraction * 100;
                        handleProgress();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        handleError();
                    }
                });
    }

    public static void unZipFolder(String zipFileString, String outPathString) throws Exception {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
        try {
            ZipEntry zipEntry;
            String szName = "";
            // The trailing separator keeps a sibling such as "/x/out2" from passing a prefix test
            // against "/x/out/".
            String outCanonicalPath = new File(outPathString).getCanonicalPath() + File.separator;

            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();

                if (zipEntry.isDirectory()) {

                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    // A directory entry's name ends with a slash, which the line above strips
                    // before the path is built.
                    File folder = new File(outPathString + File.separator + szName);
                    // skip entries that would land outside the target directory
                    if (!(folder.getCanonicalPath() + File.separator).startsWith(outCanonicalPath)) {
                        continue;
                    }
                    folder.mkdirs();

                } else {

                    File file = new File(outPathString + File.separator + szName);
                    // skip entries that would land outside the target directory
                    if (!file.getCanonicalPath().startsWith(outCanonicalPath)) {
                        continue;
                    }
                    // Parent directories of nested files are created here when the archive has no
                    // directory entries for them.
                    file.getParentFile().mkdirs();
                    // createNewFile leaves an existing file in place; the FileOutputStream below
                    // truncates it anyway.
                    file.createNewFile();
                    // 获取文件的输出流
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        // read on a ZipInputStream returns -1 at the end of the current entry, so
                        // this loop copies exactly one entry.
                        int len;
                        byte[] buffer = new byte[1024];
                        // 读取（字节）字节到缓冲区
                        while ((len = inZip.read(buffer)) != -1) {
                            // 从缓冲区（0）位置写入（字节）字节
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
        } finally {
            // The stream is closed even when extraction throws; the exception still reaches
            // onSuccess, which reports it through handleError.
            inZip.close();
        }
    }
}
