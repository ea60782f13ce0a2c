/*
 * Lets a presenter view, add and remove the accounts in its auditor list, talking to the server
 * through IPresenterWup. A ViewFlipper switches between the main list (child 0) and a search page
 * (child 1). Every server reply is converted to UserInfo rows and routed through a static dispatch
 * method into an apply or handle method, which updates a CommonListBlock on the main thread. Edit
 * mode is not kept in a field; it is read back from the title bar, where a non-empty right-menu
 * text on child 0 means edit mode. Each successful add or remove reloads the whole list, which
 * redraws the page.
 */
package com.duowan.live.anchor;

import common.util.StatusBarUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.duowan.HUYA.AlterAuditorReq;
import com.duowan.HUYA.AlterAuditorRsp;
import com.duowan.HUYA.AuditorItem;
import com.duowan.HUYA.GetAuditorListReq;
import com.duowan.HUYA.GetAuditorListRsp;
import com.duowan.HUYA.GetYYUserInfoReq;
import com.duowan.HUYA.GetYYUserInfoRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkValue;
import com.duowan.auk.module.ArkProperties;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.generallistcenter.DefaultGeneralClickEvent;
import com.duowan.live.common.generallistcenter.GeneralClickEvent;
import com.duowan.live.common.widget.CommonListBlock;
import com.duowan.live.common.widget.CustomEditText;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.live.living.userinfo.DeleteSupervisorDialogFragment;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.component.user.api.data.UserInfo;
import com.dallevex.live.anchor.wup.IPresenterWup;
import com.duowan.live.one.module.BaseCallback;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.StringUtils2;

import ui.list.ItemBatch;
import ui.list.ListAdapter2;
import ui.list.ListItem;

import rxutil.EmptyObserver;
import rx.schedulers.SchedulerTransformers;
import image.ImageLoader;
import util.SafeLists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SuperviseActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = "SuperviseActivity";


    private ArkView<ViewFlipper> mVfMain;
    private ArkView<ViewFlipper> mVfSearchTitle;
    private ArkView<CustomTitleBar> mTitleBar;
    private ArkView<CustomEditText> mEtSearch;
    private ArkView<CommonListBlock> mCommonListBlock;
    private ArkView<TextView> mTvSearch;
    private ArkView<CommonListBlock> mCommonListBlockSearch;

    /**
     * The last auditor list passed to applyUserInfoList, already reversed; null after a failed
     * load. refreshMainView redraws the main list from this field.
     */
    private List<UserInfo> mUserInfoList;

    /**
     * These static accessors and the dispatch methods below only forward to the instance, so
     * outside callers can reach the views and result handlers through the activity reference.
     */
    public static ArkView getVfMain(SuperviseActivity activity) {
        return activity.mVfMain;
    }

    public static ArkView getTitleBar(SuperviseActivity activity) {
        return activity.mTitleBar;
    }

    public static ArkView getEtSearch(SuperviseActivity activity) {
        return activity.mEtSearch;
    }

    public static ArkView getCommonListBlockSearch(SuperviseActivity activity) {
        return activity.mCommonListBlockSearch;
    }

    public static ArkView getTvSearch(SuperviseActivity activity) {
        return activity.mTvSearch;
    }

    public static void dispatchAlterAuditorResult(SuperviseActivity activity, AlterAuditorRsp rsp,
                                                  BaseCallback.Status status, int what) {
        activity.handleAlterAuditorResult(rsp, status, what);
    }

    public static void dispatchAuditorList(SuperviseActivity activity, List<UserInfo> list,
                                           BaseCallback.Status status) {
        activity.applyUserInfoList(list, status);
    }

    public static void dispatchSearchResult(SuperviseActivity activity, List<UserInfo> userInfos,
                                            BaseCallback.Status status) {
        activity.applySearchResult(userInfos, status);
    }

    /**
     * Any exception thrown by startActivity is caught and printed, so a failed launch leaves the
     * caller running and shows nothing to the user.
     */
    public static void start(Activity activity) {
        try {
            activity.startActivity(new Intent(activity, SuperviseActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before the title bar and lists are set up, so none of the view code below runs
        // when the shared context is missing.
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            finish();
            return;
        }

        StatusBarUtils.setActivityStatusBarColor(this, true, true, Color.WHITE);

        initTitleBar();
        initListBlocks();
    }

    private void initTitleBar() {
        mTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                // On the search page, back returns to the main list in view mode; on the main
                // list, it closes the activity.
                int dispayChildIndex = mVfMain.get().getDisplayedChild();
                if (dispayChildIndex == 1) {
                    refreshMainView(false);
                } else {
                    finish();
                }
            }

            @Override
            public void onclickRight2() {
                // Right2 is the "edit" button. refreshMainView only makes it visible in view mode
                // when the list has entries, so tapping it always switches a non-empty list into
                // edit mode.
                super.onclickRight2();
                refreshMainView(true);

            }

            @Override
            public void onclickRightMenu() {
                super.onclickRightMenu();
                // An empty right-menu text on child 0 means view mode, where the menu shows the
                // add icon, so the tap opens the search page. Otherwise the menu reads "done", and
                // the tap leaves edit mode.
                if (mVfMain.get().getDisplayedChild() == 0
                        && StringUtils2.isEmpty(mTitleBar.get().getRightMenu().getText().toString())) {
                    showSearchPage();
                } else {
                    refreshMainView(false);
                }
            }
        });

        mCommonListBlockSearch.get().setEmptyTip(getString(R.string.hyzs_room_manager_search_empty));
        // Hidden until refreshMainView has checked the list. refreshMainView then runs with
        // mUserInfoList still null, so the page starts in view mode with the add icon.
        mTitleBar.get().getRight2().setVisibility(View.GONE);
        refreshMainView(false);
    }

    private void initListBlocks() {
        mCommonListBlock.get().setAdapter(new ListAdapter2<>(this.getBaseContext(), SuperviceGeneralViewModel.class, R.layout.hyzs_supervise_list_item));
        mCommonListBlock.get().showLoading();

        mCommonListBlock.get().setGeneralClick(new DefaultGeneralClickEvent() {
            @Override
            public void onDefaultClick(View view, GeneralClickEvent.GeneralData data) {
                super.onDefaultClick(view, data);
                if (data == null || !(data.payload instanceof UserInfo)) {
                    return;
                }
                final UserInfo info = (UserInfo) data.payload;
                // Checked before the dialog opens, so the remove request is never offered while
                // offline.
                if (!ArkProperties.networkAvailable.get()) {
                    ToastHelper.showToastShort(view.getResources().getString(R.string.hyzs_network_error));
                    return;
                }

                DeleteSupervisorDialogFragment dialogFragment = DeleteSupervisorDialogFragment.getInstance(getSupportFragmentManager());
                dialogFragment.show(getSupportFragmentManager(), info, DeleteSupervisorDialogFragment.TAG);
                // The callback passes the dialog's action code straight to the server request.
                // handleAlterAuditorResult treats code 2 as a removal and any other code as an
                // addition.
                dialogFragment.setCallback(new DeleteSupervisorDialogFragment.ICallback() {
                    @Override
                    public void onDeleteSupervisor(UserInfo info, int action) {
                        requestAlterAuditor(SuperviseActivity.this, info, action);
                    }
                });
            }
        });

        mCommonListBlock.get().setEmptyAction(new CommonListBlock.EmtpyBtnAction() {
            @Override
            public void onEmptyAction() {
                // Same decision as the title bar's right menu: from an empty main list in view
                // mode, the empty-state button opens the search page.
                if (mVfMain.get().getDisplayedChild() == 0
                        && StringUtils2.isEmpty(mTitleBar.get().getRightMenu().getText().toString())) {
                    showSearchPage();
                } else {
                    refreshMainView(false);
                }
            }
        });

        // Started here, after the adapter and click handlers are attached, so a quick reply finds
        // a working list.
        requestAuditorList();

        mCommonListBlockSearch.get().setAdapter(new ListAdapter2<>(this.getBaseContext(), SuperviceGeneralViewModel.class, R.layout.hyzs_supervise_list_item));

        mCommonListBlockSearch.get().setGeneralClick(new DefaultGeneralClickEvent() {
            @Override
            public void onDefaultClick(View view, GeneralClickEvent.GeneralData data) {
                super.onDefaultClick(view, data);
                if (data == null || !(data.payload instanceof UserInfo)) {
                    return;
                }
                final UserInfo info = (UserInfo) data.payload;

                // Action 1 takes the addition branch of handleAlterAuditorResult, which shows the
                // add-success toast and reloads the list.
                requestAlterAuditor(SuperviseActivity.this, info, 1);
                // The search field and results are cleared right away, before the server replies,
                // so the next visit to the search page starts empty.
                mEtSearch.get().setText("");
                mCommonListBlockSearch.get().showDatas(new ItemBatch<>(new ArrayList<>()));
                refreshMainView(false);
            }
        });
        mTvSearch.get().setOnClickListener(this);
        mEtSearch.get().setEditStatus(new CustomEditText.IEditStatus() {
            @Override
            public void onEditStatus(boolean isEdit) {
                // While the field has focus, the result list is hidden so stale results do not sit
                // under the keyboard. The search button's left drawable switches between an empty
                // divider and a visible divider line.
                Drawable right_search_drawable = getResources().getDrawable(R.drawable.hyzs_supervise_search);
                if (isEdit) {
                    Drawable divider_null = getResources().getDrawable(R.drawable.hyzs_divider_empty);
                    mTvSearch.get().setCompoundDrawablesWithIntrinsicBounds(divider_null, null, right_search_drawable, null);
                    mCommonListBlockSearch.get().setVisibility(View.GONE);
                } else {
                    Drawable divider_drawable = getResources().getDrawable(R.drawable.hyzs_rank_divider);
                    mTvSearch.get().setCompoundDrawablesWithIntrinsicBounds(divider_drawable, null, right_search_drawable, null);
                }
            }
        });
    }

    /**
     * Looks up one account by the typed id. A reply becomes a one-element list marked for adding,
     * and a null reply or an error becomes an empty list with status NONE, which shows the empty
     * tip.
     */
    public final void searchUserInfo(String key) {
        GetYYUserInfoReq request = new GetYYUserInfoReq();
        request.tId = UserApi.getUserId();
        // The yy number is left at 0 so the lookup goes by sUserId only.
        request.lYYID = 0;
        request.sUserId = key;

        NS.get(IPresenterWup.class).getYYUserInfo(request).compose(SchedulerTransformers.ioObserveTransformer())
                .as(com.rxjava.rxlife.RxLife.as(this)).subscribe(new EmptyObserver<GetYYUserInfoRsp>() {
            @Override
            public void onNext(GetYYUserInfoRsp rsp) {
                if (rsp == null) {
                    dispatchSearchResult(SuperviseActivity.this, new ArrayList<UserInfo>(), BaseCallback.Status.NONE);
                    return;
                }

                List<UserInfo> list = new ArrayList<>();

                UserInfo userInfo = new UserInfo();
                userInfo.yy = rsp.lYYID;
                userInfo.nickname = rsp.sNick;
                userInfo.uid = rsp.lUid;
                userInfo.portrait = rsp.sAvatarUrl;
                // a non-null extra marks a search result, shown with the "add" action
                userInfo.extra = "add";
                userInfo.huyaId = rsp.sHuyaId;
                SafeLists.add(list, userInfo);

                dispatchSearchResult(SuperviseActivity.this, list, BaseCallback.Status.SUCCESS);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dispatchSearchResult(SuperviseActivity.this, new ArrayList<UserInfo>(), BaseCallback.Status.NONE);
            }
        });
    }

    /**
     * Keeps the list as the current main data and shows it in the mode the page is already in. For
     * example, after a removal leaves 3 entries while the menu reads "done", isEdit stays true; if
     * 0 entries remain, isEdit becomes false and the page drops back to view mode.
     */
    public final void applyUserInfoList(List<UserInfo> list, BaseCallback.Status status) {
        mUserInfoList = list;
        // A null list, sent after a failed load, shows the empty state and returns before the
        // status switch and refreshMainView run.
        if (list == null) {
            mCommonListBlock.get().showEmpty();
            return;
        } else {
            // Reverses in place. This also changes the order of mUserInfoList, because both refer
            // to the same list.
            Collections.reverse(list);
            mCommonListBlock.get().showEmpty();
        }
        // Uses the same title-bar test as the click handlers to stay in edit mode, and also
        // requires a non-empty list.
        boolean isEdit = (!StringUtils2.isEmpty(mTitleBar.get().getRightMenu().getText().toString())
                && mVfMain.get().getDisplayedChild() == 0 && list.size() > 0);
        switch (status) {
            case SUCCESS:
                mCommonListBlock.get().showDatas(new ItemBatch<>(this.mUserInfoList, isEdit));
                break;
            case ERROR:
                mCommonListBlock.get().showError();
                break;
            case NONE:
                mCommonListBlock.get().showEmpty();
                break;
        }
        refreshMainView(isEdit);
    }

    /**
     * Turns the add or remove reply into a toast and, when iRetCode is 0, reloads the auditor
     * list. The SUCCESS status only means a reply arrived; a non-zero iRetCode is still shown as a
     * failure message.
     */
    public final void handleAlterAuditorResult(final AlterAuditorRsp rsp, BaseCallback.Status status, int what) {
        switch (status) {
            case SUCCESS:
                String tips = rsp.sMsg;
                // When the server gives no message, the fallback text depends on connectivity: the
                // generic exception tip when online, the network-error tip when offline.
                if (StringUtils2.isEmpty(tips)) {
                    if (ArkProperties.networkAvailable.get()) {
                        tips = getString(R.string.hyzs_exception_tip);
                    } else {
                        tips = getString(R.string.hyzs_network_error);
                    }
                }

                // The code is the action sent in sendAlterAuditor; 2 gets the remove-success text,
                // and any other value gets the add-success text.
                if (what == 2) {
                    if (rsp.iRetCode == 0) {
                        requestAuditorList();
                        ToastHelper.postToast(getString(R.string.hyzs_supervise_remove_success), true);
                    } else {
                        ToastHelper.postToast(tips, true);
                    }
                } else {
                    if (rsp.iRetCode == 0) {
                        requestAuditorList();
                        ToastHelper.postToast(getString(R.string.hyzs_supervise_add_success), true);
                    } else {
                        ToastHelper.postToast(tips, true);
                    }
                }
                break;
            // The ERROR dispatch passes a null reply, so this branch shows a toast based on
            // connectivity alone and does not read rsp.
            case ERROR:
                if (ArkProperties.networkAvailable.get()) {
                    ToastHelper.postToast(getString(R.string.hyzs_exception_tip), true);
                } else {
                    ToastHelper.postToast(getString(R.string.hyzs_network_error), true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the presenter's auditors on the io scheduler and delivers the result on the main
     * thread. RxLife ties the subscription to this activity's lifecycle.
     */
    public final void requestAuditorList() {
        GetAuditorListReq req = new GetAuditorListReq();
        req.tId = UserApi.getUserId();
        req.lPresenterUid = LoginApi.getUid();

        NS.get(IPresenterWup.class)
                .getAuditorList(req)
                .subscribeOn(schedulers.RxSchedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(new EmptyObserver<GetAuditorListRsp>() {
                    @Override
                    public void onNext(GetAuditorListRsp rsp) {
                        L.info(TAG, "onRequestSupervise:" + rsp);
                        ArrayList<AuditorItem> vAuditorItem = rsp.vAuditorItem;
                        // A reply without a vector is treated as an empty list, which leads to
                        // status NONE below.
                        if (vAuditorItem == null) {
                            vAuditorItem = new ArrayList<>();
                        }

                        ArrayList<UserInfo> result = new ArrayList<>();
                        for (int i = 0; i < vAuditorItem.size(); i++) {
                            AuditorItem item = SafeLists.get(vAuditorItem, i, null);
                            UserInfo userInfo = new UserInfo();
                            userInfo.uid = item.lUid;
                            userInfo.nickname = item.sNick;
                            userInfo.yy = item.lYYID;
                            userInfo.portrait = item.sAvatarUrl;
                            userInfo.huyaId = item.sHuyaId;
                            SafeLists.add(result, userInfo);
                        }
                        // An empty result gets status NONE so the main list shows its empty state
                        // instead of an empty data batch.
                        if (result.size() == 0) {
                            dispatchAuditorList(SuperviseActivity.this, result, BaseCallback.Status.NONE);
                        } else {
                            dispatchAuditorList(SuperviseActivity.this, result, BaseCallback.Status.SUCCESS);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.info(TAG, "onRequestSupervise error " + e);
                        dispatchAuditorList(SuperviseActivity.this, null, BaseCallback.Status.ERROR);
                    }
                });
    }

    public static void requestAlterAuditor(SuperviseActivity activity, UserInfo info, int action) {
        activity.sendAlterAuditor(info, action);
    }

    /**
     * Sends the add or remove request for one account on behalf of the logged-in presenter. The
     * action code is both sent to the server and passed back as the handler's what argument.
     */
    public final void sendAlterAuditor(UserInfo info, final int action) {
        UserId tid = UserApi.getUserId();
        long uid = LoginApi.getUid();

        AlterAuditorReq req = new AlterAuditorReq();
        req.tId = tid;
        req.lAuditorUid = info.uid;
        req.lPresenterUid = uid;

        req.iAction = action;

        NS.get(IPresenterWup.class).alterAuditor(req).compose(SchedulerTransformers.ioObserveTransformer())
                .as(com.rxjava.rxlife.RxLife.as(this)).subscribe(new EmptyObserver<AlterAuditorRsp>() {
            @Override
            public void onNext(AlterAuditorRsp rsp) {
                dispatchAlterAuditorResult(SuperviseActivity.this, rsp, BaseCallback.Status.SUCCESS, action);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dispatchAlterAuditorResult(SuperviseActivity.this, null, BaseCallback.Status.ERROR, action);
            }
        });
    }

    /**
     * SUCCESS always shows the results in edit mode so the add action is visible on each row.
     */
    public final void applySearchResult(List<UserInfo> userInfos, BaseCallback.Status status) {
        switch (status) {
            case SUCCESS:
                mCommonListBlockSearch.get().showDatas(new ItemBatch<>(userInfos, true));
                break;
            case ERROR:
                mCommonListBlockSearch.get().showError();
                break;
            case NONE:
                mCommonListBlockSearch.get().showEmpty();
                break;
        }
    }

    /**
     * Resets the main page in the given mode. It redraws the list only when it has entries,
     * switches the title bar between "edit"/add-icon (view mode) and "done" (edit mode), flips to
     * child 0 and hides the keyboard.
     */
    public void refreshMainView(boolean isEdit) {
        mTitleBar.get().setTitle(getString(R.string.hyzs_anchor_supervise));

        if (!isEdit) {
            if (mUserInfoList != null && mUserInfoList.size() > 0)
                mCommonListBlock.get().showDatas(new ItemBatch<>(mUserInfoList, false));
        } else {
            if (mUserInfoList != null && mUserInfoList.size() > 0)
                mCommonListBlock.get().showDatas(new ItemBatch<>(mUserInfoList, true));
        }

        mTitleBar.get().getRight2().setText(R.string.hyzs_supervise_edit);
        // The edit button appears only in view mode with at least one auditor; an empty list has
        // nothing to edit.
        mTitleBar.get().getRight2().setVisibility((!isEdit && mUserInfoList != null && mUserInfoList.size() > 0) ? View.VISIBLE : View.GONE);

        mTitleBar.get().getRightMenu().setVisibility(View.VISIBLE);
        Drawable right_add_drawable = getResources().getDrawable(R.drawable.hyzs_supervise_add);
        if (isEdit) {
            // Setting non-empty text here is what the click handlers later read as edit mode.
            mTitleBar.get().getRightMenu().setText(R.string.hyzs_done);
            mTitleBar.get().getRightMenu().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            mTitleBar.get().getRightMenu().setText("");
            mTitleBar.get().getRightMenu().setCompoundDrawablesWithIntrinsicBounds(null, null, right_add_drawable, null);
        }

        mVfMain.get().setDisplayedChild(0);
        UIUtils.hideKeyboard(mEtSearch.get());
    }

    /**
     * Both title-bar buttons are hidden here, so back is the only way off the search page besides
     * adding an account.
     */
    public void showSearchPage() {
        mTitleBar.get().setTitle(getString(R.string.hyzs_supervise_add_title));
        mTitleBar.get().getRight2().setVisibility(View.GONE);
        mTitleBar.get().getRightMenu().setVisibility(View.GONE);

        // Results stay hidden until a valid search is submitted from onClick.
        mCommonListBlockSearch.get().setVisibility(View.GONE);
        mEtSearch.get().setText("");

        mVfMain.get().setDisplayedChild(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_supervise;
    }


    /**
     * Binds one UserInfo to a list row. The action label and its visibility come from the item's
     * edit flag and from whether the account was found by search.
     */
    public static class SuperviceGeneralViewModel<T> extends ListItem {

        public SuperviceGeneralViewModel(int type, boolean inEdit, int layoutId, int column, T viewData) {
            super(type, inEdit, layoutId, column, viewData);
        }

        @Override
        public void setViewData(View view, List<ListItem> list) {
            Object viewData = mViewData;
            UserInfo userInfo = null;

            if (viewData instanceof UserInfo) {
                userInfo = (UserInfo) viewData;
            }

            // An item whose data is not a UserInfo removes itself from the list it was given and
            // draws nothing.
            if (userInfo == null) {
                SafeLists.remove(list, this);
                return;
            }

            ImageView icon = (ImageView) view.findViewById(R.id.iv_avatar);
            TextView nickname = (TextView) view.findViewById(R.id.tv_nickname);
            TextView yy = (TextView) view.findViewById(R.id.tv_yy);
            TextView action = (TextView) view.findViewById(R.id.tv_action);

            if (StringUtils2.isEmpty(userInfo.portrait)) {
                icon.setImageResource(R.drawable.default_photo_circle);
            } else {
                ImageLoader.displayImage(icon, userInfo.portrait);
            }

            nickname.setText(String.valueOf(userInfo.nickname));
            yy.setText(String.valueOf(userInfo.yy));
            // The add or remove action appears only when the batch was built in edit mode; search
            // results are always built that way.
            action.setVisibility(inEdit ? View.VISIBLE : View.GONE);

            // Rows from searchUserInfo carry a non-null extra and get the add label. Rows from
            // requestAuditorList leave extra unset and get the remove label.
            if (userInfo.extra != null) {
                action.setText(view.getContext().getString(R.string.hyzs_supervise_search_add));
            } else {
                action.setText(view.getContext().getString(R.string.hyzs_supervise_remove));
            }

            // The handlers registered in initListBlocks ignore click data whose payload is not a
            // UserInfo, so this row's UserInfo is the payload.
            action.setTag(new GeneralClickEvent.GeneralData(this, userInfo));
            action.setOnClickListener(mClickEvent);
        }
    }

    /**
     * Handles only the search button; it checks the trimmed input before starting a lookup.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_search) {
            String key = mEtSearch.get().getText().toString().trim();
            if (StringUtils2.isEmpty(key)) {
                ToastHelper.showResToastWithGravity(R.string.hyzs_search_tip, true);
                return;
            }
            // Only letters, digits and underscores pass. The empty case was rejected above, so
            // this needs at least one character; for example, "abc_12" searches, but "ab-c" shows
            // the incorrect-input toast.
            if (key.matches("[0-9a-zA-Z_]{0,}")) {
                searchUserInfo(key);
                mCommonListBlockSearch.get().setVisibility(View.VISIBLE);
                mCommonListBlockSearch.get().showLoading();
                UIUtils.hideKeyboard(mEtSearch.get());
            } else {
                ToastHelper.showResToastWithGravity(R.string.hyzs_supervise_search_edit_incorrect, true);
            }
        }
    }

}
