/*
 * Binds a flat list of ChannelType entries to icon-and-name grid cells and can limit how many are
 * shown. maxCount caps getItemCount and also turns on the special "more" handling, both in how a
 * cell is drawn and in the click type sent to OnItemCallback. A positive maxCount means a cap;
 * zero or less means no cap and no "more" handling. When the main module name is "AudienceSdk",
 * cells use a fixed grey text colour and some entries are dimmed.
 */
package com.dallevex.live.channel.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.entities.ChannelType;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.dallevex.liveconfig.api.LiveProperties;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

import image.ImageLoader;

import app.channel.SalaryDisplayConfig;

public class ChannelTypeAdapter extends BaseRecyclerAdapter<ChannelType> {
    private static final String logTag = "ChannelTypeAdapter";

    private OnItemCallback itemCallback;
    /**
     * Zero or less means "no cap"; see getItemCount and the isMoreItem checks.
     */
    private int maxCount = 0;
    /**
     * Click type sent for a "more" entry; any other click sends
     * BaseRecyclerAdapter.CLICK_TYPE_ITEM.
     */
    public static int clickTypeMore = 1;

    @Override
    public int getItemCount() {
        // Only the row count is capped and the data list is left whole. With 10 entries and
        // maxCount 8 the grid shows the first 8; with maxCount 0 it shows all 10.
        int count = mDataSource == null ? 0 : mDataSource.size();
        if (maxCount > 0 && count > maxCount) {
            count = maxCount;
        }
        return count;
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_item_channel_type;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new ChannelTypeHolder(view, viewType);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setItemCallback(OnItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    @Override
    public void onItemClick(View view) {
        // The clicked cell's ChannelType is read from the view tag R.id.tag_id, so the tag must be
        // set on the view the click comes from.
        ChannelType tag = (ChannelType) view.getTag(R.id.tag_id);
        int type = BaseRecyclerAdapter.CLICK_TYPE_ITEM;
        // The "more" type is used only while a cap is active. With maxCount 0, a "more" entry is
        // reported as an ordinary item click.
        if (maxCount > 0 && tag.isMoreItem()) {
            type = clickTypeMore;
        }
        if (itemCallback != null) {
            itemCallback.onChannelTypeClick(tag, type);
        }
    }


    @Override
    public void setDatas(List<ChannelType> datas) {
        if (mDataSource == null) {
            mDataSource = new ArrayList<>();
        } else {
            SafeLists.clear(mDataSource);
        }
        for (int i = 0; i < datas.size(); i++) {
            ChannelType t = SafeLists.get(datas, i, null);
            if (t != null) {
                SafeLists.add(mDataSource, t);
            }
        }
        notifyDataSetChanged();
    }


    public interface OnItemCallback {
        void onChannelTypeClick(ChannelType channelType, int clickType);
    }

    public class ChannelTypeHolder extends ItemViewHolder<ChannelType, ChannelTypeAdapter> {

        TextView mTvName;
        ImageView mIcon;
        ImageView mTag;
        View mItemView;


        public ChannelTypeHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initView(View root) {
            mTvName = root.findViewById(R.id.tv_name);
            mIcon = root.findViewById(R.id.icon);
            mTag = root.findViewById(R.id.tag);
            mItemView = root;
        }

        @Override
        public void setData(ChannelType data, int position) {
            //处理更多
            if (maxCount > 0 && data.isMoreItem()) {
                mTvName.setText(data.getShortName());
                ImageLoader.loadResource(mIcon.getContext(), mIcon, R.drawable.hyzs_ic_channel_type_more, R.drawable.default_photo_circle, null);
                mTag.setVisibility(View.GONE);
                if ("AudienceSdk".equals(LiveProperties.mainModuleName.get())) {
                    mIcon.setAlpha(1f);
                    mTvName.setTextColor(0xff666666);
                }
            } else {
                // Falls back to the Chinese name when the short name is null or empty.
                String name = TextUtils.isEmpty(data.getShortName()) ? data.getsChineseName() : data.getShortName();
                mTvName.setText(name);
                Object iconUrl = data.getIconUrl();
                // A null icon is turned into an empty string so it takes the URL branch and the
                // load falls back to the default channel drawable.
                if (iconUrl == null) {
                    iconUrl = "";
                }
                // The icon can be a URL string or a drawable resource id. Any other type is logged
                // and shown as the default drawable.
                if (iconUrl instanceof String) {
                    ImageLoader.loadUrl(mIcon, (String) iconUrl, R.drawable.hyzs_ic_channel_default);
                } else if (iconUrl instanceof Integer) {
                    ImageLoader.loadResource(mIcon.getContext(), mIcon, (Integer) iconUrl, R.drawable.hyzs_ic_channel_default, null);
                } else {
                    L.error(logTag, "setData: iconUrl error");
                    ImageLoader.loadResource(mIcon.getContext(), mIcon, R.drawable.hyzs_ic_channel_default, R.drawable.hyzs_ic_channel_default, null);
                }
                // The tag is hidden first because holders are recycled, so a tag shown for an
                // earlier entry does not carry over.
                mTag.setVisibility(View.GONE);

                // 日薪角标
                if (data.getiGameId() == 2168 && SalaryDisplayConfig.showDaySalaryEnabled.get()) {
                    mTag.setImageResource(R.drawable.hyzs_ic_channel_day_salary);
                    mTag.setVisibility(View.VISIBLE);
                }

                // Alpha and colour are reset on every bind before the dimming check, so a recycled
                // cell dimmed for an earlier entry comes back to full opacity.
                if ("AudienceSdk".equals(LiveProperties.mainModuleName.get())) {
                    mIcon.setAlpha(1f);
                    mTvName.setTextColor(0xff666666);
                    if (data.getIActionType() == 2 && !TextUtils.isEmpty(data.getSCallType()) && data.getSCallType().startsWith("vrlive://")) {
                        mIcon.setAlpha(0.5f);
                        mTvName.setTextColor(0x80666666);
                    }
                }
            }
        }
    }
}
