/*
 * Maps one extension file's JSON entry (weight, URL, name and icon URL) and also keeps a local
 * file path, a selection flag, an id and a progress value.
 */
package com.dallevex.live.beauty.ixnovan.bean;

import com.duowan.auk.NoProguard;

import com.google.gson.annotations.SerializedName;

public class IxnoVanExtensionBean implements NoProguard {
//    ext_file_weight
    @SerializedName("ext_file_weight")
    private String extFileWeight;
//    ext_file_url
    @SerializedName("ext_file_url")
    private String extFileUrl;
//    ext_file_name
    @SerializedName("ext_file_name")
    private String extFileName;

    @SerializedName("ext_icon_url")
    private String extIconUrl;

    /**
     * progress, filePath, isSelected and id have no SerializedName, but Gson still maps them under
     * their Java field names, because it includes every non-transient field.
     */
    private int progress = 0;

    public String getExtFileName() {
        return extFileName;
    }

    public String getExtFileUrl() {
        return extFileUrl;
    }

    public String getExtFileWeight() {
        return extFileWeight;
    }

    public void setExtFileName(String extFileName) {
        this.extFileName = extFileName;
    }

    public void setExtFileUrl(String extFileUrl) {
        this.extFileUrl = extFileUrl;
    }

    public void setExtFileWeight(String extFileWeight) {
        this.extFileWeight = extFileWeight;
    }

    public String getExtIconUrl() {
        return extIconUrl;
    }

    public void setExtIconUrl(String extIconUrl) {
        this.extIconUrl = extIconUrl;
    }

    private String filePath;

	private boolean isSelected;
	/**
	 * id is public and also has getId and setId, so code can change it directly.
	 */
	public String id;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getId(){
		return id;
	}

	public int getProgress() {
		return progress;
	}

	public void setId(String id){
		this.id = id;
	}

	/**
	 * Stores the argument, named process, into progress with no clamping.
	 */
	public void setProgress(int process) {
		progress = process;
	}

    @Override
    public String toString() {
        // Omits extIconUrl, isSelected and progress.
        return "IxnoVanExtensionBean{" +
                "extFileName='" + extFileName + '\'' +
                ", extFileWeight='" + extFileWeight + '\'' +
                ", extFileUrl='" + extFileUrl + '\'' +
				", filePath='" + filePath + '\'' +
				", id='" + id + '\'' +
                '}';
    }
}
