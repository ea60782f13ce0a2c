/*
 * Downloads one model or background zip described by a ModelConfig. doJob marks the loader
 * running, registers it with DownloadLoaderManager and starts the download; the callback moves
 * success onto an IO thread, where two JSON config files are written into downloadDir/name/, and
 * then posts the success actions to the main thread, which remove the loader from the manager.
 * Failure and progress are posted through the base class handler. Every listener passes through
 * one ListenerHolder installed as the base listener, so several listeners can watch the same
 * download.
 */
package model.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.download.DownloadCallback;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.downloader.TaskEntity;

import java.io.File;
import java.io.FileOutputStream;

import app.virtual.common.ModelPaths;
import app.virtual.delegate.VirtualThreadDelegate;

/**
 * 模型下载器
 *
 */
public class ModelItemDownloader extends AbstractLoader {

    /**
     * Supplies the task id at construction, the URL, directory and name for doJob, and the JSON
     * text written on success.
     */
    public ModelConfig modelConfig;

    public ListenerHolder listenerHolder = new ListenerHolder();

    /**
     * 创建文件夹
     *
     * @param filePath 路径
     */
    public static void makeDirectory(String filePath) {
        try {
            File file = new File(filePath);
            // mkdir creates only the last path level, and any exception is ignored.
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            // do nothing.
        }
    }

    public ModelItemDownloader(ModelConfig modelConfig) {
        // The task entity takes its id from the config's id.
        super(null);
        mTaskEntity = new TaskEntity.Builder()
                .taskId(modelConfig.id)
                .build();
        this.modelConfig = modelConfig;
    }

    private void handleProgress() {
        mHandler.post(mProgressRunnable);
    }

    /**
     * Clears isRunning before posting the error runnable.
     */
    public void handleError() {
        isRunning = false;
        mHandler.post(mErrorRunnable);
    }

    /**
     * 下载成功善后处理：
     * 1、写入version和md5配置文件
     * 2、清除loader
     */
    private void onHandlerOnSuccess(String downLoadDir) {
        try {
            // Only logs when the model JSON is missing and then carries on. Example: downLoadDir
            // /m and name a check /m/a/a.model3.json.
            if (ModelPaths.getModelDir().contains(downLoadDir)) {
                String modelJsonPath = downLoadDir + File.separator + modelConfig.name + File.separator +
                        modelConfig.name + ".model3.json";
                File modelFile = new File(modelJsonPath);
                if (!modelFile.exists()) {
                    L.info("ModelItemDownloader", "modelJsonPath not exist modelJsonPath " + modelJsonPath);
                }
            } else {
                ModelPaths.getBackgroundDir().contains(downLoadDir);
            }

            // The model JSON goes to the version config file name and the background JSON to the
            // md5 config file name, both inside downLoadDir/name/.
            writeFile(modelConfig.modelJson, downLoadDir + File.separator + modelConfig.name + File.separator, ModelPaths.getVersionConfigName());
            writeFile(modelConfig.bkgJson, downLoadDir + File.separator + modelConfig.name + File.separator, ModelPaths.getMd5ConfigName());

            // This method runs on an IO thread, so the success actions are posted to the main
            // looper; an exception from any earlier step is swallowed and skips them.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    doActionAfterSuccess();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * path and dirName are joined with no separator, so path must end with one; the File is
     * returned even when creation failed.
     */
    public final File createFile(String path, String dirName) {
        File file = null;
        makeDirectory(path);
        try {
            file = new File(path + dirName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Any existing file is deleted and recreated, so the content is replaced, not appended; bytes
     * use the platform default charset and every error is logged, not thrown.
     */
    public final void writeFile(String str, String path, String dirName) {
        createFile(path, dirName);
        String strFilePath = path + dirName;
        try {
            File file = new File(strFilePath);
            if (file.exists()) {
                file.delete();
            }

            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(str.getBytes());
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    @Override
    public void doJob() {
        // Registers with DownloadLoaderManager before the download starts, so success and failure
        // can both remove this loader.
        super.doJob();
        isRunning = true;
        DownloadLoaderManager.getInstance().addLoader(this);
        File file = new File(modelConfig.downloadDir);
        if (file.exists()) {
            file.delete();
        }
        L.info("ModelItemDownloader", "doJob fileUrl %s downLoadDir %s name %s", modelConfig.url, modelConfig.downloadDir, modelConfig.name);
        downloadZipFile(modelConfig.url, modelConfig.downloadDir, modelConfig.name);
    }

    @Override
    public void doActionAfterSuccess() {
        super.doActionAfterSuccess();
        updateItemStatus();
    }

    // 添加监听
    public void addListener(AbstractLoader.LoaderListener listener) {
        // The holder is reinstalled on each call, so the base listener is always the holder and
        // listeners added here accumulate.
        super.setLoaderListener(listenerHolder);
        listenerHolder.add(listener);
    }

    // 删除监听
    public void removeListener(AbstractLoader.LoaderListener listener) {
        super.setLoaderListener(listenerHolder);
        listenerHolder.remove(listener);
    }

    @Override
    public void setLoaderListener(AbstractLoader.LoaderListener listener) {
        super.setLoaderListener(listenerHolder);
        listenerHolder.add(listener);
    }

    public void updateItemStatus() {
        doActionAfterUpdateStatus();
    }

    // 删除该loader
    private void doActionAfterUpdateStatus() {
        DownloadLoaderManager.getInstance().removeLoader(this);
    }

    @Override
    public void doActionAfterFailure() {
        super.doActionAfterFailure();
        DownloadLoaderManager.getInstance().removeLoader(this);
    }

    /**
     * 下载压缩包
     *
     * @param fileUrl     下载链接
     * @param downLoadDir 下载路径
     * @param name        模型名称
     */
    public void downloadZipFile(String fileUrl, String downLoadDir, String name) {
        BaseApi.getDownloadApi()
                .downloadZip(
                        fileUrl,
                        downLoadDir,
                        name,
                        400,
                        3,
                        "virtual",
                        new ModelDownloadCallback(downLoadDir)
                );
    }

    /**
     * Success is handed to an IO thread, failure to handleError, and progress to the stored
     * mProgress plus a posted progress update.
     */
    private class ModelDownloadCallback implements DownloadCallback {
        private final String downloadDir;

        public ModelDownloadCallback(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        @Override
        public void onSuccess(String videoId, String videoType, String url) {
            VirtualThreadDelegate.executeIoRunnable(new ModelSuccessRunnable(this));
        }

        @Override
        public void onFailed(String videoId, String videoType, String url, Throwable exception) {
            handleError();
        }

        @Override
        public void onProgress(String videoId, String videoType, String url, int progress, long total, long now) {
            mProgress = progress;
            Log.d("ModelItemDownloader", "downloadProgress: ");
            handleProgress();
        }

        private class ModelSuccessRunnable implements Runnable {

            private final ModelDownloadCallback callback;

            public ModelSuccessRunnable(ModelDownloadCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                onHandlerOnSuccess(callback.downloadDir);
            }
        }
    }

    /**
     * Plain holder whose fields the downloader reads directly, so each should be set before the
     * downloader is constructed or started.
     */
    public static class ModelConfig {
        public String id;
        public String downloadDir;
        public String url;
        public String name;
        public String modelJson;
        public String bkgJson;


        public void setDownloadDir(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setBkgJson(String bkgJson) {
            this.bkgJson = bkgJson;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setModelJson(String modelJson) {
            this.modelJson = modelJson;
        }
    }
}
