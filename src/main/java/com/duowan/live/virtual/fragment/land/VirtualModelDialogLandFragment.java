/*
 * Runs the landscape virtual-avatar picker as a dialog with a ViewPager of pages, kept in step
 * with a SlidingTabLayout and four header buttons. Without ToB live there are four pages: my
 * images, 2D, 3D and background; with ToB live there are only model and background. Creating the
 * view wires the pager, the emotion, game and camera helpers and the close actions, then reopens
 * the page that dismiss last saved in VirtualDialogCache. show, hide, dismiss and onPause share
 * the mShown flag, so each open is matched by one close; dismiss also sends usage reports and
 * marks VirtualModelDialogController as not showing. Event handlers recompute the edit icon and
 * the emotion, game and camera controls from the current live and selection state.
 */
package com.duowan.live.virtual.fragment.land;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.report4.ReportUtils2;
import app.virtual.report.VirtualClickReport;
import app.virtual.ui.LiveBusCallbacks;
import app.virtual.ui.VirtualLiveConfig;
import app.virtual.ui.VirtualProviders;

import common.util.StatusBarUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.SlidingTabLayout;
import com.duowan.live.livevirtual.iinterface.IVirtualLiveBusCallBack;
import com.duowan.live.virtual.VirtualAppInterface;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.constant.VirtualBusTypeLiveUtil;
import com.duowan.live.virtual.event.ClickVirtualModel;
import com.duowan.live.virtual.event.OnVirtualFragmentVisibleEvent;
import com.duowan.live.virtual.event.VirtualClickSelectModelEvent;
import com.duowan.live.virtual.event.VirtualDialogEvent;
import com.duowan.live.virtual.event.VirtualEditEvent;
import com.duowan.live.virtual.event.VirtualLiveTypeChangeEvent;
import com.duowan.live.virtual.event.VirtualModelEvent;
import com.duowan.live.virtual.event.VirtualModelItemRequestEvent;
import com.duowan.live.live.living.virtual.event.VirtualModelReportEvent;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.duowan.live.virtual.event.VirtualShowEmotionEvent;
import com.duowan.live.virtual.fragment.Virtual3DNewImageUtils;
import com.duowan.live.virtual.fragment.VirtualDialogCache;
import com.duowan.live.virtual.fragment.TelbeRaHairInterface;
import com.duowan.live.virtual.fragment.VirtualModelBaseDialogFragment;
import com.duowan.live.virtual.fragment.VirtualModelDialogController;
import com.duowan.live.virtual.fragment.present.Virtual3DlListener;
import com.duowan.live.virtual.fragment.toblive.VirtualToBLiveViewAdapter;
import com.duowan.live.virtual.helper.VirtualCameraHelper;
import com.duowan.live.virtual.helper.SellaLorManager;
import com.duowan.live.virtual.listener.VirtualListenerUtil;
import com.duowan.live.virtual.listener.VirtualLiveBaseListenerWeakWrapper;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.statistics.VirtualStatisticsManager;
import com.duowan.live.virtual.statistics.dress.RalsaVexStaticsUtils;
import com.duowan.live.virtual.util.VirtualUtil;
import com.duowan.live.virtual.view.VirtualNewModelPresenter;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaMyVirtualActorIdolInfo;
import com.duowan.live.telbera.bean.TelbeRaServerBean;

import java.util.ArrayList;
import java.util.List;

import config.ConfigStore;

import dalretia.TalnoZaManager;

import telbera.manager.TelbeRaCache;

/**
 * Dialog fragment for landscape; it is also the click listener for the four header buttons,
 * dispatched by view id in onClick.
 */
public class VirtualModelDialogLandFragment extends VirtualModelBaseDialogFragment implements View.OnClickListener {
    private static final String TAG = "VirtualModelDialogLandF";

    /**
     * Page indices used by the ViewPager and compared in switchTitle; the defaults follow the
     * four-title tab order (IMAGE 0, MODEL 1, THREE 2, BKG 3). onCreate rewrites them for ToB live
     * to MODEL 0 and BKG 1, with IMAGE and THREE at -1, and because they are static those values
     * stay for every later instance in the process.
     */
    public static int MODEL = 1;
    public static int THREE = 2;
    public static int BKG = 3;
    public static int IMAGE = 0;
    /**
     * Set by show and cleared by hide and dismiss; it stops a second show while one is pending and
     * stops a close of a dialog that is not open.
     */
    protected boolean mShown;
    /**
     * True when onCreate saw a landscape configuration; onStart applies the full-height right-side
     * window only in that case.
     */
    protected boolean mIsLand;

    private View llVirtualNewModelRootLand;

    private LinearLayout mLlTab;
    private SlidingTabLayout mTabLayout;
    private ImageView ivClose;

    private VirtualNewModelPresenter virtualNewModelPresenter;
    private VirtualToBLiveViewAdapter toBLiveViewAdapter;

    private Button mBtnMyImage;
    private Button mBtn2D;
    private Button mBtn3D;
    private Button mBtnBg;
    private View mIvVirtualClose;
    //表情，游戏，相机区域
    private View mEmotionParentLayout;
    private ImageView mIvSolriDex;

    /**
     * Helpers created with the fragment and bound to views in initViews; all three receive the
     * same ClickVirtualModel events, so the emotion, game and camera controls stay consistent.
     */
    VirtualEmotionLandHelper mEmotionLandHelper = new VirtualEmotionLandHelper();
    VirtualCameraHelper mCameraHelper = new VirtualCameraHelper();
    Virtual3DPKLandHelper mGameHelper = new Virtual3DPKLandHelper();

    private View mLlVirtualDialogRoot;
    /**
     * Read once in initViews, so setShowCloseBtn must be called before the view is created to take
     * effect.
     */
    private boolean showCloseBtn = true;

    /**
     * Index of the page last applied by switchTitle; -1 means none yet, so the first call with a
     * real page index always runs.
     */
    public int mCurrentItemId = -1;

    /**
     * Registered in onResume and removed in onPause. A show hides the edit icon; a hide shows it
     * again only if the image container has a selected image item.
     */
    private IVirtualLiveBusCallBack iVirtualLiveBusCallBack = new IVirtualLiveBusCallBack() {
        @Override
        public void StarShowEvent(boolean isShow) {
            if (isShow) {
                showEditIcon(false);
            } else {
                if (imageContainer != null && imageContainer.checkIsSelectImageItem()) {
                    showEditIcon(imageContainer.checkIsSelectImageItem());
                }
            }
        }
    };


    /**
     * Returns the fragment already added under TAG if the manager has one, else a fresh instance;
     * show adds it with the same TAG so later lookups find it.
     */
    public static VirtualModelDialogLandFragment getInstance(FragmentManager fm) {
        VirtualModelDialogLandFragment f = (VirtualModelDialogLandFragment) fm.findFragmentByTag(TAG);
        if (null == f) {
            f = new VirtualModelDialogLandFragment();
        }
        return f;
    }

    private boolean iOpenVirtual3D() {
        return true;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The ToB remap comes first, so that initViews and switchTitle compare page positions
        // against the two-page ToB layout.
        if (VirtualBusTypeLiveUtil.isToBLive()) {
            MODEL = 0;
            BKG = 1;
            IMAGE = -1;
            THREE = -1;
        }
        super.onCreate(savedInstanceState);
        // Orientation is read from the activity; an undefined orientation matches neither branch
        // and leaves mIsLand as it was.
        int orientation = getActivity().getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsLand = true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mIsLand = false;
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.VIRTUAL_Pub_Widget_Land_Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Only a landscape dialog gets the full-screen, right-gravity window with the slide
        // animation and transparent background; otherwise the style's own window settings apply.
        if (dialog != null && mIsLand) {
            // 铺满屏幕，靠右显示。
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setGravity(Gravity.RIGHT);
            getDialog().getWindow().getAttributes().windowAnimations = R.style.virtual_anim_right_slide_inout;

            //设置对话框背景为透明
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            StatusBarUtils.setWindowStatusBarMode(getDialog().getWindow(), false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds the view, creates the presenter on it, then requests the model list
        // for the current game id, with the base class's init listener wrapped in
        // VirtualLiveBaseListenerWeakWrapper.
        View contentView = inflater.inflate(getLayoutResourceId(), container, false);
        initViews(contentView);
        virtualNewModelPresenter = new VirtualNewModelPresenter(this);
        virtualNewModelPresenter.onCreateView(contentView);

        // The ToB adapter is created only once per fragment instance and is bound to the view
        // inflated at that time.
        if (toBLiveViewAdapter == null) {
            toBLiveViewAdapter = new VirtualToBLiveViewAdapter(contentView);
            toBLiveViewAdapter.initView();
        }
        int gameId = VirtualLiveConfig.getInstance().getGameId();
        VirtualModelItemRequestEvent event = new VirtualModelItemRequestEvent(gameId);
        VirtualUtil.loadModelList(event, new VirtualLiveBaseListenerWeakWrapper(getInitDataListener()));
        return contentView;
    }

    private int getLayoutResourceId() {
        return R.layout.virtual_fragment_virtual_model_land;
    }

    @Override
    public boolean isPortView() {
        return false;
    }

    private void initViews(final View view) {
        mEmotionParentLayout = view.findViewById(R.id.llEditContent);
        mIvVirtualEmotion = (ImageView) view.findViewById(R.id.iv_virtual_emotion);
        mIvSolriDex = (ImageView) view.findViewById(R.id.iv_virtual_Game);
        // The game icon is shown only while ConfigStore.game3DLiveOpen is on.
        if (ConfigStore.game3DLiveOpen.get()) {
            mIvSolriDex.setVisibility(View.VISIBLE);
        } else {
            mIvSolriDex.setVisibility(View.GONE);
        }

        mBtnMyImage = view.findViewById(R.id.btn_my_image);
        mBtn2D = view.findViewById(R.id.btn_2d_virtual_land);
        mBtn3D = view.findViewById(R.id.btn_3d_virtual_land);
        mBtnBg = view.findViewById(R.id.btn_bg_virtual_land);

        llVirtualNewModelRootLand = view.findViewById(R.id.llVirtualNewModelRootLand);

        mIvVirtualClose = view.findViewById(R.id.iv_virtual_close);
        mIvVirtualClose.setVisibility(showCloseBtn ? View.VISIBLE : View.GONE);

        mBtnMyImage.setOnClickListener(this);
        mBtn2D.setOnClickListener(this);
        mBtn3D.setOnClickListener(this);
        mBtnBg.setOnClickListener(this);

        mLlVirtualDialogRoot = view.findViewById(R.id.ll_virtual_dialog_root);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // iOpenVirtual3D returns true, so three pages beside the current one stay attached; with
        // four pages, every page stays built while swiping.
        mViewPager.setOffscreenPageLimit(iOpenVirtual3D() ? 3 : 2);
        mViewPager.addOnPageChangeListener(new ViewPagerListener());
        mViewPager.setAdapter(new ViewPagerAdapter(getActivity()));
        // An empty listener makes the panel clickable, so taps on it are consumed by the panel and
        // not passed on to its parent.
        mLlVirtualDialogRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Tapping the empty area or the background of the emotion strip closes the dialog through
        // hide.
        view.findViewById(R.id.flEmpty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        mEmotionParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        mIvVirtualEmotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmotionLandHelper != null) {
                    mEmotionLandHelper.showEmotionLayout();
                }
            }
        });

        ivClose = (ImageView) view.findViewById(R.id.iv_virtual_close);
        mLlTab = (LinearLayout) view.findViewById(R.id.ll_tab);
        mTabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);

        // The number of titles must match the pager's page count: two for the ToB layout and four
        // otherwise, in the order of the index constants.
        if (VirtualBusTypeLiveUtil.isToBLive()) {
            String[] titles = {"形象", "背景"};
            mTabLayout.setViewPager(mViewPager, titles);
        } else {
            String[] titles = {"我的", "2D形象", "3D形象", "背景"};
            mTabLayout.setViewPager(mViewPager, titles);
        }

        // Choosing a tab only updates the header buttons here; the tab layout is tied to the pager
        // by setViewPager above.
        mTabLayout.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int tab) {
                switchTitle(tab);
            }

            @Override
            public void onTabReselect(int tab) {

            }
        });
        // On the IMAGE page, while isBkVirtualModelLiving is false, closing goes to the image
        // container. On any other page it closes the 3D model if a listener exists and runs the
        // shared close handler. In every case the interact provider, if present, is told PK mode
        // is off.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //在“我的”页签且未在图片形象直播时，交给形象容器处理关闭
                if (mTabLayout.getCurrentTab() == IMAGE
                        && !VirtualModelManager.getInstance().isBkVirtualModelLiving()) {
                    imageContainer.onCLickCLoseOut();
                } else {
                    Virtual3DlListener modelListener = getPresenter().getModelListener3D();
                    if (modelListener != null) {
                        modelListener.closeVirtual();
                    }
                    VirtualListenerUtil.onCLickVirtualClose(ivClose);
                }
                if (VirtualProviders.getInteractProvider() != null)
                    VirtualProviders.getInteractProvider().onPkModeChanged(false);
            }
        });

        // Sets the edit icon from the stored selection before the helpers are bound.
        checkShowEditByCanModify();

        mEmotionLandHelper.initView(view);
        mGameHelper.initView(view);
        // The camera helper is told it is not in portrait before its view is bound.
        mCameraHelper.setPortScreen(false);
        mCameraHelper.initView((ImageView) view.findViewById(R.id.iv_virtual_camera));

        // Aligns the emotion, game and camera controls with whether a 3D model is live.
        checkShowEmotionAndCamera();

        // Without ToB live, the dialog reopens on the page that dismiss saved; with ToB live it
        // always opens on MODEL, which is 0 there.
        int cachePageLand = VirtualDialogCache.getCachePageLand();
        switchPage(VirtualBusTypeLiveUtil.isToBLive() ? MODEL : cachePageLand);
    }


    private void checkEmotionShouldShow() {

    }

    private void checkEmotionShouldShow(boolean is3DSelected) {

    }

    /**
     * Updates the header first, then moves the pager; the pager's page-change listener then moves
     * the tab strip to the same index.
     */
    private void switchPage(int index) {
        switchTitle(index);
        mViewPager.setCurrentItem(index);
    }

    private void switchTitle(int index) {
        // A repeat call for the page already applied returns early, so re-entry from the tab or
        // pager callbacks does nothing. Example: switchPage(3) twice applies the background header
        // only the first time.
        if (mCurrentItemId == index) {
            L.info(TAG, "switchTitle same id return");
            return;
        }

        mCurrentItemId = index;

        // All four header buttons are reset and hidden, then only the button of the chosen page is
        // selected and shown, so the header shows one label at a time.
        mBtnMyImage.setSelected(false);
        mBtnMyImage.setVisibility(View.GONE);

        mBtn2D.setSelected(false);
        mBtn2D.setVisibility(View.GONE);

        mBtn3D.setSelected(false);
        mBtn3D.setVisibility(View.GONE);

        mBtnBg.setSelected(false);
        mBtnBg.setVisibility(View.GONE);

        // Checked in the order IMAGE, BKG, MODEL, THREE. With ToB live, IMAGE and THREE are -1 and
        // never match a page index, so pages 0 and 1 map to MODEL and BKG.
        if (index == IMAGE) {
            mBtnMyImage.setSelected(true);
            mBtnMyImage.setVisibility(View.VISIBLE);
        } else if (index == BKG) {
            mBtnBg.setSelected(true);
            mBtnBg.setVisibility(View.VISIBLE);
            // Selecting the background or 3D page lets that container refresh through onSelectTab,
            // when the container exists.
            if (backgroundContainer != null) {
                backgroundContainer.onSelectTab();
            }
        } else if (index == MODEL) {
            mBtn2D.setSelected(true);
            mBtn2D.setVisibility(View.VISIBLE);
        } else if (index == THREE) {
            mBtn3D.setSelected(true);
            mBtn3D.setVisibility(View.VISIBLE);
            checkShowEditByCanModify();

            if (virtual3DModelContainer != null) {
                virtual3DModelContainer.onSelectTab();
            }
        }

        checkEmotionShouldShow();
        checkShowEditByCanModify();

    }

    /**
     * Decides the edit icon from the selected image in TelbeRaCache and the last selected 3D
     * model.
     */
    private void checkShowEditByCanModify() {
        ModelItem item = TalnoZa.getLastSelected3DVirtualModel();
        if (item != null) {
            L.info(TAG, "checkShowEditByCanModify item.name =" + item.name);
        }

        TelbeRaServerBean imageItem = TelbeRaCache.getInstance().getSelectedImage();

        // No selected image hides the icon, and a non-official image shows it. For an official
        // image with a last 3D model, actor info found by the model's name shows the icon only
        // when its material list is non-empty; without actor info the icon is hidden, unless the
        // model is the none-model item, which leaves the icon as it was. An official image with no
        // last 3D model also leaves the icon unchanged.
        if (imageItem != null) {
            //是否是官方套装
            if (imageItem.isOfficialImage()) {
                if (item != null) {
                    HuyaMyVirtualActorIdolInfo huyaVirtualActorIdolInfo = TalnoZaManager.getActorInfoByName(item.name);
                    if (huyaVirtualActorIdolInfo != null) {
                        if (huyaVirtualActorIdolInfo.getVecMaterial() != null && huyaVirtualActorIdolInfo.getVecMaterial().size() > 0) {
                            showEditIcon(true);
                        } else {
                            showEditIcon(false);
                        }
                    } else {
                        if (!ModelItem.sNoneModelItem.isSame(item.getModelItemId())) {
                            showEditIcon(false);
                        }
                    }
                }
            } else {
                showEditIcon(true);
            }
        } else {
            showEditIcon(false);
        }
    }


    /**
     * Refreshes the background data and passes the click to the emotion, camera and game helpers.
     * It then posts the edit-icon update to the pager's queue, so it runs after the current UI
     * work: a 2D click hides the icon and a 3D click recomputes it.
     */
    @IASlot(executorID = 1)
    public void getAllImageData(final ClickVirtualModel event) {
        changeBg3D(event.is3D);
        if (mEmotionLandHelper != null && mCameraHelper != null) {
            mEmotionLandHelper.onClickVirtualModel(event);
            mCameraHelper.onClickVirtualModel(event);
            mGameHelper.onClickVirtualModel(event);
        }
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                checkEmotionShouldShow(event.is3D);
                if (!event.is3D) {
                    showEditIcon(false);
                } else {
                    checkShowEditByCanModify();
                }
            }
        });

    }

    /**
     * A 3D model click opens the model editor, reports the edit click and closes this dialog only
     * in edit mode; otherwise it is ignored.
     */
    @IASlot(executorID = 1)
    public void onHandleOnClickSelect3DModel(VirtualClickSelectModelEvent model) {
        if (isShowEditMode) {
            //编辑模式下点击3D形象时打开形象编辑
            Virtual3DNewImageUtils.showVirtualModelEditorFragment(true, true, getActivity());
            VirtualStatisticsManager.reportClickEditImage3D();
            hide();
        }
    }

    /**
     * After the base class handles the 3D background UI, the camera control is hidden.
     */
    @Override
    public void onHandleSelect3DBKUi() {
        super.onHandleSelect3DBKUi();
        if (mCameraHelper != null)
            mCameraHelper.changeCameraShow(false);
    }


    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    @IASlot(executorID = 1)
    public void onClick2DModel(final TelbeRaHairInterface.OnClick2DModel event) {
    }

    /**
     * Shows the new-model root layout and reports the click; nothing happens before the view is
     * bound.
     */
    @Override
    public void onClickAddNewImage() {
        L.info(TAG, "onClickAddNewImage");
        if (llVirtualNewModelRootLand != null) {
            llVirtualNewModelRootLand.setVisibility(View.VISIBLE);
            RalsaVexStaticsUtils.reportClickMaterialNew();
        }
    }

    /**
     * Copies the event's show flag onto the edit icon.
     */
    @IASlot(executorID = 1)
    public void onClickCloseBtn(final VirtualEditEvent event) {
        showEditIcon(event.show);
    }

    /**
     * After a virtual close, the emotion and camera controls are re-evaluated from the live state
     * and the camera view is restored.
     */
    @IASlot(executorID = 1)
    public void onClickCloseBtn(VirtualAppInterface.ClickVirtualEvent event) {
        checkEmotionShouldShow();
        checkShowEmotionAndCamera();
        if (mCameraHelper != null) {
            mCameraHelper.restoreViewStatus();
        }
    }

    /**
     * Any configuration change, such as a rotation, closes the dialog; hide does nothing when the
     * dialog is not added or not shown.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hide();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_2d_virtual_land) {
            switchPage(MODEL);
            checkShowEditByCanModify();
        } else if (i == R.id.btn_bg_virtual_land) {
            switchPage(BKG);
            checkShowEditByCanModify();
        } else if (i == R.id.btn_3d_virtual_land) {
            // The 3D page opens only when the config reports muted or the switch off; with the
            // switch on and not muted, a toast is shown and the page stays where it was.
            if (!(VirtualLiveConfig.getInstance().isMuted() || !VirtualLiveConfig.getInstance().isSwitchOn())) {
                ArkToast.show(R.string.virtual_3d_no_pk_with_old_version);
                return;
            }
            switchPage(THREE);
            checkShowEditByCanModify();
        } else if (i == R.id.btn_my_image) {
            // On the IMAGE page the edit icon is shown if an image item is selected, then the
            // user's image is selected and the delete icons are hidden.
            switchPage(IMAGE);
            if (imageContainer != null) {
                if (imageContainer.checkIsSelectImageItem()) {
                    showEditIcon(true);
                }
                imageContainer.selectMyImage();
                imageContainer.hideDeleteIcon();
            }
        }
    }

    public void showEmotionLayout() {
        if (mEmotionLandHelper != null) {
            mEmotionLandHelper.showEmotionLayout();
        }
    }

    public void hideAllBackIcon() {
        if (mGameHelper != null) {
            mGameHelper.hideBack();
        }
        if (mEmotionLandHelper != null) {
            mEmotionLandHelper.hideBack();
        }
    }

    /**
     * Runs only when the dialog is neither added nor already shown, so repeated calls before it
     * attaches add it once. It announces the dialog as visible, marks the controller as showing,
     * and sets shouldShowUiWhenDiss, which onDismiss reads.
     */
    public void show(FragmentManager fm) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
            ArkUtils.send(new OnVirtualFragmentVisibleEvent(true, true));
            VirtualModelDialogController.getInstance().setShowing(true);
            shouldShowUiWhenDiss = true;
        }

    }

    /**
     * Reports mShown, which turns false as soon as hide or dismiss runs, before the dialog has
     * finished closing.
     */
    public boolean isShow() {
        return mShown;
    }

    @Override
    public void hide() {
        // Returns early unless the dialog is both added and shown; clearing mShown first keeps a
        // second hide from dismissing again.
        if (!isAdded() || !mShown) {
            return;
        }
        mShown = false;
        dismiss();
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets this run from onPause or from event handlers after the
        // activity state has been saved.
        super.dismissAllowingStateLoss();
        mShown = false;

        VirtualModelDialogController.getInstance().setShowing(false);

        // Each dismiss sends the SellaLorManager usage reports.
        SellaLorManager.reportUseHairColor();
        SellaLorManager.reportUseCustomBkg();

        // While a virtual model is live, the last selected model is reported under the 2D or 3D
        // event, chosen by is3DVirtualModelLiving, and the last background under the background
        // event. Each key and value is the event's base string with the item's event and des
        // appended.
        if (VirtualModelManager.getInstance().isVirtualModelLiving()) {
            boolean b = VirtualModelManager.getInstance().is3DVirtualModelLiving();
            ModelItem lastSelectedVirtualModel = TalnoZa.getLastSelectedVirtualModel();
            if (lastSelectedVirtualModel != null) {
                if (!b) {
                    VirtualModelReportEvent reportEvent = VirtualModelReportEvent.UseLive2AvatarImage;
                    ReportUtils2.reportEventWithValue(reportEvent.key + lastSelectedVirtualModel.event, reportEvent.value + lastSelectedVirtualModel.des);
                } else {
                    VirtualModelReportEvent reportEvent = VirtualModelReportEvent.UseLive3DAvatarImage;
                    ReportUtils2.reportEventWithValue(reportEvent.key + lastSelectedVirtualModel.event, reportEvent.value + lastSelectedVirtualModel.des);
                }
            }
            ModelItem bkModel = TalnoZa.getLastSelectedVirtualModelBkg();
            if (bkModel != null) {
                VirtualModelReportEvent reportEvent = VirtualModelReportEvent.UseLive2AvatarBackground;
                ReportUtils2.reportEventWithValue(reportEvent.key + bkModel.event, reportEvent.value + bkModel.des);
            }
        }

        // The current page is cached, so the next landscape dialog reopens on it in initViews.
        if (mViewPager != null) {
            VirtualDialogCache.setCachePageLand(mViewPager.getCurrentItem());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        L.info(TAG, "shouldShowUiWhenDiss=" + shouldShowUiWhenDiss);
        // With shouldShowUiWhenDiss true, as show sets it, this sends a visibility event carrying
        // false.
        ArkUtils.send(new OnVirtualFragmentVisibleEvent(!shouldShowUiWhenDiss, true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with removeCallback in onPause, so the bus callback is registered only while the
        // fragment is resumed.
        LiveBusCallbacks.addCallback(iVirtualLiveBusCallBack);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If showLandLayoutDef ran before the view existed, it left a runnable; posting it now
        // repeats that call with the view in place.
        if (runnable != null) {
            view.post(runnable);
        }
        // Reports the dialog as shown, passing whether live has not started yet.
        VirtualClickReport.reportDialogShow(!VirtualLiveConfig.getInstance().isLiveStarted());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the dialog unless the fragment is hidden or already dismissed.
        if (!isHidden() && mShown) {
            dismiss();
        }
        LiveBusCallbacks.removeCallback(iVirtualLiveBusCallBack);
    }

    @IASlot(executorID = 1)
    public void onDismissLoadingNotice(VirtualModelEvent.DismissLoadingNotice event) {
        L.info(TAG, "aheadlcx onDismissLoadingNotice: ");
        if (mEmotionParentLayout != null) {
            mEmotionParentLayout.post(new Runnable() {
                @Override
                public void run() {
                    setStatusBarVisible();
                }
            });
        } else {
            setStatusBarVisible();
        }
    }

    private void setStatusBarVisible() {
        // Skips when the dialog or its window is gone, as after dismiss.
        if (getDialog() != null && getDialog().getWindow() != null) {
            StatusBarUtils.setWindowStatusBarMode(getDialog().getWindow(), false);
        }
    }


    /**
     * True only for a non-null, non-empty image list in TelbeRaCache.
     */
    private boolean hasUserImage() {
        ArrayList<TelbeRaServerBean> imageList = TelbeRaCache.getInstance().getImageList();
        if (imageList != null && imageList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Uses is3D only for logging and refreshes the background container's data.
     */
    private void changeBg3D(boolean is3D) {
        L.info(TAG, "changeBg3D is3D = " + is3D);
        if (backgroundContainer != null) {
            backgroundContainer.updateData();
        }
    }

    /**
     * Passes at most three models to the container. With four or more items and item 3 selected,
     * the list becomes item 3 followed by items 0 and 1; otherwise it is items 0, 1 and 2.
     * Example: [a,b,c,d] with d selected gives [d,a,b], and with d not selected gives [a,b,c]. A
     * null or shorter list passes an empty list.
     */
    @Override
    public void setModelRandomData(List<ModelItem> modelItemList) {
        List<ModelItem> itemList = new ArrayList<>(3);
        if (modelItemList != null && modelItemList.size() >= 4) {
            if (modelItemList.get(3).isSelected()) {
                itemList.addAll(modelItemList.subList(0, 2));
                itemList.add(0, modelItemList.get(3));
            } else {
                itemList.addAll(modelItemList.subList(0, 3));
            }
        }
        virtualModelContainer.setModelRandomData(itemList);
    }

    /**
     * Serves a fixed list of page views from getViewList; views are kept and reattached rather
     * than recreated.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public ViewPagerAdapter(Context context) {
            mViewList = getViewList(context);
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * A view can have only one parent, so a view still attached elsewhere is removed first.
         * Any exception is printed, and the same view is still returned as the page key that
         * isViewFromObject compares.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                if (mViewList.get(position).getParent() == null) {
                    container.addView(mViewList.get(position), 0);
                } else {
                    //避免crash
                    ((ViewGroup) mViewList.get(position).getParent()).removeView(mViewList.get(position));
                    container.addView(mViewList.get(position), 0);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view from the pager but keeps it in the list for reuse; a null
            // container is ignored.
            if (container == null) {
                return;
            }
            if (mViewList.get(position) != null)
                container.removeView(mViewList.get(position));
        }
    }

    public class ViewPagerListener implements ViewPager.OnPageChangeListener {

        private ViewPagerListener() {
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Moves the tab strip when the user swipes, keeping tabs and pages on the same index.
            mTabLayout.setCurrentTab(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @IASlot(executorID = 1)
    public void onReceVirtualOpenEvent(final VirtualModelSelectedNotice event) {
        // When no 3D model is live and the last selected 3D model is missing or not 3D, the camera
        // goes to its half status; otherwise the camera view is restored.
        final ModelItem item = TalnoZa.getLastSelected3DVirtualModel();
        if (!(VirtualModelManager.getInstance().is3DVirtualModelLiving()) && (item == null || !item.is3D())) {
            VirtualCameraHelper.changeHalfCameraStatus();
        } else {
            mCameraHelper.restoreViewStatus();
        }
    }

    @IASlot(executorID = 1)
    public void onReceVirtualEvent(VirtualDialogEvent event) {
        // Dismisses only when the event asks for it.
        if (event.isDismiss) {
            dismiss();
        }
    }

    @IASlot(executorID = 1)
    public void onShow2DEmotion(final VirtualShowEmotionEvent event) {
        // Reloads the emotion data in the landscape helper.
        mEmotionLandHelper.setNewEmotionData();
    }

    @IASlot(executorID = 1)
    public void onVirtualLiveTypeChange(VirtualLiveTypeChangeEvent event) {
        // A live type change re-evaluates the emotion, game and camera controls.
        L.info(TAG, "onVirtualLiveTypeChange");
        checkShowEmotionAndCamera();
    }


    //拉起表情面板，视图未创建时等创建后再执行
    public void showLandLayoutDef() {
        // The work is posted to the main looper. Without a view, it stores a runnable that
        // onViewCreated posts, which calls this method again once the view exists. With a view, it
        // hides the helpers' back icons and then opens the emotion layout.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    initRunnable();
                    return;
                }
                hideAllBackIcon();
                showEmotionLayout();
            }
        });
    }

    /**
     * Set by initRunnable and read in onViewCreated; null means no emotion request is waiting.
     */
    private Runnable runnable = null;

    private void initRunnable() {
        runnable = new Runnable() {
            @Override
            public void run() {
                showLandLayoutDef();
            }
        };
    }

    public void checkShowEmotionAndCamera() {
        // Builds a ClickVirtualModel whose is3D reflects whether a 3D model is live and passes it
        // to the camera, emotion and game helpers, the same path a real model click takes in
        // getAllImageData.
        if (mCameraHelper != null && mEmotionLandHelper != null) {
            ClickVirtualModel event = new ClickVirtualModel(false);
            boolean b = VirtualModelManager.getInstance().is3DVirtualModelLiving();
            L.info(TAG, "checkShowEmotionAndCamera is3DLiving=" + b);
            if (b) {
                event.is3D = true;
            } else {
                event.is3D = false;
            }
            mCameraHelper.onClickVirtualModel(event);
            mEmotionLandHelper.onClickVirtualModel(event);
            mGameHelper.onClickVirtualModel(event);
        }
    }
}
