/*
 * Holds one entry of the virtual avatar and background lists. It carries display data, its kind
 * (2D or 3D model, 2D or 3D background, local 3D model), selection and file-check flags, 2D dress
 * and actor data, and an optional custom background. Kind is read from two sources, the is3d
 * string and the type code, and the predicates combine them. Keys built from name, sActorType and
 * iActorId identify the item for downloads and comparisons. Two copy methods produce detached
 * instances, one with a null click listener and one sharing the original's.
 */
package com.duowan.live.virtual.model;

import android.text.TextUtils;
import android.view.View;

import com.duowan.auk.NoProguard;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.virtual.listener.ModelListener;
import com.duowan.live.virtual.listener.NoneModelListener;
import com.duowan.live.virtual.local3d.VirtualLocal3DUtil;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.dallevex.mtp.utils.StringUtils;

import java.util.ArrayList;

import androidx.annotation.Nullable;

public class ModelItem implements Cloneable, NoProguard {
    private static final String TAG = "ModelItem";
    /**
     * Sentinel for unset scale and offsets; the three float fields start at -999 until filled.
     */
    public static final float INT_INVALID = -999;
    public static final int TYPE_MODEL = 0;//模型Type
    public static final int TYPE_BKG = 3;//2D背景Type
    public static final int TYPE_BKG_3D = 4;//3D背景Type
    public static final int TYPE_MODEL_3D_LOCAL = 5;//3D模型，替代3D背景，包含背景和人
    public String name; // 名字
    public String thumbName; // assets里的图标文件名
    public String id;   // 再网络请求列表时的Id
    public String des;
    public String event;
    public boolean isSelected; // 是否已经选中
    public boolean allFileExits; // 图片模型下载过之后，文件是否存在
    public boolean hasCheckAllFileExits; // 图片模型下载过之后，文件是否存在,是否查询过
    public String is3d;
    public String version;
    /**
     * Holds one of the TYPE_ codes; the default 0 means a plain model.
     */
    public int type;
    public String resourceFileUrl;
    public boolean isDefBkg;   //是否默认背景
    public boolean isDynamicBkg = false;
    public View.OnClickListener onClickListener;
    public String s2DVersion = "";   //纹理最新版本
    /**
     * Category code read by isMale, isFemale and isAnimal as 1, 2 and 3.
     */
    private int iDetailType;
    public String bkgKey = "";

    private boolean isOfficialImage = false; // 是否官方动漫形象

    public String[] emotions2D;   // 2D 模型表情
    public boolean hasAll2DEmotion;
    public boolean hasCheckAll2DEmotion;
    public boolean is2DSupportDress;// 是否支持虚拟形象切换

    // 虚拟形象切换
    public boolean isCustomDressModel;
    public String customDressModelId = "";

    // 应用于精灵虚拟形象2D
    public int iActorId = -1;
    public int iSuitId = -1;
    /**
     * Starts as an empty list rather than null; the setter can replace it with any list, including
     * null.
     */
    private ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> materialInfoLocalBeans = new ArrayList<>();

    public float iScale = INT_INVALID;
    public float iXOffset = INT_INVALID;
    public float iYOffset = INT_INVALID;
    public String sActorType = "";
    public boolean isBaseDressModel;  // 是否基本皮肤模型

    /**
     * Null for items that are not custom backgrounds; isCustomBkg tests exactly this.
     */
    @Nullable
    private VirtualCustomBkgModel mVirtualCustomBkgModel;

    public int iconResId = -1;

    /**
     * Empty means not a random image; any other value, including null, makes isRandomImage true.
     */
    public String mImageRandomId = "";

    public String sCombinationId = "";

    public boolean hasAdd2MineList = false;

    public long saveTime;

    /**
     * Replaces the ModelListener installed by the base constructor with the given listener, which
     * may be null.
     */
    public ModelItem(String name, String thumbName, String id, String des, String event, String is3d, View.OnClickListener listener) {
        this(name, thumbName, id, des, event, is3d);
        this.onClickListener = listener;
    }

    public ModelItem(String name, String thumbName, String id, String des, String event, String is3d, int iconResId, View.OnClickListener onClickListener) {
        this(name, thumbName, id, des, event, is3d);
        this.onClickListener = onClickListener;
        this.iconResId = iconResId;
    }

    /**
     * 设置model类型
     */
    public void setIsBkg() {
        this.type = TYPE_BKG;
    }

    public void setIdBkg3D() {
        this.type = TYPE_BKG_3D;
    }

    /**
     * Every item built through this constructor gets a ModelListener bound to itself as its click
     * listener, which the other constructors may overwrite.
     */
    public ModelItem(String name, String thumbName, String id, String des, String event, String is3d) {
        this.name = name;
        this.thumbName = thumbName;
        this.id = id;
        this.des = des;
        this.event = event;
        this.is3d = is3d;
        onClickListener = new ModelListener(this);
    }

    /**
     * Its name Off is what isCloseItem tests, so any item named Off is treated as the close entry.
     */
    public static final ModelItem sNoneModelItem = new ModelItem("Off", "secondary_avatar_item_none", "0", "关闭", "Off", "0", new NoneModelListener());
    public final static String addNew2DBkg = "AddNewBkg";
    /**
     * Uses a null click listener; isAddNew2dBkg recognizes it by the AddNewBkg name.
     */
    public static final ModelItem sAddNewgBkModelItem = new ModelItem(addNew2DBkg, "virtual_image_add", "0", "自定义背景", "Off", "0", R.drawable.virtual_image_add, null);

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        L.debug(TAG, "setOnClickListener = " + (onClickListener == null));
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
                ", is2DSupportDress='" + is2DSupportDress + '\'' +
                ", sActorType='" + sActorType + '\'' +
                ", iActorId='" + iActorId + '\'' +
                ", iSuitId='" + iSuitId + '\'' +
                ", iScale='" + iScale + '\'' +
                ", iXOffset='" + iXOffset + '\'' +
                ", isSelected='" + isSelected + '\'' +
                ", saveTime='" + saveTime + '\'' +
                ", mImageRandomId='" + mImageRandomId + '\'' +
                ", sCombinationId='" + sCombinationId + '\'' +
                '}';
    }

    /**
     * Copies only the names, version and URL, plus a new custom background object with its four
     * path fields (its name field is not copied). It reuses this item's click listener, while
     * type, actor data and materials keep their defaults.
     */
    public ModelItem cloneAllSelf() {
        ModelItem mClone = new ModelItem(this.name, this.thumbName, this.id, this.des, this.event, this.is3d, null);
        mClone.version = this.version;
        mClone.resourceFileUrl = this.resourceFileUrl;
        if (this.mVirtualCustomBkgModel != null) {
            VirtualCustomBkgModel mVirtualCustomBkgModel = new VirtualCustomBkgModel();
            mVirtualCustomBkgModel.smallImagePath = this.mVirtualCustomBkgModel.smallImagePath;
            mVirtualCustomBkgModel.bigImagePath = this.mVirtualCustomBkgModel.bigImagePath;
            mVirtualCustomBkgModel.bigImagePathAbsolute = this.mVirtualCustomBkgModel.bigImagePathAbsolute;
            mVirtualCustomBkgModel.smallImagePathAbsolute = this.mVirtualCustomBkgModel.smallImagePathAbsolute;
            mClone.mVirtualCustomBkgModel = mVirtualCustomBkgModel;
        }
        mClone.onClickListener = this.onClickListener;
        return mClone;
    }

    /**
     * Copies most fields but leaves the click listener null, because the seven-argument
     * constructor overwrites the ModelListener with null. Selection, file-check flags,
     * iDetailType, iconResId and s2DVersion keep their defaults. emotions2D is shared by
     * reference. When non-empty, the material list is copied as a new ArrayList holding the same
     * beans; otherwise the clone keeps its own empty list.
     */
    public ModelItem cloneSelf() {
        ModelItem mClone = new ModelItem(this.name, this.thumbName, this.id, this.des, this.event, this.is3d, null);
        mClone.version = this.version;
        mClone.resourceFileUrl = this.resourceFileUrl;
        mClone.isOfficialImage = this.isOfficialImage;
        mClone.bkgKey = this.bkgKey;
        mClone.type = this.type;
        mClone.isDefBkg = this.isDefBkg;
        mClone.isDynamicBkg = this.isDynamicBkg;
        mClone.resourceFileUrl = this.resourceFileUrl;
        mClone.emotions2D = this.emotions2D;
        mClone.hasAll2DEmotion = this.hasAll2DEmotion;
        mClone.event = this.event;
        mClone.iActorId = this.iActorId;
        mClone.iSuitId = this.iSuitId;
        mClone.is2DSupportDress = this.is2DSupportDress;
        mClone.iScale = this.iScale;
        mClone.iXOffset = this.iXOffset;
        mClone.iYOffset = this.iYOffset;
        mClone.sActorType = this.sActorType;
        mClone.isCustomDressModel = this.isCustomDressModel;
        mClone.customDressModelId = this.customDressModelId;
        mClone.isBaseDressModel = this.isBaseDressModel;
        mClone.mImageRandomId = this.mImageRandomId;
        mClone.sCombinationId = this.sCombinationId;
        mClone.hasAdd2MineList = this.hasAdd2MineList;
        mClone.saveTime = this.saveTime;
        if (this.mVirtualCustomBkgModel != null) {
            VirtualCustomBkgModel mVirtualCustomBkgModel = new VirtualCustomBkgModel();
            mVirtualCustomBkgModel.smallImagePath = this.mVirtualCustomBkgModel.smallImagePath;
            mVirtualCustomBkgModel.bigImagePath = this.mVirtualCustomBkgModel.bigImagePath;
            mVirtualCustomBkgModel.bigImagePathAbsolute = this.mVirtualCustomBkgModel.bigImagePathAbsolute;
            mVirtualCustomBkgModel.smallImagePathAbsolute = this.mVirtualCustomBkgModel.smallImagePathAbsolute;
            mClone.mVirtualCustomBkgModel = mVirtualCustomBkgModel;
        }
        if (materialInfoLocalBeans != null && materialInfoLocalBeans.size() > 0) {
            mClone.materialInfoLocalBeans = (ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean>) this.materialInfoLocalBeans.clone();
        }
        return mClone;
    }

    /**
     * Only the exact string 1 marks 3D; null or any other value reads as not 3D.
     */
    public boolean is3D() {
        return "1".equals(is3d);
    }

    public boolean is3DBkg() {
        return type == TYPE_BKG_3D;
    }

    /**
     * Counts anything not marked 3D as 2D, so a null or unknown is3d value passes here, while
     * is2DModel requires exactly 0.
     */
    public boolean is2D() {
        return !is3D() && !isCloseItem() && !isType3DLocal();
    }

    public boolean is2DModel() {
        return !TextUtils.isEmpty(is3d) && is3d.equals("0");
    }

    public boolean is2DBkg() {
        return type == TYPE_BKG;
    }

    /**
     * True for both background codes 3 and 4; the local 3D type 5 is not counted.
     */
    public boolean isBkg() {
        return type == TYPE_BKG || type == TYPE_BKG_3D;
    }

    public boolean isCloseItem() {
        return "Off".equals(name);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public ModelItem setAllFileExits(boolean allFileExits) {
        this.allFileExits = allFileExits;
        return this;
    }

    public boolean isAllFileExits() {
        return allFileExits;
    }

    public ModelItem setHasCheckAllFileExits(boolean hasCheckAllFileExits) {
        this.hasCheckAllFileExits = hasCheckAllFileExits;
        return this;
    }

    public boolean isHasCheckAllFileExits() {
        return hasCheckAllFileExits;
    }

    /**
     * Clears both file-check flags so the next check starts from unchecked; setAllFileExits and
     * setHasCheckAllFileExits return this for chaining.
     */
    public void resetCheckStatus() {
        hasCheckAllFileExits = false;
        allFileExits = false;
    }

    /**
     * Matches when the given id equals getModelItemId; for example, isSame("Foo12") holds for name
     * Foo with actor id 12.
     */
    public boolean isSame(String modelItemId) {
        if (StringUtils.equal(getModelItemId(), modelItemId)) {
            return true;
        }
        return false;
    }

    public String getModelItemId() {
        // Concatenates without a separator, so name Foo with iActorId 12 gives Foo12, and with the
        // default -1 gives Foo-1.
        return name + iActorId;
    }

    public String getHashKey() {
        // Local 3D models append the actor id to the common key, so the same name and actor type
        // with different actor ids download separately.
        if (isType3DLocal()) {
            return VirtualLocal3DUtil.getDownHasKeyLocal3D(this);
        }
        return getHashKeyCommon();
    }

    public String getHashKeyCommon() {
        // For example, name Foo and sActorType Bar give ModelItemFoo-sActorType=Bar.
        return String.format("ModelItem%s-sActorType=%s", name, sActorType);
    }

    public boolean isRandomImage() {
        if ("".equals(mImageRandomId)) {
            return false;
        } else {
            return true;
        }
    }

    public ModelItem setOfficialImage(boolean officialImage) {
        isOfficialImage = officialImage;
        return this;
    }

    public boolean isOfficialImage() {
        return isOfficialImage;
    }

    public ModelItem setVirtualCustomBkgModel(VirtualCustomBkgModel mVirtualCustomBkgModel) {
        this.mVirtualCustomBkgModel = mVirtualCustomBkgModel;
        return this;
    }

    public VirtualCustomBkgModel getVirtualCustomBkgModel() {
        return mVirtualCustomBkgModel;
    }

    public boolean isCustomBkg() {
        return mVirtualCustomBkgModel != null;
    }

    public boolean isAddNew2dBkg() {
        if (addNew2DBkg.equals(name)) {
            return true;
        } else {
            return false;
        }
    }

    public ModelItem setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public String getBkgKey() {
        // Falls back to name when bkgKey is null or empty.
        if (!TextUtils.isEmpty(this.bkgKey)) {
            return this.bkgKey;
        }
        return name;
    }

    /**
     * @param iDetailType 对应Gender的type
     */
    public void setiDetailType(int iDetailType) {
        this.iDetailType = iDetailType;
    }

    public boolean isMale() {
        return iDetailType == 1;
    }

    public boolean isFemale() {
        return iDetailType == 2;
    }

    public boolean isAnimal() {
        return iDetailType == 3;
    }

    public boolean isIs2DSupportDress() {
        return is2DSupportDress;
    }

    public String getCombinationId() {
        return sCombinationId;
    }

    public void setHasAdd2MineList(boolean hasAdd2MineList) {
        this.hasAdd2MineList = hasAdd2MineList;
    }

    public boolean hasAdd2MineList() {
        return hasAdd2MineList;
    }

    public boolean isType3DLocal() {
        return type == TYPE_MODEL_3D_LOCAL;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public String getModelTypeName() {
        // Dress-capable 2D models are grouped by actor type and others by name; VirtualLocal3DUtil
        // uses this as the folder holding the md5 config.
        if (is2DSupportDress) {
            return sActorType;
        }
        return name;
    }

    public ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> getMaterialInfoLocalBeans() {
        return materialInfoLocalBeans;
    }

    public void setMaterialInfoLocalBeans(ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> materialInfoLocalBeans) {
        this.materialInfoLocalBeans = materialInfoLocalBeans;
    }
}
