/*
 * Shows a full-screen, bottom-anchored dialog for picking a virtual avatar. A ViewPager holds the
 * pages, and a row of tab buttons mirrors the current page. switchPage and the pager listener both
 * go through switchTitle, which keeps the selected button, its tab marker and the page's
 * onSelectTab call in step with mCurrentItemId. Bus events arrive through @IASlot methods and
 * through a live-bus callback that is registered only while resumed. They refresh the edit icon,
 * the emotion button and the game button from live state held by VirtualModelManager, TalnoZa and
 * TelbeRaCache. mShown gates show and hide, and dismiss saves the current page to
 * VirtualDialogCache and reports the avatar and background in use.
 */
package com.duowan.live.virtual.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.report4.ReportUtils2;
import app.virtual.report.VirtualClickReport;
import app.virtual.ui.LiveBusCallbacks;
import app.virtual.ui.VirtualLiveConfig;
import app.virtual.ui.VirtualProviders;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.livevirtual.iinterface.IVirtualLiveBusCallBack;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.virtual.VirtualAppInterface;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.constant.VirtualBusTypeLiveUtil;
import com.duowan.live.virtual.dress.event.VirtualDressSaveEvent;
import com.duowan.live.virtual.event.ClickVirtualModel;
import com.duowan.live.virtual.event.OnVirtualFragmentVisibleEvent;
import com.duowan.live.virtual.event.VirtualClickSelectModelEvent;
import com.duowan.live.virtual.event.VirtualEditEvent;
import com.duowan.live.virtual.event.VirtualModelItemRequestEvent;
import com.duowan.live.live.living.virtual.event.VirtualModelReportEvent;
import com.duowan.live.virtual.event.VirtualShowEmotionEvent;
import com.duowan.live.virtual.fragment.land.Virtual3DPKLandHelper;
import com.duowan.live.virtual.fragment.present.Virtual3DlListener;
import com.duowan.live.virtual.fragment.toblive.VirtualToBLiveViewAdapter;
import com.duowan.live.virtual.fragment.utils.VirtualEmotionsUtils;
import com.duowan.live.virtual.helper.VirtualCameraHelper;
import com.duowan.live.virtual.helper.TelbeRa2DBkgCache;
import com.duowan.live.virtual.helper.SellaLorManager;
import com.duowan.live.virtual.listener.VirtualListenerUtil;
import com.duowan.live.virtual.listener.VirtualLiveBaseListenerWeakWrapper;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.statistics.VirtualStatisticsManager;
import com.duowan.live.virtual.util.VirtualUtil;
import com.duowan.live.virtual.view.VirtualBackgroundContainer;
import com.duowan.live.virtual.view.TelbeRaContainer;
import com.duowan.live.virtual.view.VirtualModel3DContainerNew;
import com.duowan.live.virtual.view.VirtualNewModelDialogFragment;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaMyVirtualActorIdolInfo;

import java.util.List;

import app.virtual.util.IntListFormatter;

import config.ConfigStore;

import telbera.manager.TelbeRaCache;

import dalretia.TalnoZaManager;

/**
 * The portrait variant of the avatar dialog: isLand returns false and the camera helper is put in
 * portrait mode in onCreate.
 */
public class VirtualModelDialogFragment extends VirtualModelBaseDialogFragment implements View.OnClickListener {
    private static final String TAG = "VirtualModelDialogFragment";
    /**
     * These four values are ViewPager positions and also the ids that switchTitle compares. The
     * defaults are IMAGE 0, MODEL 1, THREE 2 and BKG 3. They are static and public, so the
     * remapping in onCreate changes them for every instance and every reader.
     */
    public static int MODEL = 1;
    public static int BKG = 3;
    public static int IMAGE = 0;
    public static int THREE = 2;
    /**
     * Starts at -1 so the first switchTitle call passes its same-id check and builds the tab
     * state.
     */
    public int mCurrentItemId = -1;

    private Button mBtnMyImage;
    private Button mBtnFilters;
    private Button mBtnBeauty;
    private Button mBtn3D;

    private ImageView mIvVirtualCamera;

    private ImageView mIvSolriDex;

    private View Virtual3DBtn;

    private VirtualCameraHelper mCameraHelper = new VirtualCameraHelper();
    private View mIvVirtualClose;

    private VirtualToBLiveViewAdapter toBLiveViewAdapter;

    private View llEditContent;

    /**
     * Read only in initView, so setShowCloseBtn takes effect only if it is called before the view
     * is created.
     */
    private boolean showCloseBtn = true;
    private View mTabMyImage;
    private View mTabFilters;
    private View mTabBeauty;
    private View mTab3D;
    private View mLlVirtualDialogRoot;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        L.info(TAG, "onAttach");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change closes the dialog through hide, which acts only while the
        // dialog is added and mShown is set.
        hide();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        L.info(TAG, "onCreate");
        // In ToB live only two pages exist: MODEL becomes position 0 and BKG position 1. IMAGE and
        // THREE become -1, a value no pager position takes, so their branches in switchTitle and
        // onClick no longer match a page.
        if (VirtualBusTypeLiveUtil.isToBLive()) {
            MODEL = 0;
            BKG = 1;
            IMAGE = -1;
            THREE = -1;
        }

        L.info(TAG, "getPelsaRiaResource create");
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.HyzsComnTransBgDialog);

        TelbeRa2DBkgCache.init(false);
        mCameraHelper.setPortScreen(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.virtual_fragment_virtual_model, container, false);
        // The adapter is built only on this instance's first onCreateView, and later view
        // creations keep that first adapter.
        if (toBLiveViewAdapter == null) {
            toBLiveViewAdapter = new VirtualToBLiveViewAdapter(view);
            toBLiveViewAdapter.initView();
        }
        initView(view);
        int gameId = VirtualLiveConfig.getInstance().getGameId();
        // Requests the model list for the current game id, and the result is delivered to the
        // listener returned by getInitDataListener.
        VirtualUtil.loadModelList(new VirtualModelItemRequestEvent(gameId), new VirtualLiveBaseListenerWeakWrapper(getInitDataListener()));
        L.info(TAG, "onCreateView");
        return view;
    }

    private void changeBg3D(boolean is3D) {
        // The add-2D-background entry appears only for a 2D model and never in ToB live.
        boolean showAdd2DBg = !is3D;
        if (VirtualBusTypeLiveUtil.isToBLive()) {
            showAdd2DBg = false;
        }
        L.info(TAG, "changeBg3D is3D = " + is3D);
        // May be null if the event arrives before the background page has been built.
        if (backgroundContainer != null) {
            backgroundContainer.showAddNew2DBkg(showAdd2DBg);
            backgroundContainer.updateData();
        }

    }

    @IASlot(executorID = 1)
    public void getAllImageData(ClickVirtualModel event) {
        changeBg3D(event.is3D);
        // Posting defers the visibility checks to a later pass of the UI thread's queue, after the
        // background container update above. A 2D model always hides the edit icon, while a 3D
        // model goes through the full edit check.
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
     * Decides the edit icon. With no selected image it is hidden, and with a non-official image it
     * is shown. For an official image and a last 3D model, it is shown when the actor info has at
     * least one material and hidden when the info has none. With no actor info it is hidden unless
     * the item is the none-model item, which leaves it unchanged. An official image with no last
     * 3D model also leaves the icon as it was.
     */
    private void checkShowEditByCanModify() {
        ModelItem item = TalnoZa.getLastSelected3DVirtualModel();
        if (item != null) {
            L.info(TAG, "checkShowEditByCanModify item.name =" + item.name);
        }
        if (TelbeRaCache.getInstance().getSelectedImage() != null) {
            if (!TelbeRaCache.getInstance().getSelectedImage().isOfficialImage()) {
                showEditIcon(true);
            } else if (item != null) {
                HuyaMyVirtualActorIdolInfo idolInfo = TalnoZaManager.getActorInfoByName(item.name);
                if (idolInfo != null) {
                    if (idolInfo.getVecMaterial() != null && idolInfo.getVecMaterial().size() > 0) {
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
            showEditIcon(false);
        }

    }

    /**
     * Returns the fragment already registered under TAG, or a new unattached one.
     * show(FragmentManager) adds it under the same TAG, so later calls find that instance.
     */
    public static VirtualModelDialogFragment getInstance(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            L.info(TAG, "getInstance");
            fragment = new VirtualModelDialogFragment();
        }
        return (VirtualModelDialogFragment) fragment;
    }

    private void initView(View view) {
        mIvSolriDex = view.findViewById(R.id.iv_virtual_Game);
        llEditContent = view.findViewById(R.id.llEditContent);
        mIvVirtualCamera = view.findViewById(R.id.iv_virtual_edit);
        mIvVirtualEmotion = view.findViewById(R.id.iv_virtual_emotion);
        Button btnMyImage = view.findViewById(R.id.btn_my_image);
        View myImage = view.findViewById(R.id.tab_my_image);

        mBtnMyImage = btnMyImage;
        mTabMyImage = myImage;
        mBtnMyImage.setOnClickListener(this);

        mIvVirtualClose = view.findViewById(R.id.iv_virtual_close);
        // Visibility comes from showCloseBtn as it stands when the view is built.
        mIvVirtualClose.setVisibility(showCloseBtn ? View.VISIBLE : View.GONE);


        Virtual3DBtn = view.findViewById(R.id.fl_3d);

        mBtnFilters = view.findViewById(R.id.btn_filters);
        mBtnFilters.setOnClickListener(this);
        mTabFilters = view.findViewById(R.id.tab_filters);

        mBtnBeauty = view.findViewById(R.id.btn_beauty);
        mBtnBeauty.setOnClickListener(this);
        mTabBeauty = view.findViewById(R.id.tab_beauty);

        mBtn3D = view.findViewById(R.id.btn_3d);
        mBtn3D.setOnClickListener(this);
        mTab3D = view.findViewById(R.id.tab_3d);


        mLlVirtualDialogRoot = view.findViewById(R.id.ll_virtual_dialog_root);

        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // iOpenVirtual3D returns true, so the limit is 3. With four pages, every page is kept
        // alive from any position, and containers keep their state across tab switches.
        mViewPager.setOffscreenPageLimit(iOpenVirtual3D() ? 3 : 2);
        mViewPager.addOnPageChangeListener(new ViewPagerListener());
        // The adapter builds its page views once from getViewList and reuses them.
        mViewPager.setAdapter(new ViewPagerAdapter(getActivity()));

        // The root fills the window, so a tap outside the panel lands here.
        mLlVirtualDialogRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击空白区域，隐藏弹窗
                hide();
            }
        });


        // Reopens on the page saved by the last dismiss. ToB live always starts on MODEL, which is
        // position 0 there.
        int particularPage = VirtualDialogCache.getCachePage();
        if (VirtualBusTypeLiveUtil.isToBLive()) {
            particularPage = MODEL;
        }
        switchPage(particularPage);
        mCameraHelper.initView(mIvVirtualCamera);
        view.findViewById(R.id.iv_virtual_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the image page with no BkVirtualModel live, the image container alone handles
                // the close. Otherwise the 3D listener, when present, closes the avatar and the
                // general close handler runs. PK mode is switched off in both cases.
                if (mCurrentItemId == IMAGE && !VirtualModelManager.getInstance().isBkVirtualModelLiving()) {
                    imageContainer.onCLickCLoseOut();
                } else {
                    Virtual3DlListener modelListener3D = getPresenter().getModelListener3D();
                    if (modelListener3D != null) {
                        modelListener3D.closeVirtual();
                    }
                    VirtualListenerUtil.onCLickVirtualClose(v);
                }

                if (VirtualProviders.getInteractProvider() != null) {
                    VirtualProviders.getInteractProvider().onPkModeChanged(false);
                }
            }
        });

        llEditContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        mIvVirtualEmotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before hide so that onDismiss reports the fragment as still visible
                // while the emotion dialog takes over.
                shouldShowUiWhenDiss = false;
                hide();
                VirtualEmotionDialogFragment.getInstance(getFragmentManager()).show(getFragmentManager());
                TalnoZaManager.ensureConfigLoaded();
                VirtualModelReportEvent event = VirtualModelReportEvent.ClickLive3Demotion;
                ReportUtils2.reportEventWithValue(event.key, event.value);

            }
        });

        // Sets the initial edit icon state for the page just selected.
        checkShowEditByCanModify();

        mIvSolriDex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game needs landscape streaming and this dialog is portrait-only, so a tap
                // only shows a toast and reports the attempt.
                ToastHelper.showToastShort("请先切换为横屏开播，才可开启游戏");
                Virtual3DPKLandHelper.reportGame(false);
            }
        });
        // INVISIBLE keeps the button's layout space. Both checkEmotionShouldShow variants change
        // it only when this config is on, so with the config off it stays invisible.
        if (!ConfigStore.solriDexEnabled.get()) {
            mIvSolriDex.setVisibility(View.INVISIBLE);
        }
    }

    private void switchTitle(int id) {
        // A repeated id returns at once. onSelectTab and the emotion and edit refresh at the end
        // do not run again. This also stops the second call caused by onPageSelected after
        // switchPage.
        if (mCurrentItemId == id) {
            L.info(TAG, "switchTitle same id return");
            return;
        }

        // All four buttons and tabs are reset, then only the matching one is selected. An id that
        // matches none, such as -1 in ToB live, leaves every tab unselected.
        mCurrentItemId = id;
        mBtnFilters.setSelected(false);
        mTabFilters.setVisibility(View.GONE);

        mBtnBeauty.setSelected(false);
        mTabBeauty.setVisibility(View.GONE);

        mBtn3D.setSelected(false);
        mTab3D.setVisibility(View.GONE);

        mBtnMyImage.setSelected(false);
        mTabMyImage.setVisibility(View.GONE);

        if (mCurrentItemId == IMAGE) {
            mBtnMyImage.setSelected(true);
            mTabMyImage.setVisibility(View.VISIBLE);
            if (imageContainer != null) {
                imageContainer.onSelectTab();
            }
        } else if (mCurrentItemId == BKG) {
            mBtnFilters.setSelected(true);
            mTabFilters.setVisibility(View.VISIBLE);

            if (backgroundContainer != null) {
                backgroundContainer.onSelectTab();
            }
        } else if (mCurrentItemId == MODEL) {
            mBtnBeauty.setSelected(true);
            mTabBeauty.setVisibility(View.VISIBLE);
        } else if (mCurrentItemId == THREE){
            mBtn3D.setSelected(true);
            mTab3D.setVisibility(View.VISIBLE);
            checkShowEditByCanModify();
            if (virtual3DModelContainer != null){
                virtual3DModelContainer.onSelectTab();
            }
        }

        checkEmotionShouldShow();
        checkShowEditByCanModify();
    }

    /**
     * Takes is3D from a ClickVirtualModel event instead of reading the 3D live state, as the
     * no-argument variant does.
     */
    private void checkEmotionShouldShow(boolean is3D) {
        boolean isModelLiving = VirtualModelManager.getInstance().isVirtualModelLiving();
        boolean is2DModelLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();

        // Shown whenever any model is live. For a live 2D model, checkEmotionBtn then narrows this
        // to models that have emotions.
        mIvVirtualEmotion.setVisibility(isModelLiving ? View.VISIBLE : View.GONE);
        if (is2DModelLiving) {
            checkEmotionBtn();
        }

        if (ConfigStore.solriDexEnabled.get()) {
            mIvSolriDex.setVisibility(is3D ? View.VISIBLE : View.GONE);
        }
    }

    private void checkEmotionShouldShow() {
        boolean isModelLiving = VirtualModelManager.getInstance().isVirtualModelLiving();
        boolean is2DModelLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();

        mIvVirtualEmotion.setVisibility(isModelLiving ? View.VISIBLE : View.GONE);
        if (is2DModelLiving) {
            checkEmotionBtn();
        }

        if (ConfigStore.solriDexEnabled.get()) {
            mIvSolriDex.setVisibility(VirtualModelManager.getInstance().is3DVirtualModelLiving() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The emotion button ends up visible only when a 2D model is live and the last selected model
     * has emotions. The emotion list is formatted only for logging.
     */
    private void checkEmotionBtn() {
        boolean is2DModelLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        ModelItem selectedImage2D = TalnoZa.getLastSelectedVirtualModel();
        boolean isEmotionValid = VirtualEmotionsUtils.hasEmotion(selectedImage2D);

        if (selectedImage2D != null) {
            String[] models = selectedImage2D.emotions2D;
            String log = IntListFormatter.format(models);
            L.info(TAG, "emotions2D =" + log);
        }
        L.info(TAG, "hasEmotion =" + isEmotionValid + "-is2DLiving=" + is2DModelLiving);
        mIvVirtualEmotion.setVisibility(isEmotionValid && is2DModelLiving ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismiss() {
        // Exceptions from super.dismiss are logged and swallowed so that the controller state, the
        // reports and the page cache below still get updated.
        try {
            super.dismiss();

        } catch (Exception e) {
            L.error(TAG, e);
        }
        VirtualModelDialogController.getInstance().setShowing(false);

        SellaLorManager.reportUseHairColor();
        SellaLorManager.reportUseCustomBkg();

        // Reports run only while a model is live. The report key and value are built by appending
        // the model's event and des strings to the base event's key and value. A 2D model and a 3D
        // model use different base events.
        if (VirtualModelManager.getInstance().isVirtualModelLiving()) {
            boolean is3DModel = VirtualModelManager.getInstance().is3DVirtualModelLiving();
            ModelItem selectedModel = TalnoZa.getLastSelectedVirtualModel();
            if (selectedModel != null) {
                if (!is3DModel) {
                    VirtualModelReportEvent event = VirtualModelReportEvent.UseLive2AvatarImage;
                    ReportUtils2.reportEventWithValue(event.key + selectedModel.event, event.value + selectedModel.des);
                } else {
                    VirtualModelReportEvent event = VirtualModelReportEvent.UseLive3DAvatarImage;
                    ReportUtils2.reportEventWithValue(event.key + selectedModel.event, event.value + selectedModel.des);
                }
            }

            ModelItem selectedModelBkg = TalnoZa.getLastSelectedVirtualModelBkg();
            if (selectedModelBkg != null) {
                VirtualModelReportEvent event = VirtualModelReportEvent.UseLive2AvatarBackground;
                ReportUtils2.reportEventWithValue(event.key + selectedModelBkg.event, event.value + selectedModelBkg.des);
            }

        }
        // The saved position is what initView restores the next time the view is built.
        if (mViewPager != null) {
            VirtualDialogCache.setCachePage(mViewPager.getCurrentItem());
        }
    }

    @Override
    public void hide() {
        // Clears mShown before dismissing so that a repeated hide does nothing and show can add
        // the dialog again.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public boolean isLand() {
        return false;
    }

    private boolean mShown;

    public boolean isShow() {
        return mShown;
    }

    public void show(FragmentManager fragmentManager) {
        // Shows only if the dialog is not yet added and not already marked shown. It then
        // broadcasts visibility, marks the controller as showing, and resets shouldShowUiWhenDiss
        // so that a plain dismiss reports the fragment as not visible.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
            ArkUtils.send(new OnVirtualFragmentVisibleEvent(true));
            VirtualModelDialogController.getInstance().setShowing(true);
            shouldShowUiWhenDiss = true;
        }
        L.info(TAG, "show isAdded()=" + isAdded() + "--mShown=" + mShown);
    }

    @IASlot(executorID = 1)
    public void onSaveVirtual2DModel(VirtualDressSaveEvent event) {
        // After a 2D dress save, the dialog moves to the image page.
        switchPage(IMAGE);
    }

    @IASlot(executorID = 1)
    public void onShow2DEmotion(VirtualShowEmotionEvent event) {
        checkEmotionBtn();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the dialog exists by this point and sets its enter and exit animation to the
        // bottom slide.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
        L.info(TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window fills the screen with a fully transparent background (color 0), and the
            // panel in the layout sits at the bottom.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//设置窗体大小
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        L.info(TAG, "onStart");
    }

    /**
     * Pausing closes the dialog unless the fragment is hidden or already closed by hide(). The bus
     * callback is registered only between onResume and onPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden() && mShown) {
            dismiss();
        }
        LiveBusCallbacks.removeCallback(iVirtualLiveBusCallBack);
    }


    @Override
    public void onResume() {
        super.onResume();
        L.info(TAG, "onResume before Set");
        LiveBusCallbacks.addCallback(iVirtualLiveBusCallBack);
        L.info(TAG, "onResume");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        L.info(TAG, "shouldShowUiWhenDiss=" + shouldShowUiWhenDiss);
        // Sends the inverse of shouldShowUiWhenDiss. A normal close sends false, and the emotion
        // button path sends true.
        ArkUtils.send(new OnVirtualFragmentVisibleEvent(!shouldShowUiWhenDiss));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.info(TAG, "onViewCreated");
        // The flag passed is true when the live has not started yet.
        VirtualClickReport.reportDialogShow(!VirtualLiveConfig.getInstance().isLiveStarted());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_beauty) {
            switchPage(MODEL);
            checkShowEditByCanModify();
        } else if (id == R.id.btn_filters) {
            switchPage(BKG);
            checkShowEditByCanModify();
        } else if (id == R.id.btn_3d) {
            // When not muted and the switch is on, the 3D page is refused with a toast and the
            // page does not change.
            if (!VirtualLiveConfig.getInstance().isMuted() && VirtualLiveConfig.getInstance().isSwitchOn()) {
                ArkToast.show(R.string.virtual_3d_no_pk_with_old_version);
            } else {
                switchPage(THREE);
                checkShowEditByCanModify();
            }
        } else if (id == R.id.btn_my_image) {
            switchPage(IMAGE);
            // Shows the edit icon when an image item is already selected, and never hides it here,
            // before selecting the user's image and hiding the delete icons.
            if (imageContainer != null) {
                if (imageContainer.checkIsSelectImageItem()) {
                    showEditIcon(true);
                }

                imageContainer.selectMyImage();
                imageContainer.hideDeleteIcon();
            }
        }
    }

    public void switchPage(int currentItemId) {
        // switchTitle runs first, so the onPageSelected that setCurrentItem fires for a real page
        // change hits the same-id early return. For example, switching from 0 to 2 updates the
        // tabs once.
        switchTitle(currentItemId);

        mViewPager.setCurrentItem(currentItemId);
    }


    /**
     * Registered in onResume and removed in onPause. When a show starts, the edit icon is hidden.
     * When it ends, the icon is shown again only if an image item is selected; otherwise the icon
     * is left as it is.
     */
    private IVirtualLiveBusCallBack iVirtualLiveBusCallBack = new IVirtualLiveBusCallBack() {
        @Override
        public void StarShowEvent(boolean start) {
            if (start) {
                showEditIcon(false);
            } else {
                if (imageContainer != null) {
                    if (imageContainer.checkIsSelectImageItem()) {
                        showEditIcon(imageContainer.checkIsSelectImageItem());
                    }
                }
            }
        }
    };


    /**
     * A swipe reaches switchTitle through onPageSelected, so tabs follow gestures as well as
     * button taps.
     */
    public class ViewPagerListener implements ViewPager.OnPageChangeListener {

        private ViewPagerListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switchTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * Pages are a fixed list of views built once. Items are added to and removed from the
     * container, but they are never recreated.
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
        public boolean isViewFromObject(View view, Object o) {
            // Pages are keyed by the view itself, as returned from instantiateItem.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A View can have only one parent, so a view still attached elsewhere is detached
                // before being added at index 0. Any failure is only printed, and the view is
                // still returned as the page key.
                if (mViewList.get(position).getParent() == null) {
                    container.addView(mViewList.get(position), 0);
                } else {
                    ((ViewGroup) mViewList.get(position).getParent()).removeView(mViewList.get(position));
                    container.addView(mViewList.get(position), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Does nothing without a container. Otherwise it removes the page's view but keeps it
            // in mViewList for reuse.
            if (container == null) {
                return;
            }
            if (mViewList.get(position) != null) {
                container.removeView(mViewList.get(position));
            }
        }
    }

    /**
     * After a close click, the emotion and game buttons are recomputed from live state and the
     * camera button's state is restored.
     */
    @IASlot(executorID = 1)
    public void onClickCloseBtn(VirtualAppInterface.ClickVirtualEvent event) {
        checkEmotionShouldShow();

        if (mCameraHelper != null) {
            mCameraHelper.restoreViewStatus();
        }


    }

    /**
     * Shows or hides the edit icon exactly as the event says.
     */
    @IASlot(executorID = 1)
    public void onClickCloseBtn(VirtualEditEvent event) {
        showEditIcon(event.show);
    }


    /**
     * 3D 虚拟形象列表选择一个模型
     */
    @IASlot(executorID = 1)
    public void onHandleOnClickSelect3DModel(VirtualClickSelectModelEvent virtualClickSelectModelEvent) {

        // Acts only in edit mode. It opens the 3D model editor, reports the click and closes this
        // dialog.
        if (isShowEditMode) {
            Virtual3DNewImageUtils.showVirtualModelEditorFragment(true, false, getActivity());
            VirtualStatisticsManager.reportClickEditImage3D();
            hide();
        }


    }

    /**
     * Returns true, which sets the pager's offscreen limit to 3 in initView.
     */
    public boolean iOpenVirtual3D() {
        return true;
    }



    @IASlot(executorID = 1)
    public void onClick2DModel(TelbeRaHairInterface.OnClick2DModel onClick2DModel) {
        L.info(TAG, "onClick2DModel");
    }


    /**
     * Opens the new-model dialog with the same FragmentManager, then calls dismiss directly
     * instead of going through hide.
     */
    @Override
    public void onClickAddNewImage() {
        L.info(TAG, "onClickAddNewImage");
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment fragment = VirtualNewModelDialogFragment.getInstance(fragmentManager);
        ((VirtualNewModelDialogFragment) fragment).show(fragmentManager, TAG);
        dismiss();
    }

    public void setShowCloseBtn(boolean show) {
        showCloseBtn = show;
    }

    @Override
    public void setModelRandomData(List<ModelItem> modelItemList) {
        // Passes the random model list to the model page's container.
        virtualModelContainer.setModelRandomData(modelItemList);
    }
}
