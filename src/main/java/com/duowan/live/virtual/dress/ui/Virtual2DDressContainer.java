/*
 * Builds a vertical editor panel in code: a button bar, a horizontal tab row and two four-column
 * grids that take turns filling the remaining height. The panel is fed from a resource response
 * that is requested each time the view is attached. Taps reach selectTab, onClickMaterial or
 * onClickSuit through the adapters' click listeners. The material and suit handlers change the
 * selection shared in the VirtualDressModelInfoCenter singleton, then push that selection's
 * textures to the live model. Server and download callbacks are posted onto the view's UI thread
 * before they touch adapters or state. save copies the shared selection into a stored dress
 * record, sends a save event on the bus and closes through the host callback.
 */
package com.duowan.live.virtual.dress.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.virtual.ui.VirtualProviders;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.dress.cache.RalsaVexEditCacheUtils;
import com.duowan.live.virtual.dress.cache.RalsaVexModelData;
import com.duowan.live.virtual.dress.cache.VirtualTabDataManager;
import com.duowan.live.virtual.dress.delegate.VirtualModelItemDelegateManager;
import com.duowan.live.virtual.dress.download.RalsaVexDownloadUtils;
import com.duowan.live.virtual.dress.download.VirtualLoaderListenerSample;
import com.duowan.live.virtual.dress.event.VirtualDressSaveEvent;
import com.duowan.live.virtual.dress.ipresenter.VirtualMaterialPresenter;
import com.duowan.live.virtual.dress.ipresenter.suit.VirtualDressSuitFilterUtils;
import com.duowan.live.virtual.dress.iview.IVirtualDressView;
import com.duowan.live.virtual.dress.modeldress.data.VirtualDressModelInfoCenter;
import com.duowan.live.virtual.dress.server.RalsaVexServer;
import com.duowan.live.virtual.dress.ui.adapter.RalsaVexCategoryDetailAdapter;
import com.duowan.live.virtual.dress.ui.adapter.RalsaVexSuitAdapter;
import com.duowan.live.virtual.dress.ui.adapter.Virtual2DDressCategoryTabAdapter;
import com.duowan.live.virtual.dress.ui.listener.VirtualDressCallBackListener;
import com.duowan.live.virtual.dress.ui.viewmodel.RalsaVexCategoryDetailViewModel;
import com.duowan.live.virtual.dress.ui.viewmodel.RalsaVexCategoryTabViewModel;
import com.duowan.live.virtual.dress.ui.viewmodel.RalsaVexSuitViewModel;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.util.VirtualTimeUtils;
import com.dallevex.live.HUYA.dress.data.DressInfoHolder;
import com.dallevex.live.HUYA.dress.data.GetPelsaRiaSwitchableResourceRspLocalBean;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableSuitInfoLocalBean;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.pelritia.wup.callback.RalsaVexDataCallBackLocal;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The dress editor of a 2D image: back and save, the part tabs (VirtualTabDataManager's part
 * types, then the suits), and the materials of the selected part (or the suits). A tap puts a
 * material or suit on the live model, downloading it first when needed; VirtualMaterialPresenter
 * resolves parts that exclude each other. Save stores the dress in "my images".
 */
public class Virtual2DDressContainer extends LinearLayout implements IVirtualDressView {
    private static final String TAG = "Virtual2DDressContainer";
    /**
     * Column count shared by the material grid and the suit grid.
     */
    private static final int COLUMNS = 4;

    private int actorId;
    private boolean isLand;
    /**
     * Saved dress image to edit; when set, editedData prefers it over inputBean.
     */
    private RalsaVexModelData paramDressModel;
    private RalsaVexInputBean inputBean;
    private VirtualDressCallBackListener callBackListener;
    private Virtual2DDressContainerCallBack callBack;

    /**
     * Constructed with this container as its IVirtualDressView; onClickMaterial and useMaterial
     * hand it the tapped row.
     */
    private final VirtualMaterialPresenter presenter = new VirtualMaterialPresenter(this);
    private final Virtual2DDressCategoryTabAdapter tabAdapter = new Virtual2DDressCategoryTabAdapter();
    private final RalsaVexCategoryDetailAdapter detailAdapter = new RalsaVexCategoryDetailAdapter();
    private final RalsaVexSuitAdapter suitAdapter = new RalsaVexSuitAdapter();
    /**
     * Kept as fields because selectTab toggles them so that exactly one of the two grids is
     * visible at a time.
     */
    private final RecyclerView detailList;
    private final RecyclerView suitList;

    /**
     * Last response from requestActorData; while it is null both grids get empty row lists.
     */
    private GetPelsaRiaSwitchableResourceRspLocalBean resource;
    /**
     * Tab whose content is showing; the take-off entry reads its part type from here.
     */
    private RalsaVexCategoryTabViewModel currentTab;
    /**
     * Model being dressed, resolved in loadData; while it is null, save only closes.
     */
    private ModelItem modelItem;

    public Virtual2DDressContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        Button back = new Button(context);
        back.setText("返回");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });
        Button save = new Button(context);
        save.setText("保存");
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Zero width with weight 1 splits the bar evenly between back and save.
        bar.addView(back, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(save, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView tabList = new RecyclerView(context);
        tabList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tabList.setAdapter(tabAdapter);
        addView(tabList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        detailList = new RecyclerView(context);
        detailList.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        detailList.setAdapter(detailAdapter);
        // Zero height with weight 1 lets the grid take whatever height the bar and tab row leave;
        // the suit grid uses the same params, so switching between them keeps the panel's layout.
        addView(detailList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        suitList = new RecyclerView(context);
        suitList.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        suitList.setAdapter(suitAdapter);
        // Starts hidden so that the material grid shows until a suit tab is selected.
        suitList.setVisibility(GONE);
        addView(suitList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // None of the three click listeners reads the click type.
        tabAdapter.setOnItemClick(new BaseRecyclerAdapter.OnItemClick<RalsaVexCategoryTabViewModel>() {
            @Override
            public void onItemClick(RalsaVexCategoryTabViewModel tab, int clickType) {
                selectTab(tab);
            }
        });
        detailAdapter.setOnItemClick(new BaseRecyclerAdapter.OnItemClick<RalsaVexCategoryDetailViewModel>() {
            @Override
            public void onItemClick(RalsaVexCategoryDetailViewModel item, int clickType) {
                onClickMaterial(item);
            }
        });
        suitAdapter.setOnItemClick(new BaseRecyclerAdapter.OnItemClick<RalsaVexSuitViewModel>() {
            @Override
            public void onItemClick(RalsaVexSuitViewModel item, int clickType) {
                onClickSuit(item);
            }
        });
    }

    public void setActorId(int actorId) {
        this.actorId = actorId;
    }

    public void setLand(boolean land) {
        isLand = land;
        // The flag is handed to the suit adapter as well as kept here.
        suitAdapter.setLand(land);
    }

    public void setParamDressModel(RalsaVexModelData bean) {
        paramDressModel = bean;
    }

    public void setInputBean(RalsaVexInputBean inputBean) {
        this.inputBean = inputBean;
    }

    public void setCallBackListener(VirtualDressCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void setCallBack(Virtual2DDressContainerCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Back only closes: nothing is saved and the selections already pushed to the live model stay
     * as they are.
     */
    public void clickBack() {
        hide();
    }

    private void hide() {
        // Without a host callback, closing does nothing.
        if (callBack != null) {
            callBack.hide();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so detaching and reattaching requests the resource again and
        // returns to the first tab.
        loadData();
    }

    /**
     * The dress to edit: the saved image given, else the one of the input, else the live model.
     */
    private RalsaVexModelData editedData() {
        if (paramDressModel != null) {
            return paramDressModel;
        }
        // Null when neither is set; loadData then dresses the current live model.
        return inputBean != null ? inputBean.getBean() : null;
    }

    private void loadData() {
        RalsaVexModelData data = editedData();
        // Example: with no saved image and no input, data is null, so the delegate's current model
        // is used and its own materials seed the selection.
        modelItem = data != null ? data.getItemForStartCustom() : VirtualModelItemDelegateManager.getInstance().getCurModel();
        L.info(TAG, "loadData actorId=" + actorId + " isLand=" + isLand + " item=" + modelItem);
        // With no model there is nothing to request: the tabs stay empty and save just closes.
        if (modelItem == null) {
            return;
        }
        // Seeds the shared selection before the request so that isSelected marks rows correctly
        // when the first tab is built. A record's own material list wins, but a record whose list
        // is null falls back to the model's.
        VirtualDressModelInfoCenter.getInstance().setMaterialInfoLocalBeansSelect(
                data != null && data.vMaterial != null ? data.vMaterial : modelItem.getMaterialInfoLocalBeans());
        // Both callbacks post to the view, so adapter, Toast and close work runs on the UI thread
        // whichever thread the server answers on.
        RalsaVexServer.requestActorData(modelItem, new RalsaVexDataCallBackLocal() {
            @Override
            public void onResponse(final GetPelsaRiaSwitchableResourceRspLocalBean response) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onResource(response);
                    }
                });
            }

            @Override
            public void onFail() {
                L.info(TAG, "loadData onFail");
                post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "加载失败，请重试", Toast.LENGTH_SHORT).show();
                        // A failed load closes the editor right after the toast.
                        hide();
                    }
                });
            }
        });
    }

    private void onResource(GetPelsaRiaSwitchableResourceRspLocalBean response) {
        resource = response;
        List<RalsaVexCategoryTabViewModel> tabs = new ArrayList<>();
        // Part tabs come first, one per holder, in the order the tab data manager returns them.
        for (DressInfoHolder holder : VirtualTabDataManager.getList()) {
            RalsaVexCategoryTabViewModel tab = new RalsaVexCategoryTabViewModel();
            tab.setBean(holder);
            tabs.add(tab);
        }
        // The suit tab is added last, and only when the response has at least one suit.
        if (response != null && response.vSuit != null && !response.vSuit.isEmpty()) {
            RalsaVexCategoryTabViewModel suitTab = new RalsaVexCategoryTabViewModel();
            suitTab.setSuitItem(true);
            tabs.add(suitTab);
        }
        tabAdapter.setDatas(tabs);
        // Always opens on the first tab; with no tabs, selectTab(null) shows an empty material
        // grid.
        selectTab(tabs.isEmpty() ? null : tabs.get(0));
    }

    private void selectTab(RalsaVexCategoryTabViewModel tab) {
        currentTab = tab;
        if (tab != null) {
            tabAdapter.setSelectItem(tab);
        }
        // Only the visible grid gets its rows rebuilt; the hidden one keeps the rows from its last
        // showing.
        boolean suit = tab != null && tab.isSuitItem();
        detailList.setVisibility(suit ? GONE : VISIBLE);
        suitList.setVisibility(suit ? VISIBLE : GONE);
        if (suit) {
            showSuits();
        } else {
            showMaterials(tab);
        }
    }

    private void showMaterials(RalsaVexCategoryTabViewModel tab) {
        List<RalsaVexCategoryDetailViewModel> rows = new ArrayList<>();
        if (tab != null && tab.getBean() != null && resource != null && resource.vMaterial != null) {
            // The tab's holder carries the part type in its suit id; materials whose part type
            // equals it belong to this tab.
            int partType = tab.getBean().getSuitId();
            // Parts that may be taken off get the take-off entry first, so it sits in the grid's
            // first cell.
            if (tab.canUnSelect()) {
                rows.add(RalsaVexCategoryDetailViewModel.createUnSelectItem());
            }
            for (PelsaRiaSwitchableMaterialInfoLocalBean material : resource.vMaterial) {
                if (material != null && material.getIPartType() == partType) {
                    RalsaVexCategoryDetailViewModel row = new RalsaVexCategoryDetailViewModel(material);
                    // Selection is recomputed from the shared state each time the tab is shown, so
                    // choices made by a suit or on another tab show here.
                    row.setSelected(isSelected(material));
                    rows.add(row);
                }
            }
        }
        detailAdapter.setDatas(rows);
        detailAdapter.notifyDataSetChanged();
    }

    private void showSuits() {
        List<RalsaVexSuitViewModel> rows = new ArrayList<>();
        if (resource != null && resource.vSuit != null) {
            for (PelsaRiaSwitchableSuitInfoLocalBean suit : resource.vSuit) {
                if (suit != null) {
                    // Each suit's material list is refiltered from the response by suit id on
                    // every show; useSuit later applies exactly this list.
                    suit.setSuitMaterialList(VirtualDressSuitFilterUtils.filter(resource, suit.getISuitId()));
                    rows.add(new RalsaVexSuitViewModel(suit));
                }
            }
        }
        suitAdapter.setDatas(rows);
        suitAdapter.notifyDataSetChanged();
    }

    private boolean isSelected(PelsaRiaSwitchableMaterialInfoLocalBean material) {
        for (PelsaRiaSwitchableMaterialInfoLocalBean selected : VirtualDressModelInfoCenter.getInstance().getMaterialInfoLocalBeansSelect()) {
            // Matches on material id only, so a material counts as selected whichever bean object
            // holds it in the shared list.
            if (selected != null && selected.getIMaterialId() == material.getIMaterialId()) {
                return true;
            }
        }
        return false;
    }

    private void onClickMaterial(final RalsaVexCategoryDetailViewModel item) {
        if (item == null) {
            return;
        }
        // A row with no bean is the take-off entry built in showMaterials.
        if (item.getBean() == null) {
            // The "take off" entry: a material of the tab's part stands for the part.
            if (currentTab != null && currentTab.getBean() != null) {
                PelsaRiaSwitchableMaterialInfoLocalBean part = new PelsaRiaSwitchableMaterialInfoLocalBean();
                part.iPartType = currentTab.getBean().getSuitId();
                presenter.unSelectMaterialDetail(new RalsaVexCategoryDetailViewModel(part));
                // Pushed after the presenter call so that the live model loses the part before the
                // cell is marked.
                pushTextures();
                detailAdapter.onSelectItem(item);
            }
            return;
        }
        // Downloaded materials apply at once; others are downloaded first and applied on the UI
        // thread once the loader finishes.
        if (item.isDownloadFinish()) {
            useMaterial(item);
            return;
        }
        RalsaVexDownloadUtils.downloadItem(item.getBean(), new VirtualLoaderListenerSample() {
            @Override
            public void onFinish(AbstractLoader loader) {
                super.onFinish(loader);
                post(new Runnable() {
                    @Override
                    public void run() {
                        useMaterial(item);
                    }
                });
            }
        });
        // Redraws the grid as soon as the download starts, before it finishes.
        detailAdapter.notifyDataSetChanged();
    }

    private void useMaterial(RalsaVexCategoryDetailViewModel item) {
        // pushTextures reads the shared selection, so it must run after this call changes it, and
        // the cell is marked last.
        presenter.useCategoryDetailImplAll(item);
        pushTextures();
        detailAdapter.onSelectItem(item);
    }

    private void onClickSuit(final RalsaVexSuitViewModel item) {
        if (item == null || item.getBean() == null) {
            return;
        }
        // Example: a suit of five materials with two missing starts two downloads. The first to
        // finish still finds one missing and does nothing; the second finds none and applies the
        // suit.
        final List<PelsaRiaSwitchableMaterialInfoLocalBean> missing = item.getSuitMaterialListUnDownload();
        if (missing.isEmpty()) {
            useSuit(item);
            return;
        }
        for (PelsaRiaSwitchableMaterialInfoLocalBean material : missing) {
            RalsaVexDownloadUtils.downloadItem(material, new VirtualLoaderListenerSample() {
                @Override
                public void onFinish(AbstractLoader loader) {
                    super.onFinish(loader);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Rechecked on each finish because the downloads run independently;
                            // only the finish that leaves nothing missing applies the suit.
                            if (item.isDownloadFinish()) {
                                useSuit(item);
                            }
                        }
                    });
                }
            });
        }
        suitAdapter.notifyDataSetChanged();
    }

    private void useSuit(RalsaVexSuitViewModel item) {
        VirtualDressModelInfoCenter center = VirtualDressModelInfoCenter.getInstance();
        // A suit replaces the whole material selection with its own list instead of merging it
        // part by part.
        center.setMaterialInfoLocalBeansSelect(item.getSuitMaterialList());
        // Afterwards the suit selection holds only the suit just applied.
        center.getSuitInfoSelectList().clear();
        center.getSuitInfoSelectList().add(item.getBean());
        pushTextures();
        suitAdapter.onSelectItem(item);
    }

    private void pushTextures() {
        // Turns the shared selection into texture strings for the live model; a null result leaves
        // the model unchanged.
        String[] textures = VirtualDressModelInfoCenter.getInstance().useCurMaterialInfo();
        if (textures != null) {
            VirtualProviders.getLiveModeProvider().onUpdate2DModelTex(textures);
        }
    }

    private void save() {
        if (modelItem == null) {
            hide();
            return;
        }
        RalsaVexModelData old = editedData();
        // An edit is recognised by a stored record with a non-empty model id; anything else is
        // saved as a new record.
        boolean modify = old != null && !TextUtils.isEmpty(old.getModelId());
        // When modifying, the record passed in is changed in place, so the caller's
        // paramDressModel or input bean sees the new fields at once.
        RalsaVexModelData data = modify ? old : new RalsaVexModelData();
        if (!modify) {
            // A new record's id is the current millisecond count written as a decimal string.
            data.modelId = System.currentTimeMillis() + "";
            data.modelName = modelItem.name;
            data.iconUrl = modelItem.thumbName;
        }
        // Version 2 is written on every save, as the input builder also does.
        data.version = 2;
        data.sActorType = modelItem.sActorType;
        data.saveTime = System.currentTimeMillis();
        data.saveTimeStr = VirtualTimeUtils.getTimeString();
        // Copied so that later edits to the shared selection leave the saved record alone.
        data.vMaterial = new ArrayList<>(VirtualDressModelInfoCenter.getInstance().getMaterialInfoLocalBeansSelect());
        // The start item is the dressed model's cloneSelf copy, marked as a custom dress with this
        // record's id and given its own copy of the materials.
        ModelItem start = modelItem.cloneSelf();
        start.isCustomDressModel = true;
        start.customDressModelId = data.modelId;
        start.setMaterialInfoLocalBeans(new ArrayList<>(data.vMaterial));
        data.setItemForStartCustom(start);
        if (modify) {
            RalsaVexEditCacheUtils.modifyCustomModelData(data);
        } else {
            RalsaVexEditCacheUtils.saveCustomModelData(data);
        }
        L.info(TAG, "save modelId=" + data.modelId + " modify=" + modify + " materials=" + data.vMaterial.size());
        // The bus event carries the saved record; the editor closes after it is sent.
        ArkUtils.send(new VirtualDressSaveEvent(data));
        hide();
    }
}
