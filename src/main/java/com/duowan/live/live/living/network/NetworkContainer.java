/*
 * Shows the live upload speed and a signal-level icon in a single text view, whose click and
 * destroy hooks do nothing. The label starts hidden. NetworkPresenter pushes speed and level
 * updates into setData, which shows and refreshes the label only while the upload-speed property
 * is enabled.
 */
package com.duowan.live.live.living.network;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.yysdk.Properties;

public class NetworkContainer extends BaseViewContainer<NetworkPresenter> implements View.OnClickListener {

    private static final int DEFAULT_LEVEL_0_KB_PER_SECOND = 10;
    private static final int TEXT_COLOR_RED = 0xffff0000;

    private TextView mTvContent;

    /**
     * Levels accepted by setData: 0 to 2 are drawn with red text, 3 and 4 with white text, each
     * with its own icon.
     */
    public static final int NETWORK_LEVEL_0 = 0;
    public static final int NETWORK_LEVEL_1 = 1;
    public static final int NETWORK_LEVEL_2 = 2;
    public static final int NETWORK_LEVEL_3 = 3;
    public static final int NETWORK_LEVEL_4 = 4;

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
    protected void init() {
        // Inflates with attach set to true, so tv_content is found among this container's own
        // children.
        UIUtils.inflate(getContext(), R.layout.living_netwrok_container, this, true);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvContent.setOnClickListener(this);
        // Stays hidden until setData runs with the upload-speed property on.
        mTvContent.setVisibility(View.GONE);
    }

    @Override
    public NetworkPresenter createPresenter() {
        return new NetworkPresenter(this);
    }

    @Override
    protected void onDestroy() {

    }


    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    
    /**
     * Ignored if init has not yet found the text view.
     */
    public void setContentBackground(Drawable drawable){
    	if(mTvContent != null){
    		mTvContent.setBackgroundDrawable(drawable);
    	}
    }

    /**
     * 设置上传速度等数据
     *
     * @param bytePerSecond 传输速度(bytes/second)
     * @param netState      网络状态： {@value #NETWORK_LEVEL_4} {@value #NETWORK_LEVEL_3}
     *                      {@value #NETWORK_LEVEL_2} {@value #NETWORK_LEVEL_1}
     *                      {@value #NETWORK_LEVEL_0}
     */
    public void setData(int bytePerSecond, int netState) {
        // When the property is off nothing is touched, so a label shown earlier keeps its last
        // text, colour and icon. mTvContent is not null-checked here, so init must have run.
        if (Properties.enableUploadSpeed.get()) {
            mTvContent.setVisibility(View.VISIBLE);
            // Integer division truncates: 1536 bytes per second shows as 1, and anything under
            // 1024 shows as 0.
            int kbPerSecond = bytePerSecond / 1024;
            mTvContent.setText(String.format(BaseApp.gContext.getString(R.string.upload_speed_format), kbPerSecond));
            int textColor = getResources().getColor(R.color.white);
            // These defaults cover level 4 and any value outside 0 to 3, giving white text with
            // the level-4 icon.
            int networkDrawableId = R.drawable.living_network_4;
            if (netState == NETWORK_LEVEL_0) {
                textColor = TEXT_COLOR_RED;
                networkDrawableId = R.drawable.living_network_0;
            } else if (netState == NETWORK_LEVEL_1) {
                textColor = TEXT_COLOR_RED;
                networkDrawableId = R.drawable.living_network_1;
            } else if (netState == NETWORK_LEVEL_2) {
                textColor = TEXT_COLOR_RED;
                networkDrawableId = R.drawable.living_network_2;
            } else if (netState == NETWORK_LEVEL_3) {
                networkDrawableId = R.drawable.living_network_3;
            }
            mTvContent.setTextColor(textColor);
            // The icon goes on the left of the text at its intrinsic size, and the other three
            // sides are cleared.
            mTvContent.setCompoundDrawablesWithIntrinsicBounds(networkDrawableId, 0, 0, 0);
        }
    }
}
