/*
 * Downloads banner resource archives one at a time and unpacks each into its own directory.
 * download takes the head of the list, removes it (the list passed in is stored, not copied, so it
 * shrinks), clears that banner's old files and starts a download. Both the success and failure
 * callbacks call download again, so the list is drained in order. When the list is empty, the
 * listener's onEnd fires. A failed download or unzip leaves no files for that banner but does not
 * stop the rest.
 */
package com.duowan.live.live.living.banner.activity;

import com.duowan.HUYA.BannerResource;
import com.duowan.auk.util.L;
import com.duowan.auk.util.http.downloader.DownLoader;
import com.duowan.live.live.living.banner.BannerPathUtil;
import com.duowan.live.one.module.props.PropResUtil;
import com.duowan.live.one.module.props.PropsPathUtil;
import com.yy.hymedia.utils.FP;

import java.io.File;
import java.util.List;

public class BannerResourceDownloader {

    private static final String TAG = "BannerResourceDownloader";
    private List<BannerResource> mResourceList;
    private Listener mListener = null;

    public BannerResourceDownloader(List<BannerResource> list, Listener listener) {
        mResourceList = list;
        mListener = listener;
    }

    public BannerResourceDownloader(List<BannerResource> list) {
        this(list, null);
    }

    public void download() {
        // Besides handling an empty list, this is how the chain of calls ends. With no listener,
        // it simply stops.
        if(FP.empty(mResourceList)) {
            if(mListener != null) {
                mListener.onEnd();
            }
            return;
        }

        final BannerResource downloadItem = mResourceList.get(0);
        // The item is removed before its download starts, so each callback's call to download
        // moves on to the next item.
        mResourceList.remove(0);
        BannerPathUtil.deleteOldRes(downloadItem.getLBannerId());
        File zipFile = BannerPathUtil.getItemZipFile(downloadItem.getLBannerId());
        // Creates the parent folders so the zip target path exists before downloading.
        zipFile.getParentFile().mkdirs();

        DownLoader.downLoad(downloadItem.getTBase().getSUrl(), zipFile , new DownLoader.DownLoaderListener() {
            @Override
            public void onSuccess(File file) {
                boolean unZipResult = false;
                File outDir = BannerPathUtil.getItemUnzipFileDir(downloadItem.getLBannerId());
                // The unpack directory is wiped first so stale files from an earlier version do
                // not mix with the new ones.
                PropsPathUtil.removeDirOrFile(outDir);
                outDir.mkdir();
                if(PropResUtil.unZipResFile(file, outDir.getPath())) {
                    unZipResult = true;
                } else {
                    // A failed unzip removes everything for this banner id, so no partial
                    // resources remain.
                    BannerPathUtil.deleteOldRes(downloadItem.getLBannerId());
                }
                L.info(TAG, "download succeed for %s, unzipped = %b", downloadItem, unZipResult);

                download();
            }

            @Override
            public void onProgress(int totalLength, int currentLength) {

            }

            @Override
            public void onFailed(int result, File destFile) {
                // Deletes the partially written file before moving on.
                PropsPathUtil.removeDirOrFile(destFile);
                L.info(TAG, "download failed for %s, status code = %d", downloadItem, result);
                download();
            }
        });

    }

    public interface Listener{
        void onEnd();
    }
}
