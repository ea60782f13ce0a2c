/*
 * Holds the fragment and a fixed, ordered list of twelve edit category keys. initCategory
 * registers one static listener with the EditItemConverter singleton. When material sets arrive,
 * the listener wraps each non-null item in a HuyaVirtualActorMaterialItemBean and logs when no
 * item was kept. The thumbnail callback takes no action.
 */
package com.duowan.live.virtual.view;

import com.duowan.HUYA.HuyaVirtualActorMaterialItem;
import com.duowan.HUYA.HuyaVirtualActorMaterials;
import com.duowan.HUYA.HuyaVirtualActorThumbnail;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.virtual.fragment.NewTelbeRaFragment;
import com.duowan.live.telbera.bean.HuyaVirtualActorMaterialItemBean;
import com.duowan.live.virtualimage.converter.EditItemConverter;
import com.duowan.live.virtualimage.listener.VirtualImgeDataListener;

import java.util.ArrayList;
import java.util.List;

public class Virtual3DPresenter extends BasePresenter {
    private final NewTelbeRaFragment mFragment;
    private static final String TAG = "Virtual3DPresenter";

    public Virtual3DPresenter(NewTelbeRaFragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * The field is static, so every presenter passes this same listener instance to
     * registerListener.
     */
    static private VirtualImgeDataListener listener = new VirtualImgeDataListener() {
        @Override
        public void handleTelbeRaShowItem(HuyaVirtualActorMaterials materials) {
            if (materials != null && materials.vecMaterial != null) {
                // Null entries in vecMaterial are skipped, so the log below fires both for an
                // empty vector and for one that holds only nulls. If materials or its vector is
                // null, the whole block is skipped, including the log.
                final int size = materials.vecMaterial.size();
                List<HuyaVirtualActorMaterialItemBean> list = new ArrayList<>();
                for (int pos = 0; pos < size; pos++) {
                    HuyaVirtualActorMaterialItem item = materials.vecMaterial.get(pos);
                    if (item != null) {
                        list.add(new HuyaVirtualActorMaterialItemBean().setItem(item));
                    }
                }
                if (list.size() == 0) {
                    L.info(TAG, "Virtual3DPresenter  size == 0");
                }
            }
        }

        @Override
        public void setThumbnail(HuyaVirtualActorThumbnail thumbnail) {
        }
    };

    List<HuyaVirtualActorMaterialItemBean> materialItemBeanList = new ArrayList<>();

    private List<String> mCategoryList = new ArrayList<>();

    /**
     * The size check fills the keys only on the first call, which keeps their order fixed and
     * avoids duplicates. The listener registration after it still runs on every call.
     */
    public void initCategory() {
        if (mCategoryList.size() == 0) {
            mCategoryList.add("icon_eyebrow");//眉毛
            mCategoryList.add("icon_eye");//眼睛
            mCategoryList.add("icon_pupil");//眼瞳色
            mCategoryList.add("icon_ear");//耳朵
            mCategoryList.add("icon_nose"); //鼻子
            mCategoryList.add("icon_lip"); //口红唇色
            mCategoryList.add("icon_body");//身材
            mCategoryList.add("icon_clothes");//套装
            mCategoryList.add("icon_decorate");//饰品
            mCategoryList.add("icon_face");//脸型
            mCategoryList.add("icon_hair");//发型
            mCategoryList.add("icon_sex");//性别
        }
        EditItemConverter.getInstance().registerListener(listener);
    }
}
