/*
 * Holds the list adapters and row models for the channel settings screens.
 * ChannelSettingOtherExpanableAdapter shows channel groups that expand into sub-channels. When a
 * sub-channel is clicked, it becomes the only checked entry, is recorded in ChannelSettingModule
 * and ChannelConfig, and may close the activity. The four AbstractGeneralViewModel subclasses each
 * bind one row of a general list from their mViewData and hide the row when that data has the
 * wrong type. Each tags its row with a GeneralClickEvent.GeneralData carrying the row type, the
 * model and the data, for the click handler mClickEvent.
 */
package com.duowan.live.live.channelsetting;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.generallistcenter.AbstractGeneralViewModel;
import com.duowan.live.common.generallistcenter.GeneralClickEvent;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.module.channelSetting.ChannelInfos;
import com.duowan.live.one.module.channelSetting.ChannelSettingModule;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.user.model.ChannelInfo;
import com.duowan.live.one.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器
 */
public class ChannelSettingAdapterCenter {
    /***
     *  频道设置的其他
     */
    public static class ChannelSettingOtherExpanableAdapter extends BaseExpandableListAdapter {
        private Activity mActivity;
        private View.OnClickListener mClickListener;
        /**
         * The adapter's own list of groups; setData replaces its contents instead of keeping the
         * caller's list.
         */
        private List<ChannelInfos> mDatas = new ArrayList<ChannelInfos>();

        /**
         * Looked up once in the constructor. When it is null, clicks still move the check marks,
         * but nothing is stored and the activity stays open.
         */
        private ChannelSettingModule channelSettingModule;

        public ChannelSettingOtherExpanableAdapter(Activity activity, View.OnClickListener mClickListener) {
            this.mActivity = activity;
            this.mClickListener = mClickListener;
            channelSettingModule = Helper.getModule(ChannelSettingModule.class);
        }

        /**
         * datas must not be null. This method does not call notifyDataSetChanged, so the caller
         * must, or the list keeps showing the old rows.
         */
        public void setData(List<ChannelInfos> datas) {
            mDatas.clear();
            mDatas.addAll(datas);
        }

        @Override
        public int getGroupCount() {
            return mDatas.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null group counts as having no children.
            return mDatas.get(groupPosition) != null ? mDatas.get(groupPosition).subChannelInfos.size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mDatas.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mDatas.get(groupPosition).subChannelInfos.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Every id is 0 and hasStableIds returns false, so the list cannot tell rows apart by
            // id.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.channel_other_exp_item, null);
            }
            ChannelInfos channelInfos = (ChannelInfos) getGroup(groupPosition);
            TextView tv = (TextView) convertView.findViewById(R.id.tv_name);
            // The icon follows the expanded state: channel_other_down when the group is open,
            // channel_other_icon when it is closed.
            Drawable drawable = mActivity.getResources().getDrawable(isExpanded ? R.drawable.channel_other_down : R.drawable.channel_other_icon);
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tv.setText(String.valueOf(channelInfos.channelId));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Children reuse the group row layout; the 18dp left padding indents them under
                // their group.
                convertView = View.inflate(mActivity, R.layout.channel_other_exp_item, null);
            }
            final ChannelInfo info = (ChannelInfo) getChild(groupPosition, childPosition);
            RelativeLayout root = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            TextView tv = (TextView) convertView.findViewById(R.id.tv_name);
            tv.setText(String.valueOf(info.mChannelName));
            tv.setPadding(Utils.dip2px(mActivity, 18), 0, 0, 0);
            ImageView ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            ivCheck.setVisibility(info.isChecked ? View.VISIBLE : View.GONE);
            root.setTag(info);
            // Without a click listener the row is display-only, and tapping it changes no check
            // state.
            if (mClickListener != null) {
                ivCheck.setVisibility(info.isChecked ? View.VISIBLE : View.GONE);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check state is updated and the activity is asked to finish before
                        // the outer listener runs. Since finish() only schedules closing, the
                        // listener still runs while the activity is alive.
                        notifyChangeCheckedItem(info, true);
                        mClickListener.onClick(v);
                    }
                });
            }
            return convertView;
        }

        /**
         * Walks every sub-channel of every group, setting isChecked true on entries equal to
         * currentInfo and false on all others, so the check is exclusive across groups. For each
         * match, if the module exists, that entry is made current and saved as the last channel
         * for the current uid, and the activity finishes when isFinishActivity is true. The list
         * is redrawn at the end.
         */
        public void notifyChangeCheckedItem(ChannelInfo currentInfo, boolean isFinishActivity) {
            ArrayList<ChannelInfo> temp;
            for (ChannelInfos infos : mDatas) {
                temp = infos.subChannelInfos;
                // Groups with a null or empty child list are skipped.
                if (temp != null && temp.size() > 0) {
                    for (ChannelInfo info : temp) {
                        if (info.equals(currentInfo)) {
                            info.isChecked = true;
                            if (channelSettingModule != null) {
                                channelSettingModule.setCurrentChecked(info);
                                ChannelConfig.setLastChannel(Properties.uid.get(), info.mSid, info.mSubSid, info.mChannelName, false);
                                if(isFinishActivity){
                                    this.mActivity.finish();
                                }

                            }
                        } else {
                            info.isChecked = false;
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     *  频道设置的其他子项
     */
    public static class ChannelOtherSubGeneralModel extends AbstractGeneralViewModel{

        private ChannelInfo mChannelInfo;

        public ChannelOtherSubGeneralModel(int mViewType, boolean mIsEditState, int mSpan, int mSpanSize, Object mViewData) {
            super(mViewType, mIsEditState, mSpan, mSpanSize, mViewData);
        }

        @Override
        public void setViewData(View mView, List<AbstractGeneralViewModel> data) {
            // A row whose data is not a ChannelInfo is hidden.
            if(mViewData != null && mViewData instanceof ChannelInfo ){
                mChannelInfo = (ChannelInfo)mViewData;
                RelativeLayout root = (RelativeLayout) mView.findViewById(R.id.rl_item);
                TextView tv = (TextView) mView.findViewById(R.id.tv_name);
                tv.setText(String.valueOf(mChannelInfo.mChannelName));
                ImageView ivCheck = (ImageView) mView.findViewById(R.id.iv_check);
                ivCheck.setVisibility(mChannelInfo.isChecked ? View.VISIBLE : View.GONE);
                // The tag carries the row type, this model and the channel, so that mClickEvent,
                // set on the next line, can act on them.
                root.setTag(new GeneralClickEvent.GeneralData(GeneralClickEvent.GeneralData.Type.CHANNEL_OTHER_SUB,this,mChannelInfo));
                root.setOnClickListener(mClickEvent);
            }
            else{
                mView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Group row that shows a channel id and is labelled when it is the current choice.
     */
    public static class ChannelOtherGeneralModel extends AbstractGeneralViewModel{

        private ChannelInfos mChannelInfos;

        public ChannelOtherGeneralModel(int mViewType, boolean mIsEditState, int mSpan, int mSpanSize, Object mViewData) {
            super(mViewType, mIsEditState, mSpan, mSpanSize, mViewData);
        }

        @Override
        public void setViewData(View mView, List<AbstractGeneralViewModel> data) {
            if(mViewData != null && mViewData instanceof ChannelInfos ){
                mChannelInfos = (ChannelInfos)mViewData;
                TextView content = (TextView) mView.findViewById(R.id.tv_name);
                TextView right = (TextView) mView.findViewById(R.id.iv_right);
                // The current-choice label appears only on the checked group; otherwise it is
                // cleared.
                if(mChannelInfos.isChecked){
                    right.setText(mView.getContext().getString(R.string.channel_current_choose));
                }
                else{
                    right.setText("");
                }
                content.setText(String.valueOf(mChannelInfos.channelId));
                mView.setTag(new GeneralClickEvent.GeneralData(GeneralClickEvent.GeneralData.Type.CHANNEL_OTHER,this,mChannelInfos));
                mView.setOnClickListener(mClickEvent);
            }
            else{
                mView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Row for one of the user's channels, with a check mark when it is selected.
     */
    public static class ChannelMyGeneralModel extends AbstractGeneralViewModel{

        private ChannelInfo mChannelInfo;

        public ChannelMyGeneralModel(int mViewType, boolean mIsEditState, int mSpan, int mSpanSize, Object mViewData) {
            super(mViewType, mIsEditState, mSpan, mSpanSize, mViewData);
        }

        @Override
        public void setViewData(View mView, List<AbstractGeneralViewModel> data) {
            if(mViewData != null && mViewData instanceof ChannelInfo ){
                mChannelInfo = (ChannelInfo)mViewData;
                TextView textView = (TextView) mView.findViewById(R.id.tv_name);
                ImageView checked = (ImageView) mView.findViewById(R.id.iv_check);
                // Names longer than 12 characters are cut to their first 12 plus "..."; for
                // example, a 15-character name shows 12 characters and the dots. htmlEncode
                // escapes the name so its characters cannot act as markup inside fromHtml. The
                // name is drawn dark, and the sid follows in grey after some spaces.
                textView.setText(Html.fromHtml("<font  color='#333333'>" + TextUtils.htmlEncode(mChannelInfo.mChannelName.length() > 12 ? (mChannelInfo.mChannelName.substring(0,12) + "...") : mChannelInfo.mChannelName) + "</font>" +
                        "        <font color='#999999'>" + mChannelInfo.mSid + "</font>"));
                checked.setVisibility(mChannelInfo.isChecked ? View.VISIBLE : View.GONE);
                mView.setTag(new GeneralClickEvent.GeneralData(GeneralClickEvent.GeneralData.Type.CHANNEL_MY,this,mChannelInfo));
                mView.setOnClickListener(mClickEvent);
            }
            else{
                mView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row with the same look as ChannelMyGeneralModel; only the click type, CHANNEL_HISTORY,
     * differs.
     */
    public static class ChannelHistoryGeneralModel extends AbstractGeneralViewModel{

        private ChannelInfo mChannelInfo;

        public ChannelHistoryGeneralModel(int mViewType, boolean mIsEditState, int mSpan, int mSpanSize, Object mViewData) {
            super(mViewType, mIsEditState, mSpan, mSpanSize, mViewData);
        }

        @Override
        public void setViewData(View mView, List<AbstractGeneralViewModel> data) {
            if(mViewData != null && mViewData instanceof ChannelInfo ){
                mChannelInfo = (ChannelInfo)mViewData;
                TextView textView = (TextView) mView.findViewById(R.id.tv_name);
                ImageView checked = (ImageView) mView.findViewById(R.id.iv_check);
                textView.setText(Html.fromHtml("<font  color='#333333'>" + TextUtils.htmlEncode(mChannelInfo.mChannelName.length() > 12 ? (mChannelInfo.mChannelName.substring(0,12) + "...") : mChannelInfo.mChannelName) + "</font>" +
                        "        <font color='#999999'>" + mChannelInfo.mSid + "</font>"));
                checked.setVisibility(mChannelInfo.isChecked ? View.VISIBLE : View.GONE);
                mView.setTag(new GeneralClickEvent.GeneralData(GeneralClickEvent.GeneralData.Type.CHANNEL_HISTORY,this,mChannelInfo));
                mView.setOnClickListener(mClickEvent);
            }
            else{
                // As in the other models, a row with data of the wrong type is hidden.
                mView.setVisibility(View.GONE);
            }
        }
    }
}
