/*
 * Downloads one face bundle by URL into the face bundle directory under the given name and keeps
 * the file as it arrives, without unpacking. After each success it asks VirtualFaceManager whether
 * both bundles now exist. If so, it runs the post-download setup and sends a VirtualFaceEvent, so
 * whichever download finishes last triggers that step.
 */
package com.duowan.live.virtual.download;

import android.util.Log;

import com.duowan.auk.ArkUtils;
import app.virtual.common.ModelPaths;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.TaskEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

public class VirtualFaceDownLoader extends AbstractLoader {
    private final String mUrl;
    private final String mFileName;

    public VirtualFaceDownLoader(TaskEntity task) {
        super(task);
        mUrl = "";
        mFileName = "";
    }

    public VirtualFaceDownLoader(String url, String name) {
        super(null);
        this.mUrl = url;
        this.mFileName = name;
        // Keyed by URL; VirtualFaceManager compares loader keys against this URL to avoid queuing
        // the same bundle twice.
        mTaskEntity = new TaskEntity.Builder()
                .taskId(url)
                .build();
    }

    @Override
    public void doJob() {
        super.doJob();
        downloadZipFile(mUrl, ModelPaths.getFaceBundleDir(), mFileName);
    }

    protected void downloadZipFile(String url, String dir, String name) {
        ((GetRequest) OkGo.get(url).tag(this))
                .execute(new FileCallback(dir, name) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        try {
                            File temp = response.body();
                            String absolutePath = temp.getAbsolutePath();
                            Log.i("mProgress", "onSuccess: absolutePath = "
                                    + absolutePath);
                            // Both bundle files must exist, so when the first of two downloads
                            // finishes, nothing happens here.
                            if (VirtualFaceManager.checkHasDownloadNeed()) {
                                VirtualFaceManager.initFaceAfterDown();
                                ArkUtils.send(new VirtualFaceEvent());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // Percentage from the 0-1 fraction, e.g. 0.5 becomes 50.
                        mProgress = progress.fraction * 100;
                        Log.i("mProgress", "downloadProgress: ");
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // Logs the URL with response.getException(); no retry follows.
                        Log.e("mProgress", "onError: download failed, url = " + mUrl,
                                response.getException());
                    }

                });
    }
}
