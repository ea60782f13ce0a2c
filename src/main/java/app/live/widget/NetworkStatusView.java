/*
 * Implements the view side of a network presenter, driving an online count and the privacy,
 * no-audio and network icons. The last network level and the background mode are both stored, so a
 * change to either redraws the network icon with the other's current value. The pause, resume and
 * destroy lifecycle calls are forwarded to the presenter, which is created in the constructor
 * after the views are found.
 */
package app.live.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.network.INetworkView;
import com.dallevex.live.network.NetworkPresenter;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.liveconfig.api.LiveProperties;

public class NetworkStatusView implements INetworkView {
    public TextView onlineNumText;
    public ImageView privacyIcon;
    public ImageView noAudioIcon;
    public ImageView networkIcon;
    public NetworkPresenter presenter;

    /**
     * The last level from setData, replayed by setBgTransparent when the background mode changes.
     */
    public int networkLevel = 0;
    public boolean bgTransparent = false;



    public NetworkStatusView(View rootView) {
        findView(rootView);
        // The views are looked up before the presenter is created, so they are set by the time it
        // receives this view.
        presenter = new NetworkPresenter(this);
    }

    private void findView(View rootView) {
        onlineNumText = rootView.findViewById(R.id.tv_online_num);
        privacyIcon = rootView.findViewById(R.id.iv_privacy);
        noAudioIcon = rootView.findViewById(R.id.iv_no_audio);
        networkIcon = rootView.findViewById(R.id.tv_network);

        // The network icon starts hidden until a state other than 4 shows it.
        networkIcon.setVisibility(View.GONE);
    }

    public void setBgTransparent(boolean transparent) {
        // The text's enabled state follows the transparent flag, alongside its drawable swap.
        onlineNumText.setEnabled(transparent);
        L.info("MessageTopView", "setBgTransparent:" + transparent);
        onlineNumText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                transparent ? R.drawable.hyzs_tool_msg_online_num_trans_icon : R.drawable.hyzs_tool_msg_online_num_icon,0,0,0);
        privacyIcon.setImageResource(transparent ? R.drawable.hyzs_tool_icon_tips_private_transparent : R.drawable.hyzs_tool_icon_tips_private);
        noAudioIcon.setImageResource(transparent? R.drawable.hyzs_tool_icon_tips_no_audio_transparent : R.drawable.hyzs_tool_icon_tips_no_audio);
        bgTransparent = transparent;
        // Redraws the network icon with the stored level, so its variant matches the new
        // background.
        updateNetworkIcon(networkLevel, transparent);
    }

    @Override
    public void setData(int screenType, int networkState) {
        networkLevel = networkState;

        updateNetworkIcon(networkState, bgTransparent);
    }

    // States: 0 no network, 1 and 2 bad, 3 good icon, 4 hides the icon
    public final void updateNetworkIcon(int networkState, boolean isBgTransparent){
        if (networkIcon == null) {
            return;
        }

        // For a state outside 0 to 4, such as 5, the id stays 0, yet the icon is still given that
        // id and made visible.
        int resourceId = 0;
        if (networkState == 1 || networkState == 2) {
            resourceId = isBgTransparent ? R.drawable.hyzs_tool_msg_network_bad_transparent : R.drawable.hyzs_tool_msg_network_bad;
        } else if (networkState == 3) {
            resourceId = isBgTransparent ? R.drawable.hyzs_tool_msg_network_good_transparent : R.drawable.hyzs_tool_msg_network_good;
        } else if(networkState == 0) {
            resourceId = isBgTransparent ? R.drawable.hyzs_tool_msg_network_none_transparent : R.drawable.hyzs_tool_msg_network_none;
        }
        // State 4 only hides the icon and leaves its image unchanged, so the previous drawable
        // remains if a later state shows it again.
        if (networkState == 4) {
            if (networkIcon.getVisibility() == View.VISIBLE) {
                networkIcon.setVisibility(View.GONE);
            }
        } else {
            networkIcon.setImageResource(resourceId);
            // Visibility changes only from GONE, so an icon made INVISIBLE elsewhere stays
            // invisible.
            if (networkIcon.getVisibility() == View.GONE) {
                networkIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updatePrivacyIcons() {
        // Either privacy property shows both icons. Otherwise the privacy icon is hidden, and the
        // no-audio icon shows only when changeAudio is 0.
        boolean isPrivate = LiveProperties.openPrivacy.get() || LiveProperties.openPrivacyForcibly.get();
        if (isPrivate) {
            privacyIcon.setVisibility(View.VISIBLE);
            noAudioIcon.setVisibility(View.VISIBLE);
        } else {
            privacyIcon.setVisibility(View.GONE);
            if(LiveProperties.changeAudio.get() == 0){
                noAudioIcon.setVisibility(View.VISIBLE);
            }else {
                noAudioIcon.setVisibility(View.GONE);
            }
        }
    }

    public void destroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public void pause() {
        if (presenter != null) {
            presenter.onPause();
        }
    }

    public void resume() {
        if (presenter != null) {
            presenter.onResume();
        }
    }

    /**
     * Does nothing when the text view was not found. Otherwise it shows the count as formatted by
     * the digit helper.
     */
    public void setOnlineNum(int count) {
        if (onlineNumText!=null) {
            onlineNumText.setText(DigitUtils.formatCount(count));
        }
    }
}
