/*
 * Hosts the message-settings page. Once its view exists, it makes the title bar's back action
 * dismiss the page. It then finds MessageSettingContainer in its layout and becomes that
 * container's listener, so the container opens sub-pages with this fragment's FragmentManager, and
 * it reports a page view. ReceiveMessageTypeViewModel is a list-row model that shows a
 * receive-type label and marks the row checked when its type equals the shared static
 * mReceiveMessageType.
 */
package com.duowan.live.im.setting;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.live.R;
import com.duowan.live.common.generallistcenter.AbstractGeneralViewModel;
import com.duowan.live.common.generallistcenter.GeneralClickEvent;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.im.ImBaseFragment;
import com.duowan.live.one.module.report.Report;

import java.util.List;

/**
 * The layout named here must contain the view with id msg_setting_container, which onViewCreated
 * casts to MessageSettingContainer.
 */
@IAFragment(R.layout.fragment_message_setting)
public class MessageSettingFragment extends ImBaseFragment implements MessageSettingContainer.IMsgSettingListener {
    public static final String TAG = "MessageSettingFragment";
    MessageSettingContainer mMessageSettingContainer;

    private ArkView<CustomTitleBar> mCustomTitleBar;

    /**
     * Static, so every row model compares against the same value; at 2 (the "not receive" type)
     * only the row with type 2 shows its check mark.
     */
    private static int mReceiveMessageType = 2;

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViewsAction();
        mMessageSettingContainer = (MessageSettingContainer) findViewById(R.id.msg_setting_container);
        // Without this call the container's listener stays null and its row clicks do nothing
        // beyond a debug log.
        mMessageSettingContainer.setListener(this);
        Report.event("PageView/SetUp", "PV/配置页");
    }

    private void setViewsAction() {
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                dismiss();
            }
        });
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Maps a row type to its label: 1 gives the "receive all" string, 2 gives "not receive", and
     * any other value gives an empty string.
     */
    private static String getReceiveTypeString(int type) {
        String description = "";
        switch (type) {
            case 1:
                description = BaseApp.gContext.getString(R.string.receive_message_type_all);
                break;
            case 2:
                description = BaseApp.gContext.getString(R.string.im_setting_not_receive);
                break;
        }
        return description;
    }

    @Override
    public FragmentManager getStartFragmentManager() {
        return getFragmentManager();
    }

    public static class ReceiveMessageTypeViewModel extends AbstractGeneralViewModel {
        private int mReceiveType;

        public ReceiveMessageTypeViewModel(int mViewType, boolean mEdit, int mPosition, int mLen, Object data) {
            super(mViewType, mEdit, mPosition, mLen, data);
        }

        @Override
        public void setViewData(View view, List<AbstractGeneralViewModel> mGeneralViewModels) {
            if (view == null) {
                return;
            }
            // The row's data object must be an Integer; the cast unboxes it, so null or any other
            // type throws here.
            mReceiveType = (int) mViewData;
            TextView typeTextView = (TextView) view.findViewById(R.id.tv_type);
            TextView desTextView = (TextView) view.findViewById(R.id.tv_descraption);
            desTextView.setVisibility(View.GONE);
            ImageView checkImage = (ImageView) view.findViewById(R.id.iv_check);

            String modeDes = getReceiveTypeString(mReceiveType);
            // The label is wrapped in font markup for size and color, and Html.fromHtml turns it
            // into styled text.
            typeTextView.setText(Html.fromHtml("<font size='15' color='#333333'>" + modeDes + "</font>"));
            checkImage.setVisibility(mReceiveType == mReceiveMessageType ? View.VISIBLE : View.INVISIBLE);

            // The tag carries this model and its receive type, so the shared mClickEvent handler
            // can tell which row was tapped.
            view.setTag(new GeneralClickEvent.GeneralData(GeneralClickEvent.GeneralData.Type.ENCODE_MODE, this, mReceiveType));
            view.setOnClickListener(mClickEvent);
        }
    }
}
