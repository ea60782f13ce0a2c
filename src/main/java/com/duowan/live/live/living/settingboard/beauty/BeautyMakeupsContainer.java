/*
 * Offers a two-choice makeup picker (none or vitality) as a radio group, and turns each choice
 * into a LiveEvent.SetHasMakeup broadcast and a report event. On attach it restores the choice
 * from ChannelConfig, and on detach it writes the current choice back. It registers with ArkUtils
 * in onCreate and unregisters in onDestroy.
 */
package com.duowan.live.live.living.settingboard.beauty;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.report.Report;

public class BeautyMakeupsContainer extends BaseViewContainer implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "BeautyMakeupsContainer";

    private RadioGroup mRgMakeups;

    public BeautyMakeupsContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.beauty_makeups_container, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRgMakeups = (RadioGroup) findViewById(R.id.rg_makeups);
        // rb_none is checked before the listener is set, so the restore below only reaches
        // onCheckedChanged when the saved setting has makeup, because RadioGroup skips re-checking
        // the id that is already checked. That path sends SetHasMakeup(true) and its report event.
        mRgMakeups.check(R.id.rb_none);
        mRgMakeups.setOnCheckedChangeListener(this);

        mRgMakeups.check(ChannelConfig.hasMakeup() ? R.id.rb_vitality : R.id.rb_none);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Ids other than the two buttons fall through without an event.
        switch (checkedId) {
            case R.id.rb_none:
                ArkUtils.send(new LiveEvent.SetHasMakeup(false));
                Report.event("Click/Preview/Beautify/nothing", "点击/预览页/美化/美妆/无");
                break;
            case R.id.rb_vitality:
                ArkUtils.send(new LiveEvent.SetHasMakeup(true));
                Report.event("Click/Preview/Beautify/Makeup/Vitality", "点击/预览页/美化/美妆/活力");
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // mRgMakeups is null until the first attach, so nothing is saved before then. The saved
        // flag is true only when vitality is the checked button.
        if (mRgMakeups != null) {
            ChannelConfig.setHasMakeup(mRgMakeups.getCheckedRadioButtonId() == R.id.rb_vitality);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
