/*
 * Holds the display, identity and download-check data for one entry in the virtual model or
 * background lists, along with the click handler that the list runs when the entry is tapped. The
 * six-argument constructor binds a ModelListener to the item, and the seven-argument one replaces
 * it with the handler it is given. Downloads are keyed by name through getHashKey, while
 * getModelItemId and isSame compare the id joined to the name. hasDownload looks for a path named
 * after the item in the downloader's default directory. The two check flags cache the result of a
 * file check until resetCheckStatus clears them.
 */
package com.duowan.live.live.living.virtual.model;

import android.view.View;

import com.duowan.live.live.living.virtual.download.ModelItemDownloader;
import com.duowan.live.live.living.virtual.listener.ModelListener;
import com.duowan.live.live.living.virtual.listener.NoneModelListener;
import com.duowan.auk.util.StringUtils;

import java.io.File;

public class ModelItem {
    public String name;
    public String thumbName;
    public String id;
    public String des;
    public String event;
    public String is3d;

    public boolean isSelected;
    public String version;
    public String resourceFileUrl;
    public View.OnClickListener onClickListener;

    /**
     * A single static placeholder that VirtualModelContainer puts at the head of its list, so its
     * isSelected flag is shared by every list that contains it. Its id is "0" and a
     * NoneModelListener handles its clicks.
     */
    public static final ModelItem sNoneModelItem = new ModelItem("Off", "secondary_avatar_item_none", "0", "关闭", "Off", "0", new NoneModelListener());

    // 以下用于下载时候状态记录
    public boolean hasCheckAllFileExits;//标志是否核查所有下载的文件已都存在
    /**
     * Read only once hasCheckAllFileExits is true; while that flag is false this value has not
     * been computed.
     */
    public boolean allFileExits;//所有下载的文件存在不存在
    public static final int TYPE_MODEL = 0;
    public static final int TYPE_BKG = 1;

    public ModelItem(String name
            , String thumbName
            , String id
            , String des
            , String event
            , String is3d) {
        // version and resourceFileUrl stay null here and must be assigned separately; an item with
        // no resourceFileUrl never shows a download button in the adapter.
        this.name = name;
        this.thumbName = thumbName;
        this.id = id;
        this.des = des;
        this.event = event;
        this.is3d = is3d;

        this.onClickListener = new ModelListener(this);
    }

    public ModelItem(String name
            , String thumbName
            , String id
            , String des
            , String event
            , String is3d
            , View.OnClickListener onClickListener) {
        // Delegates first, so a default ModelListener is built and then overwritten; passing null
        // leaves the item with no click handler, and the container's click callback skips such
        // items.
        this(name, thumbName, id, des, event, is3d);

        this.onClickListener = onClickListener;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The copy gets no click handler, and its isSelected and check flags start false; only the
     * descriptive fields, version and resourceFileUrl carry over.
     */
    public ModelItem cloneSelf() {
        ModelItem temp = new ModelItem(this.name
                , this.thumbName
                , this.id
                , this.des
                , this.event
                , this.is3d
                , null);

        temp.version = this.version;
        temp.resourceFileUrl = this.resourceFileUrl;

        return temp;
    }

    public String getHashKey() {
        // For example, name "cat" gives "ModelItemcat". DownloaderManager looks loaders up by this
        // key, so two items with the same name share one loader.
        return String.format("ModelItem%s", name);
    }

    @Override
    public String toString() {
        return "ModelItem{" +
                "name='" + name + '\'' +
                ", thumbName='" + thumbName + '\'' +
                ", id='" + id + '\'' +
                ", des='" + des + '\'' +
                ", event='" + event + '\'' +
                ", is3d='" + is3d + '\'' +
                ", isSelected=" + isSelected +
                ", version='" + version + '\'' +
                ", resourceFileUrl='" + resourceFileUrl + '\'' +
                '}';
    }

    public String getModelItemId() {
        // The two parts are joined with no separator, so id "0" and name "Off" give "0Off".
        return id + name;
    }

    public boolean isSame(String modelItemId) {
        return StringUtils.equal(id + name, modelItemId);
    }

    public boolean hasDownload() {
        // Any existing file or directory at that path counts as downloaded; its contents are not
        // examined.
        String filePath = ModelItemDownloader.DEFAULT_DIR + File.separator + name;
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isHasCheckAllFileExits() {
        return hasCheckAllFileExits;
    }

    public ModelItem setHasCheckAllFileExits(boolean hasCheckAllFileExits) {
        this.hasCheckAllFileExits = hasCheckAllFileExits;
        return this;
    }

    public boolean isAllFileExits() {
        return allFileExits;
    }

    public ModelItem setAllFileExits(boolean allFileExits) {
        this.allFileExits = allFileExits;
        return this;
    }

    public void resetCheckStatus(){
        // Clearing both flags forces the next check to recompute existence instead of reusing the
        // cached answer.
        hasCheckAllFileExits = false;
        allFileExits = false;
    }

}
