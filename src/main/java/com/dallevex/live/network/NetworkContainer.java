/*
 * Shows the upload speed and a signal-level icon, fed by NetworkPresenter through
 * INetworkView.setData. init inflates the layout into this container and binds three child views.
 * setData does nothing until setEnableUploadSpeed(true) is called; after that it reveals the
 * layout, writes the speed in kbps, and picks the icon and text color from the quality level.
 */
package com.dallevex.live.network;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;

public class NetworkContainer extends BaseViewContainer<NetworkPresenter> implements INetworkView {

    public LinearLayout networkLayout;
    public TextView     contentText;
    public ImageView    networkIcon;
    /**
     * Starts false, so every update is ignored until it is enabled.
     */
    public boolean mUploadSpeedEnabled = false;

    public NetworkContainer(Context context) {
        super(context);
    }

    public NetworkContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public NetworkPresenter createPresenter() {
        return new NetworkPresenter(this);
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_living_netwrok_container, this, true);
        networkLayout = findViewById(R.id.ll_network);
        contentText = findViewById(R.id.tv_content);
        networkIcon = findViewById(R.id.iv_network);
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void setData(int netWorkSpeed, int netWorkQuality) {
        if (!mUploadSpeedEnabled) {
            return;
        }
        // Made visible on each accepted update and never hidden here. Because the division happens
        // first, 131072 becomes 131072 / 1024 = 128, then × 8 = 1024 kbps. Any value under 1024
        // shows as 0.
        networkLayout.setVisibility(VISIBLE);
        // bytes per second to kbps
        contentText.setText(String.format(ArkValue.gContext.getString(R.string.hyzs_upload_speed_kbps_format), netWorkSpeed / 1024 * 8));
        // The white text and level-4 icon apply to any quality outside 0–3, including negative
        // values. Levels 0–2 turn the text red, so quality 2 gives the level-2 icon in red. Level
        // 3 keeps white text.
        int id = R.drawable.hyzs_living_network_4;
        int color = getResources().getColor(R.color.hyzs_white);
        if(netWorkQuality == 0) {
            id = R.drawable.hyzs_living_network_0;
            color = Color.RED;
        } else if (netWorkQuality == 1) {
            id = R.drawable.hyzs_living_network_1;
            color = Color.RED;
        } else if (netWorkQuality == 2) {
            id = R.drawable.hyzs_living_network_2;
            color = Color.RED;
        } else if (netWorkQuality == 3) {
            id = R.drawable.hyzs_living_network_3;
        }
        contentText.setTextColor(color);
        networkIcon.setImageResource(id);
    }

    /**
     * Only affects later setData calls; it does not change what is already shown.
     */
    public void setEnableUploadSpeed(boolean enableUploadSpeed) {
        mUploadSpeedEnabled = enableUploadSpeed;
    }

}
