/*
 * Lets the user build or edit a virtual avatar by choosing, for each category, one item and
 * optionally one colour, each in its own horizontal list. Picking a category fills the item list,
 * and picking an item fills the colour list; both start from the edit cached for that category or
 * from position 0. Each item or colour click uploads the current combination through IdolUploader
 * and records it in mEditItemMap. Saving merges those edits with defaults for untouched categories
 * and posts a save event. Cancelling restores the cached idol. onCreate must run initView before
 * initData, because the data setters write into the adapters that initView creates.
 */
package com.duowan.live.virtual.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.HuyaMyVirtualActorIdolInfo;
import com.duowan.HUYA.HuyaVirtualActorColorItem;
import com.duowan.HUYA.HuyaVirtualActorEditItem;
import com.duowan.HUYA.HuyaVirtualActorItemInfo;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.virtual.R;
import com.duowan.live.virtual.adapter.VirtualAdapterListener;
import com.duowan.live.virtual.adapter.VirtualCustomCateDetailListAdapter;
import com.duowan.live.virtual.adapter.VirtualCustomCateListAdapter;
import com.duowan.live.virtual.adapter.VirtualCustomColorListAdapter;
import com.duowan.live.virtual.widget.CommonDialog;
import com.duowan.live.virtualimage.TelbeRaInterface;
import com.duowan.live.telbera.bean.HuyaVirtualActorColorItemBean;
import com.duowan.live.telbera.bean.HuyaVirtualActorItemInfoBean;
import com.duowan.live.telbera.bean.HuyaVirtualActorMaterialItemBean;
import com.duowan.live.telbera.bean.TelbeRaServerBean;
import com.duowan.live.virtualimage.core.IdolCache;
import com.duowan.live.virtualimage.core.EditItemConverter;
import com.duowan.live.virtualimage.core.IdolUploader;
import com.duowan.live.virtualimage.VirtualActorManager;
import com.duowan.live.virtualimage.listener.TelbeRaSaveEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Three selection indices point into three lists, from outer to inner: mCurCateIndex into
 * mCurAllData, mCurCateDetailIndex into mCurCategoryData and mCurCateColorIndex into
 * mCurColorData. Each inner list is rebuilt whenever the selection in the list above it changes.
 */
public class VirtualModelEditorActivity extends BaseActivity {


    private static final String TAG = VirtualModelEditorActivity.class.getSimpleName();
    /**
     * All categories as last passed to setAllActorItem. While this is empty, the selection getters
     * return their defaults.
     */
    List<HuyaVirtualActorMaterialItemBean> mCurAllData = new ArrayList<HuyaVirtualActorMaterialItemBean>();
    /**
     * Wrapped items of the selected category, with null entries skipped. Positions here are what
     * mCurCateDetailIndex and findDetailPosition refer to.
     */
    List<HuyaVirtualActorItemInfoBean> mCurCategoryData = new ArrayList<>();
    /**
     * Wrapped colours of the selected item. It is cleared when the item has no colours.
     */
    List<HuyaVirtualActorColorItemBean> mCurColorData = new ArrayList<>();
    ImageView imgEdit;
    RecyclerView recyclerViewColor;
    RecyclerView recyclerViewList;
    RecyclerView recyclerViewCategory;
    TextView txtCancel;
    TextView txtSave;
    EditText txtName;
    View layoutContent;
    VirtualCustomCateListAdapter mCateListAdapter;
    VirtualCustomCateDetailListAdapter mCateDetailListAdapter;
    VirtualCustomColorListAdapter mColorListAdapter;

    /**
     * Holds the info built by the last saveImage call that had a non-empty name. The save click
     * listener posts it.
     */
    HuyaMyVirtualActorIdolInfo mSaveImageInfo;


    /**
     * Pending edits keyed by the decimal string of the category type, for example "3". Writers key
     * by item.type, but selectCategory and the two selection methods read with mCurCateIndex + 1.
     */
    HashMap<String, HuyaVirtualActorEditItem> mEditItemMap = new HashMap<>();

    private int mCurCateIndex = 0;
    private int mCurCateDetailIndex = 0;
    /**
     * Set to -1 by selectColorItem when the current item has no colours. The colour getters then
     * log and fall back to their defaults.
     */
    private int mCurCateColorIndex = 0;

    private boolean mShown;
    private static final String KEY_IS_EDIT_MODE = "isEditMode";


    private boolean mIsEditMode = false;

    /**
     * A fresh millisecond timestamp string for each save attempt that has a name. It is passed to
     * IdolUploader.save alongside the items.
     */
    private String saveImageConTextId = "";

    /**
     * The extra key is the same literal as KEY_IS_EDIT_MODE, which onCreate reads back. A missing
     * extra means create mode.
     */
    public static void enter(Context context, boolean isEditMode) {
        Intent intent = new Intent();
        intent.setClass(context, VirtualModelEditorActivity.class);
        intent.putExtra("isEditMode", isEditMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_virtual_new_image);
        Intent intent = getIntent();
        if (intent != null) {
            mIsEditMode = intent.getBooleanExtra(KEY_IS_EDIT_MODE, false);
        }
        // The order matters. initView creates the adapters and views, initListener wires the
        // clicks, and initData may immediately push data into the adapters through
        // setAllActorItem.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        txtCancel = (TextView) findViewById(R.id.txtCancel);
        txtSave = (TextView) findViewById(R.id.txtSave);
        txtName = (EditText) findViewById(R.id.txtName);
        // Locks the name field right after it is found. Editing is unlocked only through the
        // pencil image or a tap on the field.
        enableEdit(false);
        imgEdit = (ImageView) findViewById(R.id.imgEdit);
        layoutContent = findViewById(R.id.layoutContent);
        recyclerViewColor = (RecyclerView) findViewById(R.id.recyclerViewColor);
        recyclerViewList = (RecyclerView) findViewById(R.id.recyclerViewList);
        recyclerViewCategory = (RecyclerView) findViewById(R.id.recyclerViewCategory);

        initRecyclerView(recyclerViewColor);
        initRecyclerView(recyclerViewList);
        initRecyclerView(recyclerViewCategory);

        // The null checks keep an adapter that already exists. On a fresh activity, each one is
        // created here and attached to its list.
        if (mColorListAdapter == null) {
            mColorListAdapter = new VirtualCustomColorListAdapter();
            recyclerViewColor.setAdapter(mColorListAdapter);
        }

        if (mCateDetailListAdapter == null) {
            mCateDetailListAdapter = new VirtualCustomCateDetailListAdapter();
            recyclerViewList.setAdapter(mCateDetailListAdapter);
        }

        if (mCateListAdapter == null) {
            mCateListAdapter = new VirtualCustomCateListAdapter();
            recyclerViewCategory.setAdapter(mCateListAdapter);
        }
        initAdapter();
    }

    /**
     * When enabled, it makes the field focusable again, focuses it and opens the keyboard. When
     * disabled, it only removes focusability, so the text stays visible but cannot be typed into.
     */
    private void enableEdit(boolean enable) {
        if (enable) {
            txtName.setFocusableInTouchMode(true);
            txtName.setFocusable(true);
            txtName.requestFocus();
            UIUtils.showKeyBoard(txtName);
        } else {
            txtName.setFocusable(false);
            txtName.setFocusableInTouchMode(false);
        }
    }

    private void initAdapter() {
        mCateListAdapter.setListener(new VirtualAdapterListener() {
            @Override
            public void onClickPosition(int pos) {
                choseCateListIndex(pos);
            }
        });
        mCateDetailListAdapter.setListener(new VirtualAdapterListener() {
            @Override
            public void onClickPosition(int pos) {
                choseCateDetailListIndex(pos);
            }
        });
        mColorListAdapter.setListener(new VirtualAdapterListener() {
            @Override
            public void onClickPosition(int pos) {
                choseColorListIndex(pos);
            }
        });
    }

    /**
     * A colour tap updates only the selection flags and then uploads. Unlike an item tap, it does
     * not rebuild any list.
     */
    private void choseColorListIndex(final int pos) {
        mCurCateColorIndex = pos;
        changeColorIndex(mCurCateColorIndex);
        // The upload and the map entry are built from the same getters, so both reflect the index
        // just set.
        upLoadCateDetailData();
        addUpdateImageParam();
    }

    /**
     * Rebuilding the item list also resets the colour list. It restores the cached colour position
     * for this category, or position 0, before the upload reads it.
     */
    private void choseCateDetailListIndex(final int pos) {
        mCurCateDetailIndex = pos;
        selectCategoryAndDetail(mCurCateIndex, mCurCateDetailIndex);
        upLoadCateDetailData();
        addUpdateImageParam();
    }

    /**
     * Switching category does not upload anything. It only reselects the cached or first item and
     * colour for display.
     */
    private void choseCateListIndex(final int pos) {
        selectCategory(pos);
    }

    /**
     * The current selection replaces any earlier edit for the same type, so the map keeps one edit
     * per category.
     */
    private void addUpdateImageParam() {
        HuyaVirtualActorEditItem item = getVirtualEditActorItem();
        mEditItemMap.put(String.valueOf(item.type), item);
    }

    /**
     * Builds one edit per category, in category order. It takes the user's edit when one exists,
     * otherwise the category's first item and first colour from translateItem. Categories for
     * which translateItem returns null are left out.
     */
    private void saveImage() {
        ArrayList<HuyaVirtualActorEditItem> items = new ArrayList<>();
        int size = mCurAllData.size();
        HuyaVirtualActorEditItem item;
        for (int i = 0; i < size; i++) {
            item = mEditItemMap.get(String.valueOf(mCurAllData.get(i).getItem().type));
            if (item == null) {
                item = translateItem(mCurAllData.get(i));
            }
            if (item != null) {
                items.add(item);
            }
        }

        // The name is checked only after the items are collected. An empty name shows a toast and
        // builds no info.
        String name = txtName.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入形象名称");
        } else {

            this.saveImageConTextId = "" + System.currentTimeMillis();

            // mSaveImageInfo is filled before the idol id is checked. When the id is empty, the
            // info is still replaced, but nothing is uploaded.
            HuyaMyVirtualActorIdolInfo info = new HuyaMyVirtualActorIdolInfo();
            mSaveImageInfo = info;
            mSaveImageInfo.actorName = name;
            mSaveImageInfo.vecMaterial = items;
            mSaveImageInfo.appName = "android";
            mSaveImageInfo.gender = VirtualActorManager.getInstance().getGender();
            final String idolId = VirtualActorManager.getInstance().getIdolId();
            if (TextUtils.isEmpty(idolId)){
                ToastUtil.show("形象ID为空，请重新尝试");
            }else {
                IdolUploader.save(items, idolId, this.saveImageConTextId);
            }
        }

    }

    /**
     * Sends the cached idol's info back through IdolUploader, which undoes previewed changes. It
     * does nothing when the cache holds no current idol.
     */
    private void restoreIdol(){
        TelbeRaServerBean current = IdolCache.getInstance().getCurrent();
        if(current != null){
            IdolUploader.restore(current.getIdolInfo());
        }
    }

    /**
     * Builds the default edit for a category. Given a category of type 2 whose first item has
     * index 7 and whose first colour is (3, key k), the result is (2, 7, 3, k). If that item has
     * no colours, the result is (2, 7, -1, ""). It returns null when the category has no items.
     */
    private HuyaVirtualActorEditItem translateItem(HuyaVirtualActorMaterialItemBean bean) {
        HuyaVirtualActorEditItem item = null;
        if (bean == null || bean.getItem() == null || bean.getItem().vecItemInfo == null || bean.getItem().vecItemInfo.size() == 0) {
            return item;
        }

        int type = bean.getItem().type;
        HuyaVirtualActorItemInfo itemInfo = bean.getItem().vecItemInfo.get(0);
        int itemIndex = itemInfo.itemIndex;

        item = new HuyaVirtualActorEditItem(type, itemIndex, -1, "", null, null);
        if (itemInfo.vecColorItem != null && itemInfo.vecColorItem.size() > 0) {
            HuyaVirtualActorColorItem bean1 = itemInfo.vecColorItem.get(0);

            if (bean1 != null) {
                int colorIndex = bean1.colorIndex;
                String colorKey = bean1.colorKey;
                item = new HuyaVirtualActorEditItem(type, itemIndex, colorIndex, colorKey, null, null);
            }

        }
        return item;
    }

    /**
     * Sends just the current category's selection for preview. Saving the whole avatar happens in
     * saveImage.
     */
    private void upLoadCateDetailData() {
        HuyaVirtualActorEditItem editactorItem = getVirtualEditActorItem();
        IdolUploader.upload(editactorItem);
    }

    /**
     * Each part falls back on its own when its index is out of range: type to 1, item index to 0,
     * colour index to 0 and colour key to "".
     */
    private HuyaVirtualActorEditItem getVirtualEditActorItem() {
        int type = getCurCateType();
        int itemIndex = getCateDetailItemIndex();
        int colorIndex = getCurCateColorIndex();
        String colorKey = getCurCateColorKey();
        HuyaVirtualActorEditItem editactorItem = new HuyaVirtualActorEditItem(type, itemIndex, colorIndex, colorKey, null, null);
        return editactorItem;
    }

    /**
     * Returns the colour's own colorIndex field, not its position in the list. When the item has
     * no colours (index -1), it logs and returns 0.
     */
    private int getCurCateColorIndex() {
        int colorIndex = 0;
        HuyaVirtualActorColorItemBean colorItemBean;
        int size = mCurColorData.size();
        if (mCurCateColorIndex >= 0 && mCurCateColorIndex < size) {
            colorItemBean = mCurColorData.get(mCurCateColorIndex);
            if (colorItemBean != null && colorItemBean.getItem() != null) {
                colorIndex = colorItemBean.getItem().colorIndex;
            } else {
                L.error(TAG, " getCurCateColorIndex = getCurCateColorIndex = " + mCurCateColorIndex + "  size = " + size + "  colorItemBean == null");
            }
        } else {
            L.error(TAG, " getCurCateColorIndex = getCurCateColorIndex = " + mCurCateColorIndex + "  size = " + size);
        }
        return colorIndex;

    }

    /**
     * This mirrors getCurCateColorIndex and yields "" in the same fallback cases.
     */
    private String getCurCateColorKey() {
        HuyaVirtualActorColorItemBean colorItemBean;
        String colorKey = "";
        int size = mCurColorData.size();
        if (mCurCateColorIndex >= 0 && mCurCateColorIndex < size) {
            colorItemBean = mCurColorData.get(mCurCateColorIndex);
            if (colorItemBean != null && colorItemBean.getItem() != null) {
                colorKey = colorItemBean.getItem().colorKey;
            } else {
                L.error(TAG, " getCurCateColorKey = getCurCateColorIndex = " + mCurCateColorIndex + "  size = " + size + "  colorItemBean == null");
            }
        } else {
            L.error(TAG, " getCurCateColorKey = getCurCateColorIndex = " + mCurCateColorIndex + "  size = " + size);
        }
        return colorKey;
    }

    /**
     * Reads the itemIndex of the selected entry in mCurCategoryData. It returns 0 before any
     * category has been shown.
     */
    private int getCateDetailItemIndex() {
        int itemIndex = 0;
        HuyaVirtualActorItemInfoBean itemInfoBean;
        int size = mCurCategoryData.size();
        if (mCurCateDetailIndex >= 0 && mCurCateDetailIndex < size) {
            itemInfoBean = mCurCategoryData.get(mCurCateDetailIndex);
            if (itemInfoBean != null && itemInfoBean.getItemInfo() != null) {
                itemIndex = itemInfoBean.getItemInfo().itemIndex;
            } else {
                L.error(TAG, "  upLoadCateDetailData curCateDetailIndex = " + mCurCateDetailIndex + "  itemInfoBean == null");
            }
        } else {
            L.error(TAG, "  upLoadCateDetailData curCateDetailIndex = " + mCurCateDetailIndex);
        }
        return itemIndex;
    }

    /**
     * The default of 1 is used when mCurAllData is empty or the index is out of range.
     */
    private int getCurCateType() {
        int type = 1;
        int size = mCurAllData.size();
        if (mCurCateIndex >= 0 && mCurCateIndex < size) {
            if (mCurAllData.get(mCurCateIndex) != null && mCurAllData.get(mCurCateIndex).getItem() != null) {
                type = mCurAllData.get(mCurCateIndex).getItem().type;
            } else {
                L.error(TAG, "  getCurCateType mCurCateIndex = " + mCurCateIndex + "  size = " + size);
            }
        } else {
            L.error(TAG, "  getCurCateType mCurCateIndex = " + mCurCateIndex + " -- size= " + size);
        }
        return type;
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        // All three lists scroll horizontally. Change animations are turned off so that the
        // rebinds after each selection change do not animate. The cast relies on the default
        // animator, DefaultItemAnimator, being a SimpleItemAnimator.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void initListener() {
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onCLickCancel();
            }
        });
        // The save event carries mSaveImageInfo as left by saveImage, together with the edit-mode
        // flag. With an empty name or no idol id the screen stays open and nothing is posted.
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
                if (TextUtils.isEmpty(txtName.getText().toString())
                        || TextUtils.isEmpty(VirtualActorManager.getInstance().getIdolId())) {
                    return;
                }
                EditItemConverter.getInstance().post(new TelbeRaSaveEvent(mSaveImageInfo, mIsEditMode));
                hide();
            }
        });
        // Both the pencil icon and a tap on the name unlock the field for typing.
        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableEdit(true);
            }
        });
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableEdit(true);
            }
        });

    }

    /**
     * Asks for confirmation before leaving. Only the confirm path restores the cached idol and
     * closes the screen. Dismissing the dialog keeps the user here with the previewed changes.
     */
    private void onCLickCancel() {
        CommonDialog commonDialog = CommonDialog.getInstance(txtCancel.getContext());
        commonDialog.title("退出后将不会保存您做的更改，确认退出")
                .confirmListener(new CommonDialog.ConfirmClickListener() {
                    @Override
                    public boolean onClick(View v) {
                        // The restore runs before finish, so the preview is reverted even though
                        // nothing is saved.
                        restoreIdol();
                        hide();
                        return false;
                    }
                }).show();
    }

    public void hide(){
        finish();
    }

    /**
     * In edit mode, it seeds mEditItemMap with the cached idol's materials so that each category
     * opens on its saved item and colour. In create mode, it clears the map. Either way, it then
     * loads the categories.
     */
    private void initData() {
        if (mIsEditMode) {
            TelbeRaServerBean info = IdolCache.getInstance().getCurrent();
            if (info != null) {
                if (info.getIdolInfo() != null) {
                    List<HuyaVirtualActorEditItem> tmpList = info.getIdolInfo().vecMaterial;

                    for (HuyaVirtualActorEditItem item : tmpList) {
                        mEditItemMap.put(String.valueOf(item.type), item);
                    }
                }
            }
        } else {
            mEditItemMap.clear();
        }
        // If the manager has no categories yet, setAllActorItem ignores the call, and
        // onGetTelbeRaUE4Data runs initData again later.
        setAllActorItem(VirtualActorManager.getInstance().getAllActorItem());
    }


    /**
     * Null or empty data is ignored, and mCurAllData stays as it was. onGetTelbeRaUE4Data
     * retries in that case.
     */
    public void setAllActorItem(List<HuyaVirtualActorMaterialItemBean> datas) {
        if (datas == null || datas.size() == 0) {
           return;
        }
        mCateListAdapter.setDatas(datas);
        this.mCurAllData = datas;
        // Always opens on the first category. In edit mode the name is filled from the cache
        // afterwards.
        selectCategory(0);
        if (mIsEditMode) {
            //设置名称
            initModelName();
        }
    }

    private void initModelName() {
        TelbeRaServerBean info = IdolCache.getInstance().getCurrent();
        if (info != null) {
            if (info.getIdolInfo() != null) {
                txtName.setText(info.getIdolInfo().actorName);
            }

        }
    }

    /**
     * Out-of-range positions are ignored. Otherwise exactly one category is flagged as selected,
     * and its item list is rebuilt.
     */
    private void selectCategory(int pos) {
        if (mCurAllData == null || mCurAllData.isEmpty() || mCurAllData.size() <= pos || pos < 0) {
            return;
        }
        int size = mCurAllData.size();
        for (int i = 0; i < size; i++) {
            mCurAllData.get(i).setSelect(false);
        }
        mCurAllData.get(pos).setSelect(true);
        mCateListAdapter.setDatas(mCurAllData);
        this.mCurCateIndex = pos;
        // The cached edit is looked up by pos + 1, so it is found only when the category at
        // position p has type p + 1. Position 0 reads key "1". Without a cached edit, the first
        // item is chosen.
        HuyaVirtualActorEditItem item = mEditItemMap.get(String.valueOf(pos + 1));
        int itemIndex = (item == null) ? 0 : findDetailPosition(pos, item.itemIndex);
        selectCategoryAndDetail(pos, itemIndex);
    }

    /**
     * Maps a stored itemIndex to its position in the filtered list. Null entries are not counted,
     * which matches the list built in selectCategoryAndDetail. For entries [itemIndex 5, null,
     * itemIndex 9] and a target of 9, it returns 1. An unknown index also returns 0.
     */
    private int findDetailPosition(int catePos, int itemIndex) {
        HuyaVirtualActorMaterialItemBean tmpData = mCurAllData.get(catePos);
        if (tmpData == null || tmpData.getItem() == null || tmpData.getItem().vecItemInfo == null) {
            return 0;
        }
        int listPos = 0;
        for (HuyaVirtualActorItemInfo info : tmpData.getItem().vecItemInfo) {
            if (info != null) {
                if (info.itemIndex == itemIndex) {
                    return listPos;
                }
                listPos++;
            }
        }
        return 0;
    }

    /**
     * Rebuilds mCurCategoryData for a category and marks position pos as selected. It then
     * rebuilds the colours for that item. The early return compares pos against the raw list size,
     * while the clamp below uses the filtered size.
     */
    private void selectCategoryAndDetail(int position, int pos) {
        if (mCurAllData == null || position < 0 || position >= mCurAllData.size()) {
            return;
        }
        HuyaVirtualActorMaterialItemBean tmpData = mCurAllData.get(position);
        if (tmpData == null || tmpData.getItem() == null || tmpData.getItem().vecItemInfo == null || tmpData.getItem().vecItemInfo.size() == 0) {
            return;
        }
        int size = tmpData.getItem().vecItemInfo.size();
        if (pos >= size) {
            return;
        }
        List<HuyaVirtualActorItemInfoBean> list = new ArrayList<>();
        HuyaVirtualActorItemInfoBean cateItemBean;
        HuyaVirtualActorItemInfo itemInfo;
        for (int i = 0; i < size; i++) {
            itemInfo = tmpData.getItem().vecItemInfo.get(i);
            if (itemInfo != null) {
                cateItemBean = new HuyaVirtualActorItemInfoBean();
                cateItemBean.setItemInfo(itemInfo);
                cateItemBean.setSelect(false);
                list.add(cateItemBean);
            }
        }
        int listSize = list.size();
        // Clamps to the filtered list. A negative pos becomes 0.
        pos = (pos < 0) ? 0 : pos;
        pos = (pos >= listSize) ? (listSize - 1) : pos;
        list.get(pos).setSelect(true);
        // This is set before the colour list is rebuilt, so a later upload reads the item shown
        // here.
        this.mCurCateDetailIndex = pos;
        mCurCategoryData.clear();
        mCurCategoryData.addAll(list);
        mCateDetailListAdapter.setDatas(mCurCategoryData);
        // This forces a full rebind even if setDatas already notified the adapter.
        mCateDetailListAdapter.notifyDataSetChanged();
        itemInfo = mCurCategoryData.get(pos).getItemInfo();
        // Same pos-position-plus-one key rule as in selectCategory. A cached edit's colour index
        // picks the initial colour, and the chosen detail's item index is written back into that edit.
        HuyaVirtualActorEditItem item = mEditItemMap.get(String.valueOf(mCurCateIndex + 1));
        // The cached colorIndex is used as a position in the new colour list, and selectColorItem
        // clamps it.
        int colorIndex = (item == null) ? 0 : item.colorIndex;
        if (item != null) {
            // It writes the chosen item back into the cached edit. This keeps the edit in step
            // with the item the user now sees, even before any upload.
            item.itemIndex = itemInfo.itemIndex;
        }
        selectColorItem(itemInfo, colorIndex);
    }

    /**
     * Shows the colours of one item and selects position index. An item with no colours hides the
     * colour row and sets the colour index to -1.
     */
    private void selectColorItem(HuyaVirtualActorItemInfo itemInfo, int index) {
        if ((itemInfo == null) || (itemInfo.vecColorItem == null) || (itemInfo.vecColorItem.size() <= 0)) {
            mCurColorData.clear();
            recyclerViewColor.setVisibility(View.GONE);
            mCurCateColorIndex = -1;
            return;
        }
        recyclerViewColor.setVisibility(View.VISIBLE);
        int size = itemInfo.vecColorItem.size();
        List<HuyaVirtualActorColorItemBean> list = new ArrayList<>();
        HuyaVirtualActorColorItemBean cateColorBean;
        HuyaVirtualActorColorItem colorItem;
        for (int i = 0; i < size; i++) {
            colorItem = itemInfo.vecColorItem.get(i);
            if (colorItem != null) {
                cateColorBean = new HuyaVirtualActorColorItemBean();
                cateColorBean.setItem(colorItem);
                cateColorBean.setSelect(false);
                list.add(cateColorBean);
            }
        }
        int listSize = list.size();
        // If every colour entry was null, the previous colour list and index are left unchanged.
        if (listSize == 0) {
            return;
        }
        // A default index past the end is clamped to the last colour.
        index = (index < 0) ? 0 : index;
        index = (index >= listSize) ? (listSize - 1) : index;
        // For 4 colours and a cached index of 6, the clamp selects position 3.
        mCurCateColorIndex = index;
        list.get(index).setSelect(true);
        mCurColorData.clear();
        mCurColorData.addAll(list);
        mColorListAdapter.setDatas(mCurColorData);
        // It keeps the cached edit's colour position and key in step with the colour shown, like
        // the item write-back in selectCategoryAndDetail.
        HuyaVirtualActorEditItem item = mEditItemMap.get(String.valueOf(mCurCateIndex + 1));
        if (item != null) {
            item.colorIndex = index;
            HuyaVirtualActorColorItemBean bean = mCurColorData.get(index);
            if (bean != null) {
                if (bean.getItem() != null) {
                    item.colorKey = bean.getItem().colorKey;
                }
            }
        }

    }

    /**
     * Moves the selection flag without rebuilding the list. Positions outside mCurColorData are
     * ignored.
     */
    private void changeColorIndex(int position) {
        int size = mCurColorData.size();
        if (position < 0 || position >= size) {
            return;
        }

        if (mColorListAdapter == null) {
            return;
        }
        for (int i = 0; i < size; i++) {
            mCurColorData.get(i).setSelect(false);
        }
        mCurColorData.get(position).setSelect(true);
        mColorListAdapter.setDatas(mCurColorData);

    }

    /**
     * Runs when engine data arrives. It reloads only while no categories have been accepted yet,
     * so later events leave the user's current selection alone.
     */
    @IASlot(executorID = 1)
    public void onGetTelbeRaUE4Data(TelbeRaInterface.UE4DataEvent event) {
        if (mCurAllData == null || mCurAllData.size() == 0) {
            initData();
        }
    }

    /**
     * Back goes through the same confirm dialog as Cancel, instead of closing the screen straight
     * away.
     */
    @Override
    public void onBackPressed() {
        //重写此方法
       onCLickCancel();
    }
}
