/*
 * Lists the signed-in user's relations of type 1 as paged rows and opens a chat when a row is
 * tapped, passing along optional share data. initViews sets the title and empty text according to
 * the WebUrls.enableFollow flag and installs the footer view and an adapter whose click opens the
 * message list; onViewCreated then loads page 0. refreshData keeps mPage aligned with the loaded
 * pages, the callback replaces or appends rows, and onBlackChanged reloads from page 0.
 * setShareData must be called before a tap for the share data to reach the message list.
 */
package com.hy.component.im.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.MsgShareType;
import com.duowan.HUYA.RelationItem;
import com.duowan.HUYA.RelationListExRsp;
import com.duowan.HUYA.UserBase;
import com.duowan.HUYA.UserProfile;
import com.duowan.auk.ui.ArkView;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LoadMoreListView;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.service.ServiceManager;
import com.hy.component.im.api.IIMNavigation;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.module.IRelationService;

import java.util.ArrayList;
import java.util.List;

import app.presenter2.WebUrls;

import util.SafeLists;
import util.SafeMaps;

import app.report4.ReportUtils2;

public class ContactListFragment extends ImBaseFragment {

    public static final String TAG = "ContactListFragment";

    /**
     * Relation type passed to getRelationListEx for this list; the black list screen passes 4.
     */
    private static final int RELATION_CONTACT = 1;

    /**
     * Index of the last requested page, reset by a refresh and advanced by each load-more.
     */
    private int mPage = 0;
    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<LoadMoreListView> mLvContact;
    private ArkView<LinearLayout> mLlEmptyView;

    private ContactListAdapter mAdapter;

    // 会话页面分享信息，非分享场景为空
    private MsgShareType mShareData;

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_fragment_contact_list;
    }

    private void initViews() {
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                dismiss();
            }

            @Override
            public void onclickLeft2() {

            }

            @Override
            public void onclickRight2() {

            }

            @Override
            public void onclickRightMenu() {

            }
        });

        TextView tvEmptyTips = (TextView) findViewById(R.id.tv_empty_tip);
        // The title is set only when the empty-tip view is found, and both texts come from the
        // same flag branch.
        if (null != tvEmptyTips) {
            if(WebUrls.enableFollow.get()){
                tvEmptyTips.setText(R.string.hyzs_contact_list_empty_tips_new);
                mCustomTitleBar.get().getTitle().setText(R.string.hyzs_receive_message_type_sub_to_new);
            }else{
                tvEmptyTips.setText(R.string.hyzs_contact_list_empty_tips);
                mCustomTitleBar.get().getTitle().setText(R.string.hyzs_receive_message_type_sub_to);
            }
        }

        mLvContact.get().setOnLoadListener(new LoadMoreListView.OnLoadListener() {
            @Override
            public void onLoad(boolean isRefresh) {
                refreshData(isRefresh);
            }
        });

        // true makes the adapter hide the divider on the last row.
        mAdapter = new ContactListAdapter(true, new ContactListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(UserProfile itemData) {
                if (null == itemData) {
                    return;
                }
                // Navigation is looked up on every click; if the service or the child fragment
                // manager is missing, the tap does nothing and nothing is reported.
                IIMNavigation imNavigation = ServiceManager.getInstance().getService(IIMNavigation.class);
                if (null != imNavigation) {
                    FragmentManager fragmentManager = getChildSupportFragmentManager();
                    if (fragmentManager == null) {
                        return;
                    }
                     // The peer's uid, nickname and avatar from the row go to imMessageList
                     // together with mShareData.
                     UserBase itemUserBase = itemData.tUserBase;

                    imNavigation.imMessageList(fragmentManager, itemUserBase.lUid, itemUserBase.sNickName, itemUserBase.sAvatarUrl, mShareData);

                    // 点击统计
                    ReportUtils2.reportEventWithValue("Click/NoticeCenter/Contacts/User", "点击/消息中心/联系人/用户");
                }
            }

            @Override
            public void onItemLongClick(UserProfile itemData) {

            }
        });
        // The custom footer shows progress while loading and a tip once setLoadedAll marks the
        // list complete.
        mLvContact.get().setFooterView(new ContactListFooterView(getActivity()));
        mLvContact.get().setAdapter(mAdapter);
    }


    /**
     * isRefresh true requests page 0 and replaces rows; false requests mPage + 1 and appends. A
     * failed load-more puts mPage back, so 1 becomes 2 and then returns to 1.
     */
    private void refreshData(final boolean isRefresh) {
        if (isRefresh) {
            mPage = 0;
        } else {
            mPage++;
        }

        IRelationService.getModule().getRelationListEx(LoginApi.getLastLoginUid(), RELATION_CONTACT, mPage, new IImModel.MsgCallBack<RelationListExRsp>() {
            @Override
            public void callBack(int retCode, RelationListExRsp response) {
                // 页面已移除时不再处理回调
                if(isAdded() == false) {
                    return;
                }
                // Only 200 updates the rows and the empty view. Any other code leaves them
                // unchanged and, on a load-more, steps the page back and finishes loading.
                if (retCode == 200) {
                    List<UserProfile> datas = new ArrayList<>();
                    // Items without a profile in mUserProfile are dropped, so a page may add fewer
                    // rows than it lists.
                    for (RelationItem item : response.vItems) {
                        UserProfile data = SafeMaps.get(response.mUserProfile, item.lUid, null);
                        if (data == null) {
                            continue;
                        }
                        SafeLists.add(datas, data);
                    }

                    mAdapter.setDatas(datas, !isRefresh);
                    // iHasMore of 1 keeps paging open; any other value marks the list fully
                    // loaded.
                    boolean isLoadMoreAll  = response.iHasMore == 1;
                    mLvContact.get().setLoadedAll(!isLoadMoreAll);

                    // The empty view appears only when both this page and the adapter have no
                    // rows.
                    mLlEmptyView.setVisibility(datas.isEmpty() && mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                } else if (!isRefresh) {
                    mPage--;
                    mLvContact.get().setLoadedAll(false);
                }
            }
        });


    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        initViews();
        // The request follows initViews because the callback uses mAdapter and the list view
        // created there.
        refreshData(true);

        // pv统计
        ReportUtils2.reportEventWithValue("PageView/ContactsList", "PV/联系人列表");
    }

    @Override
    public void onBlackChanged(long uid, boolean isBlacked) {
        super.onBlackChanged(uid, isBlacked);

        // Reloads from page 0 so the rows reflect the changed relation and paging restarts.
        refreshData(true);
    }

    /**
     * Stored and forwarded on each row tap; null means no share.
     */
    public void setShareData(MsgShareType shareData) {
        mShareData = shareData;
    }
}
