/*
 * Shows a list of people to pick for sharing. It holds conversations and, while searching,
 * contacts who have no conversation yet; tapping a row opens a message screen with the share data
 * and dismisses this fragment. On view creation, asynchronous requests fill mContactList and
 * mSessionList, and a later batch request fills in each session's relation; every callback
 * rebuilds mDatas through updateData. The adapter reads mDatas directly, while its filter searches
 * a snapshot kept in mOriginalDatas and replaces mDatas with the matches. mIsSearching, set by
 * onSearch and cleared by onCancel, decides whether contacts join the list and whether text edits
 * re-filter.
 */
package com.hy.component.im.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.HUYA.MsgShareType;
import com.duowan.HUYA.RelationItem;
import com.duowan.HUYA.RelationListExRsp;
import com.duowan.HUYA.UserProfile;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.common.ImageBind;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.module.IMService;
import com.hy.component.im.module.IRelationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@IAFragment(R.layout.fragment_im_share_list)
public class ImShareFragment extends ImBaseFragment implements View.OnClickListener {
    public static final String TAG = "ImShareFragment";

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_im_share_list;
    }

    /**
     * Passed as the relation mode of the contact request, and also drawn as the relation of every
     * contact row. Since 3 sets both bits that setRrelationText checks, contact rows show the
     * mutual label.
     */
    private static final int RELATION_CONTACT = 3;
    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<EditText> mEtSearch;
    private ArkView<TextView> mTvSearchInput;
    private ArkView<ImageView> mIvCleanInput;
    private ArkView<TextView> mTvCancel;
    private ArkView<ListView> mLvContact;
    private ArkView<LinearLayout> mLlEmptyView;
    private SelectContactListAdapter mAdapter;
    private List<UserProfile> mContactList;
    private List<IImModel.MsgSession> mSessionList;
    /**
     * The rows on screen, mixing MsgSession and UserProfile objects: either the list updateData
     * rebuilt or the matches the filter published.
     */
    private List<Object> mDatas;
    private boolean mIsSearching;
    private MsgShareType mShareData;
    private TextView mTvHeaderTips;
    private View mShareListHeader;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Must come after initViews, because the callbacks it starts call updateData, which uses
        // mAdapter.
        refreshData();
    }

    private void refreshData() {
        //从联系人列表和会话列表中取数据
        //1.联系人列表
        IRelationService.getModule().getRelationListEx(Properties.lastLoginUid.get().longValue(), RELATION_CONTACT, 0, new IImModel.MsgCallBack<RelationListExRsp>() {
            @Override
            public void callBack(int responseCode, RelationListExRsp relationListExRsp) {
                // Any code other than 200 leaves the previous contact list as it was and triggers
                // no refresh.
                if (responseCode != 200) {
                    return;
                }
                ArrayList<UserProfile> userList = new ArrayList<>();
                // Keeps only the items whose uid has a profile in the response's profile map, in
                // the order of vItems.
                for (RelationItem item : relationListExRsp.vItems) {
                    UserProfile userProfile = relationListExRsp.getMUserProfile().get(item.getLUid());
                    if (userProfile != null) {
                        userList.add(userProfile);
                    }
                }
                mContactList = userList;
                updateData(false);
            }
        });
        //2.会话列表
        IMService.getModule().getImConversationListByShare(new IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgSession>>>() {
            @Override
            public void callBack(int responseCode, Pair<Boolean, List<IImModel.MsgSession>> sessionPair) {
                // Only the second element of the pair is used here.
                mSessionList = sessionPair.second;
                updateData(false);
                // Rows are shown first with whatever relation each session already carries, then
                // redrawn through updateData once the batch of relations arrives.
                updateConversationRelation(mSessionList);
            }
        });
    }

    private void updateConversationRelation(final List<IImModel.MsgSession> sessionList) {
        if (null == sessionList || sessionList.isEmpty()) {
            return;
        }

        final ArrayList<Long> uids = new ArrayList<>();
        for (IImModel.MsgSession msgSession : sessionList) {
            // The session id serves as the uid for the relation lookup, the same way updateData
            // compares a contact's lUid with session ids.
            uids.add(msgSession.getMsgSessionId());
        }
        IRelationService.getModule().getRelationBatch(uids, new IImModel.MsgCallBack<Map<Long, RelationItem>>() {
            @Override
            public void callBack(int responseCode, Map<Long, RelationItem> relationItemMap) {
                if (null == mSessionList || null == relationItemMap || relationItemMap.isEmpty()) {
                    return;
                }
                // Walks the current mSessionList, not the list whose ids were sent, matching by
                // session id.
                for (IImModel.MsgSession msgSession : mSessionList) {
                    RelationItem relationItem = relationItemMap.get(msgSession.getMsgSessionId());
                    if (null != relationItem) {
                        msgSession.setUserRelation(relationItem.iRelation);
                    }
                }
                updateData(false);
            }
        });
    }

    private void updateData(boolean isSearching) {
        // A new list on every call, so the list the adapter last published is not changed in
        // place.
        mDatas = new ArrayList<>();

        if (mSessionList != null) {
            mDatas.addAll(mSessionList);
        }

        // Contacts are added only while searching, and always after the sessions; outside search
        // the list holds sessions only.
        if (mContactList != null && mIsSearching) {
            if (mSessionList != null) {

                for (UserProfile userProfile : mContactList) {
                    boolean isExist = false;

                    // A contact is skipped when any session id equals its uid, so a person who has
                    // a conversation appears once, as that session. Sessions {10, 20} and contacts
                    // {20, 30} give rows 10, 20, 30. A contact without tUserBase never matches, so
                    // it is always added.
                    for (IImModel.MsgSession msgSession : mSessionList) {
                        if (userProfile.getTUserBase() != null && userProfile.getTUserBase().lUid == msgSession.getMsgSessionId()) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        mDatas.add(userProfile);
                    }
                }
            } else {
                mDatas.addAll(mContactList);
            }
        }

        // The filter copies mOriginalDatas under this same lock on its worker thread, so each
        // filter run sees either the whole old snapshot or the whole new one.
        synchronized (mAdapter.mLock) {
            mAdapter.mOriginalDatas = new ArrayList<>(mDatas);
        }

        // true runs an empty filter, which leaves mDatas empty so a new search starts with no
        // rows; false re-applies the current search text during a search and otherwise only
        // notifies.
        if (isSearching) {
            mAdapter.getFilter().filter("");
        } else if (mIsSearching) {
            mAdapter.getFilter().filter(mEtSearch.get().getText().toString());
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {

        // Back dismisses the fragment. The right menu opens the contact list with the share data,
        // and the second report fires only when there is data to share.
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {

            @Override
            public void onClickBack() {
                dismiss();
            }

            @Override
            public void onclickRight2() {
            }

            @Override
            public void onclickLeft2() {
            }

            @Override
            public void onclickRightMenu() {
                IMNavigation.contactList(getFragmentManager(), mShareData);
                Report.event("Click/NoticeCenter/Contacts", "点击/消息中心/联系人按钮");
                if (mShareData != null) {
                    Report.event("Click/Makefriends/Share/Huyaletter/Contacts", "点击/交友/分享/虎牙私信/联系人");
                }
            }
        });
        mAdapter = new SelectContactListAdapter();
        // Both paths refresh the header text, so it follows every data change. An empty filter
        // result arrives as invalidated rather than changed.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                setHeaderTips();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                setHeaderTips();
            }
        });
        mLvContact.get().setAdapter(mAdapter);

        mShareListHeader = LayoutInflater.from(BaseApp.gContext).inflate(R.layout.view_im_share_list_header, null);
        mTvHeaderTips = (TextView) mShareListHeader.findViewById(R.id.tv_header_tips);
        // The header takes ListView position 0. Row clicks are handled by listeners on the item
        // views themselves, so that offset does not affect them.
        mLvContact.get().addHeaderView(mShareListHeader);

        mEtSearch.get().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text shows the clear button. Every edit during a search
                // re-filters.
                boolean hasText = !StringUtils.isNullOrEmpty(editable.toString());
                mIvCleanInput.setVisibility(hasText ? View.VISIBLE : View.GONE);
                if (mIsSearching) {
                    mAdapter.getFilter().filter(editable);
                }
            }
        });

        mTvSearchInput.get().setOnClickListener(this);
        mIvCleanInput.get().setOnClickListener(this);
        mTvCancel.get().setOnClickListener(this);
    }

    /**
     * Outside search the header always shows the recent-contacts text. In search it shows the same
     * text while the box is empty, as it is right after onSearch; a no-result text when typed text
     * matched nothing; and the results text otherwise.
     */
    private void setHeaderTips() {
        if (mIsSearching) {
            if (mDatas.isEmpty()) {
                if (StringUtils.isNullOrEmpty(mEtSearch.get().getText().toString())) {
                    mTvHeaderTips.setText(R.string.latter_contact);
                } else {
                    mTvHeaderTips.setText(R.string.contact_search_result_empty);
                }
            } else {
                mTvHeaderTips.setText(R.string.contact_search_result);
            }

        } else {
            mTvHeaderTips.setText(R.string.latter_contact);
        }
    }

    public void setShareData(MsgShareType data) {
        mShareData = data;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_input:
                onSearch();
                break;
            case R.id.iv_clean_input:
                // Clearing fires afterTextChanged, which hides this button and, during a search,
                // filters with empty text, which empties the list.
                mEtSearch.get().getText().clear();
                break;
            case R.id.tv_cancel:
                onCancel();
                break;
        }
    }

    @Override
    protected void onBackPressed() {
        // The first back press only leaves search; a second one closes the fragment.
        if (mIsSearching) {
            onCancel();
        } else {
            super.onBackPressed();
        }
    }

    private void onCancel() {
        mIsSearching = false;
        // Clearing the text also triggers the text watcher, which does not filter outside search.
        mEtSearch.get().getText().clear();
        mCustomTitleBar.setVisibility(View.VISIBLE);
        mTvSearchInput.setVisibility(View.VISIBLE);
        mEtSearch.setVisibility(View.INVISIBLE);
        mTvCancel.setVisibility(View.GONE);
        // With the flag already cleared, this rebuilds a list of sessions only and notifies the
        // adapter directly, with no filtering.
        updateData(false);
        InputMethodManager inManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inManager.hideSoftInputFromWindow(mEtSearch.get().getWindowToken(), 0);
    }

    private void onSearch() {
        // Set before updateData(true) so contacts are included in the new snapshot. The empty
        // filter that follows then hides all rows until the user types.
        mIsSearching = true;
        mCustomTitleBar.setVisibility(View.GONE);
        mTvSearchInput.setVisibility(View.INVISIBLE);
        mEtSearch.setVisibility(View.VISIBLE);
        mTvCancel.setVisibility(View.VISIBLE);
        mEtSearch.get().requestFocusFromTouch();
        updateData(true);

        if (mShareData != null) {
            Report.event("Click/Makefriends/Share/Huyaletter/Search", "点击/交友/分享/虎牙私信/搜索");
        }

        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Works on the fragment's own mDatas instead of a private copy, so both updateData and
     * publishResults change what it shows.
     */
    public class SelectContactListAdapter extends BaseAdapter implements Filterable {

        private ArrayFilter mFilter;

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return null != mDatas ? mDatas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null != mDatas ? mDatas.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CustomViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseApp.gContext).inflate(R.layout.im_select_contact_item, null);
                viewHolder = new CustomViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CustomViewHolder) convertView.getTag();
            }
            // The second argument marks the last row so that its divider is hidden.
            viewHolder.setData(mDatas.get(position), position == mDatas.size() - 1);
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return super.getViewTypeCount();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return super.getDropDownView(position, convertView, parent);
        }

        class CustomViewHolder {
            private ImageView mIvContactIcon;
            private TextView mTvNickName;
            private View mVDivider1;
            private TextView mTvRelation;
            private Object mData;

            public CustomViewHolder(View itemView) {
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // mData is reset on every bind, so the listener, created once per recycled
                        // view, always acts on the row currently shown.
                        if (mData == null) {
                            return;
                        }
                        if (mData instanceof IImModel.MsgSession) {
                            if (mShareData != null) {
                                Report.event("Click/Makefriends/Share/Huyaletter/People", "点击/交友/分享/虎牙私信/用户");
                            }
                            IMNavigation.imMessageList(getFragmentManager(), (IImModel.MsgSession) mData, mShareData);
                        } else if (mData instanceof UserProfile) {
                            // A contact without tUserBase opens nothing, but the fragment is still
                            // dismissed below.
                            if (((UserProfile) mData).tUserBase != null) {
                                IMNavigation.imMessageList(getFragmentManager(), ((UserProfile) mData).tUserBase.lUid, ((UserProfile) mData).tUserBase.sNickName, ((UserProfile) mData).tUserBase.sAvatarUrl, mShareData);
                            }
                        }
                        dismiss();
                    }
                });
                mIvContactIcon = (ImageView) itemView.findViewById(R.id.iv_contact_icon);
                mTvNickName = (TextView) itemView.findViewById(R.id.tv_nickname);
                mVDivider1 = itemView.findViewById(R.id.v_divider1);
                mTvRelation = (TextView) itemView.findViewById(R.id.tv_relation);
            }

            /**
             * Null data leaves the view showing its previous content.
             */
            public void setData(Object data, boolean isLast) {
                mData = data;
                if (mData != null) {
                    if (mData instanceof UserProfile) {
                        UserProfile userProfile = (UserProfile) mData;
                        // Without tUserBase the icon and name keep whatever the recycled view
                        // showed before.
                        if (userProfile.getTUserBase() != null) {
                            ImageBind.avatarAnchor(mIvContactIcon, userProfile.getTUserBase().getSAvatarUrl());
                            mTvNickName.setText(userProfile.getTUserBase().getSNickName());
                        }
                        setRrelationText(mTvRelation, RELATION_CONTACT);
                    } else if (mData instanceof IImModel.MsgSession) {
                        IImModel.MsgSession msgSession = (IImModel.MsgSession) mData;
                        ImageBind.avatarAnchor(mIvContactIcon, msgSession.getMsgIcon());
                        mTvNickName.setText(msgSession.getMsgTitle());
                        setRrelationText(mTvRelation, msgSession.getUserRelation());
                    }
                    mVDivider1.setVisibility(isLast ? View.GONE : View.VISIBLE);
                }
            }
        }

        // relation bits: 2 = subscribes to me, 1 = I subscribe
        private void setRrelationText(TextView tvRelation, int relation) {
            // Both bits give the mutual label, bit 2 alone gives the subscribes-to-me label, and
            // bit 1 alone or neither hides the label: 3 is mutual, 2 subscribes to me, 1 hidden.
            if ((relation & 2) != 0
                    && (relation & 1) != 0) {
                tvRelation.setText("相互订阅");
                tvRelation.setTextColor(BaseApp.gContext.getResources().getColor(R.color.color_9b9b9b));
                tvRelation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_share_subscribe1, 0, 0, 0);
                tvRelation.setVisibility(View.VISIBLE);
            } else if ((relation & 2) != 0) {
                tvRelation.setText("订阅我");
                tvRelation.setTextColor(BaseApp.gContext.getResources().getColor(R.color.gray66));
                tvRelation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_share_subscribe, 0, 0, 0);
                tvRelation.setVisibility(View.VISIBLE);
            } else {
                tvRelation.setVisibility(View.GONE);
            }
        }

        /**
         * Filters sessions and contacts by title or nickname.
         */
        private class ArrayFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();
                //还没有进行filter前，第一次搜索时，将mDatas(原来的文本内容)存到mOriginalDatas中
                if (null == mOriginalDatas) {
                    synchronized (mLock) {
                        mOriginalDatas = new ArrayList<>(mDatas);   //不采用原来的引用，这样可以保存查询时原始的数据(mDatas)
                    }
                }
                // An empty prefix yields an empty list, not every row, so an empty search box
                // shows no rows.
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<Object> list = new ArrayList<>();
                    results.values = list;
                    results.count = list.size();
                } else {
                    //搜索框中的内容
                    String prefixString = prefix.toString().toLowerCase();

                    final ArrayList<Object> values;
                    synchronized (mLock) {
                        values = new ArrayList<>(mOriginalDatas);    //查询时根据原始的数据(mDatas)查询，这样原始的数据(mDatas)不会被杀！
                    }

                    final int count = values.size();
                    final ArrayList<Object> newValues = new ArrayList<>();

                    // Sessions with an empty title and contacts without a nickname are skipped.
                    // Any other object keeps an empty valueText, which never matches the non-empty
                    // prefix here.
                    for (int i = 0; i < count; i++) {
                        Object value = values.get(i);
                        String valueText = "";
                        if (value instanceof IImModel.MsgSession) {
                            IImModel.MsgSession msgSession = (IImModel.MsgSession) value;
                            if (StringUtils.isNullOrEmpty(msgSession.getMsgTitle())) {
                                continue;
                            }
                            valueText = msgSession.getMsgTitle().toLowerCase();
                        } else if (value instanceof UserProfile) {
                            UserProfile userProfile = (UserProfile) value;
                            if (userProfile.getTUserBase() == null || StringUtils.isNullOrEmpty(userProfile.getTUserBase().getSNickName())) {
                                continue;
                            }
                            valueText = userProfile.getTUserBase().getSNickName().toLowerCase();
                        }


                        // First match against the whole, non-splitted value
                        if (valueText.startsWith(prefixString)) {
                            // Both branches add the item the same way, so the result is every item
                            // whose text contains the prefix, in snapshot order: "ab" matches both
                            // "abc" and "xabc".
                            newValues.add(value);
                        } else {
                            if (valueText.contains(prefixString)) {
                                newValues.add(value);
                            }
                        }

                    }

                    results.values = newValues;
                    results.count = newValues.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence prefix, FilterResults results) {
                //noinspection unchecked
                mDatas = (List<Object>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }

        /**
         * Guards mOriginalDatas, which updateData writes on the UI thread and performFiltering
         * reads on the filter's worker thread.
         */
        private final Object mLock = new Object();
        /**
         * Null until updateData first runs or the filter first copies mDatas; replaced by
         * updateData on every rebuild.
         */
        private List<Object> mOriginalDatas;

        @Override
        public Filter getFilter() {
            // Created on first use and reused after that, so every filter request goes through the
            // same Filter instance.
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }


    }
}
