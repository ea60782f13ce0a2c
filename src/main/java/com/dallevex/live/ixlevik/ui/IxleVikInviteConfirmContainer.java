/*
 * Shows an invitation popup where the user can accept or reject, with the inviter's nickname and a
 * tip text that differs for a leader and for a member. Initialising the popup registers it with
 * ArkUtils, and releasing it unregisters it and drops the listener. Both buttons share one click
 * handler that picks a listener method by view id. The isLeader value given to the constructor
 * decides where the popup appears.
 */
package com.dallevex.live.ixlevik.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.common.widget.BasePopupContainer;
import com.duowan.live.one.util.DensityUtil2;
import com.dallevex.live.ixlevik.R;
import com.dallevex.live.utils.NickNameUtils;

public class IxleVikInviteConfirmContainer extends BasePopupContainer implements View.OnClickListener {

    private TextView nicknameText;
    private TextView acceptButton;
    private TextView rejectButton;
    private TextView inviteTipsText;

    private Listener listener;

    private boolean isLeader;

    public interface Listener {

        void onAccept();

        void onReject();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * This isLeader value sets only the popup position in showPopup. bind() takes its own flag for
     * the tip text, so the two can differ.
     */
    public IxleVikInviteConfirmContainer(Context context, View parent, boolean isLeader) {
        super(context, parent);
        this.isLeader = isLeader;
    }

    @Override
    protected View createContentView() {
        // Inflated with no parent because the view becomes the popup's content.
        View view =  LayoutInflater.from(mContext).inflate(R.layout.ixlevik_confirm_view, null, false);

        nicknameText = view.findViewById(R.id.tv_nickname);
        acceptButton = view.findViewById(R.id.tv_accept);
        rejectButton = view.findViewById(R.id.tv_reject);
        inviteTipsText = view.findViewById(R.id.tv_invite_tips);
        acceptButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);

        return view;
    }

    @Override
    protected void onInit() {
        super.onInit();
        ArkUtils.register(this);
    }

    @Override
    protected void onRelease() {
        // Unregistering before the listener is cleared stops events from arriving after release.
        ArkUtils.unregister(this);
        listener = null;
    }

    public void bind(String nickname, boolean isLeader) {
        // 昵称最多显示 6 个字符
        String nicknameContent = NickNameUtils.truncate(nickname, 6);
        nicknameText.setText(nicknameContent);

        // This uses bind's own parameter, not the field set in the constructor.
        if (isLeader) {
            inviteTipsText.setText(R.string.ixlevik_invite_leader_tips);
        } else {
            inviteTipsText.setText(R.string.ixlevik_invite_member_tips);
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves both buttons; clicks from any other id are ignored.
        int id = v.getId();
        if (id == R.id.tv_accept) {
            if (listener != null) {
                listener.onAccept();
            }
        } else if (id == R.id.tv_reject) {
            if (listener != null) {
                listener.onReject();
            }
        }
    }

    @Override
    public void showPopup() {
        // With BOTTOM | RIGHT gravity, the offsets count from the bottom-right of the parent's
        // window. The popup sits 12dp from the right edge, and 57dp up for a leader or 218dp up
        // for a member.
        int rightX = DensityUtil2.dp2px(12.0F);
        if (isLeader) {
            int topY = DensityUtil2.dp2px(57.0F);
            showAtLocation(mParent, Gravity.BOTTOM | Gravity.RIGHT,
                    rightX, topY);
        } else {
            int topY = DensityUtil2.dp2px(218.0F);
            showAtLocation(mParent, Gravity.BOTTOM | Gravity.RIGHT,
                    rightX, topY);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
