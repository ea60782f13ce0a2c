/*
 * An abstract dialog fragment that builds the pages for its ViewPager and connects each one to a
 * VirtualModelPresenter. The presenter is created in onCreate, or lazily by getPresenter.
 * getViewList creates the image, 2D model, 3D model and background containers. The init-data
 * listener later refreshes each container on its own UI queue. Subclasses supply
 * setModelRandomData, onClickAddNewImage and mViewPager, and may override isPortView, isLand and
 * hide, which by default return true, true and do nothing.
 */
package com.duowan.live.virtual.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.bus.VirtualDataBusCenter;
import com.duowan.live.virtual.constant.VirtualBusTypeLiveUtil;
import com.duowan.live.virtual.dress.event.VirtualDressModelClickEvent;
import com.duowan.live.virtual.fragment.present.VirtualModelPresenter;
import com.duowan.live.virtual.listener.VirtualLiveBaseListener;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.model.TelbeRaModelMine;
import com.duowan.live.virtual.view.VirtualBackgroundContainer;
import com.duowan.live.virtual.view.TelbeRaContainer;
import com.duowan.live.virtual.view.VirtualModel3DContainerNew;
import com.duowan.live.virtual.view.VirtualModelContainerNew;

import java.util.ArrayList;
import java.util.List;

public abstract class VirtualModelBaseDialogFragment extends VirtualBaseSupportDialogFragment {
    private static final String TAG = "VirtualModelBaseDialogF";
    protected ViewPager mViewPager;

    protected TelbeRaContainer imageContainer;
    protected VirtualModelContainerNew virtualModelContainer;
    protected VirtualModel3DContainerNew virtual3DModelContainer;
    protected VirtualBackgroundContainer backgroundContainer;

    protected VirtualModelPresenter mPresenter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that getPresenter normally finds it; getPresenter only rebuilds it,
        // logging an error, when it is called before onCreate.
        mPresenter = new VirtualModelPresenter(this);
    }

    protected ImageView mIvVirtualEmotion;

    protected boolean isShowEditMode = false;

    /**
     * Cleared when the dress fragment is opened from a 2D model click.
     */
    protected boolean shouldShowUiWhenDiss = true;

    public VirtualModelPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new VirtualModelPresenter(this);
            L.error(TAG, "mPresenter == null");
        }

        return mPresenter;
    }

    public void onHandleSelect3DBKUi() {
    }

    /**
     * onFail does nothing. onSuccess refreshes only the containers that exist, each posted to its
     * own view queue so it runs on the UI thread after current work.
     */
    VirtualLiveBaseListener listener = new VirtualLiveBaseListener() {
        @Override
        public void onFail() {
        }

        @Override
        public void onSuccess() {
            if (virtual3DModelContainer != null) {
                virtual3DModelContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        virtual3DModelContainer.onSelectTab();
                    }
                });
            }
            if (virtualModelContainer != null) {
                virtualModelContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // The current server data is checked against saved "mine" models and
                        // filtered by checkCurUseModel. The result goes to the subclass before the
                        // 2D tab is selected.
                        List<ModelItem> curData = VirtualDataBusCenter.getBusDataHelper().getServerHelper().getCurData();
                        VirtualDataBusCenter.getBusDataHelper().getSaveLogic().checkHasAddMineModel(curData);
                        List<ModelItem> list = VirtualDataBusCenter.getBusDataHelper().getServerHelper().checkCurUseModel(curData);
                        setModelRandomData(list);
                        virtualModelContainer.onSelectTab();
                    }
                });
            }
            if (backgroundContainer != null) {
                backgroundContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        backgroundContainer.onSelectTab();
                    }
                });
            }
        }
    };

    public abstract void setModelRandomData(List<ModelItem> curData);

    public VirtualLiveBaseListener getInitDataListener() {
        return listener;
    }

    /**
     * Page order is image, 2D, 3D, background. ToB live leaves out the image and 3D pages, giving
     * 2 pages instead of 4. Each call creates new containers and overwrites the fields.
     */
    public List<View> getViewList(Context context) {

        List<View> list = new ArrayList<>();
        if (!VirtualBusTypeLiveUtil.isToBLive()) {
            imageContainer = new TelbeRaContainer(context);
            imageContainer.setListener(new TelbeRaContainer.Listener() {
                @Override
                public void onClickAddNewImage() {
                    VirtualModelBaseDialogFragment.this.onClickAddNewImage();
                }

                @Override
                public void onClickImageItem(boolean show) {
                    showEditIcon(show);
                }

                @Override
                public void deleteModelVirtual2DFinish(TelbeRaModelMine bean) {
                    if (getPresenter() != null) {
                        getPresenter().deleteModelVirtual2DFinish(bean);
                    }
                }
            });
            // isLand returns true here, so this runs unless a subclass overrides it.
            if (isLand()) {
                imageContainer.setLinearLayoutManager(false);
                imageContainer.initRecycleViewStatus();
            }
            list.add(imageContainer);
            getPresenter().setModelMineView(imageContainer);
        }

        virtualModelContainer = new VirtualModelContainerNew(context);
        // isPortView returns true here, so the landscape setup runs only in subclasses that
        // override it.
        if (!isPortView()) {
            virtualModelContainer.setIsPortScreen(false);
            virtualModelContainer.initViewStatus();
        }
        getPresenter().setModel2DView(virtualModelContainer);
        virtualModelContainer.setViewListener(getPresenter().getModel2DViewRandomListener());
        list.add(virtualModelContainer);

        if (!VirtualBusTypeLiveUtil.isToBLive()) {
            virtual3DModelContainer = new VirtualModel3DContainerNew(context);
            if (!isPortView()) {
                virtual3DModelContainer.setIsPortScreen(false);
                virtual3DModelContainer.initViewStatus();
            }
            getPresenter().setModel3DView(virtual3DModelContainer);
            // The fragment reference is given to the presenter only when the 3D page exists.
            getPresenter().setFragmentWeakReference(this);
            virtual3DModelContainer.setListener(getPresenter().getModelListener3D());
            list.add(virtual3DModelContainer);
        }

        // Ends up true only when a 2D model is live, the mode is not ToB live and the view is
        // portrait. A live 2D model in a landscape subclass therefore still gets false.
        boolean is2DBackgroundLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        if (VirtualBusTypeLiveUtil.isToBLive()) {
            is2DBackgroundLiving = false;
        }
        if (!isPortView()) {
            is2DBackgroundLiving = false;
        }

        backgroundContainer = new VirtualBackgroundContainer(context, is2DBackgroundLiving);
        if (!isPortView()) {
            backgroundContainer.setIsPortScreen(false);
            backgroundContainer.initViewStatus();
        }
        backgroundContainer.setFragment(this);
        backgroundContainer.setListener(new VirtualBackgroundContainer.Listener() {
            @Override
            public void showDeleteDialog() {
                // The background container's delete-dialog callback dismisses this dialog.
                dismiss();
            }
        });
        list.add(backgroundContainer);

        return list;
    }

    public boolean isPortView() {
        return true;
    }

    public boolean isLand() {
        return true;
    }

    public void hide() {
    }

    /**
     * mViewPager must be set by the subclass before this is called, since the posted work is
     * queued on it.
     */
    public void showEditIcon(final boolean show) {
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                // Edit mode can be turned on only while a 3D model is live. Otherwise it is forced
                // off, and both containers are reset only when both exist.
                if (VirtualModelManager.getInstance().is3DVirtualModelLiving()) {
                    isShowEditMode = show;
                    if (virtual3DModelContainer != null) {
                        virtual3DModelContainer.show3DModelEdit(show);
                    }
                    if (imageContainer != null) {
                        imageContainer.show3DModelEdit(show);
                    }
                } else {
                    isShowEditMode = false;
                    if (virtual3DModelContainer != null && imageContainer != null) {
                        virtual3DModelContainer.show3DModelEdit(false);
                        imageContainer.show3DModelEdit(false);
                        isShowEditMode = false;
                    }
                    isShowEditMode = false;
                }
            }
        });
    }

    public void showEmotionBtnImpl(boolean show) {
        if (mIvVirtualEmotion != null) {
            mIvVirtualEmotion.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The signal framework calls this handler with executor 1 when a 2D model dress click event
     * arrives.
     */
    @IASlot(executorID = 1)
    public void onHandleOnClickSelect2DModel(VirtualDressModelClickEvent event) {
        // -1 is passed as the position argument, and the event's input bean is passed on
        // unchanged.
        RalsaVexFragmentUtils.showDressFragment(getActivity(), isLand(), -1, event.getInputBean());
        shouldShowUiWhenDiss = false;
        hide();
    }

    public abstract void onClickAddNewImage();
}
