/*
 * Downloads a zip named after mSIdolEngName into a per-version folder, unpacks it on an RxJava io
 * thread and reports the two config files it finds in a TalnoZaEvent. doJob starts the OkGo
 * request, and onSuccess hands off to onHandleSuccessResp. That method unzips, scans
 * dir/<mSIdolEngName> for the config names, sends the event and deletes the zip. Download errors
 * and failures while unpacking are only logged, so no event is sent for them.
 */
package com.duowan.live.virtual.download;

import android.os.Looper;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import app.virtual.common.ModelPaths;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.TaskEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@Keep
public class TalnoZaDownLoader extends AbstractLoader {
    private static final String TAG = "TalnoZa";
    /**
     * Folder and zip base name; stays empty when built through the TaskEntity constructor.
     */
    private String mSIdolEngName = "";
    private final String mUrl;
    /**
     * Subfolder under ModelPaths.getTalnoZaDir(); also carried in the event.
     */
    private int version;

    public TalnoZaDownLoader(TaskEntity task) {
        super(task);
        mUrl = "";
    }

    public TalnoZaDownLoader(String url, int version, String mSIdolEngName) {
        super(null);
        this.mUrl = url;
        this.mSIdolEngName = mSIdolEngName;
        // The URL doubles as the task id.
        mTaskEntity = new TaskEntity.Builder()
                .taskId(url)
                .build();
        this.version = version;
    }

    @Override
    public void doJob() {
        super.doJob();
        // Version 3 with name "abc" saves to <TalnoZa dir>/3/abc.zip, and that same folder is the
        // unpack target.
        downloadZipFile(mUrl, ModelPaths.getTalnoZaDir() + File.separator + version, mSIdolEngName + ".zip");
    }

    protected void downloadZipFile(String url, String dir, String name) {
        ((GetRequest) OkGo.get(url).tag(this))
                .execute(new FileCallback(dir, name) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        // A one-item Observable used only to run onHandleSuccessResp on the io
                        // scheduler and not on the callback thread; the emitted value is ignored.
                        Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> e) {
                                e.onNext("!");
                                e.onComplete();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) {
                                        onHandleSuccessResp(response, dir);
                                    }
                                });
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // Progress is stored as a percentage only; unlike ModelItemDownloader,
                        // nothing is posted to a handler.
                        mProgress = progress.fraction * 100;
                        Log.i("mProgress", "downloadProgress: ");
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // Only logs; the loader gets no error callback and no event is sent.
                        if (response != null) {
                            L.error(TAG, "downloadZipFile msg=" + response.getException());
                        }
                        L.error(TAG, "downloadZipFile msg=");
                    }

                });
    }

    /**
     * Runs on an io thread. When the folder or the files are missing, the paths stay empty and the
     * event still goes out with "" values. Among several matches, the last in list order wins, and
     * a name containing both markers counts as actor_config.
     */
    private void onHandleSuccessResp(Response<File> response, String dir) {
        L.info(TAG, "onHandleSuccessResp");
        try {
            File temp = response.body();
            String absolutePath = temp.getAbsolutePath();
            // Used only in the log line below, to show which thread handled the result.
            boolean isUiHandler = Looper.getMainLooper() == Looper.myLooper();
            unZipFolder(temp.getAbsolutePath(), dir);
            File file = new File(dir, mSIdolEngName);

            String fromFile = "";
            String virtualActorImagesFilePath = "";
            if (file.isDirectory()) {
                String[] list = file.list();
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        L.debug(TAG, "file name = " + list[i]);
                        // Matching is by substring, so a name like "x_actor_config.json.bak" also
                        // counts.
                        if (!TextUtils.isEmpty(list[i]) && list[i].contains("actor_config.json")) {
                            fromFile = file.getAbsolutePath() + File.separator + list[i];
                        } else if (!TextUtils.isEmpty(list[i]) && list[i].contains("virtualActor_images.json")) {
                            virtualActorImagesFilePath = file.getAbsolutePath() + File.separator + list[i];
                        }
                    }
                }
            }
            // The event goes out before the zip is deleted; a throw from here on skips the delete,
            // and an earlier throw skips the event as well.
            ArkUtils.send(new TalnoZaEvent(version, fromFile, virtualActorImagesFilePath));
            temp.delete();
            L.info("mProgress", "onSuccess: absolutePath = "
                    + absolutePath + " -- isUiHandler = "
                    + isUiHandler
                    + " -- fromFile= " + fromFile
                    + " -- virtualActorImagesFilePath = " + virtualActorImagesFilePath
                    + " - destFilePath= "
            );
        } catch (Throwable e) {
            // Catches Throwable, so unzip errors, including rejected entries, end here and are
            // logged at info level.
            e.printStackTrace();
            L.info(TAG, "error = " + e.getMessage());
        }
    }

    /**
     * Same extraction as ModelItemDownloader.unZipFolder: trailing '/' trimmed from directory
     * entries, parents created for files, 1024-byte copies until the entry ends, and an
     * IOException for any entry outside outPathString.
     */
    public static void unZipFolder(String zipFileString, String outPathString) throws IOException {

        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
        try {
            ZipEntry zipEntry;
            String szName = "";
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();

                if (zipEntry.isDirectory()) {
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = resolveEntryFile(outPathString, szName);
                    folder.mkdirs();
                } else {
                    File file = resolveEntryFile(outPathString, szName);

                    if (file.getParentFile() != null && !file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }

                    file.createNewFile();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        int len;
                        byte[] buffer = new byte[1024];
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
     * The target must equal the base or start with base plus separator, so /d/v/../x fails while
     * /d/v/a passes.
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
