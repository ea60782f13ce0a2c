/*
 * Hosts the 3D avatar editor as an Android FrameLayout. It shows a category list, a grid of items
 * for the selected category and a color list, all built from the cached material data. Each
 * selection becomes an edit item that is sent to TelbeRaActions and recorded under its type.
 * Attaching to a window runs a fragment-like sequence, onCreate through onResume, that captures
 * scale and rotation, inflates the layout, wires listeners, loads data and then creates the
 * VirtualEditPanel. The lists share state through mCurAllData, mCurCategoryData, mCurColorData and
 * three current indices, while mEditItemMap and mEditTypeColorMap hold per-type edits keyed by the
 * type number as a string. Saving merges those maps with per-category defaults into one material
 * list; a confirmed cancel restores scale, rotation and seek state.
 */
package com.dallevex.live.virtual3d.telbera.edit.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import event.VirtualSaveEvent;

import app.virtual.delegate.VirtualLogDelegate;
import app.virtual.delegate.VirtualToastDelegate;
import app.telbera.callbacks.VirtualStartCallbacks;

import com.google.gson.Gson;
import com.duowan.live.R;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaMyVirtualActorIdolInfo;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorChangeShape;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorEditItem;
import com.duowan.HUYA.HuyaVirtualActorItemInfo;
import com.dallevex.live.virtual3d.session.callback.IVirtualStartCallBackBase;
import com.duowan.live.telbera.bean.HuyaVirtualActorColorItemBean;
import com.duowan.live.telbera.bean.HuyaVirtualActorItemInfoBean;
import com.duowan.live.telbera.bean.HuyaVirtualActorMaterialItemBean;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;
import com.duowan.live.telbera.bean.TelbeRaServerBean;
import com.duowan.HUYA.HuyaVirtualActorColorItem;
import com.duowan.live.virtual.model.image.VirtualUpdateItem;
import com.duowan.live.virtual.model.image.VirtualUpdateSeek;
import com.duowan.live.virtual.adapter.VirtualAdapterListener;
import com.dallevex.live.virtual3d.telbera.edit.ui.adapter.VirtualCustomCateListAdapter;
import com.dallevex.live.virtual3d.telbera.edit.ui.adapter.VirtualCustomColorListAdapter;
import com.dallevex.live.virtual3d.telbera.edit.ui.iview.IVirtualEditorContianer;
import com.dallevex.live.virtual3d.telbera.edit.ui.view.CommonDialog;
import com.dallevex.live.virtual3d.telbera.helper.VirtualActorMaterialCache;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaReadyChecker;
import com.dallevex.live.virtualbase.ui.calback.VirtualViewEditorCallBack;

import debug.DebugFlags;
import adapter.VirtualCustomDetailListAdapter;
import idolstate.VirtualLivingState;
import sessiondata.IdolInfoConverter;
import telbera.manager.TelbeRaActions;
import telbera.manager.TelbeRaCache;
import manager.VirtualImageEventBus;
import telbera.manager.VirtualScaleController;
import upstream.Virtual3DUpStreamEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances come only from getInstance, because every constructor is private; the view does all
 * its setup in onAttachedToWindow rather than in a constructor.
 */
public class VirtualModelEditorContainer extends FrameLayout implements IVirtualEditorContianer , IVirtualStartCallBackBase {

    /**
     * Scale and rotation read from VirtualScaleController in onCreate, kept so restoreScaleConfig
     * can undo changes made while the editor was open.
     */
    private float rotation;
    private float scale;

    public interface VirtualModelEditorCallBack {

    }

    private static final String TAG = "VirtualModelEditorConta";

    /**
     * Threshold in dp, converted to pixels with the display density in the global layout listener
     * to tell an open soft keyboard from ordinary layout changes.
     */
    private static final int SOFT_KEYBOARD_HEIGHT = 150;

    View layoutContent;


    TextView txtSave;

    ImageView txtCancel;

    TextView txtName;

    RelativeLayout mRootView;


    LinearLayout mLayoutImageUpdate;
    RecyclerView recyclerViewCategory;
    GridView recyclerViewList;
    RecyclerView recyclerViewColor;

    RelativeLayout rlVirtualtitle;
    RelativeLayout rlCustomColorLayout;
    FrameLayout rlVirtualModifyContentLand;
    ImageView imgEdit;
    private VirtualViewEditorCallBack virtualModelEditorCallBack;
    VirtualCustomCateListAdapter mCateListAdapter;
    VirtualCustomDetailListAdapter mCateDetailListAdapter;
    VirtualCustomColorListAdapter mColorListAdapter;
    /**
     * Categories currently shown; positions here are what mCurCateIndex points into, and
     * setAllActorItem replaces the whole list.
     */
    List<HuyaVirtualActorMaterialItemBean> mCurAllData = new ArrayList<>();
    /**
     * Beans for the selected category's items, without the custom placeholder entry that
     * setCateDetailListData may prepend for the adapter.
     */
    List<HuyaVirtualActorItemInfoBean> mCurCategoryData = new ArrayList<>();
    /**
     * Beans for the selected item's colors; mCurCateColorIndex is a position in this list and
     * becomes -1 when the item has no colors.
     */
    List<HuyaVirtualActorColorItemBean> mCurColorData = new ArrayList<>();

    // 模型编辑逻辑相关修改
    HashMap<String, HuyaVirtualActorEditItem> mEditItemMap = new HashMap<>();
    /**
     * Holds the last picked color RGBA per category type, consulted by selectColorItem to reselect
     * a color and by saveImage to fill in material colors.
     */
    HashMap<String, String> mEditTypeColorMap = new HashMap<>();//savetype -》coloritem

    /**
     * Result of the last saveImage call; the save click posts it in a VirtualSaveEvent, and
     * saveImage sets it to null when the actor id is empty.
     */
    HuyaMyVirtualActorIdolInfo mSaveImageInfo;

    private int mCurCateIndex = 0;
    private int mCurCateDetailIndex = 0;
    private int mCurCateColorIndex = 0;

    private boolean isLand;

    /**
     * Guards onStart so the callback's enter() runs once even though onStart can be reached again.
     */
    private boolean hasCallEnter;

    //是否是编辑形象模式
    private boolean mIsEditMode = false;

    private Handler mHandler = new Handler();

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    /**
     * Created in onViewCreated, after initData has already run, so code reached during the first
     * data load sees it as null and skips panel calls.
     */
    private VirtualEditPanel mTelbeRaUpdateViewHelper;

    /**
     * Context id for the current save, set to the current time in milliseconds as text and passed
     * along with the material list.
     */
    private String saveImageConTextId = "";


    private VirtualModelEditorContainer(Context context) {
        this(context, null);
    }

    private VirtualModelEditorContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private VirtualModelEditorContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void onBackPressed() {
        onCLickCancel();
    }

    /**
     * Types of every category handled in the last saveImage pass; in edit mode, stored edits whose
     * type is missing here are appended to the saved materials.
     */
    private List<String> saveTypeList = new ArrayList<>();

    /**
     * Reacts only on ACTION_UP, so one press of back opens the cancel dialog once instead of on
     * both down and up; returning true consumes the event.
     */
    protected View.OnKeyListener mBackKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int KeyCode, KeyEvent keyEvent) {
            if ((KeyCode == KeyEvent.KEYCODE_BACK)
                    && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                onCLickCancel();
                return true;
            }
            return false;
        }
    };

    public void show() {

    }


    /**
     * Builds the view and stores the orientation, edit flag and callback before it is attached,
     * because onAttachedToWindow reads them to pick the layout and data mode.
     */
    public static VirtualModelEditorContainer getInstance(Context context,
                                                          boolean isEdit,
                                                          boolean isLand,
                                                          VirtualViewEditorCallBack virtualModelEditorCallBack) {
        VirtualModelEditorContainer iVirtualNewImage3D = new VirtualModelEditorContainer(context);
        iVirtualNewImage3D.setInputParam(isLand, isEdit, virtualModelEditorCallBack);
        return iVirtualNewImage3D;
    }


    public void setInputParam(boolean isLand, boolean isEdit, VirtualViewEditorCallBack virtualModelEditorCallBack) {
        this.isLand = isLand;
        this.mIsEditMode = isEdit;
        this.virtualModelEditorCallBack = virtualModelEditorCallBack;
    }


    /**
     * Runs the lifecycle steps in a fixed order: scale capture, then layout and data, then panel
     * creation, then enter and focus. initData needs the adapters created by initView, and the
     * panel needs the inflated views. Registering as the start callback afterwards routes error,
     * upstream and image data events here.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        onCreate();
        onCreateView();
        onViewCreated();
        onStart();
        onResume();

        VirtualStartCallbacks.setStartCallBackBase(VirtualModelEditorContainer.this);
    }

    /**
     * Removes the keyboard layout listener registered in initListener and reports exit to the
     * callback.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mGlobalLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        if (virtualModelEditorCallBack != null){
            virtualModelEditorCallBack.exit();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            onResume();
        }
        Log.i(TAG, "onWindowFocusChanged: ");

        VirtualLogDelegate.info(TAG,"onWindowFocusChanged hasWindowFocus=" + hasWindowFocus);
    }

    /**
     * The captured values are the baseline restoreScaleConfig returns to. Outside edit mode the
     * seek state is reset so a new avatar starts from defaults.
     */
    public void onCreate() {
        scale = VirtualScaleController.getScale();
        rotation = VirtualScaleController.getRotation();
        if (!mIsEditMode){
            TelbeRaUtilsKt.resetUpdateSeeks();
        }
        Log.i(TAG, "onCreate: ");
    }

    /**
     * Inflates the portrait or landscape layout into this container, then wires views, listeners
     * and data in that order; initData depends on the adapters set up in initView.
     */
    public void onCreateView() {
        View view;
        if (!isLand) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_virtual_new_image_3d, this, true);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_virtual_new_image_land_3d, this, true);
        }
        initView(view);
        initListener();
        initData();

        Log.i(TAG, "onCreateView: ");
    }

    public void onViewCreated() {
        mTelbeRaUpdateViewHelper = new VirtualEditPanel(this, isLand);
        Log.i(TAG, "onViewCreated: ");
    }

    public void onStart() {
        if (virtualModelEditorCallBack != null && !hasCallEnter) {
            virtualModelEditorCallBack.enter();
            hasCallEnter = true;
        }
        Log.i(TAG, "onStart: ");
    }

    /**
     * Makes the container focusable in touch mode and focused so the back key listener receives
     * key events; txtName gets the same listener so back also works while it has focus.
     */
    public void onResume() {
        View view = getView();
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener(mBackKeyListener);
        }
        txtName.setOnKeyListener(mBackKeyListener);
        Log.i(TAG, "onResume: ");
    }


    /**
     * An official selected image is treated as not being edited even in edit mode, so the save
     * event reports a new image rather than a change to it.
     */
    private boolean isImageEditForData(){
        TelbeRaServerBean selectedImage = TelbeRaCache.getInstance().getSelectedImage();
        if (selectedImage != null && selectedImage.isOfficialImage()){
            return false;
        }
        return mIsEditMode;
    }

    @Override
    public boolean isShow() {
        return isShown();
    }

    @Override
    public View getView() {
        return this;
    }

    public void dismiss() {
        if (virtualModelEditorCallBack != null ){
            virtualModelEditorCallBack.exit();
        }
    }

    /**
     * Moves the controller back to the baseline by passing the difference between the captured
     * value and the current one. For example, scale 1.0 at open and 1.4 now gives addScale(-0.4);
     * rotation 0 at open and 30 now gives -30 for both upload and store.
     */
    public void restoreScaleConfig(){
        float scale = VirtualScaleController.getScale();
        float rotation = VirtualScaleController.getRotation();
        float scalex = this.scale - scale;
        VirtualScaleController.addScale(scalex);
        float rotationx = this.rotation - rotation;
        VirtualScaleController.uploadRotation(rotationx);
        VirtualScaleController.storeRotation(rotationx);
    }

    /**
     * Undoes live changes on cancel: living state is reset, scale and rotation go back to their
     * captured values, and seek state is reset.
     */
    public void restoreModel() {
        VirtualLivingState.reset();
        restoreScaleConfig();
        TelbeRaUtilsKt.resetUpdateSeeks();
    }

    public void hide() {
     dismiss();
    }

    private boolean isLogDebug(){
        return DebugFlags.isEnabled();
    }

    /**
     * Each adapter reports a click position; the detail and color handlers refuse the click with a
     * toast unless the engine is ready and the living state is active.
     */
    private void initAdapter() {
        mCateListAdapter.setAdapterListener(new VirtualAdapterListener() {
            @Override
            public void onClickPosition(int position) {
                if (isLogDebug()) {
                    VirtualLogDelegate.info(TAG, "category name = " + mCurAllData.get(position).getItem().name);
                }
                choseCateListIndex(position);
            }
        });

        mCateDetailListAdapter.setAdapterListener(new VirtualAdapterListener() {
            @Override
            public void onClickPosition(int position) {
                if (isLogDebug()) {
                    VirtualLogDelegate.info(TAG, " detail name = " + mCurCategoryData.get(position).getItemInfo().name);
                }

                if (!TelbeRaReadyChecker.isTelbeRaReady() || !VirtualLivingState.isLiving()) {
                    VirtualToastDelegate.showToast("操作失败，请稍后重试");
                    return;
                }

                // With a custom entry at position 0, adapter positions are one ahead of
                // mCurCategoryData. For example, a click at position 3 selects detail index 2, and
                // position 0 opens the custom panel.
                if (hasCustomItem()) {
                    if (position == 0) {
                        // 自定义
                        onClickCustom();
                    } else {
                        choseCateDetailListIndex(position - 1);
                    }
                } else {
                    choseCateDetailListIndex(position);
                }
            }
        });

        mColorListAdapter.setAdapterListener(new VirtualAdapterListener() {
            @Override
            public void onClickPosition(int position) {
                if (isLogDebug()) {
                    VirtualLogDelegate.info(TAG, "colorRGBA = " + mCurColorData.get(position).getItem().colorRGBA);
                }
                if (!TelbeRaReadyChecker.isTelbeRaReady() || !VirtualLivingState.isLiving()) {
                    VirtualToastDelegate.showToast("操作失败，请稍后重试");
                    return;
                }
                choseColorListIndex(position);
            }
        });
    }

    private void initListener() {
        // Compares the root view's bottom with the visible window frame. With density 3 the
        // threshold is 450 px, so a gap over that hides the content while the keyboard is up.
        // Otherwise the content is shown again after 100 ms.
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                mRootView.getWindowVisibleDisplayFrame(rect);
                DisplayMetrics displayMetrics = mRootView.getResources().getDisplayMetrics();
                // 软键盘弹出时隐藏内容区域
                if (Math.abs(mRootView.getBottom() - rect.bottom) > displayMetrics.density * SOFT_KEYBOARD_HEIGHT) {
                    layoutContent.setVisibility(View.GONE);
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutContent.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
            }
        };
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

        txtCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCLickCancel();
            }
        });

        // Panel changes are confirmed first, then the ready check; saveImage may clear
        // mSaveImageInfo, in which case nothing is posted and the editor stays open.
        txtSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTelbeRaUpdateViewHelper != null) {
                    mTelbeRaUpdateViewHelper.confirmChanges();
                }
                if (!TelbeRaReadyChecker.isTelbeRaReady() || !VirtualLivingState.isLiving()) {
                    VirtualToastDelegate.showToast("操作失败，请稍后重试");
                    return;
                }
                saveImage();
                if (mSaveImageInfo == null) {
                    return;
                }
                VirtualImageEventBus.getInstance().post(new VirtualSaveEvent(mSaveImageInfo, isImageEditForData()));
                hide();
            }
        });

        imgEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                enableEdit(true);
                try {
                    txtName.getText().toString().trim();
                } catch (Exception e) {
                }
            }
        });

        txtName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Rebuilds the edit item from the current category, detail and color selection and replaces
     * any stored edit for that type, so the map keeps one entry per category type.
     */
    private void addUpdateImageParam() {
        HuyaVirtualActorEditItem paramEditItem = getVirtualEditActorItem();
        VirtualLogDelegate.debug(TAG, " addUpdateImageParam = " + mCurCateDetailIndex + " param item index = " + paramEditItem.getItemIndex() + "  -- type = " + paramEditItem.getType());
        mEditItemMap.put(String.valueOf(paramEditItem.type), paramEditItem);
    }

    // ---------------------UI页面控制---------------------
    private void setCateDetailListData(List<HuyaVirtualActorItemInfoBean> data) {
        if (mCateDetailListAdapter == null || data == null) {
            return;
        }
        List<HuyaVirtualActorItemInfoBean> tempData = new ArrayList<>();

        if (hasCustomItem()) {
            HuyaVirtualActorItemInfoBean itemBean = new HuyaVirtualActorItemInfoBean().setShowCustom(true);
            tempData.add(itemBean);
        }

        tempData.addAll(data);
        mCateDetailListAdapter.setDatas(tempData);
    }

    private void setColorListData(List<HuyaVirtualActorColorItemBean> datas) {
        mColorListAdapter.setDatas(datas);

        if (DebugFlags.isEnabled() && datas != null && datas.size() > 0){
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i) != null && datas.get(i).getItem() != null) {
                    VirtualLogDelegate.debug(TAG, "mColorListAdapter colorRGBA=" + datas.get(i).getItem().colorRGBA);
                }
            }
        }
    }

    /**
     * Switching category rebuilds the detail and color lists, toggles the custom color entry for
     * the new type and hides any open seek bars from the previous category.
     */
    private void choseCateListIndex(int position) {
        selectCategory(position);
        checkShouldShowMoreColorItem();
        hideSeekLayout();
    }

    // 数据加载完成或者更新后回调
    public void setAllActorItem(List<HuyaVirtualActorMaterialItemBean> datas) {
        if(datas == null || datas.size() == 0){
            return;
        }
        mCateListAdapter.setDatas(datas);
        mCurAllData = datas;

        selectCategory(0);
        if (mIsEditMode){
            initModelName();
        }
    }

    /**
     * Returns the raw itemIndex stored at the given position of the current category's item info
     * list, or 0 when the category, its item or that position is missing.
     */
    private int fixEyeBallTypeIndex(int itemPosition){
        if (mCurAllData == null || mCurAllData.size() <= mCurCateIndex){
            return 0;
        } else {
            if (mCurAllData.get(mCurCateIndex).getItem() == null){
                return 0;
            } else {
                ArrayList<HuyaVirtualActorItemInfo> tempItemInfos = mCurAllData.get(mCurCateIndex).getItem().vecItemInfo;
                if (tempItemInfos == null || tempItemInfos.size() <= itemPosition){
                    return 0;
                } else {
                    return tempItemInfos.get(itemPosition).itemIndex;
                }
            }
        }
    }

    @Override
    public void clickCurCateDetailListIndex() {
        choseCateDetailListIndex(mCurCateDetailIndex);
    }

    /**
     * The order matters: the panel values are reset before the lists are rebuilt, the edit is sent
     * to TelbeRaActions, and only then is it stored. selectCategoryAndDetail may clamp
     * mCurCateDetailIndex, so the stored edit reflects the clamped position.
     */
    private void choseCateDetailListIndex(int position) {
        mCurCateDetailIndex = position;

        if (mTelbeRaUpdateViewHelper != null) {
            mTelbeRaUpdateViewHelper.resetValues();
        }

        int mainType = -1;
        if (mCurAllData.size() > mCurCateIndex) {
            if (mCurAllData.get(mCurCateIndex).getItem() != null) {
                mainType = mCurAllData.get(mCurCateIndex).getItem().type;
            }
        }


        selectCategoryAndDetail(mCurCateIndex, position, mainType);
        upLoadCateDetailData();


        addUpdateImageParam();
    }

    /**
     * Updates the selection flags, sends the edit and stores it, then passes the chosen RGBA to
     * the panel and records it for this type so a later return to the category reselects the same
     * color.
     */
    private void choseColorListIndex(int position) {
        mCurCateColorIndex = position;
        changeColorIndex(position);
        upLoadCateDetaiColorlData();

        addUpdateImageParam();

        if (mTelbeRaUpdateViewHelper != null){
            if (mCurColorData.size() > position){
                if (mCurColorData.get(position).getItem() != null){
                    String srg = mCurColorData.get(position).getItem().colorRGBA;
                    mTelbeRaUpdateViewHelper.selectColor(srg);
                    addTypeColor(srg);
                }
            }
        }
    }

    /**
     * Out-of-range positions or a missing adapter leave the list unchanged; otherwise exactly one
     * bean is marked selected and the adapter is given the list again.
     */
    private void changeColorIndex(int position) {

        int length = mCurColorData.size();
        if (position < 0 || position >= length || mColorListAdapter == null) {
            return;
        }

        for (int i = 0; i < length; i++) {
            mCurColorData.get(i).setSelect(false);
        }
        mCurColorData.get(position).setSelect(true);
        mColorListAdapter.setDatas(mCurColorData);
    }

    /**
     * Returns the RGBA of the selected color, or an empty string when no valid color is selected,
     * such as after the color list was cleared and the index set to -1.
     */
    public String getCurSelectColor() {
        int length = mCurColorData.size();

        if (mCurCateColorIndex < 0 || length <= mCurCateColorIndex || mCurColorData.get(mCurCateColorIndex).getItem() == null) {
            return "";
        }
        String colorstr = "";
        if (mCurCateColorIndex >= 0) {
            colorstr = mCurColorData.get(mCurCateColorIndex).getItem().colorRGBA;
        }
        return colorstr;
    }


    /**
     * 是否展示自定义item
     */
    private boolean hasCustomItem() {
        // Types 1, 3, 4, 7 and 8 get the custom entry; an index outside the list or a category
        // without an item gives false.
        int length = mCurAllData.size();
        int mainType = -1;
        if (mCurCateIndex < 0 || mCurCateIndex >= length) {
            return false;
        }
        if (mCurAllData.get(mCurCateIndex).getItem() == null){
            return false;
        } else {
            mainType = mCurAllData.get(mCurCateIndex).getItem().type;
        }
        return mainType == 1 || mainType == 3 || mainType == 4 || mainType == 7 || mainType == 8;
    }

    private void hideSeekLayout() {
        if (mTelbeRaUpdateViewHelper != null) {
            mTelbeRaUpdateViewHelper.hideSeekBars();
        }
    }


    // --------------页面数据处理修改处-----------------------------------------------------


    @Override
    public void changeColorSelect(String colorRGBA) {
        if (TextUtils.isEmpty(colorRGBA)){
            return;
        }
        int length = mCurColorData.size();

        for (int i = 0; i < length; i++) {
            if (mCurColorData.get(i) != null && mCurColorData.get(i).getItem() != null){
                String itemRgb = mCurColorData.get(i).getItem().colorRGBA;
                if (!TextUtils.isEmpty(itemRgb) && itemRgb.equals(colorRGBA)){
                    mCurColorData.get(i).setSelect(true);
                    mCurCateColorIndex = i;
                } else {
                    mCurColorData.get(i).setSelect(false);
                }
            }
        }
        mColorListAdapter.notifyDataSetChanged();
    }

    // 材质更新完成回调
    public void onGetTelbeRaUE4Data(TelbeRaInterface.TelbeRaDataEvent materialBeanInfo) {
        // 服务端数据下发后再加载
        if (mCurAllData == null || mCurAllData.size() == 0) {
            initData();
        }
    }

    // 选择分类
    private void selectCategory(int categoryIndex) {
        // Marks the chosen category, then restores its previously stored edit. The stored
        // itemIndex is mapped back to a list position, and the edit's type picks its saved color;
        // with no stored edit the first item is selected and type -1 matches no stored color.
        if (mCurAllData == null) {
            return;
        }
        if (mCurAllData.isEmpty()) {
            return;
        }
        if (mCurAllData.size() > categoryIndex && categoryIndex >= 0) {
            // 先修改选中效果
            int length = mCurAllData.size();
            for (int i = 0; i < length; i++) {
                mCurAllData.get(i).setSelect(false);
            }
            mCurAllData.get(categoryIndex).setSelect(true);
            mCateListAdapter.setDatas(mCurAllData);
            mCurCateIndex = categoryIndex;
            String item = String.valueOf(categoryIndex + 1);
            int type2 = getCurCateType();

            // 获取当前选择category下面的子列表数据
            int detailIndex = 0;
            HuyaVirtualActorEditItem editItem = mEditItemMap.get(String.valueOf(getCurCateType()));
            if (editItem != null) {
                detailIndex = getCateDetailIndexByItemIndex(editItem.itemIndex);
            }
            int type = -1;
            if (editItem != null) {
                type = editItem.getType();
            }
            VirtualLogDelegate.debug(TAG, "selectCategory getCurCateType() = " + getCurCateType() +
                    " -- type = " + type + " - detailIndex = " + detailIndex + " -- editItem.itemIndex = " + (editItem != null ? editItem.itemIndex : 0) + " -- index = " + categoryIndex);
            selectCategoryAndDetail(categoryIndex, detailIndex, type);
        }
    }

    //获取指定item索引位置的目标索引
    private int getCateDetailIndexByItemIndex(int itemIndex) {
        if (mCurAllData == null || mCurAllData.size() <= mCurCateIndex){
            return 0;
        } else {
            if (mCurAllData.get(mCurCateIndex).getItem() == null){
                return 0;
            } else {
                ArrayList<HuyaVirtualActorItemInfo> vecItemInfo = mCurAllData.get(mCurCateIndex).getItem().vecItemInfo;
                if (vecItemInfo == null || vecItemInfo.size() <= 0){
                    return 0;
                } else {
                    for (int i = 0; i < vecItemInfo.size(); i++) {
                        if (vecItemInfo.get(i) != null){
                            if (vecItemInfo.get(i).itemIndex == itemIndex){
                                return i;
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    // 选择分类和子分类
    private void selectCategoryAndDetail(int categoryIndex, int detailIndex, int type) {
        if (mCurAllData == null || categoryIndex < 0) {
            return;
        }
        if (categoryIndex >= mCurAllData.size()) {
            return;
        }

        HuyaVirtualActorMaterialItemBean categoryBean = mCurAllData.get(categoryIndex);
        if (categoryBean == null || categoryBean.getItem() == null || categoryBean.getItem().vecItemInfo == null
                || categoryBean.getItem().vecItemInfo.size() == 0) {
            return;
        }
        int vcLength = categoryBean.getItem().vecItemInfo.size();
        if (detailIndex >= vcLength) {
            return;
        }
        int defaultValue = 0;
        List<HuyaVirtualActorItemInfoBean> transformData = new ArrayList<>();
        for (int i = 0; i < vcLength; i++) {
            HuyaVirtualActorItemInfo item = categoryBean.getItem().vecItemInfo.get(i);
            if (item == null) {
                continue;
            }
            HuyaVirtualActorItemInfoBean itemInfoBean = new HuyaVirtualActorItemInfoBean();
            itemInfoBean.setItemInfo(item);
            itemInfoBean.setSelect(false);
            transformData.add(itemInfoBean);
        }

        int dataSize = transformData.size();

        if (detailIndex < 0) {
            detailIndex = defaultValue;
        }

        if (detailIndex >= dataSize) {
            detailIndex = dataSize - 1;
        }

        transformData.get(detailIndex).setSelect(true);
        mCurCateDetailIndex = detailIndex;
        mCurCategoryData.clear();
        mCurCategoryData.addAll(transformData);
        setCateDetailListData(mCurCategoryData);

        HuyaVirtualActorItemInfo itemInfo = mCurCategoryData.get(detailIndex).getItemInfo();
        int colorIndex = 0;
        // The stored edit's colorIndex is passed on as the starting color position, and its
        // itemIndex is refreshed from the chosen detail position.
        HuyaVirtualActorEditItem item = mEditItemMap.get(String.valueOf(getCurCateType()));
        if (item != null) {
            colorIndex = item.colorIndex;
        }
        if (item != null) {
            item.itemIndex = fixEyeBallTypeIndex(detailIndex);
        }

        // 刷新颜色列表
        selectColorItem(itemInfo, colorIndex, type);
    }

    /**
     * Types 2 and 8 show the custom color entry; every other type, or no valid category, hides it.
     */
    private void checkShouldShowMoreColorItem() {
        if (hasMoreColor()) {
            showMoreColorItem();
        } else {
            hideMoreColorItem();
        }
    }

    // 判断是否需要展示更多颜色
    private boolean hasMoreColor() {
        int length = mCurAllData.size();
        int mainType = -1;
        if (mCurCateIndex < 0 || mCurCateIndex >= length) {
            return false;
        }
        if (mCurAllData.get(mCurCateIndex).getItem() == null){
            return false;
        } else {
            mainType = mCurAllData.get(mCurCateIndex).getItem().type;
        }
        return mainType == 2 || mainType == 8;
    }

    // 展示更多颜色
    private void showMoreColorItem() {
        rlCustomColorLayout.setVisibility(View.VISIBLE);
    }

    // 隐藏更多颜色
    private void hideMoreColorItem() {
        rlCustomColorLayout.setVisibility(View.GONE);
    }


    @Override
    public void addTypeColor(String colorRgb){
        mEditTypeColorMap.put("" + getCurCateType(),colorRgb);
        VirtualLogDelegate.debug(TAG, "colorSelect addTypeColor getCurCateType()=" + getCurCateType() + " -- color=" + colorRgb);
    }

    // 选择颜色列表
    private void selectColorItem(HuyaVirtualActorItemInfo itemInfo, int colorItemIndex, int type) {
        if (itemInfo == null || itemInfo.vecColorItem == null || itemInfo.vecColorItem.size() <= 0) {
            this.recyclerViewColor.setVisibility(View.GONE);
            if (getView() != null) {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        mColorListAdapter.setDatas(null);
                        mCurColorData.clear();
                        mCurCateColorIndex = -1;
                    }
                });
            }
            return;
        } else {
            this.recyclerViewColor.setVisibility(View.VISIBLE);
        }

        int vcLength = itemInfo.vecColorItem.size();
        String colorRGBA = mEditTypeColorMap.get(""+ type);
        VirtualLogDelegate.debug(TAG, "colorSelect selectColorItem colorRGBA=" + colorRGBA + " - type=" + type);
        List<HuyaVirtualActorColorItemBean> transformData = new ArrayList<>();
        for (int i = 0; i < vcLength; i++) {
            HuyaVirtualActorColorItem item = itemInfo.vecColorItem.get(i);
            if (item == null) {
                continue;
            }

            HuyaVirtualActorColorItemBean colorItemBean = new HuyaVirtualActorColorItemBean();
            colorItemBean.setItem(item);
            colorItemBean.setSelect(false);

            transformData.add(colorItemBean);
            if (!TextUtils.isEmpty(item.colorRGBA) && !TextUtils.isEmpty(colorRGBA) && item.colorRGBA.toLowerCase().equals(colorRGBA.toLowerCase())){
                colorItemIndex = i;
            }
        }

        int defaultIndex = 0;

        int dataSize = transformData.size();
        // An empty rebuilt list returns here. The color list and
        // mCurCateColorIndex then keep their previous contents.
        if (dataSize == 0) {
            return;
        }
        if (colorItemIndex < 0) {
            colorItemIndex = defaultIndex;
        }
        if (colorItemIndex >= dataSize) {
            colorItemIndex = dataSize - 1;
        }

        mCurCateColorIndex = colorItemIndex;
        HuyaVirtualActorColorItemBean itemBean = transformData.get(colorItemIndex);
        itemBean.setSelect(true);

        mCurColorData.clear();
        mCurColorData.addAll(transformData);
        setColorListData(mCurColorData);

        // Keeps the stored edit for this type in line with the list: colorIndex and colorKey
        // get the selected item's own colorIndex and key.
        HuyaVirtualActorEditItem editItem = mEditItemMap.get(String.valueOf(getCurCateType()));
        if (editItem != null) {
            HuyaVirtualActorColorItemBean colorItemBeanTemp = mCurColorData.get(colorItemIndex);
            if (colorItemBeanTemp != null && colorItemBeanTemp.getItem() != null) {
                editItem.colorIndex = colorItemBeanTemp.getItem().colorIndex;
                editItem.colorKey = colorItemBeanTemp.getItem().colorKey;
            }
        }
    }


    /**
     * 界面初始化
     */
    private void initView(View v) {


        rlVirtualtitle = (RelativeLayout) v.findViewById(R.id.rlVirtualtitle);
        mLayoutImageUpdate = (LinearLayout) v.findViewById(R.id.layout_image_update);
        rlCustomColorLayout = (RelativeLayout) v.findViewById(R.id.rl_custom_color_layout);

        rlVirtualModifyContentLand = (FrameLayout) v.findViewById(R.id.rlVirtualModifyContentLand);


        mRootView = (RelativeLayout) v.findViewById(R.id.rl_root_view);

        txtCancel = (ImageView) v.findViewById(R.id.imgVirtualCancel);
        txtSave = (TextView) v.findViewById(R.id.txtSave);
        txtName = (TextView) v.findViewById(R.id.txtNameVirtialModify);

        if (isLand) {
            txtName.setVisibility(View.INVISIBLE);
        }

        enableEdit(false);
        imgEdit = (ImageView) v.findViewById(R.id.imgEdit);
        layoutContent = v.findViewById(R.id.layoutContent);
        recyclerViewColor = (RecyclerView) v.findViewById(R.id.recyclerViewColor);
        recyclerViewList = (GridView) v.findViewById(R.id.recyclerViewList);
        recyclerViewCategory = (RecyclerView) v.findViewById(R.id.recyclerViewCategory);

        initRecyclerView(recyclerViewColor);
        initRecyclerView(recyclerViewCategory);
        if (mColorListAdapter == null) {
            mColorListAdapter = new VirtualCustomColorListAdapter();
            recyclerViewColor.setAdapter(mColorListAdapter);
        }
        if (mCateDetailListAdapter == null) {
            mCateDetailListAdapter = new VirtualCustomDetailListAdapter();
            recyclerViewList.setAdapter(mCateDetailListAdapter);
        }
        if (mCateListAdapter == null) {
            mCateListAdapter = new VirtualCustomCateListAdapter();
            recyclerViewCategory.setAdapter(mCateListAdapter);
        }

        // Enter key events are consumed so they have no further effect in the name field; a null
        // event, as with IME actions, falls through to the default handling.
        txtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (event == null) {
                    return false;
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        // Opens the panel's custom color editing with the currently selected RGBA; in landscape
        // the panel's touch view is hidden first.
        rlCustomColorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTelbeRaUpdateViewHelper != null) {
                    mTelbeRaUpdateViewHelper.applyCustomColor(getCurSelectColor());

                    if (isLand) {
                        mTelbeRaUpdateViewHelper.hideTouchView();
                    }
                }
            }
        });
        initAdapter();

        initViewStatus();
    }


    /**
     * Returns the colorIndex field of the selected color item, not its list position, with 0 as
     * the fallback when nothing valid is selected.
     */
    private int getCurCateColorIndex() {
        int length = mCurColorData.size();
        if (mCurCateColorIndex < 0 || mCurCateColorIndex >= length) {
            VirtualLogDelegate.error(TAG, " getCurCateColorIndex = getCurCateColorIndex = " + mCurCateColorIndex + "  size = " + length);
            return 0;
        } else {
            HuyaVirtualActorColorItemBean colorItemBean = mCurColorData.get(mCurCateColorIndex);
            if (colorItemBean == null || colorItemBean.getItem() == null) {
                VirtualLogDelegate.error(TAG, " getCurCateColorIndex = getCurCateColorIndex = " + mCurCateColorIndex + "  size = " + length + "  colorItemBean == null");
                return 0;
            } else {
                int colorItemIndex = colorItemBean.getItem().colorIndex;
                return colorItemIndex;
            }
        }
    }



    /**
     * Horizontal lists. Change animations are turned off so the repeated setDatas calls after each
     * selection don't play the item change crossfade; the cast relies on the default item
     * animator.
     */
    private void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    /**
     * The default name is shown first and replaced later by initModelName in edit mode. In
     * portrait the title stays hidden while not living, until a failure or upstream event shows it
     * again.
     */
    private void initViewStatus() {
        String defaultName = getDefaultName();
        txtName.setText(defaultName);

        if (isLand) {
            rlVirtualModifyContentLand.setBackgroundResource(R.color.hyzs_white);
            mLayoutImageUpdate.setBackground(null);
        }

        boolean virtualLiving = VirtualLivingState.isLiving();

        VirtualLogDelegate.info(TAG, "virtualLiving= " + virtualLiving );
        if (!isLand) {
            if ( rlVirtualtitle != null && !virtualLiving) {
                rlVirtualtitle.setVisibility(View.INVISIBLE);
            }
        }
    }


    private void enableEdit(boolean enable) {
    }

    /**
     * Confirming the dialog restores the model state and closes the editor; dismissing it keeps
     * the editor open with all changes.
     */
    private void onCLickCancel() {
        CommonDialog.create(txtCancel.getContext())
                .setTitle("退出后将不会保存您做的更改，确认退出")
                .setConfirmClickListener(new CommonDialog.ConfirmClickListener() {

                    @Override
                    public boolean onClick(View view) {
                        restoreModel();
                        hide();
                        return false;
                    }
                }).show();
    }


    /**
     * Landscape hides the touch view and portrait hides the title layout. The five type checks are
     * tried in order, and the first one that holds picks which panel section is shown; other types
     * only get the hide step.
     */
    private void onClickCustom() {
        if (mTelbeRaUpdateViewHelper == null) {
            return;
        }
        if (isLand) {
            mTelbeRaUpdateViewHelper.hideTouchView();
        }
        if (!isLand) {
            mTelbeRaUpdateViewHelper.hideTitleLayout();
        }
        if (isCurFaceType()) {
            mTelbeRaUpdateViewHelper.showFaceCategory();
        } else if (isCurEyeBrowType()) {
            mTelbeRaUpdateViewHelper.showCategoryThree();
        } else if (isCurEyeType()) {
            mTelbeRaUpdateViewHelper.showCategoryFour();
        } else if (isCurNoseType()) {
            mTelbeRaUpdateViewHelper.showNoseCategory();
        } else if (isCurMouthType()) {
            mTelbeRaUpdateViewHelper.showCategoryEight();
        }
    }



    // 当前点击的分类项type为脸型类型
    private boolean isCurFaceType() {
        return TelbeRaUtilsKt.isMaterialType1(mCurAllData,mCurCateIndex);
    }

    // 当前点击的分类项type为眉毛类型
    private boolean isCurEyeBrowType() {
        return TelbeRaUtilsKt.isMaterialType3(mCurAllData,mCurCateIndex);
    }

    // 当前点击的分类项type为眼睛类型
    private boolean isCurEyeType() {
        return TelbeRaUtilsKt.isMaterialType4(mCurAllData,mCurCateIndex);
    }

    // 当前点击的分类项type为鼻子类型
    private boolean isCurNoseType() {
        return TelbeRaUtilsKt.isMaterialType7(mCurAllData,mCurCateIndex);
    }

    // 当前点击的分类项type为嘴巴类型
    private boolean isCurMouthType() {
        return TelbeRaUtilsKt.isMaterialType8(mCurAllData,mCurCateIndex);
    }


    /**
     * 编辑结果的非空检查
     */
    @Override
    public int getCurCateType() {
        int length = mCurAllData.size();
        if (mCurCateIndex < 0 || mCurCateIndex >= length) {
            VirtualLogDelegate.error(TAG, "  getCurCateType mCurCateIndex = " + mCurCateIndex + " -- size= " + length);
            return 1;
        }

        if (mCurAllData.get(mCurCateIndex) == null || mCurAllData.get(mCurCateIndex).getItem() == null) {
            VirtualLogDelegate.error(TAG, "  getCurCateType mCurCateIndex = " + mCurCateIndex + "  size = " + length);
            return 1;
        }

        int value = mCurAllData.get(mCurCateIndex).getItem().type;
        return value;
    }

    /**
     * 编辑结果的非空检查
     */
    public int getCateDetailItemIndex() {
        int length = mCurCategoryData.size();
        if (mCurCateDetailIndex < 0 || mCurCateDetailIndex >= length) {
            VirtualLogDelegate.error(TAG, "  upLoadCateDetailData curCateDetailIndex = " + mCurCateDetailIndex);
            return 0;
        }


        HuyaVirtualActorItemInfoBean itemInfoBean = mCurCategoryData.get(mCurCateDetailIndex);
        if (itemInfoBean == null || itemInfoBean.getItemInfo() == null) {
            VirtualLogDelegate.error(TAG, "  upLoadCateDetailData curCateDetailIndex = " + mCurCateDetailIndex + "  itemInfoBean == null");
            return 0;
        }

        int value = itemInfoBean.getItemInfo().itemIndex;
        return value;
    }

    /**
     * 编辑结果的非空检查
     */
    private String getCurCateColorKey() {
        int length = mCurColorData.size();
        if (mCurCateColorIndex < 0 || mCurCateColorIndex >= length) {
            VirtualLogDelegate.error(TAG, " getCurCateColorKey = getCurCateColorIndex = " + mCurCateColorIndex + "  size = " + length);
            return "";
        } else {
            HuyaVirtualActorColorItemBean colorItemBean = mCurColorData.get(mCurCateColorIndex);
            if (colorItemBean == null || colorItemBean.getItem() == null) {
                VirtualLogDelegate.error(TAG, " getCurCateColorKey = getCurCateColorIndex = " + mCurCateColorIndex + "  size = " + length + "  colorItemBean == null");
                return "";
            } else {
                String colorKey = colorItemBean.getItem().colorKey;
                return colorKey;
            }
        }
    }


    /**
     * 编辑结果的非空检查
     */
    private String getCurCateColorRGBA() {
        int length = mCurColorData.size();
        if (mCurCateColorIndex < 0 || mCurCateColorIndex >= length) {
            VirtualLogDelegate.error(TAG, " getCurCateColorKey = getCurCateColorIndex = " + mCurCateColorIndex + "  size = " + length);
            return "";
        } else {
            HuyaVirtualActorColorItemBean colorItemBean = mCurColorData.get(mCurCateColorIndex);
            if (colorItemBean == null || colorItemBean.getItem() == null) {
                VirtualLogDelegate.error(TAG, " getCurCateColorKey = getCurCateColorIndex = " + mCurCateColorIndex + "  size = " + length + "  colorItemBean == null");
                return "";
            } else {
                String colorRGBA = colorItemBean.getItem().colorRGBA;
                return colorRGBA;
            }
        }
    }

    /**
     * Combines the four getters, each with its own fallback. For example, with no categories
     * loaded the result has type 1, itemIndex 0, colorIndex 0 and an empty key.
     */
    private HuyaVirtualActorEditItem getVirtualEditActorItem() {
        int type = getCurCateType();
        int itemIndex = getCateDetailItemIndex();
        int colorIndex = getCurCateColorIndex();
        String colorKey = getCurCateColorKey();
        return new HuyaVirtualActorEditItem(type, itemIndex, colorIndex, colorKey, null, null);
    }

    /**
     * 编辑结果的非空检查
     */
    @Override
    public int getCurSelectCateDetailIndex() {
        int length = mCurCategoryData.size();
        if (length <= mCurCateDetailIndex || mCurCategoryData.get(mCurCateDetailIndex).getItemInfo() == null) {
            return 0;
        }
        int value = 0;
        if (mCurCateDetailIndex >= 0) {
            value = mCurCategoryData.get(mCurCateDetailIndex).getItemInfo().itemIndex;
        }
        return value;
    }

    /**
     * Sends the detail change to TelbeRaActions. The item is passed through
     * VirtualEditPanel.setColorItem with the current RGBA, but only once the panel instance
     * exists.
     */
    private void upLoadCateDetailData() {
        HuyaVirtualActorEditItem editItem = getVirtualEditActorItem();
        if (mTelbeRaUpdateViewHelper != null){
            VirtualEditPanel.setColorItem(editItem, editItem.getType(), getCurCateColorRGBA());
        }
        VirtualLogDelegate.debug(TAG, " upLoadCateDetailData = " + mCurCateDetailIndex + " param item index = " + editItem.getItemIndex() + "  -- type = " + editItem.getType());
        TelbeRaActions.editActorItem(editItem);

    }

    /**
     * Sends the color change the same way, using VirtualEditPanel.buildEditItem instead, and logs
     * the item as JSON when debug flags are on.
     */
    private void upLoadCateDetaiColorlData() {
        HuyaVirtualActorEditItem editItem = getVirtualEditActorItem();
        if (mTelbeRaUpdateViewHelper != null){
            VirtualEditPanel.buildEditItem(editItem, editItem.getType(), getCurCateColorRGBA());
        }
        VirtualLogDelegate.debug(TAG, " upLoadCateDetaiColorlData = " + mCurCateDetailIndex + " param item index = " + editItem.getItemIndex() + "  -- type = " + editItem.getType());
        TelbeRaActions.editActorItem(editItem);
        logObject(editItem, "upLoadCateDetaiColorlData");
    }

    // ---------------- 分割线,接下来都是数据处理 -----------------------


    /**
     * 模型数据
     */
    private void initData() {
        if (mIsEditMode) {


            TelbeRaServerBean image = TelbeRaCache.getInstance().getSelectedImage();
            if (image != null && image.getIdolInfo() != null) {
                ArrayList<HuyaVirtualActorEditItem> materials = IdolInfoConverter.toIdolInfo(image).vecMaterial;
                for (HuyaVirtualActorEditItem itemBean : materials) {
                    HuyaVirtualActorEditItem editItem = (HuyaVirtualActorEditItem) itemBean.clone();
                    mEditItemMap.put(String.valueOf(itemBean.type), editItem);

                    //保存颜色数据
                    String colorRgb = getEditItemColorRGBA(editItem);
                    if (!TextUtils.isEmpty(colorRgb)){
                        mEditTypeColorMap.put(String.valueOf(itemBean.type),colorRgb);
                    }
                }
            }

            initVecShapeConfig();
            logEditData();
        } else {
            mEditItemMap.clear();
        }

        List<HuyaVirtualActorMaterialItemBean> materialItems = VirtualActorMaterialCache.getInstance().getMaterialItems();
        setAllActorItem(materialItems);

        checkShouldShowMoreColorItem();

        if(!mIsEditMode){
            updateImage();
        }
    }

    private void logEditData() {

        if (!DebugFlags.isEnabled()) {
            return;
        }
        if (mEditItemMap.size() > 0) {
            for (Map.Entry entry : mEditItemMap.entrySet()) {
                VirtualLogDelegate.info(TAG, "logEditData type =" + entry.getKey() + " -- itemIndex = " + ((HuyaVirtualActorEditItem)entry.getValue()).itemIndex);
            }
        }
    }

    /**
     * Uses the first entry of the edit item's color list; returns null when there is none, which
     * initData treats as no stored color.
     */
    private String getEditItemColorRGBA(HuyaVirtualActorEditItem editItem){
        if (editItem != null && editItem.getVecColors() != null && editItem.getVecColors().size() > 0){
            String colorRgba = editItem.getVecColors().get(0).getStrRGBA();
            return colorRgba;
        }
        return null;
    }


    /**
     * A stored name that is empty or lacks the "形象" prefix is replaced by the generated default
     * name.
     */
    private void initModelName() {
        TelbeRaServerBean image = TelbeRaCache.getInstance().getSelectedImage();
        if (image != null && image.getIdolInfo() != null){
            txtName.setText(image.getIdolInfo().actorName);
            if (TextUtils.isEmpty(image.getIdolInfo().actorName) || !image.getIdolInfo().actorName.contains("形象")){
                String defaultName = getDefaultName();
                txtName.setText(defaultName);
            }
        }
    }

    /**
     * Numbers the new name after the existing images: three cached images give "形象4", and a null
     * or empty list gives "形象1".
     */
    private String getDefaultName() {
        ArrayList<TelbeRaServerBean> imageList = TelbeRaCache.getInstance().getImageList();
        String newName = "形象1";
        if (imageList != null && imageList.size() != 0) {
            newName = "形象" + (1 + imageList.size());
        }
        return newName;
    }

    private void logEditItemList(ArrayList<HuyaVirtualActorEditItem> vecMaterial) {
        if (!DebugFlags.isEnabled()) {
            return;
        }
        if (vecMaterial == null ||vecMaterial.size() <= 0){
            return;
        }
        VirtualLogDelegate.info(TAG, "logEditItemList mIsEditMode =" + mIsEditMode);
        VirtualLogDelegate.info(TAG, "logEditItemList toJson =" + new Gson().toJson(vecMaterial));
    }

    private void logObject(Object obj,String objName){
        if (!DebugFlags.isEnabled()) {
            return;
        }
        VirtualLogDelegate.debug(TAG,objName + "=" + new Gson().toJson(obj));
    }

    private void updateImage() {
        saveImage(true);
    }



    private void saveImage() {
        saveImage(false);
    }

    // 3D储存数据
    private void saveImage(boolean isSaveAsync) {
        int length = mCurAllData.size();

        String materialColor;

        /**
         * 来源 mEditItemMap  key:type  上次编辑的数据
         * 来源 mEditTypeColorMap key:colorType 编辑页面编辑选中的对应的颜色
         */
        ArrayList<HuyaVirtualActorEditItem> vecMaterial = new ArrayList<>();
        String type;
        saveTypeList.clear();
        for (int i = 0; i < length; i++) {
            type = String.valueOf(mCurAllData.get(i).getItem().type);
            saveTypeList.add(type);
            //颜色配置
            materialColor = mEditTypeColorMap.get(type);

            HuyaVirtualActorEditItem itemBean = mEditItemMap.get(type);

            if (itemBean == null){
                itemBean = translateItem(mCurAllData.get(i));
            }

            if (TextUtils.isEmpty(materialColor) && itemBean != null){
               materialColor = getColorValueByColorIndex(mCurAllData.get(i).getItem().type,itemBean.colorIndex);
            }

            HuyaVirtualActorEditItem tempData = VirtualEditPanel.buildEditItem(itemBean, mCurAllData.get(i).getItem().type, materialColor);
            if (tempData != null) {
                vecMaterial.add(tempData);
            }
        }

        if (mIsEditMode) {
            // 合并之前保存的、当前分类中没有的形象数据
            for (Map.Entry<String, HuyaVirtualActorEditItem> entry : mEditItemMap.entrySet()) {
                if (!saveTypeList.contains(entry.getKey())) {
                    vecMaterial.add(entry.getValue());
                }
            }
        }


        // The saved name comes from getDefaultName, and the context id from the current time, so
        // each save call gets its own id.
        String curImageName = txtName.getText().toString();
        curImageName = getDefaultName();
        saveImageConTextId = System.currentTimeMillis() + "";
        mSaveImageInfo = new HuyaMyVirtualActorIdolInfo();
        mSaveImageInfo.actorName = curImageName;
        mSaveImageInfo.vecMaterial = vecMaterial;
        mSaveImageInfo.appName = "android";
        mSaveImageInfo.gender = VirtualActorMaterialCache.getInstance().getGender();
        String actorId = VirtualActorMaterialCache.getInstance().getActorId();
        mSaveImageInfo.actorId = actorId;

        // In edit mode the saved info takes the selected image's actor id. The id passed to the
        // save call switches to it only for an official image; otherwise it stays the one from the
        // material cache.
        if (mIsEditMode) {
            TelbeRaServerBean image = TelbeRaCache.getInstance().getSelectedImage();
            if (image != null && image.getIdolInfo() != null && image.isOfficialImage()){
                actorId = image.getIdolInfo().actorId;
            }
            if (image != null && image.getIdolInfo() != null){
                if (mSaveImageInfo != null){
                    mSaveImageInfo.actorId = image.getIdolInfo().actorId;
                }
            }
        }


        // An empty actor id stops the save after a toast. mSaveImageInfo is then cleared, so the
        // save click neither posts it nor hides the editor.
        if (TextUtils.isEmpty(actorId)){
            VirtualToastDelegate.showToast("形象ID为空，请重新尝试");
            mSaveImageInfo = null;
            return;
        }

        logEditItemList(vecMaterial);
        // The async variant is used for the initial save of a new avatar, the blocking one for the
        // save button; either way the seek state is reset afterwards.
        if (isSaveAsync){
            TelbeRaActions.saveImageAsync(vecMaterial, actorId, saveImageConTextId);
        } else {
            TelbeRaActions.saveImage(vecMaterial, actorId, saveImageConTextId);
        }

        TelbeRaUtilsKt.resetUpdateSeeks();



    }


    /**
     * 根据分类数据生成默认的编辑项
     */
    private HuyaVirtualActorEditItem translateItem(HuyaVirtualActorMaterialItemBean categoryData) {

        if (categoryData == null || categoryData.getItem() == null || categoryData.getItem().vecItemInfo == null
                || categoryData.getItem().vecItemInfo.size() == 0) {
            return null;
        }
        int type = categoryData.getItem().type;
        HuyaVirtualActorItemInfo itemInfo = categoryData.getItem().vecItemInfo.get(0);
        int defaultItemIndex;
        int defaulColorIndex;
        String defaultColorKey;
        defaultItemIndex = itemInfo.itemIndex;

        HuyaVirtualActorEditItem huyaVirtualActorEditItem = new HuyaVirtualActorEditItem(type, defaultItemIndex, -1, "", null, null);

        ArrayList<HuyaVirtualActorColorItem> vecColorItem = itemInfo.vecColorItem;
        if (vecColorItem != null && vecColorItem.size() > 0) {
            HuyaVirtualActorColorItem huyaVirtualActorColorItem = itemInfo.vecColorItem.get(0);
            if (huyaVirtualActorColorItem != null) {
                defaulColorIndex = huyaVirtualActorColorItem.colorIndex;
                defaultColorKey = huyaVirtualActorColorItem.colorKey;
                huyaVirtualActorEditItem = new HuyaVirtualActorEditItem(type, defaultItemIndex, defaulColorIndex, defaultColorKey, null, null);
            }
        }


        return huyaVirtualActorEditItem;
    }

    // 类型14、15在列表前加一个"无"选项并选中，否则选中指定位置
    private List<HuyaVirtualActorItemInfoBean> tryAddCateDetailListData(List<HuyaVirtualActorItemInfoBean> data, int selectIndex) {
        List<HuyaVirtualActorItemInfoBean> tempData = new ArrayList<>();
        HuyaVirtualActorItemInfoBean noneItemBean = new HuyaVirtualActorItemInfoBean();
        HuyaVirtualActorItemInfo noneItemInfo = new HuyaVirtualActorItemInfo();
        noneItemInfo.setItemIndex(-1);
        noneItemBean.setItemInfo(noneItemInfo);
        noneItemBean.setResId(R.drawable.secondary_avatar_item_none);
        if (getCurCateType() == 14) {
            noneItemBean.setSelect(true);
            tempData.add(noneItemBean);
        } else if (getCurCateType() == 15) {
            noneItemBean.setSelect(true);
            tempData.add(noneItemBean);
        } else if (data != null && data.size() > selectIndex) {
            data.get(selectIndex).setSelect(true);
        }
        tempData.addAll(data);
        return tempData;
    }


    @Override
    public void onHandleStartZennoRioError(TelbeRaInterface.TelbeRaFailedEvent virtual3DBase) {
        onReceVirtual3DFailed(virtual3DBase);
    }

    /**
     * Posted to the root view so the title update runs on the UI thread's message queue, whatever
     * thread delivered the failure.
     */
    public void onReceVirtual3DFailed(TelbeRaInterface.TelbeRaFailedEvent virtual3DBase) {
        VirtualLogDelegate.info(TAG, "onReceVirtual3DFailed");
        if (rlVirtualtitle != null) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    rlVirtualtitle.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onHandleUpStreamNotice(Virtual3DUpStreamEvent upStreamEvent) {
        onReceVirtual3DUpStream(upStreamEvent);
    }

    /**
     * Shows the title the same way when an upstream notice arrives.
     */
    public void onReceVirtual3DUpStream(Virtual3DUpStreamEvent virtual3DEvent) {
        VirtualLogDelegate.info(TAG, "onReceVirtual3DUpStream");
        if (rlVirtualtitle != null) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    rlVirtualtitle.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onHandleUEImageData(TelbeRaInterface.TelbeRaDataEvent refreshResult) {
        onGetTelbeRaUE4Data(refreshResult);
    }

    /**
     * For each stored type, every shape is matched against the seeks of that type's update params.
     * For key "4", a shape with shapeType t and value v sets v on every seek of type t in
     * getUpdateParams(4), then recomputes its progress and sets the shape's itemIndex. Keys that
     * don't parse stay -1 and are skipped.
     */
    private void initVecShapeConfig(){
        long start = System.currentTimeMillis();
        if (mEditItemMap.size() == 0){
            return;
        }
        for (Map.Entry<String, HuyaVirtualActorEditItem> itemEntry : mEditItemMap.entrySet()) {
            int key =-1;
            String keyStr = itemEntry.getKey();
            try {
               key =  Integer.parseInt(keyStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (key < 0){
                continue;
            }


            HuyaVirtualActorEditItem editItem = itemEntry.getValue();

            if (TextUtils.isEmpty(keyStr) || editItem == null){
                continue;
            }

            if (editItem.vecShapes != null && editItem.vecShapes.size() !=0){
            } else {
                continue;
            }

            List<VirtualUpdateItem> updateParams = TelbeRaUtilsKt.getUpdateParams(key);
            if (updateParams == null || updateParams.size() == 0){
                continue;
            }

            // 遍历vecShapes
            int shapesSize = editItem.vecShapes.size();

            for (int i = 0; i < shapesSize; i++) {
                HuyaVirtualActorChangeShape shape = editItem.vecShapes.get(i);
                if (shape == null){
                    continue;
                }

                int paramsLength = updateParams.size();

                for (int j = 0; j < paramsLength; j++) {
                    VirtualUpdateItem updateItem = updateParams.get(j);
                    if (updateItem == null || updateItem.getValue() == null || updateItem.getValue().size() <= 0){
                        continue;
                    }

                    List<VirtualUpdateSeek> seeks = updateItem.getValue();

                    for (int k = 0; k < seeks.size(); k++) {
                        if (seeks.get(k) == null){
                            continue;
                        }
                        if (seeks.get(k).getType() == shape.shapeType){
                            VirtualUpdateSeek seek = seeks.get(k);
                            seek.setSeekProgressFix(shape.value);
                            seek.fixSeekProgressByFix();
                            seek.setItemIndex(shape.itemIndex);
                        }
                    }
                }
            }
        }
        long end = System.currentTimeMillis();
        VirtualLogDelegate.info(TAG,"initVecShapeConfig time=" + (end - start));
    }


    /**
     * Searches the first category whose type matches, across all of its items, and returns the
     * RGBA of the first color with the given colorIndex. With no match, or no categories, it
     * returns an empty string, and the caller passes that color on as is.
     */
    private String getColorValueByColorIndex(int type, int colorIndex){
        //遍历mCurAllData，找到对应type 的coloritem，然后拿到匹配各种colorindex的value
        int length = mCurAllData.size();
        if (length <= 0){
            return "";
        }
        for (int i = 0; i < length; i++) {
            if (mCurAllData.get(i).getItem().type == type){
                if (mCurAllData.get(i).getItem().getVecItemInfo() != null){
                    ArrayList<HuyaVirtualActorItemInfo> vecItemInfo = mCurAllData.get(i).getItem().getVecItemInfo();
                    if (vecItemInfo.size() > 0){
                        for (int j = 0; j < vecItemInfo.size(); j++) {

                            if (vecItemInfo.get(j).vecColorItem == null || vecItemInfo.get(j).vecColorItem.size() <= 0){
                                continue;
                            }

                            for (HuyaVirtualActorColorItem colorItem : vecItemInfo.get(j).vecColorItem) {
                                if (colorItem != null && colorItem.colorIndex == colorIndex){
                                    return colorItem.colorRGBA;
                                }
                            }
                        }
                    }
                }
            }
        }


        return "";
    }
}
