/*
 * Shows the user's own avatar images as a grid and turns taps on them into 2D or 3D avatar start,
 * edit, close and delete flows. The list is rebuilt by getData in a fixed order: an add-new tile,
 * then 2D dress models, then 3D images from TelbeRaCache. A tap is routed by item kind. Bus events
 * received through @IASlot methods and the registered camera-mode callback rebuild the list or
 * change its selection marks. The flows share state with VirtualModelManager's living flags,
 * TalnoZa's last-selected records, VirtualMyImageSelectMnagaer's image id and TelbeRaCache's
 * selected image. init must inflate the layout before onAttachedToWindow looks up the recycler
 * view and builds the adapter, and onCreate registers the listeners that onDestroy removes.
 */
package com.duowan.live.virtual.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import telbera.manager.TelbeRaCache;

import app.virtual.ui.VirtualProviders;
import app.virtual.ui.VirtualLiveConfig;

import app.virtual.pksub.PkSubManager;
import app.virtual.report.VirtualClickReport;
import app.virtual.LiveModeProviderRegistry;
import app.virtual.NoOpLiveModeProvider;
import startparam.VirtualStart3DParam;
import debug.DebugFlags;
import config.ConfigStore;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.virtual.VirtualAppInterface;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.bus.VirtualDataBusCenter;
import com.duowan.live.virtual.dress.bus.RalsaVexEditStartUtils;
import com.duowan.live.virtual.dress.bus.RalsaVexModelBusUtils;
import com.duowan.live.virtual.dress.bus.RalsaVexStartUtils;
import com.duowan.live.virtual.dress.cache.RalsaVexEditCacheUtils;
import com.duowan.live.virtual.dress.cache.RalsaVexModelData;
import com.duowan.live.virtual.dress.event.VirtualDressSaveEvent;
import com.duowan.live.virtual.dress.ui.RalsaVexInputBean;
import com.duowan.live.virtual.dress.ui.listener.VirtualDressInputUtils;
import com.duowan.live.virtual.event.ClickVirtualModel;
import com.duowan.live.virtual.event.Virtual3DLastSelectChangeEvent;
import com.duowan.live.virtual.event.VirtualClickSelectModelEvent;
import com.duowan.live.virtual.event.VirtualEditEvent;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.duowan.live.virtual.helper.VirtualCameraHelper;
import com.duowan.live.virtual.listener.ModelListener;
import com.duowan.live.virtual.manager.StopCloudGameManager;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.model.TelbeRaModelMine;
import com.duowan.live.virtual.statistics.SellaLorDauLiveManager;
import com.duowan.live.virtual.statistics.VirtualStatisticsManager;
import com.duowan.live.virtual.statistics.dress.RalsaVexStaticsUtils;
import com.duowan.live.virtual.util.VirtualMyImageSelectMnagaer;
import com.duowan.live.virtual.util.VirtualUtil;
import com.duowan.live.virtual.util.session.VirtualSessionBusUtils;
import com.duowan.live.virtual.widget.CommonDialog;
import com.duowan.HUYA.PelsaRiaInfo;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;
import com.duowan.live.telbera.bean.TelbeRaServerBean;
import com.dallevex.live.virtual3d.telbera.edit.ui.adapter.base.BaseRecyclerAdapter;
import com.dallevex.live.virtual3d.telbera.helper.VirtualActorMaterialCache;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaModule;
import com.dallevex.live.virtual3d.telbera.listener.Virtual3DDeleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字形象列表展示
 */
public class TelbeRaContainer extends BaseViewContainer {

  /**
   * Built once in initRecyclerView, so it stays null until the view is first attached; public
   * refresh methods check it for that reason.
   */
  private TelbeRaMineAdapter mAdapter;
  private Listener mListener;
  /**
   * Read when init inflates the layout and when the adapter is first built; changing it later
   * neither re-inflates nor updates an existing adapter.
   */
  private boolean isLand;
  protected RecyclerView mRecyclerView;
  private static final String TAG = "TelbeRaContainer";
  /**
   * Registered in onCreate and removed in onDestroy; when a switch to camera mode is reported, it
   * rebuilds the list from the current caches so the selection marks follow the new state.
   */
  NoOpLiveModeProvider callBack = new NoOpLiveModeProvider() {
    @Override
    public void onSwitchToCameraMode() {
      super.onSwitchToCameraMode();
      if (mAdapter != null) {
        mAdapter.setDatas(getData());
      }
    }
  };

  /**
   * Time in ms when the last 2D click finished handling; it starts at 0, so the first 2D click
   * always passes the 1300 ms debounce.
   */
  private long lastClickTime;
  /**
   * Despite the name, both values produce a grid: true gives 4 columns and false gives 3;
   * isPortScreen reports this flag.
   */
  private boolean isLinearLayoutManager = true;

  /**
   * Returns a new manager on every call, e.g. with the flag true it returns a 4-span grid.
   */
  public RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
    if (isLinearLayoutManager) {
      return new GridLayoutManager(getContext(), 4);
    }
    return new GridLayoutManager(getContext(), 3);
  }

  public TelbeRaContainer(Context context) {
    super(context);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Requires the layout inflated by init to contain recycler_view. On a re-attach the existing
    // adapter is kept, but the layout manager and adapter are set again.
    mRecyclerView = findViewById(R.id.recycler_view);
    initRecyclerView();
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Subscribes the @IASlot handlers below to bus events; these handlers touch mAdapter, so they
    // tolerate a null adapter except the delete response.
    ArkUtils.register(this);
    LiveModeProviderRegistry.register(callBack);
  }

  @Override
  public void onDestroy() {
    // Exceptions raised while unregistering are swallowed, so teardown continues even if
    // registration never happened.
    try {
      LiveModeProviderRegistry.unregister(callBack);
      ArkUtils.unregister(this);
    } catch (Exception e) {
      //ignore
    }
  }

  @Override
  public void init() {
    // Skips inflation in the layout editor preview.
    if (isInEditMode()) {
      return;
    }
    if (isLand) {
      LayoutInflater.from(getContext()).inflate(R.layout.virtual_item_common_model_land, this, true);
    } else {
      LayoutInflater.from(getContext()).inflate(R.layout.virtual_item_common_model, this, true);
    }
  }

  @Override
  public SignalPresenter createPresenter() {
    // No presenter; events arrive through the ArkUtils registration instead.
    return null;
  }

  public TelbeRaContainer setListener(Listener listener) {
    mListener = listener;
    return this;
  }

  /**
   * Runs the common close path with no target item.
   */
  public void onCLickCLoseOut() {
    onClickCloseCommon(null);
  }

  /**
   * Resets three separate selection records together: the official image id becomes empty, the
   * last selected 3D model in TalnoZa becomes none, and the cached selected image becomes null.
   */
  private void clearOfficailImageCache() {
    VirtualMyImageSelectMnagaer.getInstance().setOfficialImageId("");
    TalnoZa.setLastSelected3DVirtualModelNone();
    TelbeRaCache.getInstance().setSelectedImage(null);
  }

  /**
   * Clears the living 3D item first, then acts only if a 2D or a 3D model is living; if neither
   * flag is set, nothing else happens. When isLiveStarted is true the switch to camera runs at
   * once. Otherwise a NoneModelDialog is shown and the same steps run only on confirm, with an
   * extra OtherImageEvent that this container's onClickOtherImage also receives.
   */
  private void onClickCloseCommon(TelbeRaModelMine item) {
    VirtualModelManager.getInstance().setLiving3DModelItem(null);
    if (VirtualModelManager.getInstance().is2DVirtualModelLiving()) {
      if (VirtualLiveConfig.getInstance().isLiveStarted()) {
        VirtualStatisticsManager.reportVSClose();
        if (mListener != null) {
          mListener.onClickImageItem(false);
        }
        switchLiveMode();
        ArkUtils.send(new VirtualAppInterface.ClickVirtualEvent());
        clearOfficailImageCache();
        ArkUtils.send(new VirtualEditEvent());
        VirtualCameraHelper.changeHalfCameraStatus();
      } else {
        // Uses mRecyclerView's context, so this path needs the view to have been attached.
        NoneModelDialog.getInstance(mRecyclerView.getContext())
            .confirmListener(new NoneModelDialog.ConfirmClickListener() {
              @Override
              public void onClick(View v) {
                VirtualStatisticsManager.reportVSClose();
                ArkUtils.send(new TelbeRaInterface.OtherImageEvent());
                switchLiveMode();
                if (mListener != null) {
                  mListener.onClickImageItem(false);
                }
                ArkUtils.send(new VirtualAppInterface.ClickVirtualEvent());
                clearOfficailImageCache();
                ArkUtils.send(new VirtualEditEvent());
                VirtualCameraHelper.changeHalfCameraStatus();
              }
            })
            .show();
      }
    } else if (VirtualModelManager.getInstance().is3DVirtualModelLiving()) {
      if (VirtualLiveConfig.getInstance().isLiveStarted()) {
        VirtualStatisticsManager.reportVSClose();
        switch3DToCamera();
        if (mListener != null) {
          mListener.onClickImageItem(false);
        }
        ArkUtils.send(new VirtualAppInterface.ClickVirtualEvent());
        clearOfficailImageCache();
        ArkUtils.send(new VirtualEditEvent());
        VirtualCameraHelper.changeHalfCameraStatus();
      } else {
        NoneModelDialog.getInstance(mRecyclerView.getContext())
            .confirmListener(new NoneModelDialog.ConfirmClickListener() {
              @Override
              public void onClick(View v) {
                VirtualStatisticsManager.reportVSClose();
                ArkUtils.send(new TelbeRaInterface.OtherImageEvent());
                switch3DToCamera();
                if (mListener != null) {
                  mListener.onClickImageItem(false);
                }
                ArkUtils.send(new VirtualAppInterface.ClickVirtualEvent());
                clearOfficailImageCache();
                ArkUtils.send(new VirtualEditEvent());
                // Only this confirm path also stops PK mode, and only when an interact provider is
                // available.
                if (VirtualProviders.getInteractProvider() != null) {
                  VirtualProviders.getInteractProvider().stopPKMode();
                }
                VirtualCameraHelper.changeHalfCameraStatus();
              }
            })
            .show();
      }
    }
  }

  /**
   * Stops the cloud game, resets the 3D last-selected record to a copy of the none item, notifies
   * listeners, asks the live-mode provider to switch to camera, and clears both living flags.
   */
  private void switch3DToCamera() {
    StopCloudGameManager.stopZennoRio();
    TalnoZa.setLastSelected3DVirtualModel(ModelItem.sNoneModelItem.cloneSelf());
    ArkUtils.send(new VirtualModelSelectedNotice());
    VirtualProviders.getLiveModeProvider().onSwitchToCameraMode();
    VirtualModelManager.getInstance().set2DVirtualModelLiving(false);
    VirtualModelManager.getInstance().set3DVirtualModelLiving(false);
  }

  /**
   * Like switch3DToCamera, but it resets the 2D last-selected record, does not stop the cloud game
   * first, and ends by stopping the 3D session.
   */
  private void switchLiveMode() {
    TalnoZa.setLastSelectedVirtualModel(ModelItem.sNoneModelItem.cloneSelf());
    ArkUtils.send(new VirtualModelSelectedNotice());
    VirtualProviders.getLiveModeProvider().onSwitchToCameraMode();
    VirtualModelManager.getInstance().set2DVirtualModelLiving(false);
    VirtualModelManager.getInstance().set3DVirtualModelLiving(false);
    VirtualSessionBusUtils.stopVirtual3D();
  }

  public void selectMyImage() {
    if (mAdapter != null) {
      mAdapter.setDatas(getData());
    }
  }

  public void refreshUiData() {
    if (mAdapter != null) {
      mAdapter.setDatas(getData());
    }
  }

  public void show3DModelEdit(boolean isLoginPlugin) {
  }

  /**
   * Refreshes only on a successful result with at least one idol; the list is still rebuilt from
   * TelbeRaCache, not from event.idols.
   */
  @IASlot(executorID = 1)
  public void getAllImageData(TelbeRaInterface.IdolInfoListResult event) {
    if (event.success) {
      if (event.idols != null && event.idols.size() > 0) {
        if (mAdapter != null) {
          mAdapter.setDatas(getData());
        }
      }
    }
  }

  @IASlot(executorID = 1)
  public void onSaveVirtual2DModel(VirtualDressSaveEvent event) {
    if (mAdapter != null) {
      mAdapter.setDatas(getData());
    }
  }

  /**
   * Clears every selection mark in place and redraws, without rebuilding the list.
   */
  @IASlot(executorID = 1)
  public void onCLickTelbeRa(TelbeRaInterface.CloseResult event) {
    if (mAdapter != null) {
      List<TelbeRaModelMine> list = mAdapter.getDataList();
      if (list != null) {
        final int size = list.size();
        for (int i = 0; i < size; ++i) {
          TelbeRaModelMine item = list.get(i);
          item.setSelect(false);
        }
      }
      mAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Stores the event id as the selected image id, then rebuilds unless a 2D model is living while
   * delete icons are shown or a 3D item is selected. With the operator precedence this reads as
   * !is2DLiving || (!showDelete && !isSelectImageItem). For example, 2D living with delete icons
   * visible skips the rebuild, while 2D not living always rebuilds.
   */
  @IASlot(executorID = 1)
  public void onClickOtherImage(TelbeRaInterface.OtherImageEvent event) {
    VirtualMyImageSelectMnagaer.getInstance().setImageId(event.sId);
    boolean is2DLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
    boolean showDelete = isShowDelete();
    boolean isSelectImageItem = checkIsSelectImageItem();
    L.info(TAG, "isSelectImageItem=%s, showDelete=%s, is2DLiving=%s", isSelectImageItem, showDelete, is2DLiving);
    if (!is2DLiving || !showDelete && !isSelectImageItem) {
      selectMyImage();
    }
    L.info(TAG, "TalnoZa onClickOtherImage event.sId=" + event.sId);
    // A non-empty id means another image took over, so the 3D last-selected record is reset.
    if (!TextUtils.isEmpty(event.sId)) {
      changeLastSelect3DNone();
    }
  }

  /**
   * Dereferences mAdapter without a check, so the adapter must already exist. On success, the
   * adapter list is replaced by a copy that leaves out every item whose id equals event.message,
   * compared case-insensitively.
   */
  @IASlot(executorID = 1)
  public void onDeletePelsaRiaResponse(TelbeRaInterface.SuccessMessage event) {
    if (event.success) {
      List<TelbeRaModelMine> list = mAdapter.getDataList();
      List<TelbeRaModelMine> newlist = new ArrayList<>();
      String id = event.message;
      for (int i = 0; i < list.size(); ++i) {
        TelbeRaModelMine item = list.get(i);
        if (!id.equalsIgnoreCase(item.getId())) {
          newlist.add(item);
        }
      }
      mAdapter.setDatas(newlist);
    } else {
      ArkToast.show(R.string.tips_for_fail_in_deleting_model);
    }
  }

  /**
   * Full 3D start sequence. It sets the living flags to 3D only, marks the item, records its image
   * id and sends ClickVirtualModel with the item's uuid. It then either swaps the model inside a
   * running cloud-gaming session or starts a new virtual session with a loading view. Flags are
   * set before the session calls so that listeners see the 3D state.
   */
  private void onClickMyImageItemImpl(TelbeRaModelMine item) {
    boolean isCurrent3DModel = VirtualModelManager.getInstance().is3DVirtualModelLiving();
    boolean isPreview = VirtualLiveConfig.getInstance().isLiveStarted();
    L.info(TAG, "onClickMyImageItemImpl is3DLiving=" + isCurrent3DModel + "-isPreview=" + isPreview);
    // The custom-image report fires only when neither a 3D model is living nor live has started.
    if (!isCurrent3DModel && !isPreview) {
      VirtualClickReport.reportVirtualLive(null, "customImage");
    }
    VirtualStatisticsManager.report3DGame();
    // Captured before changeSelectItem marks the item, so it means the item was already selected
    // before this tap; it also limits the final click report to fresh selections.
    boolean isSelected = item.isSelect();
    if (isSelected) {
      ArkUtils.send(new VirtualClickSelectModelEvent());
      //3D我的形象标签下 点击当前选中的形象上报
      RalsaVexStaticsUtils.reportClickMineTab3D();
    }

    VirtualModelManager.getInstance().set3DVirtualModelLiving(true);
    VirtualModelManager.getInstance().set2DVirtualModelLiving(false);
    VirtualModelManager.getInstance().setBkVirtualModelLiving(false);

    changeSelectItem(item);

    changeLastSelect3DNone();

    cacheSelectItem(item);

    ArkUtils.send(new ClickVirtualModel(true, getVirtual3DCustomUuid(item)));

    logClickImageItem(item);

    TelbeRaCache.getInstance().setSelectedImage(item.getServerBean());

    L.info("TelbeRaContainer", "TelbeRaContainer TelbeRaManager.isStartCloudGaming() = " + VirtualSessionBusUtils.isStartCloudGaming());
    L.info("TelbeRaContainer", "TelbeRaContainer TelbeRaManager.hasConnectVirtualLiving() = " + VirtualSessionBusUtils.hasConnectVirtualLiving());
    L.info("TelbeRaContainer", "TelbeRaContainer item.getServerBean() != null() = " + (item.getServerBean() == null));

    //没有选中过默认的actor
    if (item.getServerBean() != null && item.getServerBean().getIdolInfo() != null
        && TextUtils.isEmpty(item.getServerBean().getIdolInfo().actorId)) {
      item.getServerBean().getIdolInfo().actorId = VirtualActorMaterialCache.getInstance().getActorId();
    }

    // A running cloud-gaming session only needs the model swapped; a new session is started only
    // when none is running.
    if (VirtualSessionBusUtils.isStartCloudGaming()) {
      if (item.getServerBean() != null && item.getServerBean().getIdolInfo() != null) {
        VirtualSessionBusUtils.selectModel3D(VirtualUtil.createVirtualModel3DBeanMyImage(item.getServerBean()));
      }
    } else {
      VirtualStart3DParam codecWrapper = VirtualUtil.createStartParamm(true, false, false);
      VirtualSessionBusUtils.startVirtual(VirtualUtil.createInputParam(VirtualUtil.createVirtualModel3DBeanMyImage(item.getServerBean()), codecWrapper));
      SellaLorDauLiveManager.stopReportTimer();

      VirtualUtil.sendSwitchToVirtual3DModel();

      VirtualUtil.startLoadingView();

      ArkUtils.send(new ClickVirtualModel(true));
    }

    if (mListener != null) {
      mListener.onClickImageItem(true);
    }

    reportClickImage(item);

    if (!isSelected) {
      VirtualStatisticsManager.reportClickVirtualModel(VirtualStatisticsManager.getActor3DEngName(null), VirtualStatisticsManager.getBkg3DEngName(null), false);
    }
  }

  /**
   * 选中的缓存的形象id修改
   */
  private void cacheSelectItem(TelbeRaModelMine item) {
    if (item == null || item.getServerBean() == null|| item.getServerBean().getInfo()==null) {
      VirtualMyImageSelectMnagaer.getInstance().clear();
      return;
    }
    if (TextUtils.isEmpty(item.getServerBean().getInfo().sId)) {
      VirtualMyImageSelectMnagaer.getInstance().clear();
    } else {
      VirtualMyImageSelectMnagaer.getInstance().setImageId(item.getServerBean().getInfo().sId);
    }
  }

  /**
   * A custom bean takes precedence over a random model item. The listener is told deletion
   * finished whenever the view model exists, even if it holds neither.
   */
  private void deleteModelVirtual2D(TelbeRaModelMine item) {
    if (item == null || item.getViewModel() == null) {
      return;
    }
    if (item.getViewModel().getBean() != null) {
      deleteModelVirtual2DCustom(item);
    } else if (item.getViewModel().getModelItem() != null) {
      deleteModelVirtual2DRandom(item);
    }
    if (mListener != null) {
      mListener.deleteModelVirtual2DFinish(item);
    }
  }

  /**
   * Matches by mImageRandomId, and only when both ids are non-empty. The removal is announced and
   * then the change is announced at the same index, which now holds the next item, so that slot
   * redraws. The saved model is deleted even if no list entry matched.
   */
  private void deleteModelVirtual2DRandom(TelbeRaModelMine deleteTarget) {
    if (mAdapter == null) {
      return;
    }
    ModelItem deleteModeItem = deleteTarget.getViewModel().getModelItem();
    List<TelbeRaModelMine> list = mAdapter.getDataList();
    int index = -1;
    if (list != null) {
      for (int i = 0; i < list.size(); ++i) {
        TelbeRaModelMine item = list.get(i);
        if (item != null && item.getViewModel() != null && item.getViewModel().getModelItem() != null) {
          ModelItem itemModel = item.getViewModel().getModelItem();
          if (!TextUtils.isEmpty(itemModel.mImageRandomId) && !TextUtils.isEmpty(deleteModeItem.mImageRandomId) && deleteModeItem.mImageRandomId.equals(itemModel.mImageRandomId)) {
            index = i;
            break;
          }
        }
      }
    }

    if (index >= 0) {
      mAdapter.notifyItemRemoved(index);
      list.remove(index);
      mAdapter.notifyItemChanged(index, 1);//type 随便写一个
    }

    VirtualDataBusCenter.getBusDataHelper().getSaveLogic().deleteModel(deleteModeItem);
  }

  /**
   * Matches by modelId; deleteBean is non-null because deleteModelVirtual2D only sends items with
   * a bean here. The cached custom model is removed even if no list entry matched.
   */
  private void deleteModelVirtual2DCustom(TelbeRaModelMine deleteTarget) {
    if (mAdapter == null) {
      return;
    }

    List<TelbeRaModelMine> list = mAdapter.getDataList();
    int index = -1;
    if (list != null) {
      for (int i = 0; i < list.size(); ++i) {
        TelbeRaModelMine item = list.get(i);
        if (item != null && item.getViewModel() != null && item.getViewModel().getBean() != null) {
          RalsaVexModelData bean = item.getViewModel().getBean();
          RalsaVexModelData deleteBean = deleteTarget.getViewModel().getBean();
          if (!TextUtils.isEmpty(deleteBean.modelId) && deleteBean.modelId.equals(bean.modelId)) {
            index = i;
            break;
          }
        }
      }
    }

    if (index >= 0) {
      mAdapter.notifyItemRemoved(index);
      list.remove(index);
      mAdapter.notifyItemChanged(index, 1);
    }

    RalsaVexEditCacheUtils.deleteCustomModelData(deleteTarget.getViewModel().getBean());
  }

  /**
   * Resets the last selected 3D model and broadcasts the change so other views can drop their 3D
   * selection.
   */
  private void changeLastSelect3DNone() {
    L.info(TAG, "TalnoZa changeLastSelect3DNone");
    TalnoZa.setLastSelected3DVirtualModelNone();
    ArkUtils.send(new Virtual3DLastSelectChangeEvent());
  }

  /**
   * While mutually exclusive live is on, every tap is blocked with a toast. Otherwise items with a
   * view model are 2D, the add-new tile opens creation, and the rest are 3D images.
   */
  private void onClickItem(TelbeRaModelMine item) {
    if (ConfigStore.mutuallyExclusiveLive.get()) {
      ToastHelper.showResToastShort(R.string.virtual_live_mutually_exclusive_tip);
      return;
    }
    if (item.getViewModel() != null) { //2d
      onClickItem2DViewModel(item);
    } else {
      if (item.isAddNewItem()) { //3d "+"
        ArkUtils.send(new VirtualModelSelectedNotice());
        onClickNewItem(item);
      } else { //3d 我的形象
        onClickItem3D(item);
      }
    }

  }

  /**
   * Ignores the tap when the interact provider refuses interaction; pending PK delegates are
   * applied before the selection notice is sent.
   */
  private void onClickItem3D(TelbeRaModelMine item) {
    if (!(VirtualProviders.getInteractProvider().canInteract())) {
      return;
    }
    PkSubManager.getInstance().applyPendingDelegate();
    if (item.isAddNewItem()) {//"+"新建新形象
      ArkUtils.send(new VirtualModelSelectedNotice());
      onClickNewItem(item);
    } else {//我的形象
      ArkUtils.send(new VirtualModelSelectedNotice());
      onCLickMyImageItem(item);
    }
  }

  /**
   * 2D模型处理
   */
  private void onClickItem2DViewModel(TelbeRaModelMine item) {
    // Debounce example: if the last click finished at 10,000 ms, a click at 11,200 (difference
    // 1200 ≤ 1300) is dropped and one at 11,400 is handled.
    long currentTimeMillis = System.currentTimeMillis();
    L.info(TAG, "currentTimeMillis=%s, lastClickTime=%s", currentTimeMillis, lastClickTime);
    if (currentTimeMillis - lastClickTime <= 1300L) {
      return;
    }
    if (item.getViewModel().getBean() != null) {
      onClickItem2DViewModelCustom(item);
    } else if (item.getViewModel().getModelItem() != null) {
      onClickItem2DViewModelRandom(item);
    }
    // Re-read after handling, so the 1300 ms window starts when the handler finishes, not when the
    // tap arrived.
    lastClickTime = System.currentTimeMillis();
  }

  /**
   * 2D自定义模型处理
   */
  private void onClickItem2DViewModelCustom(TelbeRaModelMine item) {
    // The first tap on an unselected custom model starts it and marks it. A tap on the already
    // selected model opens the dress editor with source "ME" instead. A single tap never does
    // both, because select is read once at the start.
    boolean select = item.isSelect();
    RalsaVexModelData bean = item.getViewModel().getBean();
    L.info(TAG, "onClickItem2DViewModelCustom select=" + select);
    if (!select) {
      RalsaVexStartUtils.startCustomVirtual2DModel(item);
      setSelectViewModel(item);
    }
    if (select) {
      if (item.getViewModel() != null && item.getViewModel().getBean() != null) {
        //我的页签点击弹出编辑窗口
        RalsaVexModelData dressModelData = item.getViewModel().getBean();
        ModelItem modelItem = dressModelData.getItemForStartCustom();
        RalsaVexInputBean dressInputBean = new RalsaVexInputBean();
        dressInputBean.setBean(bean)
            .setComeSource("ME");
        RalsaVexEditStartUtils.startDressViewDialogFragment(modelItem, dressInputBean);
      }
      RalsaVexStaticsUtils.reportClickMineTab2D();
    }

  }

  /**
   * 2D无限流模型处理
   */
  private void onClickItem2DViewModelRandom(TelbeRaModelMine item) {
    // Stops a living 3D session first, without an event, so the 2D model does not run alongside
    // it.
    checkNeedCloseVirtual3D();

    boolean select = item.isSelect();
    boolean is3DLiving = (VirtualModelManager.getInstance().is3DVirtualModelLiving());
    L.info(TAG, "onClickItem2DViewModelRandom select=" + select + "-is3DLiving=" + is3DLiving);

    ModelItem deleteModeItem = item.getViewModel().getModelItem();
    if (!select) {
      ModelListener.onClickVirtual2DOld(deleteModeItem, false);
      // The 3D living flag was read before the stop above, so this local 3D image selection is
      // cleared only if a 3D model had been running.
      if (is3DLiving) {
        //本地把选中的3d形象当做取消选中
        VirtualMyImageSelectMnagaer.getInstance().clear();
      }
    } else {
      RalsaVexInputBean dressInputBean = VirtualDressInputUtils.createFromRandomImage(deleteModeItem);
      dressInputBean.setComeSource("ME");
      RalsaVexEditStartUtils.startDressViewDialogFragment(deleteModeItem, dressInputBean);
    }
    // Runs for both branches, so an edit tap also keeps the item marked in the UI.
    setSelectViewModel(item);
  }

  /**
   * 赋值选中的item 同步界面
   */
  private void setSelectViewModel(TelbeRaModelMine item) {
    if (item == null || mAdapter == null) {
      return;
    }
    if (mAdapter.getDataList() == null) {
      return;
    }
    mAdapter.setSelectItemForUi(item);
  }

  /**
   * True when the item's server sId matches the stored selected image id; items missing server
   * bean or info return false.
   */
  private boolean isCurUse3DModel(TelbeRaModelMine item) {
    return item != null && item.getServerBean() != null && item.getServerBean().getInfo()!=null && VirtualMyImageSelectMnagaer.getInstance().equalImageId(item.getServerBean().getInfo().sId);
  }

  /**
   * Only custom 2D models count, and only while 2D is living. The last selected model's
   * customDressModelId must equal the bean's model id, so random 2D items always return false.
   */
  private boolean isCurUse2DModel(TelbeRaModelMine item) {
    if (item == null || item.getViewModel() == null || item.getViewModel().getBean() == null) {
      return false;
    }
    boolean is2DLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
    if (!is2DLiving) {
      return false;
    }
    ModelItem item2d = TalnoZa.getLastSelectedVirtualModel();
    if (item2d != null && !TextUtils.isEmpty(item2d.customDressModelId) && item2d.customDressModelId.equals(item.getViewModel().getBean().getModelId())) {
      return true;
    }
    return false;
  }

  private void checkNeedCloseVirtual3D() {
    boolean isLiving3D = VirtualModelManager.getInstance().is3DVirtualModelLiving();
    L.info(TAG, "checkNeedCloseVirtual3D is3DLiving=%s", isLiving3D);
    if (isLiving3D) {
      VirtualSessionBusUtils.stopVirtual3DNoEvent();
    }
  }

  private void logClickImageItem(TelbeRaModelMine item) {
    if (item == null || !DebugFlags.isEnabled() || item.getServerBean() == null) {
      return;
    }
    com.duowan.HUYA.HuyaMyVirtualActorIdolInfo idolInfo = item.getServerBean().getIdolInfo();
  }

  private void onClickNewItem(TelbeRaModelMine item) {
    if (mListener != null) {
      mListener.onClickAddNewImage();
    }
  }

  /**
   * Notifies the listener once for each selected 3D item, so several selected items would trigger
   * several calls.
   */
  private void checkHasSelectImageItem() {
    if (adapterisInValid()) {
      return;
    }
    List<TelbeRaModelMine> list = mAdapter.getDataList();
    for (int i = 0; i < list.size(); ++i) {
      TelbeRaModelMine item = list.get(i);
      if (item.getServerBean() != null) {
        if (item.isSelect()) {
          if (mListener != null) {
            mListener.onClickImageItem(true);
          }
        }
      }
    }
  }

  /**
   * Counts only 3D items (those with a server bean); a selected 2D item returns false.
   */
  public boolean checkIsSelectImageItem() {
    if (mAdapter != null) {
      List<TelbeRaModelMine> list = mAdapter.getDataList();
      if (list != null && list.size() > 0) {
        for (int i = 0; i < list.size(); ++i) {
          TelbeRaModelMine item = list.get(i);
          if (item.getServerBean() != null) {
            if (item.isSelect()) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Enforces a single selection: all items are cleared, then the target is marked even if it is
   * not in the list. With no adapter nothing is marked.
   */
  private void changeSelectItem(TelbeRaModelMine item) {
    if (mAdapter != null) {
      List<TelbeRaModelMine> list = mAdapter.getDataList();
      if (list != null) {
        final int size = list.size();
        for (int i = 0; i < size; ++i) {
          TelbeRaModelMine item1 = list.get(i);
          item1.setSelect(false);
        }
      }
      item.setSelect((true));
      mAdapter.notifyDataSetChanged();
    }

  }

  /**
   * True as soon as any item shows its delete icon; a null list or no adapter gives false.
   */
  private boolean isShowDelete() {
    if (mAdapter == null) {
      return false;
    }
    List<TelbeRaModelMine> list = mAdapter.getDataList();
    if (list == null) {
      return false;
    }
    boolean isShowDelete = false;
    for (int i = 0; i < list.size(); ++i) {
      TelbeRaModelMine item = list.get(i);
      if (item != null && item.isShowDeleteIcon()) {
        isShowDelete = true;
        break;
      }
    }
    return isShowDelete;
  }

  private void onCLickMyImageItem(TelbeRaModelMine item) {
    long startMills = System.currentTimeMillis();
    L.info(TAG, "onCLickMyImageItem: offset = " + (System.currentTimeMillis() - startMills));
    onClickMyImageItemImpl(item);
  }

  /**
   * Only runs while 2D is living; otherwise the marks from the bus utils are left unchanged. A
   * custom item matches on model id, a random item needs the last model's saveTime above 0 and
   * equal non-empty random ids, and every other 2D item is unmarked.
   */
  private void changeCustomDressModelSelect(List<TelbeRaModelMine> list) {
    if (list != null && list.size() > 0) {
      boolean first = VirtualModelManager.getInstance().is2DVirtualModelLiving();
      L.info(TAG, "changeCustomDressModelSelect is2DLiving=" + first);
      if (!first) {
        return;
      }
      ModelItem item = TalnoZa.getLastSelectedVirtualModel();
      for (int i = 0; i < list.size(); ++i) {
        TelbeRaModelMine item1 = list.get(i);
        if (item1 != null && item1.getViewModel() != null) {
          RalsaVexModelData bean = item1.getViewModel().getBean();
          ModelItem itemRandom = item1.getViewModel().getModelItem();
          if (bean != null && item != null && !TextUtils.isEmpty(bean.modelId) && bean.modelId.equals(item.customDressModelId) && first) {
            item1.setSelect(true);
          } else if (item != null && item.getSaveTime() > 0 && itemRandom != null && !TextUtils.isEmpty(itemRandom.mImageRandomId) && !TextUtils.isEmpty(item.mImageRandomId) && item.mImageRandomId.equals(itemRandom.mImageRandomId)) {
            item1.setSelect(true);
          } else {
            item1.setSelect(false);
          }
        }
      }

    }
  }

  /**
   * The add-new tile is always at index 0. The cache list is copied before iterating, so later
   * cache changes do not affect this pass.
   */
  private List<TelbeRaModelMine> getData() {
    List<TelbeRaModelMine> list = new ArrayList<>();

    TelbeRaModelMine addNew = new TelbeRaModelMine();
    addNew.setAddNewItem(true);
    addNew.setName("新建新形象");
    addNew.setResDrawableId(R.drawable.virtual_image_add);
    list.add(addNew);
    List<TelbeRaModelMine> listCustomDressModel = RalsaVexModelBusUtils.getVirtual2DDressModelForMine();
    changeCustomDressModelSelect(listCustomDressModel);
    // Numbering of 3D names continues after the 2D entries: with 2 custom models, offset is 2 and
    // the first 3D bean becomes "形象3". Beans without idol info still consume a number.
    int offset = listCustomDressModel.size();
    list.addAll(listCustomDressModel);

    ArrayList<TelbeRaServerBean> arr = TelbeRaCache.getInstance().getImageList();
    ArrayList<TelbeRaServerBean> arrbuf = new ArrayList<>();
    if (arr != null) {
      arrbuf.addAll(arr);
    }
    //缓存为空时重新请求形象列表
    if (arrbuf.size() == 0) {
      com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface.NameList event = new TelbeRaInterface.NameList(null);
      TelbeRaModule.getInstance().GetTelbeRaIdol(event, VirtualUtil.getSelectMyImageId());
    } else {
      for (int i = 0; i < arrbuf.size(); ++i) {
        TelbeRaServerBean bean = arrbuf.get(i);
        TelbeRaModelMine item = new TelbeRaModelMine();
        item.setServerBean(bean);
        if (bean.getIdolInfo() != null) {
          item.setName("形象" + (offset + i + 1));
        }
        // Marking an item here also writes its bean as TelbeRaCache's selected image, so building
        // the list changes shared state.
        if (bean.getInfo() != null && VirtualMyImageSelectMnagaer.getInstance().equalImageId(bean.getInfo().sId)) {
          item.setSelect(true);
          TelbeRaCache.getInstance().setSelectedImage(bean);
        }
        list.add(item);
      }
    }
    return list;
  }

  /**
   * Returns "" when the item, server bean or info is missing; otherwise the sId as stored, which
   * may itself be empty.
   */
  private String getVirtual3DCustomUuid(TelbeRaModelMine item) {
    if (item == null) {
      return "";
    }
    if (item.getServerBean() == null) {
      return "";
    }
    if (item.getServerBean().getInfo() == null) {
      return "";
    }
    return item.getServerBean().getInfo().sId;
  }

  /**
   * The adapter and its listeners are created only on the first call; later calls only reset the
   * layout manager, the animator and the adapter binding.
   */
  public void initRecyclerView() {
    if (mAdapter == null) {
      mAdapter = new TelbeRaMineAdapter();
      mAdapter.setLand(isLand);
      mAdapter.setDatas(getData());
      //初始化时若已有选中的形象 通知监听
      checkHasSelectImageItem();
      mAdapter.setListener(new TelbeRaMineAdapter.Listener() {
        @Override
        public void onClick(TelbeRaModelMine item) {
          onClickItem(item);
        }

        @Override
        public void onLongClick() {
          onLongClickImageItem();
        }
      });
      mAdapter.setModelDeleteListener(new TelbeRaMineAdapter.ModelDeleteListener() {
        @Override
        public void onDelete(TelbeRaModelMine item) {
          // Refuses to delete the model currently in use, whether a 2D custom or a 3D image,
          // before any dialog is shown.
          boolean curUse2DModel = isCurUse2DModel(item);
          boolean curUse3DModel = isCurUse3DModel(item);
          L.info(TAG, "curUse2DModel=" + curUse2DModel + "-curUse3DModel=" + curUse3DModel);
          if (curUse3DModel || curUse2DModel) {
            ToastHelper.showToastShort("不能删除当前选中的形象");
            return;
          }
          showDeleteModelDialog(item);
        }
      });
    }
    mRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());
    if (mRecyclerView.getItemAnimator() != null && mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    // Removing the item animator means removals and changes redraw without animation.
    mRecyclerView.setItemAnimator(null);
    mRecyclerView.setAdapter(mAdapter);

  }

  /**
   * Reapplies the layout manager, e.g. after setLinearLayoutManager switches between 4 and 3
   * columns.
   */
  public void initRecycleViewStatus() {
    if (mRecyclerView != null) {
      mRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());
    }
  }

  /**
   * For 3D items the delete request carries the image sId plus the item id as title. The dialog's
   * confirm handler returns false whether the deletion proceeds or not.
   */
  private void showDeleteModelDialog(TelbeRaModelMine item) {
    CommonDialog.getInstance(getContext())
        .title(String.format("确认删除%s?", item.getName()))
        .confirmListener(new CommonDialog.ConfirmClickListener() {
          @Override
          public boolean onClick(View v) {
            //2d
            if (item.getViewModel() != null) {
              deleteModelVirtual2D(item);
            } else { //3d
              TelbeRaServerBean serverBean = item.getServerBean();
              if (serverBean == null) {
                return false;
              }
              PelsaRiaInfo info = serverBean.getInfo();
              if (info == null) {
                return false;
              }

              String key = info.sId;
              ArrayList<String> list = new ArrayList<>(1);
              list.add(key);
              TelbeRaModule.getInstance().DeleteTelbeRaIdol(new TelbeRaInterface.NameListWithTitle(list, item.getId()), new Virtual3DDeleListener() {
                @Override
                public void onSuccess(String id) {
                  // Posting to the main looper keeps the adapter update on the UI thread, whatever
                  // thread the delete listener reports success on.
                  Handler handler = new Handler(Looper.getMainLooper());
                  handler.post(new Runnable() {
                    @Override
                    public void run() {
                      onDeletePelsaRiaResponse(new TelbeRaInterface.SuccessMessage(true, id));
                    }
                  });
                }

                @Override
                public void onFail() {
                  onDeletePelsaRiaResponse(new TelbeRaInterface.SuccessMessage(false, ""));
                }
              });
            }
            return false;
          }
        })
        .show();
  }

  /**
   * Shows delete icons on every item except the add-new tile and redraws the whole list.
   */
  private void onLongClickImageItem() {
    if (adapterisInValid()) {
      return;
    }
    List<TelbeRaModelMine> list = mAdapter.getDataList();
    for (int i = 0; i < list.size(); ++i) {
      TelbeRaModelMine item = list.get(i);
      if (!item.isAddNewItem()) {
        item.setShowDeleteIcon((true));
      } else {
        item.setShowDeleteIcon((false));
      }
    }
    mAdapter.notifyDataSetChanged();
  }

  /**
   * True when there is no adapter, or its list is null or empty.
   */
  private boolean adapterisInValid() {
    return mAdapter == null || mAdapter.getDataList() == null || mAdapter.getDataList().size() == 0;
  }

  public void onSelectTab() { //刷新我的形象数据
    // Skipped entirely while the recycler view is computing layout; otherwise the rebuild is
    // posted so it runs outside the current frame work.
    if (mAdapter != null && mRecyclerView != null && !mRecyclerView.isComputingLayout()) {
      mRecyclerView.post(new Runnable() {
        @Override
        public void run() {
          mAdapter.setDatas(getData());
        }
      });
    }
  }

  /**
   * Implemented by the host to react to add-new taps, image selection changes and finished 2D
   * deletions.
   */
  public interface Listener {
    void onClickAddNewImage();

    void onClickImageItem(boolean isClick);

    void deleteModelVirtual2DFinish(TelbeRaModelMine mine);
  }

  /**
   * Picks the report from the living flags at call time, checking 2D before 3D and falling back to
   * camera.
   */
  private void reportClickImage(TelbeRaModelMine item) {
    boolean living3D = VirtualModelManager.getInstance().is3DVirtualModelLiving();
    if (VirtualModelManager.getInstance().is2DVirtualModelLiving()) {
      VirtualStatisticsManager.report2DT3D();
    } else if (living3D) {
      VirtualStatisticsManager.report3DT3D();
    } else {
      VirtualStatisticsManager.reportCameraT3D();
    }
  }

  public void setLand(boolean land) {
    isLand = land;
  }

  /**
   * Hides every delete icon, the add-new tile included, and redraws once.
   */
  public void hideDeleteIcon() {
    if (mAdapter != null) {
      List<TelbeRaModelMine> list = mAdapter.getDataList();
      if (list != null) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
          TelbeRaModelMine item = list.get(i);
          item.setShowDeleteIcon((false));
        }
        mAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Only stores the flag; it takes effect the next time a layout manager is built, e.g. through
   * initRecycleViewStatus.
   */
  public void setLinearLayoutManager(boolean linearLayoutManager) {
    isLinearLayoutManager = linearLayoutManager;
  }

  public boolean isPortScreen() {
    return isLinearLayoutManager;
  }
}
