/*
 * Implements the anchor service interface by handing each call to a static helper: it records the
 * last personal-info popup, opens the anchor screen for a result, and increments a stored live
 * counter.
 */
package com.duowan.live.anchor.service;

import android.app.Activity;
import android.os.Bundle;

import com.duowan.live.anchor.AnchorActivity;
import com.duowan.live.anchor.PersonalInfoActionActivity;
import com.duowan.live.live.living.anchorinfo.api.IAnchorService;
import com.duowan.live.settingboard.SettingBoardPrefs;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.BaseService;

@InitServiceType
public class AnchorService extends BaseService implements IAnchorService {

    @Override
    public void updateUploadTime() {
        PersonalInfoActionActivity.updateLastPopupRecord();
    }

    @Override
    public void startAnchorActivityForResult(Activity activity, Bundle bundle, int requestCode) {
        AnchorActivity.startForResult(activity, bundle, requestCode);
    }

    @Override
    public void addLiveCount() {
        // Reads the stored count and writes it back plus one, so a stored 4 becomes 5.
        SettingBoardPrefs.setLiveCount(SettingBoardPrefs.getLiveCount() + 1);
    }
}
