/*
 * Downloads one banner's zip, checks its MD5, unzips it into the banner's directory and reports
 * the outcome through Listener. success is true only when the checksum matches and the unzip
 * returns no error. Each failure path deletes what was written before reporting false.
 */
package com.dallevex.banner.utils;

import android.text.TextUtils;

import com.duowan.HUYA.BannerResource;
import com.duowan.auk.http.downloader.DownLoader;
import com.duowan.auk.util.L;
import app.util2.Md5Utils;

import java.io.File;
import java.util.List;

import com.duowan.live.live.living.banner.BannerPathUtil;

import app.props.PropResUtils;

public class BannerResourceDownloader {
    
    public BannerResource resource;
    public Listener listener;
    
    public interface Listener {
        void onDownloadComplete(BannerResource resource, boolean success);
    }

    public BannerResourceDownloader(BannerResource res, Listener l) {
        resource = res;
        listener = l;
    }

    public void start() {
        // Without tBase there is no URL, so failure is reported at once on the caller's thread.
        if (resource.tBase == null) {
            if (listener != null) {
                listener.onDownloadComplete(resource, false);
            }
            return;
        }
        // Old files are removed before the download so that leftovers from an earlier one do not
        // remain beside the new files.
        BannerPathUtil.deleteOldRes(resource.lBannerId);
        File destFile = BannerPathUtil.getItemZipFile(resource.lBannerId);
        destFile.getParentFile().mkdirs();
        DownLoader.downLoad(resource.tBase.sUrl, destFile, new DownLoader.DownLoaderListener(){

            @Override
            public void onSuccess(File file) {
                String md5 = Md5Utils.fileMd5(file);
                // A null digest or a case-insensitive mismatch counts as corrupt: the file and the
                // banner's resources are deleted and failure is reported.
                if (resource.tBase != null && (md5 == null || !md5.equalsIgnoreCase(resource.tBase.sMd5))) {
                    L.info("BannerResourceDownloader", "download md5 is not the same smd5=%s, file MD5=%s", resource.tBase.sMd5, md5);
                    PropResUtils.deleteRecursively(file);
                    BannerPathUtil.deleteOldRes(resource.lBannerId);
                    if (listener != null) {
                        listener.onDownloadComplete(resource, false);
                    }
                    return;
                }

                boolean uncompressed = false;
                File unzippedDir = BannerPathUtil.getItemUnzipFileDir(resource.lBannerId);
                // The unzip target is wiped and recreated so that no files from an earlier unzip
                // mix with the new ones.
                PropResUtils.deleteRecursively(unzippedDir);
                unzippedDir.mkdir();
                L.info("BannerResourceDownloader", "start unzip file:%s", unzippedDir.getPath());
                String unzipError = PropResUtils.unzipResFile(file, unzippedDir.getPath());
                // unzipResFile returns error text; null or empty means the unzip succeeded.
                if (unzipError == null || unzipError.isEmpty()) {
                    uncompressed = true;
                } else {
                    BannerPathUtil.deleteOldRes(resource.lBannerId);
                }

                L.info("BannerResourceDownloader", "download succeed for %s, unzipped = %b", resource, uncompressed);

                if (listener != null) {
                    listener.onDownloadComplete(resource, uncompressed);
                }
            }

            @Override
            public void onFailed(int stateCode, File savedFile, String msg) {
                // Removes the partial file before false is reported.
                PropResUtils.deleteRecursively(savedFile);

                L.info("BannerResourceDownloader", "download failed for %s, status code = %d", resource, stateCode);
                
                if (listener != null) {
                    listener.onDownloadComplete(resource, false);
                }
            }
            
            @Override
            public void onProgress(int i, int i1) {
            }
        });
    }
}
