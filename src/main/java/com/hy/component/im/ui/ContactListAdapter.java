/*
 * Backs a ListView of UserProfile rows: each row shows an avatar and a nickname, and clicks and
 * long presses go to the OnItemClickListener given at construction. setDatas either replaces the
 * row list with a copy or appends to it, then redraws; getCount treats a list that was never set
 * as empty. Row views are reused through CustomViewHolder, kept in the view tag, which remembers
 * the profile it last bound so the listeners report the row currently shown.
 */
package com.hy.component.im.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.UserBase;
import com.duowan.HUYA.UserProfile;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

import image.ImageLoader;

public class ContactListAdapter extends BaseAdapter {

    List<UserProfile> mDatas;
    /**
     * When true, the last row hides its divider and the others show it; when false, dividers stay
     * as the layout inflated them.
     */
    boolean mHideLastItemdivider;
    private OnItemClickListener mOnItemClickListener;

    public ContactListAdapter(boolean hideLastItemdivider, OnItemClickListener onItemClickListener) {
        mHideLastItemdivider = hideLastItemdivider;
        mOnItemClickListener = onItemClickListener;
    }


    @Override
    public int getCount() {
        // Zero until setDatas is first called, so the list shows nothing before data arrives.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        return mDatas != null ? SafeLists.get(mDatas, position, null) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever setDatas changes the rows.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CustomViewHolder holder;
        if (convertView == null) {
            // Inflated with the context from ArkValue and no parent; the holder goes into the tag
            // so recycled views skip findViewById.
            convertView = LayoutInflater.from(ArkValue.gContext).inflate(R.layout.hyzs_im_contact_item, null);
            holder = new CustomViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CustomViewHolder) convertView.getTag();
        }

        // The last-row flag is i == size - 1. Example: with 3 rows and mHideLastItemdivider true,
        // only position 2 hides its divider.
        holder.setData(SafeLists.get(mDatas, i, null), i == mDatas.size() - 1);

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * isAdd appends only when a list already exists; otherwise the list is replaced by a copy of
     * datas. Example: with 10 rows, isAdd true and 5 new rows give 15, while isAdd false gives 5.
     */
    public void setDatas(List<UserProfile> datas, boolean isAdd) {
        if (isAdd && null != mDatas) {
            SafeLists.addAll(mDatas, datas, false);
        } else {
            mDatas = new ArrayList<>(datas);
        }

        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void OnItemClick(UserProfile itemData);
        void onItemLongClick(UserProfile itemData);
    }


    public class CustomViewHolder {
        private ImageView mIvContactIcon;
        private TextView mTvNickName;
        private View mVDivider1;

        /**
         * Updated on every bind, so the listeners set once in the constructor report the profile
         * currently bound, which may be null.
         */
        private UserProfile mUserProfile;

        public CustomViewHolder(View view) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.OnItemClick(mUserProfile);
                    }
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemLongClick(mUserProfile);

                        // Returning true consumes the long press so no click is delivered after
                        // it; without a listener it returns false.
                        return true;
                    }

                    return false;
                }
            });

            mIvContactIcon = (ImageView) view.findViewById(R.id.iv_contact_icon);
            mTvNickName = (TextView) view.findViewById(R.id.tv_nickname);
            mVDivider1 = view.findViewById(R.id.v_divider1);
        }

        public void setData(UserProfile itemData, boolean hideDividerLine) {
            mUserProfile = itemData;
            // A null profile or missing UserBase returns right after storing it, so the image,
            // name and divider keep what the view showed before.
            if (itemData == null) {
                return;
            }
            UserBase userBase = itemData.tUserBase;
            if (userBase == null) {
                return;
            }
            ImageLoader.displayImage(mIvContactIcon, userBase.sAvatarUrl);
            mTvNickName.setText(itemData.tUserBase.sNickName);

            if (mHideLastItemdivider) {
                mVDivider1.setVisibility(hideDividerLine ? View.GONE : View.VISIBLE);
            }
        }
    }

}
