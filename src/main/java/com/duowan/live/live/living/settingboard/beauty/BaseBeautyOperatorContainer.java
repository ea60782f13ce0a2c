/*
 * Shared base for the beauty and filter item lists. It is a view container that inflates a layout
 * chosen by the subclass and listens on the ArkUtils bus between onCreate and onDestroy. On each
 * attach to a window it finds recycler_view and hands setup to initRecyclerView and then
 * afterInit. A tapped item broadcasts SwitchBeautyType, is marked in the adapter as the selected
 * type, and is then passed to the subclass through onItemSelected.
 */
package com.duowan.live.live.living.settingboard.beauty;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.duowan.live.live.living.settingboard.beauty.data.BeautyItem;

/**
 * 美颜和滤镜的列表公共逻辑类
 */
public abstract class BaseBeautyOperatorContainer extends BaseViewContainer
        implements BaseRecyclerAdapter.OnItemClick<BeautyItem> {
    protected BeautyOperatorAdapter mAdapter;
    protected RecyclerView mRecyclerView;

    public BaseBeautyOperatorContainer(Context context) {
        super(context);
    }

    public BaseBeautyOperatorContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBeautyOperatorContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // Skips inflation in the layout editor preview.
        if (!isInEditMode()) {
            LayoutInflater.from(getContext()).inflate(getResourcesLayoutId(), this, true);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onAttachedToWindow runs on every attach, so both subclass hooks run again after a detach
        // and re-attach. initRecyclerView must assign mAdapter, because onItemClick and
        // setItemSelected use it.
        mRecyclerView = findViewById(R.id.recycler_view);
        initRecyclerView();
        afterInit();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected abstract int getResourcesLayoutId();

    protected abstract void initRecyclerView();

    protected abstract void afterInit();

    @Override
    public void onItemClick(BeautyItem data, int type) {
        // Broadcasts the tapped item's type on the bus, then marks the rows again so that only
        // this type shows as selected.
        ArkUtils.send(new LiveEvent.SwitchBeautyType(data.getBeautyType()));
        mAdapter.updateClickState(data);
        onItemSelected(data);
    }

    protected void setItemSelected(int beautyType) {
        mAdapter.setItemSelected(beautyType);
    }

    protected abstract void onItemSelected(BeautyItem type);
}
