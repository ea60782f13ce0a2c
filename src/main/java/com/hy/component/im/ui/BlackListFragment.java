/*
 * Shows the signed-in user's relations of type 4 as a paged list, and a long press can remove a
 * user after a yes/no dialog. initViews wires the title bar, the list's load listener and an
 * adapter whose long press opens the dialog; onViewCreated then requests page 0. refreshData keeps
 * mPage in step with the list: a refresh resets it, a load-more advances it, and the response
 * callback either replaces or appends rows. A confirmed removal calls deleteBlack, and the list
 * reloads from page 0 whenever onBlackChanged is delivered.
 */
package com.hy.component.im.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.RelationItem;
import com.duowan.HUYA.RelationListExRsp;
import com.duowan.HUYA.UserProfile;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.common.widget.LoadMoreListView;
import com.dallevex.component.login.api.LoginApi;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.module.IRelationService;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;
import util.SafeMaps;

import app.report4.ReportUtils2;

public class BlackListFragment extends ImBaseFragment {

    public static final String TAG = "BlackListFragment";

    /**
     * Relation type passed to getRelationListEx for this screen; the contact list fragment passes
     * 1 for its own list.
     */
    private static final int RELATION_CONTACT = 4;

    /**
     * Zero-based index of the last requested page; only refreshData changes it.
     */
    private int mPage = 0;
    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<LoadMoreListView> mLvContact;
    private ArkView<LinearLayout> mLlEmptyView;
    private ArkView<TextView> mTvEmptyTip;

    private ContactListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_fragment_contact_list;
    }

    /**
     * Must run before refreshData, because the response callback dereferences mAdapter, which is
     * only created here.
     */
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

        mTvEmptyTip.get().setText(R.string.hyzs_black_list_empty_tips);
        mCustomTitleBar.get().getTitle().setText(R.string.hyzs_black_list);

        mLvContact.get().setOnLoadListener(new LoadMoreListView.OnLoadListener() {
            @Override
            public void onLoad(boolean isRefresh) {
                refreshData(isRefresh);
            }
        });

        // false keeps every row's divider as inflated, since the adapter toggles dividers only
        // when this flag is true.
        mAdapter = new ContactListAdapter(false, new ContactListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(UserProfile itemData) {

            }

            @Override
            public void onItemLongClick(UserProfile itemData) {
                showConfirmDeleteBlackList(itemData);
            }
        });
        mLvContact.get().setAdapter(mAdapter);
    }


    /**
     * isRefresh true asks for page 0 and replaces the adapter rows; false asks for mPage + 1 and
     * appends. Example: after two load-mores mPage is 2; a failed third load-more raises it to 3,
     * and the callback lowers it back to 2.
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
                // Only 200 updates the rows and the empty view. Any other code leaves them as they
                // were and, on a load-more, steps the page back and finishes loading.
                if (retCode == 200) {
                    List<UserProfile> datas = new ArrayList<>();
                    // Items whose uid has no entry in mUserProfile are skipped, so a page can
                    // yield fewer rows than vItems, or none.
                    for (RelationItem item : response.vItems) {
                        UserProfile data = SafeMaps.get(response.mUserProfile, item.lUid, null);
                        if (data == null) {
                            continue;
                        }
                        SafeLists.add(datas, data);
                    }

                    mAdapter.setDatas(datas, !isRefresh);
                    // iHasMore of 1 means more pages exist, so setLoadedAll receives false and the
                    // list may request again.
                    boolean isLoadMoreAll  = response.iHasMore == 1;
                    mLvContact.get().setLoadedAll(!isLoadMoreAll);

                    // The empty view shows only when this page gave no rows and the adapter holds
                    // none; an empty later page on a non-empty list keeps it hidden.
                    mLlEmptyView.setVisibility(datas.isEmpty() && mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                } else if (!isRefresh) {
                    mPage--;
                    mLvContact.get().setLoadedAll(false);
                }
            }
        });


    }
    /**
     * Removes the user through deleteBlack. Only a return code of -1 shows the failure toast; any
     * other code reports the click event. Rows are not touched here and change only when
     * onBlackChanged triggers a reload.
     */
    private void setBlackList(final UserProfile itemData) {
        IRelationService.getModule().deleteBlack(itemData.tUserBase.lUid, new IImModel.MsgCallBack<Integer>() {
            @Override
            public void callBack(int retCode, Integer response) {
                if (retCode == -1) {
                    ArkToast.show(R.string.hyzs_set_fail);
                } else {
                    ReportUtils2.reportEventWithValues("Click/NoticeCenter/Chat/More/Defriend", "点击/消息中心/聊天详情/更多/加入黑名单","拉黑");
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
        // The first page load starts after initViews, so the adapter and list listener already
        // exist.
        refreshData(true);
    }

    @Override
    public void onBlackChanged(long uid, boolean isBlacked) {
        super.onBlackChanged(uid, isBlacked);

        // Any relation change reloads from page 0, so paging restarts and rows reflect the server
        // list.
        refreshData(true);
    }


    /**
     * 提示用户是否将其移出黑名单
     */
    private void showConfirmDeleteBlackList(final UserProfile itemData) {

        // Without an attached activity there is no context for the dialog, so the long press does
        // nothing.
        if (null == getActivity()) {
            return;
        }

        new LiveAlert.Builder(getActivity()).setMessage(R.string.hyzs_im_delete_black_list_tile_tips).
                setPositiveButton(R.string.hyzs_yes).
                setNegativeButton(R.string.hyzs_no)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button sends the removal; any other button just closes
                        // the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            setBlackList(itemData);
                        }
                    }
                }).show();
    }
}
