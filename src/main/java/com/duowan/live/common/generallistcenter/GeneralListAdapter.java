package com.duowan.live.common.generallistcenter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.duowan.auk.util.L;
import com.duowan.live.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of CommonListBlock.updateViewAndDatas: one AbstractGeneralViewModel per element of a
 * GeneralViewModel, made by the row class of the model's view type and bound in that type's row
 * layout. The view types are the numbers the screens pass: 3 channel types, 4 channel history,
 * 5 my channels, 6 other channels, 7 their sub channels, 9 live modes, 10 video games, 11 message
 * receive types. The row classes sit in the screens that show them, so they are found by name.
 */
public class GeneralListAdapter extends BaseAdapter {

    private static final String TAG = "GeneralListAdapter";

    private static final SparseArray<String> ROW_CLASSES = new SparseArray<>();
    private static final SparseIntArray ROW_LAYOUTS = new SparseIntArray();

    static {
        row(3, "com.duowan.live.live.channelsetting.ChannelTypeList$ChannelTypeGeneralViewType", R.layout.hyzs_channel_type_item);
        row(4, "com.duowan.live.live.channelsetting.ChannelSettingAdapterCenter$ChannelHistoryGeneralModel", R.layout.channel_other_exp_item);
        row(5, "com.duowan.live.live.channelsetting.ChannelSettingAdapterCenter$ChannelMyGeneralModel", R.layout.channel_other_exp_item);
        row(6, "com.duowan.live.live.channelsetting.ChannelSettingAdapterCenter$ChannelOtherGeneralModel", R.layout.channel_other_exp_item);
        row(7, "com.duowan.live.live.channelsetting.ChannelSettingAdapterCenter$ChannelOtherSubGeneralModel", R.layout.channel_other_exp_item);
        row(9, "com.duowan.live.rtmp.RtmpPushActivity$LiveModeViewModel", R.layout.hyzs_channel_type_item);
        row(10, "com.duowan.live.anchor.uploadvideo.VideoGameSelectActivity$VideoGameGeneralViewType", R.layout.hyzs_channel_type_item);
        row(11, "com.duowan.live.im.MessageSettingFragment$ReceiveMessageTypeViewModel", R.layout.hyzs_channel_type_item);
    }

    private static void row(int viewType, String rowClass, int layoutId) {
        ROW_CLASSES.put(viewType, rowClass);
        ROW_LAYOUTS.put(viewType, layoutId);
    }

    private final Context mContext;
    private final List<AbstractGeneralViewModel> mItems = new ArrayList<>();
    private int mViewType;
    private GeneralClickEvent mClickEvent;

    public GeneralListAdapter(Context context) {
        mContext = context;
    }

    public void setClickEvent(GeneralClickEvent clickEvent) {
        mClickEvent = clickEvent;
    }

    /**
     * Replaces the rows with those of the model; a null list, or a view type without a row class,
     * leaves no rows.
     */
    public void setDatas(GeneralViewModel<?> model) {
        mItems.clear();
        mViewType = model.mViewType;
        List<?> data = model.viewData;
        String rowClass = ROW_CLASSES.get(mViewType);
        if (data != null && rowClass != null) {
            try {
                Constructor<?> constructor = Class.forName(rowClass).getConstructor(
                        int.class, boolean.class, int.class, int.class, Object.class);
                int size = data.size();
                for (int index = 0; index < size; index++) {
                    mItems.add((AbstractGeneralViewModel) constructor.newInstance(
                            mViewType, model.mInEdit, size, index, data.get(index)));
                }
            } catch (ReflectiveOperationException e) {
                L.error(TAG, "no rows of view type %d: %s", mViewType, e);
            }
        } else if (rowClass == null) {
            L.error(TAG, "no row class of view type %d", mViewType);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public AbstractGeneralViewModel getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, ROW_LAYOUTS.get(mViewType), null);
        }
        AbstractGeneralViewModel item = getItem(position);
        item.setGeneralClickEvent(mClickEvent);
        item.setViewData(convertView, mItems);
        return convertView;
    }
}
