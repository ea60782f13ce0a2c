/*
 * Describes one download request as a Parcelable: source url, target directory and file name,
 * optional md5, priority, local-file and unzip options, an extra bundle, and a result receiver
 * that carries callbacks. Instances come either from Builder, which derives the receiver, temp
 * file name and generation id, or from a Parcel, which restores fields in the order writeToParcel
 * wrote them. The result bundle collects outcomes stored by other code, and its getters fall back
 * to defaults when a key is absent. equals and hashCode use only a subset of the request fields.
 */
package com.dallevex.downloadmanager;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallevex.downloadmanager.callback.NewDownloadCallback;
import com.dallevex.downloadmanager.callback.NewDownloadResultReceiver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import com.dallevex.mtp.utils.StringUtils2;

/**
 * 文件下载信息封装类
 */
public class NewDownloadInfo implements Parcelable {

    /**
     * Per-process counter behind genId; each builder-made instance takes the next value, while
     * parcelled copies keep the value they were written with.
     */
    private final static AtomicInteger atomicInteger = new AtomicInteger();
    /**
     * May be null or empty, in which case getNonNullId falls back to url.
     */
    private final String id;
    private final String url;
    private int priority;
    private final String downloadDirPath;
    private final boolean needClearOldFile;
    private final String downloadFileName;
    private final String fileMd5;
    /**
     * Built from the builder's handler and callback, and parcelled with the info so the receiving
     * side can send results back through it.
     */
    private final ResultReceiver downloadResultReceiver;
    /**
     * Derived from downloadFileName when built; empty when the name is empty.
     */
    private final String tempFileName;
    /**
     * Package-private and set only by the parcel read, so it stays 0 on a new build until assigned
     * elsewhere. DownloadPathMonitorReporter subtracts it from the current time.
     */
    long downloadStartTime;
    /**
     * Boxed so that null can mean not set; the same holds for localFileCache.
     */
    private final Boolean checkLocalFile;
    private final Bundle extraBundle;
    private final int genId;
    private final Boolean localFileCache;
    /**
     * Outcomes written after the request is built, e.g. statusCode by DownloadFailNotifier, and
     * read through getters with defaults.
     */
    private final Bundle resultBundle;
    private final boolean needUnZip;
    private final String unZipFolderPath;
    private String cdnUrl;
    private String source;

    /**
     * Reads fields in exactly the order and types that writeToParcel writes them; a field added to
     * one must be added to the other at the same position. Boolean fields go through
     * readSerializable so that null survives.
     */
    public NewDownloadInfo(Parcel in) {
        id = in.readString();
        url = in.readString();
        priority = in.readInt();
        downloadDirPath = in.readString();
        needClearOldFile = in.readByte() != 0;
        downloadFileName = in.readString();
        fileMd5 = in.readString();
        // The class loader passed here is the one used to find the receiver's class named in the
        // parcel.
        downloadResultReceiver = in.readParcelable(NewDownloadResultReceiver.class.getClassLoader());
        tempFileName = in.readString();
        downloadStartTime = in.readLong();
        checkLocalFile = (Boolean) in.readSerializable();
        extraBundle = in.readParcelable(Bundle.class.getClassLoader());
        genId = in.readInt();
        localFileCache = (Boolean) in.readSerializable();
        resultBundle = in.readParcelable(Bundle.class.getClassLoader());
        needUnZip = in.readByte() != 0;
        unZipFolderPath = in.readString();
        cdnUrl = in.readString();
        source = in.readString();
    }

    public static final Creator<NewDownloadInfo> CREATOR = new Creator<NewDownloadInfo>() {
        @Override
        public NewDownloadInfo createFromParcel(Parcel in) {
            return new NewDownloadInfo(in);
        }

        @Override
        public NewDownloadInfo[] newArray(int size) {
            return new NewDownloadInfo[size];
        }
    };

    /**
     * Builder fields without a setter, such as cdnUrl, needUnZip, unZipFolderPath and
     * localFileCache, are public and can be assigned directly before build.
     */
    public static class Builder {
        public final String url;
        public String id;
        public int priority = NORMAL;
        public final String downloadDirPath;
        public boolean needClearOldFile = false;
        public final String downloadFileName;
        public String fileMd5;
        public Handler handler;
        public NewDownloadCallback callback;
        public Boolean checkLocalFile = null;
        public Boolean localFileCache = null;
        public Bundle extraBundle = null;
        public boolean needUnZip = false;
        public String unZipFolderPath = "";
        public String cdnUrl;
        public String source;

        public Builder(@NonNull String url, @NonNull String downloadDirPath, @NonNull String downloadFileName) {
            this.url = url;
            this.downloadDirPath = downloadDirPath;
            this.downloadFileName = downloadFileName;
        }

        public NewDownloadInfo build() {
            // A null extra bundle becomes an empty one, so builder-made infos never return null
            // from getExtraBundle.
            return new NewDownloadInfo(id, url, priority, downloadDirPath, needClearOldFile, downloadFileName, fileMd5, handler, callback, checkLocalFile, localFileCache, extraBundle == null ? new Bundle() : extraBundle, needUnZip,unZipFolderPath, cdnUrl, source);
        }

        /**
         * 设置是否检查下载目标地址已经存在的同名文件
         */
        public Builder setCheckLocalFile(boolean checkLocalFile) {
            this.checkLocalFile = checkLocalFile;
            return this;
        }

        /**
         * 下载任务的事件回调类
         *
         * @param handler  处理回调的 Handler，如果不传默认主线程
         * @param callback 下载监听
         */
        public Builder setHandlerAndCallback(@Nullable Handler handler, @NonNull NewDownloadCallback callback) {
            // A null handler means callbacks run on the main thread.
            this.handler = handler == null ? new Handler(Looper.getMainLooper()) : handler;
            this.callback = callback;
            return this;
        }

        /**
         * 设置额外的数据
         */
        public Builder setExtraBundle(Bundle extraBundle) {
            this.extraBundle = extraBundle;
            return this;
        }

        /**
         * 设置下载文件的Md5值，非必传项。传空会自动通过url参数中获取
         *
         * @param fileMd5 md5 字符串
         */
        public Builder setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
            return this;
        }

        /**
         * 设置下载任务唯一id，如果不传，则值为url
         *
         * @param id id
         */
        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * 设置是否需要清理旧文件
         */
        public Builder setNeedClearOldFile(boolean needClearOldFile) {
            this.needClearOldFile = needClearOldFile;
            return this;
        }

        /**
         * 下载任务的优先级
         */
        public Builder setPriority2(@NewDownloadPriority int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setSource2(String source) {
            this.source = source;
            return this;
        }

    }

    /**
     * Source-retained, so it only guides lint checks toward the values 0 to 5 below; setPriority
     * and setPriority2 accept any int at runtime.
     */
    @IntDef(value = {LOW, NORMAL, HIGH, VERY_HIGH, HIGH_4, HIGH_5})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NewDownloadPriority {
    }

    public static final int LOW = 0;

    public static final int NORMAL = 1;

    public static final int HIGH = 2;

    public static final int VERY_HIGH = 3;

    public static final int HIGH_4 = 4;

    public static final int HIGH_5 = 5;


    private NewDownloadInfo(String id, String url, int priority, String downloadDirPath, boolean needClearOldFile, String downloadFileName, String fileMd5, Handler handler, NewDownloadCallback callback, Boolean checkLocalFile, Boolean localFileCache, Bundle extraBundle, boolean needUnZip, String unZipFolderPath, String cdnUrl, String source) {
        this.id = id;
        this.url = url;
        this.priority = priority;
        this.downloadDirPath = downloadDirPath;
        this.needClearOldFile = needClearOldFile;
        this.downloadFileName = downloadFileName;
        this.fileMd5 = fileMd5;
        // id and url are assigned above because getNonNullId reads them here. The receiver is
        // keyed by that id and is given the build-time priority.
        this.downloadResultReceiver = new NewDownloadResultReceiver(getNonNullId(), handler != null ? handler : new Handler(Looper.getMainLooper()), callback, priority);
        this.checkLocalFile = checkLocalFile;
        this.localFileCache = localFileCache;
        this.extraBundle = extraBundle;
        // getAndIncrement is atomic, so concurrent builds get distinct values until the int wraps.
        this.genId = atomicInteger.getAndIncrement();
        this.resultBundle = new Bundle();
        this.needUnZip = needUnZip;
        this.unZipFolderPath = unZipFolderPath;
        this.cdnUrl = cdnUrl;
        this.source = source;
        if (StringUtils2.isEmpty(downloadFileName)) {
            this.tempFileName = "";
        } else {
            // The temp name is the URL-safe Base64 of the file name's default-charset bytes plus
            // -temp, so it holds no slash; a.zip gives YS56aXA=-temp, with padding kept.
            this.tempFileName = Base64.encodeToString(downloadFileName.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP) + "-temp";
        }
    }

    /**
     * CDN 资源地址
     */
    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public String getId() {
        return id;
    }

    public String getNonNullId() {
        // Falls back to url when id is null or empty.
        return TextUtils.isEmpty(id) ? url : id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(@NewDownloadPriority int priority) {
        this.priority = priority;
    }

    public String getDownloadDirPath() {
        return downloadDirPath;
    }

    public boolean isNeedClearOldFile() {
        return needClearOldFile;
    }

    public String getDownloadFileName() {
        return downloadFileName;
    }

    public String getFileMd5() {
        // An empty md5 falls back to the url's md5 query parameter, so a query of md5=abc gives
        // abc, and a url without it yields null. Parse or lookup failures are ignored, and the
        // stored empty value is returned.
        if (StringUtils2.isEmpty(fileMd5)) {
            try {
                Uri uri = Uri.parse(url);
                return uri.getQueryParameter("md5");
            } catch (Exception exception) {
                //ignore
            }
        }
        return fileMd5;
    }

    public ResultReceiver getDownloadResultReceiver() {
        return downloadResultReceiver;
    }

    public String getTempFileName() {
        return tempFileName;
    }

    public Boolean getCheckLocalFile() {
        return checkLocalFile;
    }

    public Boolean getLocalFileCache() {
        return localFileCache;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    public int getGenId() {
        return genId;
    }

    public Bundle getResultBundle() {
        return resultBundle;
    }

    public boolean getRedirect() {
        return resultBundle.getBoolean("redirect", false);
    }

    public int getStatusCode() {
        // Returns -18 until some code stores a statusCode.
        return resultBundle.getInt("statusCode", -18);
    }

    public String getRealUrl() {
        // Defaults to the requested url when no realUrl was stored.
        return resultBundle.getString("realUrl", url);
    }

    public boolean getUseCdnUrl() {
        return resultBundle.getBoolean("useCdnUrl", false);
    }

    public boolean isNeedUnZip() {
        return needUnZip;
    }

    public String getUnZipFolderPath() {
        return unZipFolderPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order and types must mirror the Parcel constructor field for field.
        dest.writeString(id);
        dest.writeString(url);
        dest.writeInt(priority);
        dest.writeString(downloadDirPath);
        dest.writeByte((byte) (needClearOldFile ? 1 : 0));
        dest.writeString(downloadFileName);
        dest.writeString(fileMd5);
        dest.writeParcelable(downloadResultReceiver, flags);
        dest.writeString(tempFileName);
        dest.writeLong(downloadStartTime);
        dest.writeSerializable(checkLocalFile);
        dest.writeParcelable(extraBundle, flags);
        dest.writeInt(genId);
        dest.writeSerializable(localFileCache);
        dest.writeParcelable(resultBundle, flags);
        dest.writeByte((byte) (needUnZip ? 1 : 0));
        dest.writeString(unZipFolderPath);
        dest.writeString(cdnUrl);
        dest.writeString(source);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewDownloadInfo that = (NewDownloadInfo) o;
        // Equality covers only the request fields. The receiver, bundles, genId, start time,
        // cdnUrl, source and unzip settings are ignored, so two builds of the same request compare
        // equal despite different genId values.
        return priority == that.priority && needClearOldFile == that.needClearOldFile && Objects.equals(id, that.id) && Objects.equals(url, that.url) && Objects.equals(downloadDirPath, that.downloadDirPath) && Objects.equals(downloadFileName, that.downloadFileName) && Objects.equals(fileMd5, that.fileMd5) && Objects.equals(tempFileName, that.tempFileName) && Objects.equals(checkLocalFile, that.checkLocalFile);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares. Since priority is mutable, changing it
        // changes the hash of an instance already stored in a hash-based collection.
        return Objects.hash(id, url, priority, downloadDirPath, needClearOldFile, downloadFileName, fileMd5, tempFileName, checkLocalFile);
    }

    @NonNull
	@Override
    public String toString() {
        // Lists every field except the result receiver.
        return "NewDownloadInfo{" +
                "id='" + id + '\'' +
                ", cdnUrl='" + cdnUrl + '\'' +
                ", url='" + url + '\'' +
                ", priority=" + priority +
                ", downloadDirPath='" + downloadDirPath + '\'' +
                ", needClearOldFile=" + needClearOldFile +
                ", downloadFileName='" + downloadFileName + '\'' +
                ", fileMd5='" + fileMd5 + '\'' +
                ", tempFileName='" + tempFileName + '\'' +
                ", downloadStartTime='" + downloadStartTime + '\'' +
                ", checkLocalFile='" + checkLocalFile + '\'' +
                ", localFileCache='" + localFileCache + '\'' +
                ", extraBundle='" + extraBundle + '\'' +
                ", genId='" + genId + '\'' +
                ", resultBundle='" + resultBundle + '\'' +
                ", needUnZip='" + needUnZip + '\'' +
                ", unZipFolderPath='" + unZipFolderPath + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
