/*
 * Inflates a layout holding three titled grids and keeps one ViewModel3DBean list and adapter for
 * each grid. setData sorts a VirtualModel3DBean list into the grids by detail type 1, 2 or 3. It
 * keeps the previous selection by name and hides sections that end up empty. setSelectItem and
 * refreshSelection re-mark the selection by name across all lists. The constructor inflates, binds
 * views, then builds adapters, so subclass overrides used there run before subclass fields exist;
 * attach then calls initData and onLayoutReady.
 */
package com.dallevex.game.virtual.view.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.dallevex.anchor.themesdk.avatar.cartoon.BaseCartoonView;
import com.dallevex.anchor.themesdk.avatar.cartoon.IThemeCartoon;
import com.dallevex.game.virtual.view.viewmodel.ViewModel3DBean;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

public abstract class SolriDexBaseView extends BaseCartoonView {

    /**
     * Assigned by bindViews from the inflated layout.
     */
    public RecyclerView femaleRecycler;
    public RecyclerView maleRecycler;

    public RecyclerView animalRecycler;

    /**
     * Created in initAdapters; each is handed its matching list below and keeps that same list
     * object.
     */
    public VirtualTemplateAdapter femaleAdapter;
    public VirtualTemplateAdapter maleAdapter;
    public VirtualTemplateAdapter animalAdapter;

    public TextView femaleTitle;
    public TextView maleTitle;
    public TextView animalTitle;

    public LinearLayout femaleLayout;
    public LinearLayout maleLayout;
    public LinearLayout animalLayout;

    /**
     * setData and markSelected change these lists in place, so the adapters keep holding the same
     * objects.
     */
    public List<ViewModel3DBean> femaleList = new ArrayList<>();
    public List<ViewModel3DBean> maleList = new ArrayList<>();
    public List<ViewModel3DBean> animalList = new ArrayList<>();

    public SolriDexBaseView(Context context, IThemeCartoon.ICallback callback) {
        super(context, callback);
        // Attaching to this view is what lets bindViews find the children with findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.virtual_game_template, this, true);

        bindViews();
        initAdapters();
    }

    /**
     * Runs from the constructor, so isOriginMode, getRecyclerViewLayoutManager and
     * getOnItemClickListener overrides must not depend on subclass fields.
     */
    public final void initAdapters() {
        femaleAdapter = new VirtualTemplateAdapter(isOriginMode());
        femaleAdapter.setDatas(femaleList);
        femaleRecycler.setAdapter(femaleAdapter);
        // Each RecyclerView needs its own LayoutManager instance; RecyclerView rejects one already
        // attached elsewhere, hence a new one per call.
        femaleRecycler.setLayoutManager(getRecyclerViewLayoutManager());
        bindClickListener(femaleAdapter);

        maleAdapter = new VirtualTemplateAdapter(isOriginMode());
        maleAdapter.setDatas(maleList);
        maleRecycler.setAdapter(maleAdapter);
        maleRecycler.setLayoutManager(getRecyclerViewLayoutManager());
        bindClickListener(maleAdapter);

        animalAdapter = new VirtualTemplateAdapter(isOriginMode());
        animalAdapter.setDatas(animalList);
        animalRecycler.setAdapter(animalAdapter);
        animalRecycler.setLayoutManager(getRecyclerViewLayoutManager());
        bindClickListener(animalAdapter);
    }

    public final void bindClickListener(VirtualTemplateAdapter adapter) {
        if (adapter != null) {
            // The default getOnItemClickListener returns null, so adapters get no OnItemClick
            // unless a subclass overrides it.
            adapter.setOnItemClick(getOnItemClickListener());
        }
    }

    public BaseRecyclerAdapter.OnItemClick<ViewModel3DBean> getOnItemClickListener() {
        return null;
    }

    public RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        // Three columns per category grid.
        return new GridLayoutManager(getContext(), 3);
    }

    public void initData() {
    }

    @Override
    public abstract String getName();

    @Override
    public String getType() {
        return "SolriDex";
    }

    public final void bindViews() {
        femaleRecycler = (RecyclerView) findViewById(R.id.mFemaleRecyclerView);
        maleRecycler = (RecyclerView) findViewById(R.id.mMaleRecyclerView);
        animalRecycler = (RecyclerView) findViewById(R.id.mAnimaleRecyclerView);

        femaleLayout = (LinearLayout) findViewById(R.id.llViewFemale);
        maleLayout = (LinearLayout) findViewById(R.id.llViewMale);
        animalLayout = (LinearLayout) findViewById(R.id.llViewAnimale);

        femaleTitle = (TextView) findViewById(R.id.txtVirtualCateFemaleTile);
        maleTitle = (TextView) findViewById(R.id.txtVirtualCateMaleTile);
        animalTitle = (TextView) findViewById(R.id.txtVirtualCateAnimTile);
        femaleRecycler.setFocusable(false);
        maleRecycler.setFocusable(false);
        animalRecycler.setFocusable(false);
    }

    /**
     * All three lists are scanned, so a name that appears in two categories ends up selected in
     * both.
     */
    public void refreshSelection(ViewModel3DBean viewModel3DBean, boolean performClick) {
        markSelected(maleList, viewModel3DBean, performClick);
        markSelected(femaleList, viewModel3DBean, performClick);
        markSelected(animalList, viewModel3DBean, performClick);

        // Passing the same lists again makes the adapters redraw the changed selection flags.
        femaleAdapter.setDatas(femaleList);
        maleAdapter.setDatas(maleList);
        animalAdapter.setDatas(animalList);
    }

    public final void markSelected(List<ViewModel3DBean> dataList, ViewModel3DBean viewModel3DBean, boolean performClick) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        ViewModel3DBean viewModel3DBean1;
        for (int i = 0; i < dataList.size(); i++) {
            viewModel3DBean1 = dataList.get(i);
            // Entries without a bean are skipped and keep whatever selected flag they had.
            if (viewModel3DBean1.getBean() != null) {
                viewModel3DBean1.setSelected(false);
                // A null target, or one without a bean, clears every selection in the list.
                if (viewModel3DBean != null && viewModel3DBean.getBean() != null) {
                    String name = viewModel3DBean1.getBean().name;
                    String name1 = viewModel3DBean.getBean().name;
                    // Names must be non-empty and equal; two empty names never match.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name1) && name.equals(name1)) {
                        viewModel3DBean1.setSelected(true);
                        Reference<View> viewReference = viewModel3DBean1.getReference();
                        // With performClick, the bound item view is clicked, but only if the
                        // reference still holds a view.
                        if (performClick && viewReference != null) {
                            final View itemView = viewReference.get();
                            if (itemView != null)
                                itemView.performClick();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Data is loaded before onLayoutReady, so subclass layout hooks see lists filled from the
        // cache.
        initData();
        onLayoutReady();
    }

    public void setListener(VirtualTemplateAdapter.Listener listener) {
        if (femaleAdapter != null) femaleAdapter.setListener(listener);
        if (maleAdapter != null) maleAdapter.setListener(listener);
        if (animalAdapter != null) animalAdapter.setListener(listener);
    }

    public boolean isDownloaded() {
        return false;
    }

    @Override
    public void select(String extra) {
    }

    public void setData(List<VirtualModel3DBean> datas) {
        // Null or empty input leaves the current lists, adapters and visibility untouched.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        //保存上一次选中的
        String oldSelectedAnimePath = selectedName(animalList);
        String oldFemalePath = selectedName(femaleList);
        String oldMalePath = selectedName(maleList);
        // Male wins over female, which wins over animal: with female "a" and male "b" selected,
        // "b" is kept; with only animal "c", "c" is kept.
        String resultSelectedModelFile = TextUtils.isEmpty(oldFemalePath) ? oldSelectedAnimePath : oldFemalePath;
        resultSelectedModelFile = TextUtils.isEmpty(oldMalePath) ? resultSelectedModelFile : oldMalePath;

        animalList.clear();
        femaleList.clear();
        maleList.clear();
        if (datas.size() > 0) {
            VirtualModel3DBean data3D;
            ViewModel3DBean viewModel3DBean;
            for (int i = 0; i < datas.size(); i++) {
                data3D = datas.get(i);
                viewModel3DBean = new ViewModel3DBean(data3D);
                // Matching is by name, so an entry whose name is null is never re-selected.
                if (data3D != null && data3D.name != null && data3D.name.equals(resultSelectedModelFile)) {
                    viewModel3DBean.setSelected(true);
                }
                // Entries whose detail type is not 1, 2 or 3, including null data, are left out of
                // every list.
                if (isFemale(data3D)) {
                    femaleList.add(viewModel3DBean);
                } else if (isMale(data3D)) {
                    maleList.add(viewModel3DBean);
                } else if (isAnimal(data3D)) {
                    animalList.add(viewModel3DBean);
                }
            }
        }
        femaleAdapter.setDatas(femaleList);
        maleAdapter.setDatas(maleList);
        animalAdapter.setDatas(animalList);

        setVisibilityFor(femaleList, femaleLayout);
        setVisibilityFor(maleList, maleLayout);
        setVisibilityFor(animalList, animalLayout);

        int listFemaleSize = femaleList == null ? -1 : femaleList.size();
        int listMaleSize = maleList == null ? -1 : maleList.size();
        int listAnimalSize = animalList == null ? -1 : animalList.size();
        L.info("SolriDexBaseView", "listFemaleSize=" + listFemaleSize + "--listMaleSize=" + listMaleSize + "--listAnimalSize=" + listAnimalSize);
    }

    /**
     * Returns the name of the first selected entry in list order, or null when none is selected or
     * the list is empty.
     */
    public final String selectedName(List<ViewModel3DBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }
        for (int i = 0; i < dataList.size(); i++) {
            ViewModel3DBean viewModel3DBean = dataList.get(i);
            if (viewModel3DBean.getBean() != null && viewModel3DBean.isSelected()) {
                return viewModel3DBean.getBean().name;
            }
        }
        return null;
    }

    public void setSelectItem(ViewModel3DBean selectItem) {
        // Marks the selection without clicking any item view.
        refreshSelection(selectItem, false);
    }

    public boolean isOriginMode() {
        return false;
    }

    public void onLayoutReady() {
    }

    public final boolean isFemale(VirtualModel3DBean viewDataBean) {
        return detailTypeOf(viewDataBean) == 1;
    }

    public final boolean isMale(VirtualModel3DBean bean) {
        return detailTypeOf(bean) == 2;
    }

    public final boolean isAnimal(VirtualModel3DBean bean) {
        return detailTypeOf(bean) == 3;
    }

    /**
     * A null bean maps to 0, which matches no category.
     */
    public final int detailTypeOf(VirtualModel3DBean bean) {
        return bean != null ? bean.getDetailType() : 0;
    }

    public void setVisibilityFor(List data, View layout) {
        // GONE rather than INVISIBLE, so an empty category takes no space.
        int visibility = (data == null || data.isEmpty()) ? View.GONE : View.VISIBLE;
        layout.setVisibility(visibility);
    }
}
