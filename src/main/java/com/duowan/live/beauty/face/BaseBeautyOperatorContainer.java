/*
 * Shared base for beauty operator strips: it inflates the subclass layout into itself, and on each
 * resume looks up the RecyclerView and asks the subclass to set it up and build its adapter. A
 * click on a selectable item selects its key in the adapter and passes the item to
 * saveSelectedBeauty, and beauty on/off switching goes out through FaceSettingCallback.
 */
package com.duowan.live.beauty.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.beauty.data.BeautyItem;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;

import java.util.ArrayList;
import java.util.List;

/**
 * @decription:美颜公共操作栏
 */
public abstract class BaseBeautyOperatorContainer extends BaseViewContainer implements BaseRecyclerAdapter.OnItemClick<BeautyItem> {

    public static final String TAG = BaseBeautyOperatorContainer.class.getSimpleName();

    public RecyclerView recyclerView;

    public BeautyOperatorAdapter adapter;

    public View rootView;

    /**
     * Receiver for beauty on/off switching; it may stay null.
     */
    public FaceSettingCallback faceSettingCallback;


    public BaseBeautyOperatorContainer(Context context) {
        super(context);
    }

    public BaseBeautyOperatorContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBeautyOperatorContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    public abstract void initAdapter();

    public abstract int getResourcesLayoutId();

    public abstract void saveSelectedBeauty(BeautyItem data);

    public abstract void initRecyclerView();

    /**
     * Adds the item only when BeautyConfigManager reports its key as on, and returns whether it
     * was added.
     */
    public boolean addIfSupported(ArrayList<BeautyItem> list, BeautyItem item) {
        if (BeautyConfigManager.getInstance().isBeautyOn(item.getBeautyType())) {
            list.add(item);
            return true;
        }
        return false;
    }

    /**
     * Keys are compared by reference; returns -1 for a null key or when nothing matches.
     */
    public int getPosition(LiveBeautyKey key) {
        L.debug(TAG, "getPos() called with start");
        if (key == null) {
            return -1;
        }

        List<BeautyItem> dataList = adapter.getDataList();
        for (int i = 0; i < dataList.size(); i++) {
            if (key == dataList.get(i).getBeautyType()) {
                L.debug(TAG, "getPos() called with: pos = [" + i + "]");

                return i;
            }
        }
        return -1;
    }

    public FaceSettingCallback getFaceSettingCallback() {
        return faceSettingCallback;
    }

    @Override
    public void onItemClick(BeautyItem data, int pos) {
        // Only items of type 0 that have a key are selectable; others are ignored.
        if(data.getBeautyType() != null && data.getType() == 0) {
            setItemSelected(data.getBeautyType());
            saveSelectedBeauty(data);
        }
    }

    @Override
    public void init() {
        if (isInEditMode())
            return;

        // Skipped in the layout editor; the layout is attached to this container.
        rootView = LayoutInflater.from(getContext()).inflate(getResourcesLayoutId(), this, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered so this container receives ArkUtils events; onDestroy unregisters it.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the RecyclerView and adapter are set up again each time;
        // methods that use adapter need a resume first.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        initRecyclerView();

        initAdapter();
    }

    public void setFaceSettingCallback(FaceSettingCallback faceSettingCallback) {
        this.faceSettingCallback = faceSettingCallback;
    }

    public void setItemSelected(final LiveBeautyKey key) {
        adapter.selectByKey(key);

        // The position is looked up 200 ms later, when the runnable runs, so it reflects any list
        // change made in the meantime; nothing scrolls if the key is gone.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int pos = getPosition(key);
                if (-1 != pos)
                    recyclerView.smoothScrollToPosition(pos);
            }
        }, 200);
    }

    public interface FaceSettingCallback {

        void switchBeauty(boolean on);

    }

}
