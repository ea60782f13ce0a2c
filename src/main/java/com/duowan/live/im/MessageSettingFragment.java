/*
 * Shows a two-page IM settings screen in a ViewFlipper: page 0 holds the receive-type row and the
 * blacklist row, and page 1 holds a list of receive types. The chosen type lives in the static
 * mReceiveMessageType. switchReceiveMessageMode writes it, and ReceiveMessageTypeViewModel reads
 * it to place the check mark, so both pages agree after each notifyDataSetChange. The type starts
 * at 1 and is replaced by the server value when getIMReceiveSetting answers 200. List clicks
 * change it locally, and setIMReceiveSetting sends it back only when the user leaves page 1 with
 * the title bar back arrow or the dialog back key.
 */
package com.duowan.live.im;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.duowan.HUYA.SettingSetupRsp;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.IMService;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.generallistcenter.AbstractGeneralViewModel;
import com.duowan.live.common.generallistcenter.GeneralClickEvent;
import com.duowan.live.common.generallistcenter.GeneralClickEventImp;
import com.duowan.live.common.generallistcenter.GeneralViewModel;
import com.duowan.live.common.widget.CommonListBlock;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.one.module.BaseCallback;
import com.duowan.live.one.module.report.Report;

import java.util.ArrayList;
import java.util.List;

@IAFragment(R.layout.fragment_message_setting)
public class MessageSettingFragment extends ImBaseFragment implements View.OnClickListener {

    public static final String TAG = "MessageSettingFragment";

    private ArkView<CustomTitleBar> mCustomTitleBar;

    private ArkView<ViewFlipper> mVfMain;

    private ArkView<LinearLayout> mLlReceiveMessageType;
    private ArkView<TextView> mTvReceiveMessageDescription;
    private ArkView<LinearLayout> mLlBlackList;

    private ArkView<CustomTitleBar> mCustomListTitleBar;
    private ArkView<CommonListBlock> mCommonListBlock;

    // 1: receive all messages, 2: only from subscribed users
    private static int mReceiveMessageType = 1;

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateViews();
        setViewsAction();
        Report.event("PageView/SetUp", "PV/配置页");
    }

    private void updateViews() {
        mVfMain.get().setDisplayedChild(0);
        // Routes dialog key events to onKey so the back key can leave page 1 instead of closing
        // the dialog; when there is no dialog, no key listener is set.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(this);
        }

        // The list page's back arrow goes through onBackPressed, which flips to page 0 and saves
        // the choice rather than closing the fragment.
        mCustomListTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                super.onClickBack();
                onBackPressed();
            }
        });


        // Rows for receive types 1 and 2, shown in this order.
        List<Integer> receiveSettingList = new ArrayList<Integer>(3);
        receiveSettingList.add(1);
        receiveSettingList.add(2);
        // 11: view type of the receive setting list items
        mCommonListBlock.get().updateViewAndDatas(new GeneralViewModel<Integer>(11, receiveSettingList), new BaseCallback(BaseCallback.Status.SUCCESS) {
            @Override
            public Status getStatus() {
                return super.getStatus();
            }
        });

        // data.mData holds the clicked row's receive type; the selection changes at once, but
        // nothing is sent to the server until back is pressed on page 1.
        mCommonListBlock.get().setGeneralClick(new GeneralClickEventImp() {
            @Override
            protected void clickEncodeMode(View view, GeneralClickEvent.GeneralData data) {
                super.clickEncodeMode(view, data);
                int type = (int) data.mData;
                switchReceiveMessageMode(type);

            }
        });
        // Shows type 1 at once so the description is filled while the server request is pending;
        // the callback below may overwrite it.
        switchReceiveMessageMode(1);
        IMService.getModule().getIMReceiveSetting(new IImModel.MsgCallBack<Integer>() {
            @Override
            public void callBack(int resultCode, final Integer type) {
                // On any other result code the local value stays: 1, or whatever row was clicked
                // meanwhile.
                if (resultCode == 200) {
                    L.error(TAG, "getIMReceiveSetting:" + type);
                    // unknown values fall back to type 2
                    Integer finalType = type == 1 || type == 2 ? type : 2;
                    switchReceiveMessageMode(finalType);
                }
            }
        });
    }

    /**
     * The static field must be set before notifyDataSetChange so redrawn rows compare against the
     * new type, e.g. switching to 2 moves the check mark from the first row to the second.
     */
    private void switchReceiveMessageMode(int receiveType) {
        mReceiveMessageType = receiveType;
        mTvReceiveMessageDescription.get().setText(getReceiveTypeString(receiveType));
        mCommonListBlock.get().notifyDataSetChange();
    }

    /**
     * Uses the application context so the static row model can call it too; any value other than 1
     * or 2 yields empty text.
     */
    private static String getReceiveTypeString(int receiveType) {
        String receiveTypeString = "";
        switch (receiveType) {
            case 1:
                receiveTypeString = BaseApp.gContext.getString(R.string.receive_message_type_all);
                break;
            case 2:
                receiveTypeString = BaseApp.gContext.getString(R.string.receive_message_type_sub_to);
                break;
        }
        return receiveTypeString;
    }

    private void setViewsAction() {
        // On the main page the back arrow closes the fragment outright without calling
        // setIMReceiveSetting.
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                dismiss();
            }
        });

        mLlReceiveMessageType.get().setOnClickListener(this);
        mLlBlackList.get().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_receive_message_type:
                mVfMain.get().setDisplayedChild(1);
                break;
            case R.id.ll_black_list:
                StartActivity.imBlackList(getFragmentManager());
                break;
        }
    }

    @Override
    protected void onBackPressed() {
        // Leaving page 1 saves the current choice; on page 0 back falls through to the base class
        // behaviour.
        if (mVfMain.get().getDisplayedChild() == 1) {
            mVfMain.get().setDisplayedChild(0);
            updateReceiveMessageType();
        } else {
            super.onBackPressed();
        }
    }

    private void updateReceiveMessageType() {
        // Sends the static value as it stands; only resultCode -1 is logged, and any other outcome
        // is silent.
        IMService.getModule().setIMReceiveSetting(mReceiveMessageType, new IImModel.MsgCallBack<SettingSetupRsp>() {
            @Override
            public void callBack(int resultCode, final SettingSetupRsp settingSetupRsp) {
                if (resultCode == -1) {
                    L.error(TAG, "updateReceiveMessageType() error");
                }
            }
        });
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean isProcessed = false;
        // Reacts only to the key release, so one press is handled once; returning true consumes it
        // and keeps the dialog open, while false on page 0 lets the dialog treat back normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (mVfMain.get().getDisplayedChild() == 1) {
                mVfMain.get().setDisplayedChild(0);
                updateReceiveMessageType();
                isProcessed = true;
            }
        }
        return isProcessed;
    }

    /**
     * Row model for the receive-type list; being static and nested, it reads mReceiveMessageType
     * and getReceiveTypeString without a fragment instance.
     */
    public static class ReceiveMessageTypeViewModel extends AbstractGeneralViewModel {

        private int mReceiveType;

        public ReceiveMessageTypeViewModel(int mViewType, boolean inEdit, int len, int index, Object object) {
            super(mViewType, inEdit, len, index, object);
        }

        @Override
        public void setViewData(View mView, List<AbstractGeneralViewModel> mList) {
            if (mView == null) {
                return;
            }
            // mViewData is cast and unboxed as this row's receive type.
            mReceiveType = (int) mViewData;
            TextView mTypeTextView = (TextView) mView.findViewById(R.id.tv_type);
            TextView mDesTextView = (TextView) mView.findViewById(R.id.tv_descraption);
            mDesTextView.setVisibility(View.GONE);
            ImageView mCheck = (ImageView) mView.findViewById(R.id.iv_check);
            String des = getReceiveTypeString(mReceiveType);
            mTypeTextView.setText(Html.fromHtml("<font size='15' color='#333333'>" + des + "</font>"));
            // INVISIBLE keeps the check mark's space, so the text does not shift between selected
            // and unselected rows.
            mCheck.setVisibility(mReceiveType == mReceiveMessageType ? View.VISIBLE : View.INVISIBLE);

            // The ENCODE_MODE tag carries this model and the type, which pairs with the
            // clickEncodeMode override in updateViews.
            mView.setTag(new GeneralClickEvent.GeneralData(GeneralClickEvent.GeneralData.Type.ENCODE_MODE, this, mReceiveType));
            mView.setOnClickListener(mClickEvent);
        }
    }
}
