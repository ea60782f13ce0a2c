/*
 * Offers file operations to callers through two callback interfaces: existence checks, directory
 * listing, stat, delete, copy, unzip, text or decoded-byte writes, and saving a file where the
 * user can reach it. Listing, stat, exists and delete answer on the calling thread, while copy,
 * unzip and write run on ThreadPoolUtil and call back from that thread. Saving sends file types 1
 * and 2 to the album or the public camera folder, and sends other types to a user-chosen document
 * through FSOperateActivity. On that route the callback waits in pendingRequests under a fresh
 * request code until handleActivityResult removes it and fires onSuccess or onFail once.
 */
package com.dallevex.live.fs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.system.Os;
import android.system.StructStat;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.utils.FileUtils2;
import com.dallevex.mtp.utils.ByteArrayEncoder;
import com.dallevex.mtp.utils.FileUtil;
import com.dallevex.mtp.utils.StringUtils2;
import com.dallevex.permissions.Action;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import album.AlbumSaveHelper;
import app.video.util.MediaScanHelper;
import app.util3.PathUtils2;
import app.permission9.PermissionHelper2;
import util.ZipUtil;

public class FileSystemManager {

    /**
     * Incremented before each use, so the first request gets code 2, the next 3, and so on.
     */
    public int nextRequestCode = 1;
    /**
     * The only place a request's callback survives, because the callback is not written into the
     * parcel sent to FSOperateActivity; entries are removed when their result arrives.
     */
    public final ConcurrentHashMap<Integer, FsOperateRequest> pendingRequests = new ConcurrentHashMap<>();

    /**
     * The singleton is built when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static final class InstanceHolder {
        public static final FileSystemManager instance = new FileSystemManager();
    }

    public static FileSystemManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Runs synchronously on the caller's thread and reports through exactly one of the two
     * callback methods.
     */
    public void checkFileExists(String fileName, FsOperateCallback fsOperateCallback) {
        File file = new File(fileName);
        boolean exists = file.exists();
        if (exists) {
            fsOperateCallback.onSuccess();
        } else {
            fsOperateCallback.onFail();
        }
    }

    /**
     * Never calls onFail: a missing or unreadable directory produces an empty list passed to
     * onSuccess.
     */
    public void getDirContents(String filePath, boolean recursive, final FsOperateResultCallback<List<FileItem>> fsOperateCallback) {
        L.info("FileSystemManager", "contentsOfDir:" + filePath + ", " + recursive);
        List<FileItem> dirs = listDirectory(filePath, recursive);
        fsOperateCallback.onSuccess(dirs);
    }

    /**
     * Returns an empty list when the path is not a directory or cannot be listed. For example,
     * "/a" holding "b.txt" and folder "c" yields [{b.txt, 0, null}, {c, 1, ...}], where c's list
     * is filled only when recursive is true and is null otherwise.
     */
    public final List<FileItem> listDirectory(String dirPath, boolean recursive) {
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            return new ArrayList<>();
        }
        List<FileItem> fileItems = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return fileItems;
        }
        for (File file : files) {
            FileItem fileItem = new FileItem();
            fileItem.name = file.getName();
            fileItem.type = file.isFile() ? 0 : 1;
            if (file.isDirectory() && recursive) {
                // Recurses with the joined child path, so nesting depth follows the tree on disk.
                fileItem.fileList = listDirectory(dirPath + File.separator + file.getName(), true);
            }
            fileItems.add(fileItem);
        }
        return fileItems;
    }

    /**
     * Runs on a pool thread and invokes the callback from there, passing back destPath on success.
     */
    public void copyFile(final String srcPath, final String destPath, final FsOperateResultCallback<String> fsOperateCallback) {
        L.info("FileSystemManager", "copyFile:" + srcPath + ", " + destPath);
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                File destFile = new File(destPath);
                // Creates the missing parent folders first so the copy can write into a new
                // location.
                destFile.getParentFile().mkdirs();
                if (FileUtils2.copy(srcPath, destPath)) {
                    fsOperateCallback.onSuccess(destPath);
                } else {
                    fsOperateCallback.onFail();
                }
            }
        });
    }

    /**
     * Success or failure depends solely on what FileUtil.deleteDirectory returns.
     */
    public void deleteDir(String dirPath, FsOperateCallback fsOperateCallback) {
        L.info("FileSystemManager", "deleteDir:" + dirPath);
        File dir = new File(dirPath);
        if (FileUtil.deleteDirectory(dir)) {
            fsOperateCallback.onSuccess();
        } else {
            fsOperateCallback.onFail();
        }
    }

    public void deleteFile(String path, FsOperateCallback fsOperateCallback) {
        L.info("FileSystemManager", "deleteFile:" + path);
        File file = new File(path);
        // File.delete returns false for a missing path or a non-empty directory, and either case
        // is reported through onFail.
        boolean result = file.delete();
        if (result) {
            fsOperateCallback.onSuccess();
        } else {
            fsOperateCallback.onFail();
        }
    }

    /**
     * Reports onFail whenever statFile returns null, which is how a stat error reaches the caller.
     */
    public void getFileInfo(String path, final FsOperateResultCallback<FileInfo> fsOperateCallback) {
        L.info("FileSystemManager", "getFileInfo:" + path);
        FileInfo fileInfo = statFile(path);
        if (fileInfo != null) {
            fsOperateCallback.onSuccess(fileInfo);
        } else {
            fsOperateCallback.onFail();
        }
    }
    /**
     * Os.stat throws ErrnoException for a missing or inaccessible path; the error is logged and
     * null is returned. The mode is the decimal string of st_mode, and the times are st_atime and
     * st_mtime in seconds.
     */
    public final FileInfo statFile(String path) {
        try {
            FileInfo fileInfo = new FileInfo();
            StructStat stat = Os.stat(path);
            fileInfo.mode = String.valueOf(stat.st_mode);
            fileInfo.size = stat.st_size;
            fileInfo.lastAccessedTime = stat.st_atime;
            fileInfo.lastModifiedTime = stat.st_mtime;
            return fileInfo;
        } catch (Exception e) {
            L.error("FileSystemManager", e);
        }
        return null;
    }

    /**
     * Fails early when the source is missing, so the later save paths can assume the file exists.
     */
    public void saveAs(Activity activity, String fileName, int fileType, FsOperateCallback fsOperateCallback) {
        L.info("FileSystemManager", "saveAs:" + fileName + ", " + fileType);
        File file = new File(fileName);
        if (!file.exists()) {
            L.error("FileSystemManager", "saveAs 文件不存在");
            fsOperateCallback.onFail();
            return;
        }
        saveAsByVersion(activity, fileName, fileType, fsOperateCallback);
    }

    /**
     * Types 1 and 2 go to the album: on API 29 and higher through AlbumSaveHelper, where a null
     * return counts as failure, and below that through a storage-permission copy. Every other type
     * goes to the document picker.
     */
    public final void saveAsByVersion(Activity activity, String fileName, int fileType, FsOperateCallback fsOperateCallback) {
        if (fileType == 1 || fileType == 2) {
            if (Build.VERSION.SDK_INT >= 29) {
                AlbumSaveHelper albumSaveHelper = new AlbumSaveHelper();
                if (albumSaveHelper.saveFileToAlbumByPath(activity, fileName) != null) {
                    fsOperateCallback.onSuccess();
                } else {
                    fsOperateCallback.onFail();
                }
            } else {
                saveToPublicStorage(fileName, fsOperateCallback);
            }
        } else {
            startFsOperate(activity, fileName, fileType, "saveAs", fsOperateCallback);
        }
    }

    /**
     * Copying into the camera folder needs WRITE_EXTERNAL_STORAGE, so the copy only runs once the
     * permission is granted. A denial shows a toast and reports onFail.
     */
    public final void saveToPublicStorage(String fileName, FsOperateCallback fsOperateCallback) {
        PermissionHelper2.createOptions()
                .getPermissionOptions()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        String srcPath = fileName;
                        String srcFileName = FileUtil.getFileName(srcPath);
                        // A millisecond timestamp prefix keeps repeated saves apart: "/x/clip.mp4"
                        // saved at 1234567890123 becomes "<camera>/1234567890123_clip.mp4".
                        String dstPath = PathUtils2.getCameraPath() + File.separator + System.currentTimeMillis() + "_" + srcFileName;
                        L.info("FileSystemManager", "saveAsImpl filePath:" + srcPath);
                        L.info("FileSystemManager", "saveAsImpl destPath:" + dstPath);
                        if (FileUtil.copyFile(srcPath, dstPath)) {
                            // The new copy is passed to MediaScanHelper.scanFile before success is
                            // reported.
                            MediaScanHelper.scanFile(dstPath, null);
                            fsOperateCallback.onSuccess();
                        } else {
                            fsOperateCallback.onFail();
                        }
                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        //拒绝
                        ToastHelper.showResToastShort(R.string.hyzs_request_storage_permission_tip);
                        fsOperateCallback.onFail();
                    }
                }).showRationale(false)
                .request();
    }

    /**
     * Without an activity there is nothing to launch from, so the call fails at once.
     */
    public final void startFsOperate(Activity activity, String fileName, int fileType, String operateType, FsOperateCallback fsOperateCallback) {
        if (activity == null) {
            L.error("FileSystemManager", "startFsOperate activity==null");
            fsOperateCallback.onFail();
            return;
        }
        nextRequestCode++;
        FsOperateRequest fsOperateRequest = new FsOperateRequest();
        fsOperateRequest.requestCode = nextRequestCode;
        fsOperateRequest.operateType = operateType;
        fsOperateRequest.filePath = fileName;
        fsOperateRequest.fileType = fileType;
        fsOperateRequest.fsOperateCallback = fsOperateCallback;
        // The request is registered before the activity starts, so whatever FSOperateActivity
        // reports back can always find it by code.
        pendingRequests.put(fsOperateRequest.requestCode, fsOperateRequest);
        Intent fsIntent = new Intent(activity, FSOperateActivity.class);
        fsIntent.putExtra("fs_operate_request", fsOperateRequest);
        activity.startActivity(fsIntent);
    }

    /**
     * Codes with no pending entry are ignored. Removing the entry makes each callback fire at most
     * once, and any result other than RESULT_OK counts as failure.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        L.info("FileSystemManager", "onActivityResult: " + requestCode + ", " + resultCode + ", " + data);
        FsOperateRequest fsOperateRequest = pendingRequests.get(requestCode);
        if (fsOperateRequest != null) {
            pendingRequests.remove(requestCode);
            if (resultCode == Activity.RESULT_OK) {
                fsOperateRequest.fsOperateCallback.onSuccess();
            } else {
                fsOperateRequest.fsOperateCallback.onFail();
            }
        }
    }

    /**
     * Runs on a pool thread. The return after onSuccess keeps onFail from also firing, and any
     * exception from ZipUtil.unzip is reported as onFail.
     */
    public void unzipFile(String filePath, String targetDir, FsOperateCallback fsOperateCallback) {
        L.info("FileSystemManager", "unzip:" + filePath + ", " + targetDir);
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(filePath);
                    File rootDir = file.getParentFile();
                    ZipUtil.unzip(file, targetDir);
                    fsOperateCallback.onSuccess();
                    return;
                } catch (Exception e) {
                    L.error("FileSystemManager", e);
                }
                fsOperateCallback.onFail();
            }
        });

    }

    /**
     * An encoding of exactly "base64" selects the byte path; any other value is used as a charset
     * name. The callback is invoked from the pool thread.
     */
    public void writeFile(String filePath, final String encoding, final String data, final FsOperateCallback fsOperateCallback) {
        L.info("FileSystemManager", "writeFile:" + filePath + ", " + encoding + ", " + data);
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                if (StringUtils2.isEqual(encoding, "base64")) {
                    result = writeDataToFile(filePath, data);
                } else {
                    result = writeDataWithEncoding(filePath, encoding, data);
                }
                if (result) {
                    fsOperateCallback.onSuccess();
                } else {
                    fsOperateCallback.onFail();
                }
            }
        });
    }

    /**
     * The string is turned into bytes by ByteArrayEncoder.decode. FileOutputStream without append
     * replaces any existing content.
     */
    public final boolean writeDataToFile(String filePath, String data) {
        try (FileOutputStream fileOutputStream = new FileOutputStream(filePath)) {
            byte[] buffer = ByteArrayEncoder.decode(data);
            fileOutputStream.write(buffer);
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            L.error("FileSystemManager", e);
            return false;
        }
    }

    /**
     * An unknown charset name makes the OutputStreamWriter constructor throw, which is caught and
     * returned as false.
     */
    public final boolean writeDataWithEncoding(String filePath, String encoding, String data) {
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath), encoding))) {
            writer.write(data);
            writer.flush();
            return true;
        } catch (Exception e) {
            L.error("FileSystemManager", e);
            return false;
        }
    }


    /**
     * Carries a save request to FSOperateActivity. Only four fields travel in the parcel, so the
     * callback is always null in a copy rebuilt from a parcel.
     */
    public static class FsOperateRequest implements Parcelable {

        public int requestCode;
        public String operateType;
        public String filePath;
        public int fileType;
        public FsOperateCallback fsOperateCallback;

        public FsOperateRequest() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here (int, string, string, int) must match the read order in the Parcel
         * constructor exactly, or fields come back shifted.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(requestCode);
            parcel.writeString(operateType);
            parcel.writeString(filePath);
            parcel.writeInt(fileType);
        }


        /**
         * Reads the fields back in the same order writeToParcel wrote them; the callback field
         * stays null.
         */
        public FsOperateRequest(Parcel in) {
            requestCode = in.readInt();
            operateType = in.readString();
            filePath = in.readString();
            fileType = in.readInt();
        }

        /**
         * Android needs this CREATOR field to rebuild the request from the intent extra.
         */
        public static final Parcelable.Creator<FsOperateRequest> CREATOR = new Parcelable.Creator<FsOperateRequest>() {
            @Override
            public FsOperateRequest createFromParcel(Parcel in) {
                return new FsOperateRequest(in);
            }

            @Override
            public FsOperateRequest[] newArray(int size) {
                return new FsOperateRequest[size];
            }
        };
    }

    /**
     * Used for operations that signal only success or failure; each call reports through exactly
     * one of the two methods.
     */
    public interface FsOperateCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * Same contract as FsOperateCallback, but onSuccess also carries the operation's result value.
     */
    public interface FsOperateResultCallback<T> {
        void onSuccess(T t);

        void onFail();
    }

    /**
     * One directory entry. type is 0 for a regular file and 1 for anything else, and fileList is
     * non-null only for directories listed recursively.
     */
    public static class FileItem {
        public String name;
        public int type;
        public List<FileItem> fileList;

        @Override
        public String toString() {
            return "FileItem{" +
                    "name='" + name + '\'' +
                    ", type=" + type +
                    ", fileList=" + fileList +
                    '}';
        }
    }

    /**
     * Values are taken directly from Os.stat: mode is st_mode as a decimal string, size is in
     * bytes, and both times are in seconds.
     */
    public static class FileInfo {
        public String mode;
        public long size;
        public long lastAccessedTime;
        public long lastModifiedTime;

        @Override
        public String toString() {
            return "FileInfo{" +
                    "mode='" + mode + '\'' +
                    ", size=" + size +
                    ", lastAccessedTime=" + lastAccessedTime +
                    ", lastModifiedTime=" + lastModifiedTime +
                    '}';
        }
    }
}
