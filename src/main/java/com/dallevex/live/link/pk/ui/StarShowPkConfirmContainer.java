/*
 * Popup that asks the user to accept or reject a PK invite and shows the inviter's nickname taken
 * from the current session in StarShowPkInviteModel. The buttons only forward to the Listener and
 * do not close the popup. show places it at the bottom-right of the anchor's window with a bottom
 * offset chosen by compactLayout. show and dismiss each post an event through ArkUtils, and the
 * container is registered with ArkUtils between attach and detach.
 */
package com.dallevex.live.link.pk.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.common.widget.BasePopupContainer;
import com.duowan.live.one.util.DensityUtil2;
import com.dallevex.live.link.R;
import com.dallevex.live.link.pk.event.PkConfirmDismissEvent;
import com.dallevex.live.link.pk.event.PkConfirmShowEvent;
import com.dallevex.live.link.pk.module.StarShowPkInviteModel;

public class StarShowPkConfirmContainer extends BasePopupContainer
        implements View.OnClickListener {

    public interface Listener {

        /**
         * 接受PK邀请
         */
        void onAccept();

        /**
         * 拒绝PK邀请
         */
        void onReject();

    }

    /**
     * Selects the smaller bottom offset in show.
     */
    private boolean compactLayout;

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public StarShowPkConfirmContainer(Context context, View anchorView, boolean compactLayout) {
        super(context, anchorView);
        this.compactLayout = compactLayout;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.starshow_pk_confirm_view, null, false);
        // The views are assigned here, and updateNickname dereferences nicknameView, so it works
        // only after this method has run.
        nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
        acceptButton = (TextView) view.findViewById(R.id.tv_accept);
        rejectButton = (TextView) view.findViewById(R.id.tv_reject);
        acceptButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);

        return view;
    }

    private TextView nicknameView;
    private TextView acceptButton;
    private TextView rejectButton;

    @Override
    protected void onAttach() {
        super.onAttach();
        ArkUtils.register(this);
    }

    @Override
    protected void onDetach() {
        ArkUtils.unregister(this);
    }

    /**
     * Reads the nickname again on each call and needs the model to hold a PK session.
     */
    public void updateNickname() {
        nicknameView.setText(StarShowPkInviteModel.getInstance().getPkSession().nickname);
    }

    /**
     * Does not dismiss; the listener decides what happens to the popup.
     */
    @Override
    public void onClick(View v) {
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
    public void show() {
        // Offsets are given in dp and converted to px: 12 dp from the right in both layouts, and
        // 57 dp (compact) or 218 dp from the bottom.
        final int paddingRight = DensityUtil2.dip2px(12f);
        if (compactLayout) {
            int paddingBottom = DensityUtil2.dip2px(57f);
            showAtLocation(anchorView, Gravity.RIGHT | Gravity.BOTTOM,
                    paddingRight, paddingBottom);
        } else {
            int paddingBottom = DensityUtil2.dip2px(218f);
            showAtLocation(anchorView, Gravity.RIGHT | Gravity.BOTTOM,
                    paddingRight, paddingBottom);
        }
        // Posted after showAtLocation, so listeners see the popup already placed.
        ArkUtils.send(new PkConfirmShowEvent());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Posted after the base dismiss has run.
        ArkUtils.send(new PkConfirmDismissEvent());
    }

}
