/*
 * Wraps a list in a block that switches among four states (loading, content, error and empty) by
 * flipping a ViewFlipper between the list and a loading layout, and by inflating the error and
 * empty views from ViewStubs the first time each is shown. Rows come from one of two adapters: a
 * ListAdapter2 given through setAdapter and filled by setDatas or showDatas, or a
 * GeneralListAdapter that the first updateViewAndDatas call creates and installs in the ListView
 * in its place. The status field records the last state shown. Click listeners are pushed into
 * whichever adapters exist, and onDestory clears them all.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.duowan.live.R;
import com.duowan.live.common.generallistcenter.DefaultGeneralClickEvent;
import com.duowan.live.common.generallistcenter.GeneralListAdapter;
import com.duowan.live.common.generallistcenter.GeneralViewModel;
import com.duowan.live.one.module.BaseCallback;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.mtp.utils.StringUtils2;

import ui.list.ItemBatch;
import ui.list.ListAdapter2;
import ui.list.ListItem;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class CommonListBlock extends RelativeLayout {

    /**
     * Each show method sets status to one of these; LOADING is only the initial value, since the
     * constructors never call showLoading.
     */
    public enum LayoutStatus {
        LOADING,
        CONTENT,
        ERROR,
        EMPTY
    }

    /**
     * Default layouts of the two stubs; the attribute-set constructor replaces them with the
     * stubError and stubEmpty attributes when those are given.
     */
    public int exceptionLayoutRes = R.layout.hyzs_common_excepton;
    public int emptyLayoutRes = R.layout.hyzs_common_empty;
    public ViewStub exceptionStub,emptyStub;
    public ViewFlipper contentFlipper;
    public ListView container;
    /**
     * Null until showError first inflates the exception stub; the views under it are looked up at
     * that moment.
     */
    public View errorView;
    public ImageView errorIcon;
    public TextView errorTip;
    public LinearLayout loadingLayout;
    /**
     * Null until showEmpty first inflates the empty stub.
     */
    public View emptyView;
    public ImageView emptyIcon;
    public TextView emptyTip;
    public TextView emptyActionBtn;

    public LayoutStatus status = LayoutStatus.LOADING;
    public ListAdapter2 adapter;

    /**
     * Copied into the empty tip at each showEmpty and only when non-empty, so a tip set after the
     * empty view is shown appears at the next showEmpty.
     */
    public String emptyTipText;

    /**
     * Stored only when setGeneralClick runs after setAdapter; setDatas gives it to the adapter
     * again before each fill.
     */
    public DefaultGeneralClickEvent generalClickListener;

    /** Rows of the view-model form (updateViewAndDatas); null until its first call. */
    public GeneralListAdapter generalAdapter;

    /** The click listener of the view-model rows, kept from setGeneralClick whenever it is given. */
    public DefaultGeneralClickEvent modelClickListener;

    public interface EmtpyBtnAction {
        void onEmptyAction();
    }

    public EmtpyBtnAction emptyAction;

    /**
     * Inflates no layout, so every view field stays null; only the attribute-set constructor
     * prepares the block for the show and set methods.
     */
    public CommonListBlock(Context context) {
        super(context);
    }

    public CommonListBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices below follow this array's order: 0 is nonScroll, 1 is stubEmpty and 2 is
        // stubError.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.nonScroll,
                R.attr.stubEmpty,
                R.attr.stubError,
        });

        // Both layouts must provide the stub, flipper, list and loading ids that are looked up
        // below.
        if (ta.hasValue(0) && ta.getBoolean(0,false)) {
            LayoutInflater.from(context).inflate(R.layout.hyzs_common_nonscroll_list_block_layout, this, true);
        }else{
            LayoutInflater.from(context).inflate(R.layout.hyzs_common_list_block_layout, this, true);
        }

        exceptionStub = (ViewStub) findViewById(R.id.vs_exception);
        if(ta.hasValue(2)){
            exceptionLayoutRes = ta.getResourceId(2,exceptionLayoutRes);
        }
        // The layout must be set before the stub is inflated, which happens lazily in showError.
        exceptionStub.setLayoutResource(exceptionLayoutRes);

        emptyStub = (ViewStub)findViewById(R.id.vs_empty);
        if(ta.hasValue(1)){
            emptyLayoutRes = ta.getResourceId(1,emptyLayoutRes);
        }
        emptyStub.setLayoutResource(emptyLayoutRes);

        contentFlipper = (ViewFlipper) findViewById(R.id.vf_content_layout);
        container = (ListView) findViewById(R.id.lv_container);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
    }


    public void refreshAdapter() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showContent() {
        // Child 0 holds the list and child 1 the loading layout; the flipper is made visible again
        // because showEmpty and showError hide it.
        contentFlipper.setDisplayedChild(0);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        contentFlipper.setVisibility(View.VISIBLE);
        status = LayoutStatus.CONTENT;
    }

    public void showEmpty() {
        if (emptyView == null) {
            // A ViewStub can be inflated only once, so the null check makes this run on the first
            // call only.
            emptyView = emptyStub.inflate();
            emptyIcon = (ImageView)emptyView.findViewById(R.id.img_empty_icon);
            emptyTip = (TextView)emptyView.findViewById(R.id.tv_empty_tip);
            emptyActionBtn = (TextView) emptyView.findViewById(R.id.tv_empty_action);
        }

        // The null checks let a custom empty layout omit the tip or action view.
        if(emptyTip != null && !StringUtils2.isEmpty(emptyTipText)){
            emptyTip.setText(emptyTipText);
        }

        if(emptyActionBtn != null && emptyAction != null) {
            // The listener reads the emptyAction field at click time, so it runs whichever action
            // is current then.
            emptyActionBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyAction.onEmptyAction();
                }
            });
        }

        emptyView.setVisibility(View.VISIBLE);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        contentFlipper.setVisibility(View.GONE);
        status = LayoutStatus.EMPTY;
    }

    public void showError() {
        if (errorView == null) {
            errorView = exceptionStub.inflate();
            errorIcon = (ImageView)errorView.findViewById(R.id.img_exception_icon);
            // errorTip is used below without a null check, so a custom error layout must contain
            // the exception tip id.
            errorTip = (TextView)errorView.findViewById(R.id.tv_exception_tip);
        }

        // The message is chosen at each call, e.g. showing error while offline gives the
        // no-network text instead of the general one.
        if(NetworkUtils.isNetworkAvailable()){
            errorTip.setText(R.string.hyzs_exception_tip);
        }else{
            errorTip.setText(R.string.hyzs_live_no_network);
        }

        errorView.setVisibility(View.VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        contentFlipper.setVisibility(View.GONE);
        status = LayoutStatus.ERROR;
    }

    public void showLoading(){
        // Only the flipper's child changes here; its visibility is left as the previous state set
        // it.
        contentFlipper.setDisplayedChild(1);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        status = LayoutStatus.LOADING;
    }

    public void showDatas(ItemBatch itemBatch){
        // Fills the ListAdapter2 and then shows the list, so setAdapter must come first.
        setDatas(itemBatch);
        showContent();
    }

    public ListView getContainer() {
        return container;
    }

    public View getEmpty() {
        return emptyView;
    }

    public View getEmptyActionBtn() {
        return emptyActionBtn;
    }

    public View getError() {
        return errorView;
    }

    public LinearLayout getLoadingLayout() {
        return loadingLayout;
    }

    public List<ListItem> getModels() {
        // Without an adapter it returns a new empty list each call, so additions to it are not
        // kept.
        return adapter != null ? adapter.getItems() : new ArrayList<ListItem>();
    }

    public LayoutStatus getStatus() {
        return status;
    }

    public void setAdapter(ListAdapter2 adapter) {
        this.adapter = adapter;
        // Installs the adapter in the ListView, replacing any GeneralListAdapter there.
        container.setAdapter(adapter);
    }

    public void setContentBackground(int color){
        contentFlipper.setBackgroundColor(color);
    }

    public void setDatas(ItemBatch itemBatch) {
        // With no adapter, crashIfDebug is called and the method returns without touching the
        // list.
        if (adapter == null) {
            BaseApi.crashIfDebug("had not set adapter");
            return;
        }

        adapter.setClickEvent(generalClickListener);
        // Rows are replaced, not appended: each batch becomes the whole list.
        adapter.clear();

        try {
            adapter.addItems(itemBatch);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        // The refresh runs even when addItems throws, so after a failure the list shows whatever
        // the cleared adapter then holds.
        refreshAdapter();
    }

    public void setEmptyAction(EmtpyBtnAction emptyAction) {
        this.emptyAction = emptyAction;
    }

    public void setEmptyTip(String emptyTip) {
        this.emptyTipText = emptyTip;
    }

    /**
     * For the ListAdapter2 rows it does nothing, not even store the listener, until setAdapter
     * has been called.
     */
    public void setGeneralClick(DefaultGeneralClickEvent generalClickEvent){
        // The view-model rows take it at any time: their screens set it before the first data.
        modelClickListener = generalClickEvent;
        // The view-model adapter takes the listener whenever it exists.
        if (generalAdapter != null) {
            generalAdapter.setClickEvent(generalClickEvent);
        }
        if(adapter != null){
            generalClickListener = generalClickEvent;
            adapter.setClickEvent(generalClickEvent);
        }
    }

    /**
     * The view-model form of showDatas: the list shows one row of the model's view type per
     * element, then the block shows content, or empty when there is none or the status is NONE,
     * or error when the status is ERROR.
     */
    public <T> void updateViewAndDatas(GeneralViewModel<T> model, BaseCallback callback) {
        // Created once; the stored modelClickListener is applied so a listener given before the
        // first data still works.
        if (generalAdapter == null) {
            generalAdapter = new GeneralListAdapter(getContext());
            generalAdapter.setClickEvent(modelClickListener);
            container.setAdapter(generalAdapter);
        }
        generalAdapter.setDatas(model);
        // ERROR is tested first, so it wins even when rows exist; NONE or zero rows gives the
        // empty view. The callback must not be null.
        if (callback.getStatus() == BaseCallback.Status.ERROR) {
            showError();
        } else if (callback.getStatus() == BaseCallback.Status.NONE || generalAdapter.getCount() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    /**
     * Redraws the rows of either form, e.g. after their data changed a check mark.
     */
    public void notifyDataSetChange() {
        refreshAdapter();
        if (generalAdapter != null) {
            generalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The number of rows shown: those of the view-model form once it has been used.
     */
    public int itemCount() {
        // Once the view-model form has been used its count is returned, e.g. 3 rows there and 10
        // in the ListAdapter2 gives 3.
        return generalAdapter != null ? generalAdapter.getCount() : getModels().size();
    }

    /**
     * Drops the listeners that the screen gave, when the screen goes away.
     */
    public void onDestory() {
        // The adapters are cleared as well, since each holds its own reference to the listener.
        emptyAction = null;
        modelClickListener = null;
        generalClickListener = null;
        if (adapter != null) {
            adapter.setClickEvent(null);
        }
        if (generalAdapter != null) {
            generalAdapter.setClickEvent(null);
        }
    }
}
