/*
 * Plain data holder for one theme module: whether it is selected, its type, a local file path, a
 * remote url and thumbnail, and an int status with a float progress. Every field is public and
 * mutable, with a matching getter and setter and no checks, so null strings and any int or float
 * value pass through unchanged.
 */
package com.dallevex.anchor.themesdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one theme module's state. Only select, type and filePath carry the SerializedName key annotation;
 * url, thumb, status and progress have none.
 */
public class ThemeModuleTypeBean {
    /**
     * Gson reads and writes this field under the key mIsSelect, not under its Java name; the
     * unannotated fields below use their own names as keys.
     */
    @SerializedName("mIsSelect")
    public boolean select;
    @SerializedName("mType")
    public int     type;
    @SerializedName("mFilePath")
    public String  filePath;
    
    public String url;
    public String thumb;
    public int    status;
    public float  progress;
    
    /**
     * Declares no members, so it defines no status values and status stays a bare int.
     */
    public interface STATUS {
       
    }
    
    public String getFilePath() {
        return filePath;
    }
    
    public float getProgress() {
        return progress;
    }
    
    public int getStatus() {
        return status;
    }
    
    public String getThumb() {
        return thumb;
    }
    
    public int getType() {
        return type;
    }
    
    public String getUrl() {
        return url;
    }
    
    public boolean isSelect() {
        return select;
    }
    
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    
    public void setProgress(float progress) {
        this.progress = progress;
    }
    
    public void setSelect(boolean select) {
        this.select = select;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    @Override
    public String toString() {
        // Labels type, filePath and select with their serialized key names but the other fields
        // with their field names; string fields are quoted, so a null string prints as 'null'.
        return "ThemeModuleTypeBean{"
                +
                "mType="
                + type
                +
                ", mFilePath='"
                + filePath
                + '\''
                +
                ", mIsSelect="
                + select
                +
                ", url='"
                + url
                + '\''
                +
                ", thumb='"
                + thumb
                + '\''
                +
                ", status="
                + status
                +
                ", progress="
                + progress
                +
                '}';
    }
}
