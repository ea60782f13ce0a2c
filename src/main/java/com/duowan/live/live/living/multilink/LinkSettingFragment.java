/*
 * Dialog that lets the user choose between allowing anyone or no one to link, saving the choice
 * through ChannelConfig. The radio group starts from the stored setting. Each later selection
 * writes the new value and reports a click event. The back button closes the dialog and sends a
 * LiveEvent.SwitchAnchorLink event through ArkUtils.
 */
package com.duowan.live.live.living.multilink;

import android.app.FragmentManager;
import android.view.View;
import android.widget.RadioGroup;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.report.Report;

public class LinkSettingFragment extends CommonDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public static final String TAG = "LinkSettingFragment";

    /**
     * Reuses the instance already registered under TAG, or else creates a new one. Later calls
     * find a new instance only after it has been shown with TAG.
     */
    public static LinkSettingFragment getInstance(FragmentManager fragmentManager) {
        LinkSettingFragment instance = (LinkSettingFragment) fragmentManager.findFragmentByTag(TAG);
        if (instance == null) {
            instance = new LinkSettingFragment();
        }
        return instance;
    }

    @Override
    protected int landLayout() {
        return R.layout.fragment_multi_link_setting_land;
    }

    @Override
    protected int portLayout() {
        return R.layout.fragment_multi_link_setting;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        RadioGroup rgSetting = (RadioGroup) findViewById(R.id.rg_setting);
        boolean isAllow = ChannelConfig.anchorLinkOn();
        // The stored value is applied before the listener is attached. So this first check does
        // not run onCheckedChanged, and it neither rewrites the setting nor reports a click.
        rgSetting.check(isAllow ? R.id.rb_allow_all_link : R.id.rb_allow_none_link);
        rgSetting.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                hide();
                ArkUtils.send(new LiveEvent.SwitchAnchorLink());
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_allow_all_link:
                setAllowLink(true);
                Report.event("Click/Live2/VideoSpeech/Setting/All",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u591a\u4eba\u8fde\u9ea6/\u8bbe\u7f6e/\u6240\u6709\u4eba");
                break;
            case R.id.rb_allow_none_link:
                setAllowLink(false);
                Report.event("Click/Live2/VideoSpeech/Setting/None",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u591a\u4eba\u8fde\u9ea6/\u8bbe\u7f6e/\u4e0d\u5141\u8bb8\u4efb\u4f55\u4eba");
                break;
        }
    }

    private void setAllowLink(boolean isAllow) {
        ChannelConfig.setAnchorLinkOn(isAllow);
    }
}
