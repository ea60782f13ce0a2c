/*
 * Pages through the logged-in user's relation list of type 4 and shows the profiles in a load-more
 * list with an empty-state panel, using black-list title and empty text. refreshData either resets
 * the page counter to 0 or advances it, then requests that page for Properties.lastLoginUid. On a
 * 200 reply it maps each item to its profile and hands the profiles to the adapter. The list's
 * load listener, first view creation and any black-list change all call refreshData, and tapping a
 * row opens chat settings for that user.
 */
package com.duowan.live.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.RelationItem;
import com.duowan.HUYA.RelationListExRsp;
import com.duowan.HUYA.UserProfile;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.kiwi.base.im.IRelationService;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.one.module.yysdk.Properties;

import java.util.ArrayList;

@IAFragment(R.layout.fragment_contact_list)
public class BlackListFragment extends ImBaseFragment {
    public static final String TAG = BlackListFragment.class.getSimpleName();
    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<LinearLayout> mLlEmptyView;
    private ArkView<LoadMoreListView> mLvContact;
    private ArkView<TextView> mTvEmptyTip;
    private ContactListAdapter mAdapter;
    /**
     * Zero-based index of the last page requested; refreshData changes it before the request and
     * its callback may step it back.
     */
    private int mPage = 0;
    /**
     * Relation type sent to getRelationListEx; the contact list screen sends 3.
     */
    private static final int RELATION_CONTACT = 4;

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        // Called after initViews, so mAdapter exists before the callback writes to it.
        refreshData(true);

    }

    /**
     * isRefresh true asks for page 0, false asks for the next page; the callback passes !isRefresh
     * as setDatas's second argument.
     */
    private void refreshData(final boolean isRefresh){
        if(isRefresh) {
            mPage = 0;
        }else {
            // The page advances before the reply arrives. Example: with page 2 loaded, a load-more
            // asks for 3, and a failed reply puts mPage back to 2.
            mPage ++;
        }

        IRelationService.getModule().getRelationListEx(Properties.lastLoginUid.get(),RELATION_CONTACT, mPage, new IImModel.MsgCallBack<RelationListExRsp>() {
            @Override
            public void callBack(int responseCode, RelationListExRsp responseData) {
                // Only code 200 updates the list; any other code leaves the adapter as it was and,
                // on a load-more, steps the page back and finishes loading.
                if(responseCode == 200) {
                    ArrayList<UserProfile> userList = new ArrayList<>();

                    // Items whose uid has no entry in the profile map are skipped, so userList can
                    // be shorter than vItems.
                    for (RelationItem item : responseData.vItems) {
                        UserProfile userProfile = responseData.getMUserProfile().get(item.getLUid());
                        if(userProfile != null) {
                            userList.add(userProfile);
                        }
                    }
                    mAdapter.setDatas(userList, !isRefresh);
                    // finishLoad receives false only when iHasMore is 1; any other value passes
                    // true.
                    mLvContact.get().finishLoad(responseData.iHasMore == 1 ? false : true);
                    // The empty panel shows only when this reply gave no profiles and the adapter
                    // holds no rows.
                    mLlEmptyView.setVisibility(!userList.isEmpty()||mAdapter.getCount()!=0 ? View.GONE : View.VISIBLE);
                } else if(!isRefresh) {
                    mPage --;
                    // Passed false, as for a reply with iHasMore 1; a failed refresh takes neither
                    // branch and does not call finishLoad.
                    mLvContact.get().finishLoad(false);
                }
            }
        });
    }

    private void initViews(){
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                dismiss();
            }

            @Override
            public void onclickRightMenu() {

            }

            @Override
            public void onclickRight2() {

            }

            @Override
            public void onclickLeft2() {

            }
        });

        mTvEmptyTip.get().setText(R.string.black_list_empty_tips);
        mCustomTitleBar.get().getTitle().setText(R.string.black_list);
        mLvContact.get().setOnLoadListener(new LoadMoreListView.OnLoadListener() {
            @Override
            public void onLoad(boolean isRefresh) {
                refreshData(isRefresh);
            }
        });

        mAdapter = new ContactListAdapter(false, new ContactListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(final UserProfile itemData) {
                StartActivity.chatSetting(getFragmentManager(), itemData.getTUserBase().getLUid(),false,true,false,true);
             }
        });
        mLvContact.get().setAdapter(mAdapter);
    }

    @Override
    protected void onBlackChanged(long peerId, boolean isBlacked) {
        super.onBlackChanged(peerId,isBlacked);
        // Any black-list change reloads the list from page 0 as a refresh.
        refreshData(true);
    }
}
