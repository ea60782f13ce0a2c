/*
 * Turns server random-actor responses into ModelItem entries and caches them in a first-in
 * first-out list. onResponse replaces the cache with the first batch, onGetNextResponse appends
 * later batches and drops the oldest page once ten pages are held, getCurData shows the newest
 * page and getFilterIds lists the cached combination ids. checkCurUseModel makes an unsaved,
 * selected random model show as selected in a page.
 */
package com.duowan.live.virtual.bus.randomimage;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.view.VirtualViewModelDataUtils;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaRandomSwitchableActorRsp;
import com.dallevex.live.HUYA.virtualbean.PelsaRiaActorTypeResourceInfo;
import com.dallevex.live.HUYA.virtualbean.PelsaRiaRandomSwitchableActorInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.virtual.delegate.VirtualLogDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import app.material.MaterialInfoConverter;

public class VirtualRandomServerHelper {

    public static final String NAME_RANDOM_EN = "virtualNameRandomEn";
    public static final String NAME_RANDOM_CN = "随机形象";
    private static final String TAG = "VirtualRandomServerHelp";
    public static final int PAGE_SIZE = 4;//每页4个随机形象
    public static final int CACHE_PAGE = 10;//缓存页数
    /**
     * The oldest items sit at the head and the newest at the tail; onGetNextResponse pops from the
     * head.
     */
    private LinkedList<ModelItem> itemList = new LinkedList<>();

    public void release() {
        if(itemList != null){
            itemList.clear();
        }
    }

    /**
     * 返回当前缓存中的最后4个
     */
    public List<ModelItem> getCurData() {
        // With fewer than four items the cache list itself is returned, not a copy, so changes the
        // caller makes reach the cache.
        if (itemList == null || itemList.size() < PAGE_SIZE) {
            return itemList;
        }
        List<ModelItem> items = new ArrayList<>();
        // Walks back from the tail and inserts at index 0, so the newest four keep their order:
        // with six items it returns indices 2 to 5.
        for (int i = itemList.size() - 1; i >= 0; i--) {
            if(items.size() >= PAGE_SIZE){
                break;
            }
            items.add(0, itemList.get(i));
        }
        return items;
    }

    /**
     * 获取过滤列表
     */
    public ArrayList<String> getFilterIds() {
        // Returns null rather than an empty list when the cache is empty.
        if (itemList == null || itemList.size() == 0) {
            return null;
        }
        ArrayList<String> filterIds = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            ModelItem item = itemList.get(i);
            if (item == null || TextUtils.isEmpty(item.sCombinationId)) {
                continue;
            }
            filterIds.add(item.sCombinationId);
        }
        return filterIds;
    }

    public List<ModelItem> onGetNextResponse(GetPelsaRiaRandomSwitchableActorRsp randomRsp) {
        List<ModelItem> items = onHandleResponse(randomRsp);
        // onHandleResponse never returns null, so this catches an empty or failed response and
        // returns null to the caller.
        if (items == null || items.size() == 0) {
            return null;
        }
        // At 40 items (CACHE_PAGE times PAGE_SIZE) the four oldest are popped before appending;
        // with four-item batches the cache then stays at 40 - 4 + 4 = 40.
        if (itemList.size() >= CACHE_PAGE * PAGE_SIZE) {
            for (int i = 0; i < PAGE_SIZE; i++) {
                itemList.pop();
            }
        }
        itemList.addAll(items);
        return items;
    }

    /**
     * 处理第一次拉取的数据
     */
    public void onResponse(GetPelsaRiaRandomSwitchableActorRsp randomRsp) {
        List<ModelItem> items = onHandleResponse(randomRsp);
        // Because onHandleResponse returns an empty list instead of null, an empty or failed first
        // response still clears the cache.
        if (items != null) {
            itemList.clear();
            itemList.addAll(items);
        }
    }

    /**
     * The page comes back unchanged unless the last selected 2D item is an unsaved random model
     * with a combination id; then a matching item in a copy of the page is marked selected, or
     * else the selected item itself is marked and put first.
     */
    public List<ModelItem> checkCurUseModel(List<ModelItem> items) {
        if ((items != null) && (items.size() > 0)) {
            List<ModelItem> items1 = new ArrayList<>();
            items1.addAll(items);
            ModelItem selected = VirtualViewModelDataUtils.getLastSelectedItem2D();
            if (selected == null) {
                return items;
            }
            String sCombinationId = selected.getCombinationId();
            L.info(TAG, "name=%s combinationId=%s saveTime=%s", selected.name, sCombinationId, selected.getSaveTime());
            if (TextUtils.isEmpty(sCombinationId) || !selected.isRandomImage() || selected.getSaveTime() > 0) {//已经是缓存模型就算
                return items;
            }
            for (ModelItem item : items1) {
                if (TextUtils.isEmpty(item.mImageRandomId) || TextUtils.isEmpty(selected.mImageRandomId)) {
                    continue;
                }
                if (item.mImageRandomId.equals(selected.mImageRandomId)) {
                    item.setSelected(true);
                    return items1;
                }
            }
            // This path changes the caller's list and returns a subList view of it: a four-item
            // page becomes five, and the view keeps the first four, dropping the last original
            // item.
            selected.setSelected(true);
            items.add(0, selected);
            return items.subList(0, Math.min(PAGE_SIZE, items.size()));
        }
        return items;
    }


    /**
     * Builds one ModelItem per non-null actor info, using its index in the response as the id; a
     * null or empty response gives an empty list.
     */
    public List<ModelItem> onHandleResponse(GetPelsaRiaRandomSwitchableActorRsp randomRsp) {
        if (randomRsp == null || randomRsp.vActorInfo == null || randomRsp.vActorInfo.size() <= 0) {
            VirtualLogDelegate.info(TAG, "randomRsp == null");
            return new ArrayList<>();
        }
        List<PelsaRiaRandomSwitchableActorInfo> allInfo = randomRsp.vActorInfo;
        List<ModelItem> curItems = new ArrayList<>();
        for (int i = 0; i < allInfo.size(); i ++ ) {
            PelsaRiaRandomSwitchableActorInfo oneInfo = allInfo.get(i);
            if (oneInfo == null) {
                continue;
            }
            PelsaRiaActorTypeResourceInfo actorTypeInfo = oneInfo.tActorTypeInfo;
            ModelItem item = new ModelItem(NAME_RANDOM_EN, oneInfo.sIcon, String.valueOf(i), NAME_RANDOM_CN, NAME_RANDOM_EN, String.valueOf(0));
            item.version = oneInfo.sVersion;
            item.resourceFileUrl = actorTypeInfo.sModelFile;
            item.sActorType = actorTypeInfo.sActorType;
            item.is2DSupportDress = actorTypeInfo.iSwitchableType == 1;
            item.mImageRandomId = oneInfo.sUniqueId;
            item.sCombinationId = oneInfo.sCombinationId;
            item.des = NAME_RANDOM_CN + oneInfo.sUniqueId;
            item.name = "rendom" + oneInfo.sUniqueId;
            // Server scale and offsets come in thousandths: iScale 3500 becomes 3.5f.
            item.iScale = actorTypeInfo.iScale / 1000f;
            item.iXOffset = actorTypeInfo.iXOffset / 1000f;
            item.iYOffset = (float)actorTypeInfo.iYOffset / 1000.0f;
            item.setMaterialInfoLocalBeans(MaterialInfoConverter.toLocalBeanList(oneInfo.vMaterialInfo));
            item.setiDetailType(actorTypeInfo.iActorDetailType);
            // When vMaterialInfo is null the log shows -1 and the literal text sCombinationId in
            // place of the real id.
            int sizeMaterial = -1;
            String sUniqueId = "sCombinationId";
            if (oneInfo.vMaterialInfo != null) {
                sizeMaterial = oneInfo.vMaterialInfo.size();
                sUniqueId = oneInfo.sCombinationId;
            }
            String msg = String.format("sizeMaterial=%s, sCombinationId=%s, sUniqueId=%s, sIcon=%s", sizeMaterial, sUniqueId,
                        oneInfo.sUniqueId, oneInfo.sIcon);
            Log.i(VirtualRandomServerHelper.TAG, msg);
            // The 3.5 default is applied before sExtraInfo is read, so a JSON scale, even 0, still
            // overrides it.
            if (item.iScale <= 0) {
                item.iScale = 3.5f;
            }
            // Each JSON key falls back to the current value when it is missing, so {"scale":2}
            // sets iScale to 2 and keeps both offsets; a parse error keeps the field values.
            if (!TextUtils.isEmpty(actorTypeInfo.sExtraInfo)) {
                try {
                    JSONObject jsonObject = new JSONObject(actorTypeInfo.sExtraInfo);
                    item.iScale = (float) jsonObject.optDouble("scale", item.iScale);
                    item.iXOffset = (float) jsonObject.optDouble("xoffset",item.iXOffset);
                    item.iYOffset = (float) jsonObject.optDouble("yoffset",item.iYOffset);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            curItems.add(item);
        }

        return curItems;
    }


}
