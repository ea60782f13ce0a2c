/*
 * Dialog with two exclusive rows, allow and not allow, plus a cancel button. At init each tick
 * shows or hides according to isAllow. Tapping a row moves the tick and calls onAllowClick or
 * onNoAllowClick, which write the seat-invite flag at once. Subclasses override isAllow and the
 * two click hooks to point the dialog at another flag, and relabel the rows through the protected
 * text views.
 */
package com.dallevex.live.link.multilink.ui.v2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.one.util.NavigationUtil;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.mtp.utils.DensityUtil;

import app.anchor.AnchorLinkConfig;

public class LinkInviterSettingFragment extends CommonDialogFragment implements View.OnClickListener {

    public static final String TAG = "LinkInviterSettingFragment";

    private void setAllowLink(boolean allow) {
        AnchorLinkConfig.setSeatInviteOn(allow);
    }

    public void onAllowClick() {
        AnchorLinkConfig.setSeatInviteOn(true);
    }

    public void onNoAllowClick() {
        AnchorLinkConfig.setSeatInviteOn(false);
    }

    public boolean isAllow() {
        return AnchorLinkConfig.isSeatInviteOn();
    }

    private View noAllowSeatInviteTick;

    private View allowSeatInviteTick;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_multi_link_inviter_setting;
    }

    @Override
    public void initViews() {
        findViewById(R.id.rl_allow_seat_invite).setOnClickListener(this);
        findViewById(R.id.rl_no_allow_seat_invite).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        tvAllow = (TextView) findViewById(R.id.text_allow_seat_invite);
        tvNoAllow = (TextView) findViewById(R.id.text_no_allow_seat_invite);

        allowSeatInviteTick = findViewById(R.id.iv_allow_seat_invite);
        noAllowSeatInviteTick = findViewById(R.id.iv_no_allow_seat_invite);

        // Ticks use INVISIBLE rather than GONE, so each row keeps its space whichever tick is
        // showing.
        allowSeatInviteTick.setVisibility(isAllow() ? View.VISIBLE : View.INVISIBLE);
        noAllowSeatInviteTick.setVisibility(!isAllow() ? View.VISIBLE : View.INVISIBLE);

    }

    protected TextView tvAllow;
    protected TextView tvNoAllow;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.rl_allow_seat_invite) {
            // The tick moves first, then the hook saves the choice; there is no confirm step, and
            // cancel only closes the dialog.
            noAllowSeatInviteTick.setVisibility(View.INVISIBLE);
            allowSeatInviteTick.setVisibility(View.VISIBLE);
            onAllowClick();
        } else if (id == R.id.rl_no_allow_seat_invite) {
            allowSeatInviteTick.setVisibility(View.INVISIBLE);
            noAllowSeatInviteTick.setVisibility(View.VISIBLE);
            onNoAllowClick();
        } else {
            // Any other id goes to the base dialog's handler.
            super.onClick(v);
        }
    }

    @Override
    public int getContentId() {
        return R.id.ll_content;
    }

    @Override
    public int getWindowHeight() {
        // The dialog fills the full height, and its width is 375dp plus the navigation bar's X
        // offset.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getWindowWidth() {
        return DensityUtil.dp2px(ArkValue.gContext, 375f) + NavigationUtil.INSTANCE.getNavX();
    }

    @Override
    public int getStyleId() {
        return R.style.HyzsComnBgDialog;
    }

}
