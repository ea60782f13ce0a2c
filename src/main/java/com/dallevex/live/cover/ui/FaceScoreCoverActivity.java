/*
 * Configures the multi-cover screen that getActivityClass picks for color-channel games, supplying
 * texts, tutorial link, game id, default image and a rule title and body.
 */
package com.dallevex.live.cover.ui;

import com.duowan.live.R;
import com.dallevex.live.cover.ui.base.CoverOptions;
import com.dallevex.live.cover.ui.multi.MultiCoverActivity;

public class FaceScoreCoverActivity extends MultiCoverActivity {

    @Override
    public CoverOptions createOptions() {
        // This is the only option set here that fills ruleTitle and ruleContent. The extra info is
        // a face-detection failure message rather than a copy of the notice.
        return new CoverOptions()
                .withTitle(getString(R.string.hyzs_cover_title))
                .withNotice(getString(R.string.hyzs_cover_tip1))
                .withGuide(getString(R.string.hyzs_more_detail))
                .withTip(getString(R.string.hyzs_cover_tip))
                .withUrl("https://blog.liveapp.example/product/453")
                .withGameId(2168L)
                .withExtraInfo(getString(R.string.hyzs_cover_face_detect_fail))
                .withDrawableRes(R.drawable.hyzs_cover_default)
                .withRuleTitle(getString(R.string.hyzs_face_score_cover_rule_title))
                .withRuleContent(getString(R.string.hyzs_face_score_cover_rule));
    }
}
