/*
 * Runs a full-screen dialog for building or editing a virtual avatar, with three horizontal lists:
 * category, item within that category, and color of that item. Choosing a category rebuilds the
 * item list, and choosing an item rebuilds the color list. The last item and color picked are
 * remembered by name, so returning to a category restores them. Clicks record a VirtualEditItem
 * per category index in mEditItemMap; Save fills untouched categories from the cached server idol
 * (edit mode) or each category's first entry, then uploads the result and publishes it. Cancel,
 * after confirmation, restores the cached idol. Opening sends a start-editing notice and closing
 * sends a finish notice.
 */
package com.duowan.live.virtual.fragment;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.HuyaMyVirtualActorIdolInfo;
import com.duowan.HUYA.HuyaVirtualActorColorItem;
import com.duowan.HUYA.HuyaVirtualActorEditItem;
import com.duowan.HUYA.HuyaVirtualActorItemInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.virtual.R;
import com.duowan.live.virtual.adapter.VirtualAdapterListener;
import com.duowan.live.virtual.adapter.VirtualCustomCateDetailListAdapter;
import com.duowan.live.virtual.adapter.VirtualCustomCateListAdapter;
import com.duowan.live.virtual.adapter.VirtualCustomColorListAdapter;
import com.duowan.live.virtual.event.VirtualModelFinishEditingNotice;
import com.duowan.live.virtual.event.VirtualModelStartEditingNotice;
import com.duowan.live.virtual.widget.CommonDialog;
import com.duowan.live.virtualimage.TelbeRaInterface;
import com.duowan.live.telbera.bean.HuyaVirtualActorColorItemBean;
import com.duowan.live.telbera.bean.HuyaVirtualActorItemInfoBean;
import com.duowan.live.telbera.bean.HuyaVirtualActorMaterialItemBean;
import com.duowan.live.virtualimage.bean.VirtualEditItem;
import com.duowan.live.telbera.bean.TelbeRaServerBean;
import com.duowan.live.virtualimage.manager.EditItemConverter;
import com.duowan.live.virtualimage.manager.IdolCache;
import com.duowan.live.virtualimage.manager.IdolUploader;
import com.duowan.live.virtualimage.VirtualActorManager;
import com.duowan.live.virtualimage.listener.TelbeRaSaveEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the selection state (current category, item and color positions) that both the list click
 * handlers and the save path read.
 */
public class NewTelbeRaFragment extends BaseDialogFragment {

    private static final String TAG = "NewTelbeRaFragment";

    RelativeLayout mRootView;
    View layoutContent;
    TextView txtSave;
    TextView txtCancel;
    EditText txtName;
    ImageView imgEdit;

    RecyclerView recyclerViewCategory;
    RecyclerView recyclerViewList;
    RecyclerView recyclerViewColor;


    VirtualCustomCateListAdapter mCateListAdapter;
    VirtualCustomCateDetailListAdapter mCateDetailListAdapter;
    VirtualCustomColorListAdapter mColorListAdapter;

    /**
     * All categories; positions in this list are mCurCateIndex and the keys of mEditItemMap, and
     * setAllActorItem replaces it as a whole.
     */
    List<HuyaVirtualActorMaterialItemBean> mCurAllData = new ArrayList<>();

    /**
     * Item entries of the selected category; mCurCateDetailIndex is a position in this list, and
     * selectCategoryAndDetail clears and refills it.
     */
    List<HuyaVirtualActorItemInfoBean> mCurCategoryData = new ArrayList<>();

    /**
     * Color entries of the selected item; mCurCateColorIndex is a position in this list, and it is
     * left empty when the item has no colors.
     */
    List<HuyaVirtualActorColorItemBean> mCurColorData = new ArrayList<>();

    /**
     * cateIndexMap maps a category name to its last item position, and cateColorIndexMap maps an
     * item name to its last color position; both last as long as this instance.
     */
    HashMap<String, Integer> cateIndexMap = new HashMap<>();
    HashMap<String, Integer> cateColorIndexMap = new HashMap<>();

    //用户保存所有数据
    HashMap<Integer, VirtualEditItem> mEditItemMap = new HashMap<>();

    //上传到服务器的数据
    HuyaMyVirtualActorIdolInfo mSaveImageInfo;

    //当前类别
    private int mCurCateIndex = 0;

    //详细类别
    private int mCurCateDetailIndex = 0;

    //当前颜色值
    private int mCurCateColorIndex = 0;

    //是否是修改形象
    private boolean mIsEditMode = false;

    //保存形象时候的ID
    private String saveImageConTextId = "";

    private static final String KEY_IS_EDIT_MODE = "isEditMode";

    /**
     * The edit flag travels in the arguments Bundle, which the framework keeps when it recreates
     * the fragment, and onCreate reads it back.
     */
    public static NewTelbeRaFragment getInstance(boolean isEdit) {
        NewTelbeRaFragment newTelbeRaFragment = new NewTelbeRaFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_EDIT_MODE, isEdit);
        newTelbeRaFragment.setArguments(bundle);
        return newTelbeRaFragment;
    }

    public NewTelbeRaFragment() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsEditMode = bundle.getBoolean(KEY_IS_EDIT_MODE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initView creates the views and adapters that initData fills, and initData
        // needs txtName and recyclerViewColor already found.
        View view = inflater.inflate(R.layout.fragment_virtual_new_image, container, false);
        initView(view);
        initListener();
        initData();
        // Sent on every view creation; dismiss and onCancel send the matching finish notice.
        ArkUtils.send(new VirtualModelStartEditingNotice());
        return view;
    }

    private void initView(View view) {
        mRootView = view.findViewById(R.id.rl_root_view);
        txtCancel = view.findViewById(R.id.txtCancel);
        txtSave = view.findViewById(R.id.txtSave);
        txtName = view.findViewById(R.id.txtName);
        // Runs right after txtName is found; the name stays non-focusable until the edit icon or
        // the field itself is clicked.
        enableEdit(false);
        imgEdit = view.findViewById(R.id.imgEdit);
        layoutContent = view.findViewById(R.id.layoutContent);
        recyclerViewColor = view.findViewById(R.id.recyclerViewColor);
        recyclerViewList = view.findViewById(R.id.recyclerViewList);
        recyclerViewCategory = view.findViewById(R.id.recyclerViewCategory);

        initRecyclerView(recyclerViewColor);
        initRecyclerView(recyclerViewList);
        initRecyclerView(recyclerViewCategory);

        // Adapters are created once per instance, so a recreated view reuses the same adapters.
        if (mColorListAdapter == null) {
            mColorListAdapter = new VirtualCustomColorListAdapter();
        }
        recyclerViewColor.setAdapter(mColorListAdapter);
        if (mCateDetailListAdapter == null) {
            mCateDetailListAdapter = new VirtualCustomCateDetailListAdapter();
        }
        recyclerViewList.setAdapter(mCateDetailListAdapter);
        if (mCateListAdapter == null) {
            mCateListAdapter = new VirtualCustomCateListAdapter();
        }
        recyclerViewCategory.setAdapter(mCateListAdapter);
        initAdapter();
    }

    /**
     * Enabling makes the field focusable, focuses it and opens the keyboard; disabling only
     * removes focusability.
     */
    private void enableEdit(boolean enable) {
        EditText editText = this.txtName;
        if (enable) {
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            editText.requestFocus();
            UIUtils.showKeyBoard(editText);
        } else {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    private void initAdapter() {
        // selectCategory restores that category's remembered item and color, and only then is the
        // restored selection recorded.
        mCateListAdapter.setListener(new VirtualAdapterListener() {
            @Override
            public void onClickPosition(int position) {
                selectCategory(position);
                addUpdateImageParam();
            }
        });

        mCateDetailListAdapter.setListener(new VirtualAdapterListener() {
            @Override
            public void onClickPosition(int position) {
                // The explicit position makes selectCategoryAndDetail select that item, store it
                // in cateIndexMap, and choose its color from cateColorIndexMap or position 0.
                mCurCateDetailIndex = position;
                selectCategoryAndDetail(mCurCateIndex, position);
                upLoadCateDetailData();
                addUpdateImageParam();
            }
        });

        mColorListAdapter.setListener(new VirtualAdapterListener() {
            @Override
            public void onClickPosition(int position) {
                // Storing the color under the item's name lets selectColorItem restore it when the
                // item is chosen again; the bounds check guards against a stale detail position.
                mCurCateColorIndex = position;
                changeColorIndex(position);
                if (mCurCateDetailIndex >= 0 && mCurCateDetailIndex < mCurCategoryData.size()
                        && mCurCategoryData.get(mCurCateDetailIndex).getItemInfo() != null) {
                    cateColorIndexMap.put(mCurCategoryData.get(mCurCateDetailIndex).getItemInfo().name, position);
                }
                upLoadCateDetailData();
                addUpdateImageParam();
            }
        });
    }

    /**
     * Overwrites the entry for the current category, so only the last choice per category is
     * saved; the key is the category's position in mCurAllData.
     */
    private void addUpdateImageParam() {
        VirtualEditItem item = getVirtualEditActorItem();
        mEditItemMap.put(mCurCateIndex, item);
    }

    /**
     * For each category position, the value comes first from the user's recorded edit, then in
     * edit mode from the cached server idol's material of the same type, then from the category's
     * first item and color; categories giving nothing are skipped. Example with three categories
     * and only category 1 touched, new-image mode: [translateItem(cat0), edit(cat1),
     * translateItem(cat2)].
     */
    private void saveImage() {
        ArrayList<VirtualEditItem> items = new ArrayList<>();
        int length = mCurAllData.size();

        //全部项
        for (int i = 0; i < length; i++) {
            VirtualEditItem item = mEditItemMap.get(i);
            if (null == item && mIsEditMode) {
                item = translateServerItem(mCurAllData.get(i));
            }
            if (null == item) {
                //处理virtualActorItems
                item = translateItem(mCurAllData.get(i));
            }
            if (null != item) {
                items.add(item);
            }
        }

        // Every path through this method either sets mSaveImageInfo or nulls it, and the save
        // click handler reads that field to tell success from failure.
        String name = txtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入形象名称");
            mSaveImageInfo = null;
            return;
        }
        ArrayList<HuyaVirtualActorEditItem> editItems = EditItemConverter.getInstance().convert(items);
        // A fresh context id is made from the current time on each save and sent with the upload.
        saveImageConTextId = "" + System.currentTimeMillis();
        mSaveImageInfo = new HuyaMyVirtualActorIdolInfo();
        mSaveImageInfo.actorName = name;
        mSaveImageInfo.vecMaterial = editItems;
        mSaveImageInfo.appName = "android";
        mSaveImageInfo.gender = VirtualActorManager.getInstance().getGender();
        String idolId = VirtualActorManager.getInstance().getIdolId();
        // Without an idol id nothing is uploaded and mSaveImageInfo is cleared.
        if (TextUtils.isEmpty(idolId)) {
            ToastUtil.show("形象ID为空，请重新尝试");
            mSaveImageInfo = null;
            return;
        }
        IdolUploader.upload(editItems, idolId, saveImageConTextId);
    }

    /**
     * Sends the cached server idol back through IdolUploader.restore; with no cached server bean,
     * nothing is sent.
     */
    private void restoreIdol() {
        TelbeRaServerBean serverBean = IdolCache.getInstance().getServerBean();
        if (serverBean != null) {
            IdolUploader.restore(serverBean.getIdolInfo());
        }
    }

    /**
     * Default for an untouched category: its first item with its first color. Example: first item
     * itemIndex 5 with colors [(3, key)] gives (type, 5, 3, key); with no colors, or a null first
     * color, the color stays -1 and "".
     */
    private VirtualEditItem translateItem(HuyaVirtualActorMaterialItemBean bean) {
        if (bean == null) {
            return null;
        }
        //默认数据
        if (bean.getItem() == null) {
            return null;
        }
        if (bean.getItem().vecItemInfo == null || bean.getItem().vecItemInfo.size() == 0) {
            return null;
        }
        int type = bean.getItem().type;
        HuyaVirtualActorItemInfo itemInfo = bean.getItem().vecItemInfo.get(0);
        int itemIndex = itemInfo.itemIndex;
        VirtualEditItem item = new VirtualEditItem(type, itemIndex, -1, "");
        if (itemInfo.vecColorItem != null && itemInfo.vecColorItem.size() > 0) {
            HuyaVirtualActorColorItem colorItem = itemInfo.vecColorItem.get(0);
            if (colorItem != null) {
                int colorIndex = colorItem.colorIndex;
                String colorKey = colorItem.colorKey;
                item = new VirtualEditItem(type, itemIndex, colorIndex, colorKey);
            }
        }
        return item;
    }

    /**
     * Returns the first material in the cached idol whose type equals this category's type, or
     * null so the caller falls back to translateItem.
     */
    private VirtualEditItem translateServerItem(HuyaVirtualActorMaterialItemBean bean) {
        TelbeRaServerBean serverBean = IdolCache.getInstance().getServerBean();
        if (bean == null || bean.getItem() == null || serverBean == null || serverBean.getIdolInfo() == null
                || serverBean.getIdolInfo().vecMaterial == null) {
            return null;
        }
        for (HuyaVirtualActorEditItem editItem : serverBean.getIdolInfo().vecMaterial) {
            if (editItem != null && editItem.type == bean.getItem().type) {
                return new VirtualEditItem(editItem.type, editItem.itemIndex, editItem.colorIndex, editItem.colorKey);
            }
        }
        return null;
    }

    private void upLoadCateDetailData() {
    }

    /**
     * Builds the current selection from server values, not list positions: the category's type,
     * the item's itemIndex, and the color's colorIndex and colorKey.
     */
    private VirtualEditItem getVirtualEditActorItem() {
        int type = getCurCateType();
        int itemIndex = getCateDetailtemIndex();
        int colorIndex = getCurCateColorIndex();
        String str = getCurCateColorKey();
        VirtualEditItem item = new VirtualEditItem(type, itemIndex, colorIndex, str);
        return item;
    }

    /**
     * Converts the list position mCurCateColorIndex into the color's own colorIndex; position -1
     * (an item without colors) takes the logging branch.
     */
    private int getCurCateColorIndex() {
        int colorIndex = 0;
        int size = mCurColorData.size();
        if (mCurCateColorIndex >= 0 && mCurCateColorIndex < size) {
            HuyaVirtualActorColorItemBean colorItemBean = mCurColorData.get(mCurCateColorIndex);
            if (colorItemBean != null && colorItemBean.getItem() != null) {
                colorIndex = colorItemBean.getItem().colorIndex;
            } else {
                L.error(TAG, " getCurCateColorIndex = getCurCateColorIndex = " +
                        mCurCateColorIndex + "  size = " + size + "  colorItemBean == null");

            }
        } else {
            L.error(TAG, " getCurCateColorIndex = getCurCateColorIndex = " +
                    mCurCateColorIndex + "  size = " + size);
        }
        return colorIndex;
    }

    /**
     * Same lookup as getCurCateColorIndex, but it returns the colorKey.
     */
    private String getCurCateColorKey() {
        String colorKey = "";
        int size = mCurColorData.size();
        if (mCurCateColorIndex >= 0 && mCurCateColorIndex < size) {
            HuyaVirtualActorColorItemBean colorItemBean = mCurColorData.get(mCurCateColorIndex);
            if (colorItemBean != null && colorItemBean.getItem() != null) {
                colorKey = colorItemBean.getItem().colorKey;
            } else {
                L.error(TAG, " getCurCateColorKey = getCurCateColorIndex = " +
                        mCurCateColorIndex + "  size = " + size + "  colorItemBean == null");

            }
        } else {
            L.error(TAG, " getCurCateColorKey = getCurCateColorIndex = " +
                    mCurCateColorIndex + "  size = " + size);
        }
        return colorKey;
    }

    /**
     * Converts the list position mCurCateDetailIndex into the item's itemIndex, falling back to 0
     * and logging when the position or entry is unusable.
     */
    private int getCateDetailtemIndex() {
        int itemIndex = 0;
        int size = mCurCategoryData.size();
        if (mCurCateDetailIndex >= 0 && mCurCateDetailIndex < size) {
            HuyaVirtualActorItemInfoBean itemInfoBean = mCurCategoryData.get(mCurCateDetailIndex);
            if (itemInfoBean != null && itemInfoBean.getItemInfo() != null) {
                HuyaVirtualActorItemInfo info = itemInfoBean.getItemInfo();
                itemIndex = info.itemIndex;
            } else {
                L.error(TAG, "  upLoadCateDetailData curCateDetailIndex = " +
                        mCurCateDetailIndex + "  itemInfoBean == null");
            }
        } else {
            L.error(TAG, "  upLoadCateDetailData curCateDetailIndex = " + mCurCateDetailIndex);
        }
        return itemIndex;
    }

    /**
     * Falls back to type 1 when mCurCateIndex is out of range or its entry is null.
     */
    private int getCurCateType() {
        int size = mCurAllData.size();
        int type = 1;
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

    /**
     * All three lists scroll horizontally; turning off change animations means a row rebound after
     * a selection change is not animated, and the cast holds for RecyclerView's default animator.
     */
    private void initRecyclerView(RecyclerView rv) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rv.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void initListener() {
        // Treats a gap of more than 100dp between the root's bottom and the visible frame's bottom
        // as the keyboard being open, and hides the pickers while it is. Example: at density 3 the
        // threshold is 300px, so an 800px gap hides layoutContent.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        mRootView.getWindowVisibleDisplayFrame(r);
                        DisplayMetrics metrics = mRootView.getResources().getDisplayMetrics();
                        int heightDiff = Math.abs(mRootView.getBottom() - r.bottom);
                        boolean visible = heightDiff > 100 * metrics.density;
                        if (visible) {
                            layoutContent.setVisibility(View.GONE);
                        } else {
                            layoutContent.setVisibility(View.VISIBLE);
                        }
                    }
                });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickCancel();
            }
        });

        // The upload happens inside saveImage; the notification and dismissal follow only when
        // saveImage left mSaveImageInfo non-null.
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
                if (mSaveImageInfo == null) {
                    return;
                }
                EditItemConverter.getInstance().notifyImageSaved(new TelbeRaSaveEvent(mSaveImageInfo, mIsEditMode));
                dismiss();
            }
        });

        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableEdit(true);
            }
        });

        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableEdit(true);
            }
        });

    }

    /**
     * Only a confirmed exit restores the cached idol and closes the dialog; leaving the confirm
     * dialog without confirming keeps the current edits on screen.
     */
    private void onClickCancel() {
        CommonDialog.getInstance(txtCancel.getContext()).title("退出后将不会保存您做的更改，确认退出").
                confirmListener(new CommonDialog.ConfirmClickListener() {
                    @Override
                    public boolean onClick(View v) {
                        restoreIdol();
                        dismiss();
                        return false;
                    }
                }).
                show();
    }

    /**
     * The window fills the screen from the top, with a transparent background and no dim, so
     * whatever lies behind the dialog stays fully visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            //动态设置WindowManager的layout_params属性，达到全屏的效果
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.TOP);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            dialog.getWindow().setDimAmount(0.0f); //去除蒙层
        }
    }

    /**
     * Set before show() commits, because isAdded() stays false until the transaction runs; this
     * blocks a second show in that gap.
     */
    private boolean mShown;

    public void show(FragmentManager fragmentManager) {
        if (isAdded() || mShown) {
            return;
        }
        mShown = true;
        super.show(fragmentManager, TAG);
    }

    /**
     * Only closes a dialog that was opened through show(FragmentManager).
     */
    public void hide() {
        if (!isAdded() || !mShown) {
            return;
        }
        mShown = false;
        this.dismiss();
    }

    /**
     * Save, confirmed cancel and hide all end here, so each sends the finish-editing notice before
     * closing.
     */
    @Override
    public void dismiss() {
        ArkUtils.send(new VirtualModelFinishEditingNotice());
        super.dismiss();
    }

    /**
     * Sends the same notice when the dialog is cancelled without dismiss() being called.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ArkUtils.send(new VirtualModelFinishEditingNotice());
    }

    /**
     * When the manager has no items yet, nothing is set up, and onGetTelbeRaUE4Data tries again
     * when data arrives.
     */
    private void initData() {
        List<HuyaVirtualActorMaterialItemBean> virtualActorItems = VirtualActorManager.getInstance().getAllActorItems();
        setAllActorItem(virtualActorItems);
    }

    /**
     * 初始化数据
     */
    public void setAllActorItem(List<HuyaVirtualActorMaterialItemBean> data) {
        // Null or empty data leaves the current state unchanged; otherwise category 0 is selected
        // with its remembered or cached choices, and the name comes from the cached idol.
        if (data == null || data.size() == 0) {
            return;
        }
        mCateListAdapter.setDatas(data);
        mCurAllData = data;
        //默认选定
        selectCategory(0);
        //设置名称
        initModelName();
    }

    /**
     * Leaves the name field as it is when no idol is cached.
     */
    private void initModelName() {
        TelbeRaServerBean serverBean = IdolCache.getInstance().getServerBean();
        if (serverBean != null && serverBean.getIdolInfo() != null) {
            txtName.setText(serverBean.getIdolInfo().actorName);
        }
    }

    /**
     * Out-of-range positions are ignored; otherwise only this category is marked selected, and -1
     * is passed on so its item is chosen automatically.
     */
    private void selectCategory(int position) {
        if (mCurAllData == null) {
            return;
        }
        if (mCurAllData.isEmpty()) {
            return;
        }
        int length = mCurAllData.size();
        if (length <= position) {
            return;
        }
        if (position < 0) {
            return;
        }
        for (int i = 0; i < length; i++) {
            mCurAllData.get(i).setSelect(false);
        }
        mCurAllData.get(position).setSelect(true);
        mCateListAdapter.setDatas(mCurAllData);
        mCurCateIndex = position;
        selectCategoryAndDetail(position, -1);
    }

    /**
     * Rebuilds the item list for a category. An itemIndex of -1 means choose automatically: the
     * remembered position for the category name, else the position matching the cached idol's
     * material of the same type (whose colorIndex becomes the default color), else 0. The method
     * returns without changes when the category's name is empty.
     */
    private void selectCategoryAndDetail(int cateIndex, int itemIndex) {
        if (mCurAllData == null) {
            return;
        }
        if (cateIndex < 0) {
            return;
        }
        if (cateIndex >= mCurAllData.size()) {
            return;
        }
        HuyaVirtualActorMaterialItemBean actorItemBean = mCurAllData.get(cateIndex);
        if (actorItemBean == null) {
            return;
        }
        if (actorItemBean.getItem() == null) {
            return;
        }
        if (actorItemBean.getItem().vecItemInfo == null || actorItemBean.getItem().vecItemInfo.size() == 0) {
            return;
        }
        int length = actorItemBean.getItem().vecItemInfo.size();
        if (itemIndex >= length) {
            return;
        }

        // Null item infos are skipped, so list positions can differ from positions in vecItemInfo.
        List<HuyaVirtualActorItemInfoBean> list = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            HuyaVirtualActorItemInfo itemInfo = actorItemBean.getItem().vecItemInfo.get(i);
            if (itemInfo != null) {
                HuyaVirtualActorItemInfoBean itemInfoBean = new HuyaVirtualActorItemInfoBean();
                itemInfoBean.setItemInfo(itemInfo);
                itemInfoBean.setSelect(false);
                list.add(itemInfoBean);
            }
        }

        int size = list.size();
        if (TextUtils.isEmpty(mCurAllData.get(cateIndex).getItem().name)) {
            return;
        }

        // Remembered positions are keyed by the category's name, not its position.
        Integer curIndex = cateIndexMap.get(mCurAllData.get(cateIndex).getItem().name);
        int indexval = itemIndex;
        int colorIndex = 0;
        // Example: first visit to a category with no remembered position; the cached idol has a
        // material of this type with itemIndex 7, and list position 2 has itemIndex 7, so indexval
        // becomes 2 and colorIndex is taken from that material.
        if (indexval < 0) {
            if (curIndex != null) {
                indexval = curIndex;
            } else {
                TelbeRaServerBean bean = IdolCache.getInstance().getServerBean();
                if (bean != null && bean.getIdolInfo() != null) {
                    for (HuyaVirtualActorEditItem item : bean.getIdolInfo().vecMaterial) {
                        if (item.type == actorItemBean.getItem().type) {
                            for (int i = 0; i < size; i++) {
                                // If several positions match, the last one wins.
                                if (list.get(i).getItemInfo().itemIndex == item.itemIndex) {
                                    indexval = i;
                                }
                            }
                            colorIndex = item.colorIndex;
                            break;
                        }
                    }
                }
            }
        }
        // Clamped into range; for example, a remembered position 5 in a category with three items
        // becomes 2.
        if (indexval < 0) {
            indexval = 0;
        }
        if (indexval >= size) {
            indexval = size - 1;
        }
        list.get(indexval).setSelect(true);
        mCurCateDetailIndex = indexval;
        // The same list instance is cleared and refilled instead of being replaced.
        mCurCategoryData.clear();
        mCurCategoryData.addAll(list);
        mCateDetailListAdapter.setDatas(mCurCategoryData);
        mCateDetailListAdapter.notifyDataSetChanged();

        //记录默认选择项
        cateIndexMap.put(mCurAllData.get(cateIndex).getItem().name, indexval);

        //选中颜色项【带有默认颜色值】
        selectColorItem(mCurCategoryData.get(indexval).getItemInfo(), colorIndex);
    }

    /**
     * Fills the color row for the selected detail. With no colors the row is
     * hidden and mCurCateColorIndex is set to -1, so the color getters fall back to 0 and "".
     */
    private void selectColorItem(HuyaVirtualActorItemInfo vecColorItem, int defaultIndex) {
        // A null item, missing colors or an empty color list leaves no selectable color.
        if (vecColorItem == null || vecColorItem.vecColorItem == null || vecColorItem.vecColorItem.size() <= 0) {
            mCurColorData.clear();
            recyclerViewColor.setVisibility(View.GONE);
            mCurCateColorIndex = -1;
            return;
        }
        recyclerViewColor.setVisibility(View.VISIBLE);
        int lengthSize = vecColorItem.vecColorItem.size();
        List<HuyaVirtualActorColorItemBean> list = new ArrayList<>();
        for (int i = 0; i < lengthSize; i++) {
            HuyaVirtualActorColorItem colorItem = vecColorItem.vecColorItem.get(i);
            if (colorItem != null) {
                HuyaVirtualActorColorItemBean bean = new HuyaVirtualActorColorItemBean();
                bean.setItem(colorItem);
                bean.setSelect(false);
                list.add(bean);
            }
        }
        int len = list.size();
        // A list with no usable colors hides the color row; a default index past the end is
        // clamped below.
        if (len == 0) {
            mCurColorData.clear();
            recyclerViewColor.setVisibility(View.GONE);
            mCurCateColorIndex = -1;
            return;
        }
        // The remembered color for this item name takes priority over defaultIndex. Example:
        // defaultIndex 4, three colors and nothing remembered gives position 2 after clamping.
        Integer color_index = cateColorIndexMap.get(vecColorItem.name);
        int indexcolor = defaultIndex;
        if (color_index != null) {
            indexcolor = color_index;
        }
        if (indexcolor < 0) {
            indexcolor = 0;
        }
        if (indexcolor >= len) {
            indexcolor = len - 1;
        }
        mCurCateColorIndex = indexcolor;

        // The clamped position is stored, so the next visit to this item selects the same color.
        cateColorIndexMap.put(vecColorItem.name, indexcolor);

        list.get(indexcolor).setSelect(true);
        mCurColorData.clear();
        mCurColorData.addAll(list);
        mColorListAdapter.setDatas(mCurColorData);
    }

    /**
     * Only moves the selected flag and refreshes the adapter; callers set mCurCateColorIndex
     * themselves, and out-of-range positions are ignored.
     */
    private void changeColorIndex(int position) {
        int size = mCurColorData.size();
        if (position >= 0 && position < size) {
            if (mColorListAdapter == null) {
                return;
            }
            for (int i = 0; i < size; i++) {
                mCurColorData.get(i).setSelect(false);
            }
            mCurColorData.get(position).setSelect(true);
            mColorListAdapter.setDatas(mCurColorData);
        }
    }

    /**
     * 收到形象数据时，若尚未加载则初始化
     */
    @IASlot(executorID = 1)
    public void onGetTelbeRaUE4Data(TelbeRaInterface.TelbeRaUE4DataEvent data) {
        // Loads only when nothing is loaded yet, so data already on screen, and the user's
        // selections in it, are not replaced.
        if (mCurAllData == null || mCurAllData.size() == 0) {
            initData();
        }
    }

}
