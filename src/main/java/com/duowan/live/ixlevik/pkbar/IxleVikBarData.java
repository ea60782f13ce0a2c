/*
 * Builds the layout of a two-sided PK score bar on a fixed 1686x232 canvas and serializes it to
 * JSON for a renderer. The constructor places every element at fixed coordinates. The adjust and
 * set methods then change that shared state in place: avatars, score and timer text styles, team
 * names, multiplier badges, the progress split and a crown effect. toJson turns the current state
 * into one "group_container" object and stamps every animator with the same timestamp. setProgress
 * moves the boundary between the left and right bar images, increments mVersion and may queue a
 * one-shot particle animation, which is kept only until the next setProgress or reset.
 */
package com.duowan.live.ixlevik.pkbar;

import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.velnofen.ResourceJsonBuilder;
import layout.LayoutRegions;
import layout.ResourceAnimator;
import layout.SpriteAnimation;
import math.MathUtils2;
import app.live.model.TextStyle;
import pk.telbelix.PkBarItems;
import range.RangeUtils;
import ui.pkbar.ImageItem;
import util.SafeLists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are mutable: the public input items and isShowDefaultParticleAnim can be edited
 * directly by callers, and every change appears in the next toJson call.
 */
@Keep
public final class IxleVikBarData {

    /**
     * Canvas size in the bar's own units; every putRect below uses these units, and setOutputInfo
     * maps them to the screen.
     */
    public static final int OUTPUT_WIDTH = 1686;
    public static final int OUTPUT_HEIGHT = 232;

    /**
     * Share of the screen width the bar covers; e.g. on a 1080 px wide screen the scale is
     * 1080*0.926/1686 ≈ 0.593.
     */
    public static final float SCALE = 0.926f;

    private static final int INVALID_POS = -1;
    private static final int TEXT_TOP_MARGIN = 25;
    private static final int TEXT_SIZE_ERROR = 7;

    /**
     * Written as the top-level "type", "name" and "z_order" keys by toJson.
     */
    private final String type;
    private final String name;
    private final int zOrder;

    /**
     * Screen placement and scale of the whole group, filled in by setOutputInfo.
     */
    public final PkBarOutputInfo output;

    /**
     * Public items that callers may retarget, e.g. the score text content; all of them are in
     * inputItemList and so are serialized.
     */
    public final PkBarInputItem ivLeftLevel;
    public final PkBarInputItem tvLeftPart;
    public final PkBarInputItem tvLeftScore;
    private final PkBarInputItem tvLeftTeamName;

    private final PkBarInputItem tvRightTeamName;
    public final PkBarInputItem tvRightScore;
    public final PkBarInputItem tvRightPart;
    public final PkBarInputItem ivRightLevel;

    public final PkBarInputItem ivPkLogo;
    private final PkBarInputItem ivPkLeftAdditionScale;
    private final PkBarInputItem ivPkRightAdditionScale;
    public final PkBarInputItem tvTime;

    /**
     * The two bars share one boundary: setProgress moves the left bar's right edge and the right
     * bar's left edge together.
     */
    private final ResourceAnimator mLeftProgressAnimator;
    private final ResourceAnimator mRightProgressAnimator;

    /**
     * Particle effect that follows the progress boundary; toJson emits it only while
     * isShowDefaultParticleAnim is true.
     */
    private final SpriteAnimation defaultParticleAnim;

    public boolean isShowDefaultParticleAnim;

    /**
     * Avatar items per side, plus the URL lists they were built from; the URL lists let the adjust
     * methods skip rebuilding when the input has not changed.
     */
    private final List<ImageItem> mLeftAvatarList = new ArrayList<>();
    private final List<String> mLeftAvatarUrls = new ArrayList<>();
    private final List<ImageItem> mRightAvatarList = new ArrayList<>();
    private final List<String> mRightAvatarUrls = new ArrayList<>();

    /**
     * toJson emits these items in insertion order, right after the two progress bars;
     * setPkScoreAdditionScale removes or re-adds the multiplier badges.
     */
    private final List<PkBarInputItem> inputItemList = new ArrayList<>();

    /**
     * Left side's share of the bar; 0.5 is an even split, and setProgress keeps it within
     * 0.15..0.85.
     */
    private float mProgress = 0.5f;
    /**
     * Incremented on each effective progress change and handed to the progress animators and
     * particle animations as their version.
     */
    private int mVersion = 0;

    /**
     * One-shot animations; setProgress clears both particle animations on each call, and reset
     * clears all three.
     */
    private SpriteAnimation mRightAnimation;
    private SpriteAnimation mLeftAnimation;
    private ResourceAnimator mCrownAnimator;

    public IxleVikBarData() {
        type = "group_container";
        name = "pk_bar";
        zOrder = 10;

        output = new PkBarOutputInfo();
        output.width = OUTPUT_WIDTH;
        output.height = OUTPUT_HEIGHT;

        ivLeftLevel = new PkBarInputItem();
        tvLeftPart = new PkBarInputItem();
        tvLeftScore = new PkBarInputItem();
        tvLeftTeamName = new PkBarInputItem();
        tvRightTeamName = new PkBarInputItem();
        tvRightScore = new PkBarInputItem();
        tvRightPart = new PkBarInputItem();
        ivRightLevel = new PkBarInputItem();
        ivPkLogo = new PkBarInputItem();
        ivPkLeftAdditionScale = new PkBarInputItem();
        ivPkRightAdditionScale = new PkBarInputItem();
        tvTime = new PkBarInputItem();

        // 进度条动画
        long currentTime = LayoutRegions.currentTimestamp();
        // Both bars start at the same timestamp. The left bar spans 240..845 and the right bar
        // 844..1449, so each is 605 wide with a 1 px overlap, which puts the split at progress
        // 0.5.
        mLeftProgressAnimator = new ResourceAnimator("image_resource", "multi_pk_left_progress_bg.png", null);
        mLeftProgressAnimator.zOrder = 0;
        mLeftProgressAnimator.loopCount = 2;
        mLeftProgressAnimator.startTime = currentTime;
        mLeftProgressAnimator.putRect = new Rect(240, 107, 845, 162);
        // extraParams holds the "from" rect. Here it equals putRect, so nothing moves until
        // setProgress sets a new target.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("put_rect", ResourceJsonBuilder.rectToJson(mLeftProgressAnimator.putRect));
            mLeftProgressAnimator.extraParams = jsonObject;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        mRightProgressAnimator = new ResourceAnimator("image_resource", "multi_pk_right_progress_bg.png", null);
        mRightProgressAnimator.zOrder = 0;
        mRightProgressAnimator.loopCount = 2;
        mRightProgressAnimator.startTime = currentTime;
        mRightProgressAnimator.putRect = new Rect(844, 107, 1449, 162);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("put_rect", ResourceJsonBuilder.rectToJson(mRightProgressAnimator.putRect));
            mRightProgressAnimator.extraParams = jsonObject;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // 等级
        ivLeftLevel.type = "image_resource";
        ivLeftLevel.content = "multi_pk_left_level_none.png";
        ivLeftLevel.zOrder = 1;
        ivLeftLevel.putRect = new Rect(202, 99, 274, 171);

        // part
        tvLeftPart.type = "single_text";
        tvLeftPart.content = "对方";
        tvLeftPart.zOrder = 2;
        tvLeftPart.putRect = new Rect(287, 142, -1, -1);
        tvLeftPart.property = new TextStyle(29, 0xffffff);

        // score
        tvLeftScore.type = "single_text";
        tvLeftScore.content = "18000";
        tvLeftScore.zOrder = 2;
        tvLeftScore.putRect = new Rect(367, 145, -1, -1);
        tvLeftScore.property = new TextStyle(32, 0xffffff);

        // team name
        tvLeftTeamName.type = "single_text";
        // Empty by default. toJson skips items with empty content, so team names appear only after
        // a set*TeamName call gives a non-empty name.
        tvLeftTeamName.content = "";
        tvLeftTeamName.zOrder = 1;
        tvLeftTeamName.putRect = new Rect(0, 65, 210, -1);
        tvLeftTeamName.property = new TextStyle(29, 0xfa3952, "center_horizontal");
        tvLeftTeamName.property.borderWidth = 2;
        tvLeftTeamName.property.borderColor = -1;

        tvRightTeamName.type = "single_text";
        tvRightTeamName.content = "";
        tvRightTeamName.zOrder = 1;
        tvRightTeamName.putRect = new Rect(1476, 65, 1686, -1);
        tvRightTeamName.property = new TextStyle(29, 0x5e26ff, "center_horizontal");
        tvRightTeamName.property.borderWidth = 2;
        tvRightTeamName.property.borderColor = -1;

        tvRightScore.type = "single_text";
        tvRightScore.content = "6800";
        tvRightScore.zOrder = 2;
        // Right-side texts give only their right edge and use "right" alignment, with left set to
        // -1. This mirrors the left-side texts, which give only their left edge.
        tvRightScore.putRect = new Rect(-1, 145, 1319, -1);
        tvRightScore.property = new TextStyle(32, 0xffffff, "right");

        tvRightPart.type = "single_text";
        tvRightPart.content = "我方";
        tvRightPart.zOrder = 2;
        tvRightPart.putRect = new Rect(-1, 142, 1399, -1);
        tvRightPart.property = new TextStyle(29, 0xffffff, "right");

        ivRightLevel.type = "image_resource";
        ivRightLevel.content = "multi_pk_right_level_none.png";
        ivRightLevel.zOrder = 1;
        ivRightLevel.putRect = new Rect(1414, 99, 1486, 171);

        // Default Particle
        defaultParticleAnim = new SpriteAnimation("multi_pk_anim_particle_default");
        defaultParticleAnim.loopCount = Integer.MAX_VALUE;
        defaultParticleAnim.zOrder = 1;
        defaultParticleAnim.startTime = LayoutRegions.currentTimestamp();
        // Width 474, matching what setProgress computes at progress 0.5: barRight = 240 + 605 =
        // 845, giving 845-247 = 598 and 845+227 = 1072.
        defaultParticleAnim.putRect = new Rect(598, 61, 1072, 232);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("put_rect", ResourceJsonBuilder.rectToJson(defaultParticleAnim.putRect));
            defaultParticleAnim.setExtra(jsonObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // logo
        ivPkLogo.type = "image_resource";
        ivPkLogo.content = "multi_pk_logo.png";
        ivPkLogo.zOrder = 2;
        ivPkLogo.putRect = new Rect(766, 0, 920, 132);

        // text
        tvTime.type = "single_text";
        tvTime.content = "等待";
        tvTime.zOrder = 3;
        tvTime.putRect = new Rect(766, 102, 920, 150);
        tvTime.property = new TextStyle(29, 0xffffff, "center");

        // left_add_scale
        ivPkLeftAdditionScale.type = "image_resource";
        // Both badges start with the same image; setPkScoreAdditionScale replaces the image or
        // drops the badge from the list.
        ivPkLeftAdditionScale.content = "24_2x.png";
        ivPkLeftAdditionScale.zOrder = 7;
        ivPkLeftAdditionScale.putRect = new Rect(120, 156, 180, 181);

        // right_add_scale
        ivPkRightAdditionScale.type = "image_resource";
        ivPkRightAdditionScale.content = "24_2x.png";
        ivPkRightAdditionScale.zOrder = 7;
        ivPkRightAdditionScale.putRect = new Rect(1506, 156, 1566, 181);

        // save
        SafeLists.add(this.inputItemList, ivLeftLevel);
        SafeLists.add(this.inputItemList, tvLeftPart);
        SafeLists.add(this.inputItemList, tvLeftScore);
        SafeLists.add(this.inputItemList, tvLeftTeamName);
        SafeLists.add(this.inputItemList, tvRightTeamName);
        SafeLists.add(this.inputItemList, tvRightScore);
        SafeLists.add(this.inputItemList, tvRightPart);
        SafeLists.add(this.inputItemList, ivRightLevel);
        SafeLists.add(this.inputItemList, ivPkLogo);
        SafeLists.add(this.inputItemList, tvTime);
        SafeLists.add(this.inputItemList, ivPkLeftAdditionScale);
        SafeLists.add(this.inputItemList, ivPkRightAdditionScale);
    }

    /**
     * Linear search of one side's avatars for an exact URL match. It returns null when there is
     * none, and startCrownAnimator then does nothing. url must not be null whenever that side has
     * avatars, because url.equals is called on it.
     */
    private Rect getAvatarRect(String url, boolean isLeft) {
        List<ImageItem> avatarList = isLeft ? mLeftAvatarList : mRightAvatarList;
        for (ImageItem item : avatarList) {
            if (url.equals(item.content)) {
                return item.putRect;
            }
        }
        return null;
    }

    /**
     * Builds a 700 ms particle sprite moving from the boundary at fromProgress to the one at
     * toProgress. It uses the same convention as the progress animators: the start rect goes in
     * the params JSON and the end rect in putRect.
     */
    private SpriteAnimation getParticleAnim(boolean right, float fromProgress, float toProgress) {
        SpriteAnimation anim = new SpriteAnimation(right ? "multi_pk_anim_particle_rtl" : "multi_pk_anim_particle_ltr");
        anim.zOrder = 1;
        anim.startTime = LayoutRegions.currentTimestamp();

        JSONObject jsonObject = new JSONObject();
        Rect rect = getParticleRect(right, fromProgress);
        try {
            jsonObject.put("put_rect", ResourceJsonBuilder.rectToJson(rect));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        anim.setTimingAndParams(700L, mVersion, jsonObject);
        anim.putRect = getParticleRect(right, toProgress);
        return anim;
    }

    /**
     * The boundary is derived from the left bar's left edge, which setProgress never changes. For
     * example, p = 0.5 gives barRight = 845, so right=true yields 835..995 and right=false yields
     * 692..852, both 160 wide and spanning 90..170 vertically.
     */
    private Rect getParticleRect(boolean right, float p) {
        Rect bg = mLeftProgressAnimator.putRect;
        // 605 is one bar's width, so progress p lies 2*605*p pixels from the left bar's start.
        int barRight = bg.left + (int) (605f * p * 2);
        Rect rect = new Rect(0, 90, 0, 170);
        if (right) {
            rect.left = barRight - 10;
            rect.right = barRight + 150;
        } else {
            rect.left = barRight - 153;
            rect.right = barRight + 7;
        }
        return rect;
    }

    /**
     * Any difference in size counts as a change; otherwise the lists are compared pair by pair
     * with Objects.equals.
     */
    private static boolean isListChanged(List<String> oldList, List<String> newList) {
        if (oldList.size() != newList.size()) {
            return true;
        }

        for (int i = 0, size = oldList.size(); i < size; ++i) {
            if (!Objects.equals(SafeLists.get(oldList, i, ""), SafeLists.get(newList, i, ""))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null list or one with more than 3 URLs is ignored and the current avatars stay. An
     * unchanged list is also a no-op, while a changed empty list clears the avatars. Slots: pos 2
     * is 31..91 (z 0), pos 1 is 120..180 (z 2) and pos 0 is 75..135 (z 1). A single avatar is
     * shifted by offset 1 into the middle slot, and slot 2 is used only with three avatars. For
     * example, [a, b] puts b at pos 1 and a at pos 0.
     */
    public void adjustLeftAvatars(List<String> avatars) {
        if (avatars == null) {
            return;
        }
        if (avatars.size() > 3) {
            return;
        }
        if (!isListChanged(mLeftAvatarUrls, avatars)) {
            return;
        }
        // The stored URLs are refilled only after the items are rebuilt, so an early return above
        // leaves both lists in step.
        SafeLists.clear(mLeftAvatarUrls);
        SafeLists.clear(mLeftAvatarList);
        final int offset = (avatars.size() == 1 ? 1 : 0);
        for (int i = avatars.size() - 1; i >= 0; --i) {
            int pos = i + offset;
            String avatar = SafeLists.get(avatars, i, "");
            ImageItem imageItem = new ImageItem(avatar);
            imageItem.borderWidth = 4;
            imageItem.borderColor = 0xfa3952;
            imageItem.clipCircle = true;
            imageItem.defaultImage = "defaultImg_avatar_huya.png";

            if (pos == 2) {
                imageItem.zOrder = 0;
                imageItem.putRect = new Rect(31, 104, 91, 164);
            } else if (pos == 1) {
                imageItem.zOrder = 2;
                imageItem.putRect = new Rect(120, 104, 180, 164);
                // With one avatar the team name is widened to 8..300. Otherwise the pos 0 branch,
                // which always runs last, narrows it to 8..210.
                if (avatars.size() == 1) {
                    tvLeftTeamName.putRect.left = 8;
                    tvLeftTeamName.putRect.right = 300;
                }
            } else if (pos == 0) {
                imageItem.zOrder = 1;
                imageItem.putRect = new Rect(75, 104, 135, 164);
                tvLeftTeamName.putRect.left = 8;
                tvLeftTeamName.putRect.right = 210;
            }
            SafeLists.add(mLeftAvatarList, imageItem);
        }
        // Orders the items by ImageItem's natural ordering before they are serialized.
        if (mLeftAvatarList.size() > 1) {
            Collections.sort(mLeftAvatarList);
        }
        SafeLists.addAll(mLeftAvatarUrls, avatars, false);
    }

    /**
     * Switches between two score styles: 37 pt in DIN at top 145 while the multiplier is shown, or
     * 29 pt in the default font at top 142. The constructor's 32 pt style is not restored by
     * either branch.
     */
    public void adjustLeftScore(boolean showAddScale) {
        if (showAddScale) {
            tvLeftScore.putRect.top = 145;
            tvLeftScore.property.size = 37;
            tvLeftScore.property.fontType = "DIN Alternate Bold.ttf";
        } else {
            tvLeftScore.putRect.top = 142;
            tvLeftScore.property.size = 29;
            tvLeftScore.property.fontType = null;
        }
    }

    /**
     * Same two-style switch for the middle timer text: 35 pt in DIN at top 103, or 29 pt in the
     * default font at top 102.
     */
    public void adjustMiddleText(boolean downPkTime) {
        if (downPkTime) {
            tvTime.putRect.top = 103;
            tvTime.property.size = 35;
            tvTime.property.fontType = "DIN Alternate Bold.ttf";
        } else {
            tvTime.putRect.top = 102;
            tvTime.property.size = 29;
            tvTime.property.fontType = null;
        }
    }

    /**
     * Mirrors adjustLeftAvatars with x positions reflected and the right team's colour. A single
     * avatar widens the team name to 1394..1686, and more than one sets it to 1482..1686.
     */
    public void adjustRightAvatars(List<String> avatars) {
        if (avatars == null) {
            return;
        }
        if (avatars.size() > 3) {
            return;
        }
        if (!isListChanged(mRightAvatarUrls, avatars)) {
            return;
        }
        SafeLists.clear(mRightAvatarUrls);
        SafeLists.clear(mRightAvatarList);
        final int offset = (avatars.size() == 1 ? 1 : 0);
        for (int i = avatars.size() - 1; i >= 0; --i) {
            int pos = i + offset;
            String avatar = SafeLists.get(avatars, i, "");
            ImageItem imageItem = new ImageItem(avatar);
            imageItem.borderWidth = 4;
            imageItem.borderColor = 0x5e26ff;
            imageItem.clipCircle = true;
            imageItem.defaultImage = "defaultImg_avatar_huya.png";

            if (pos == 2) {
                imageItem.zOrder = 0;
                imageItem.putRect = new Rect(1595, 104, 1655, 164);
            } else if (pos == 1) {
                imageItem.zOrder = 2;
                imageItem.putRect = new Rect(1506, 104, 1566, 164);
                if (avatars.size() == 1) {
                    tvRightTeamName.putRect.left = 1394;
                    tvRightTeamName.putRect.right = 1686;
                }
            } else if (pos == 0) {
                imageItem.zOrder = 1;
                imageItem.putRect = new Rect(1551, 104, 1611, 164);
                tvRightTeamName.putRect.left = 1482;
                tvRightTeamName.putRect.right = 1686;
            }
            SafeLists.add(mRightAvatarList, imageItem);
        }
        if (mRightAvatarList.size() > 1) {
            Collections.sort(mRightAvatarList);
        }
        SafeLists.addAll(mRightAvatarUrls, avatars, false);
    }

    public void adjustRightScore(boolean showAddScale) {
        if (showAddScale) {
            tvRightScore.putRect.top = 145;
            tvRightScore.property.size = 37;
            tvRightScore.property.fontType = "DIN Alternate Bold.ttf";
        } else {
            tvRightScore.putRect.top = 142;
            tvRightScore.property.size = 29;
            tvRightScore.property.fontType = null;
        }
    }

    /**
     * Empties both sides so the next adjust call with any non-empty list rebuilds them; team name
     * rects keep their last layout.
     */
    public void clearAvatars() {
        SafeLists.clear(mLeftAvatarUrls);
        SafeLists.clear(mLeftAvatarList);
        SafeLists.clear(mRightAvatarUrls);
        SafeLists.clear(mRightAvatarList);
    }

    /**
     * Restores the split and the bar and particle rects to their constructor values and drops the
     * one-shot animations. mVersion, extraParams, avatars, texts and badges are left untouched.
     */
    public void reset() {
        mProgress = 0.5f;

        mLeftProgressAnimator.putRect = new Rect(240, 107, 845, 162);
        mRightProgressAnimator.putRect = new Rect(844, 107, 1449, 162);
        defaultParticleAnim.putRect = new Rect(598, 61, 1072, 232);

        this.mRightAnimation = null;
        this.mLeftAnimation = null;
        this.mCrownAnimator = null;
    }

    public void setLeftTeamName(String name) {
        if (name == null) {
            name = "";
        }
        // Removes every CR and LF so the name stays on one line; e.g. "Red\r\nTeam" becomes
        // "RedTeam".
        name = name.replaceAll("\r|\n", "");
        tvLeftTeamName.content = name;
    }

    /**
     * Example with a 1080x1920 screen and hideOkGif false: scale ≈ 0.5932 and viewHeight = 137.
     * left = (int)(1080 - 1000.08)/2 + 1 = 79/2 + 1 = 40, and top = (int)(1920 - 137 - 153.6) =
     * 1629. With hideOkGif true the bar sits 20% of the screen height higher above the bottom.
     */
    public void setOutputInfo(int screenWidth, int screenHeight, boolean hideOkGif) {
        output.scale = screenWidth * SCALE / MathUtils2.max(output.width, 1);
        double scale = output.scale;
        int viewHeight = (int) (output.height * scale);
        output.left = (int) (screenWidth - output.width * scale) / 2 + 1;
        output.top = (int) (screenHeight - viewHeight - screenHeight * (hideOkGif ? 0.2f : 0.08f));
    }

    /**
     * Only "1.2", "2.4" and "2.0" show a badge. Any other value, including null, removes this
     * side's badge so toJson stops emitting it. A later valid value re-adds it at the end of the
     * list, and the contains check prevents a duplicate entry.
     */
    public void setPkScoreAdditionScale(String highlight, boolean isLeft) {
        //分数倍数
        PkBarInputItem item = isLeft ? ivPkLeftAdditionScale : ivPkRightAdditionScale;
        if ("1.2".equals(highlight)) {
            item.content = "12_3x.png";
        } else if ("2.4".equals(highlight)) {
            item.content = "24_3x.png";
        } else if ("2.0".equals(highlight)) {
            item.content = "2_3x.png";
        } else {
            SafeLists.remove(inputItemList, item);
            return;
        }
        if (!SafeLists.contains(inputItemList, item)) {
            SafeLists.add(inputItemList, item);
        }
    }

    public void setProgress(float progress) {
        // Out-of-range input is pulled to the edges; e.g. 0.95 becomes 0.85.
        progress = RangeUtils.clamp(progress, 0.15f, 0.85f);

        // Cleared before the equality check, so even a repeated value drops the previous one-shot
        // particle animation.
        mRightAnimation = null;
        mLeftAnimation = null;

        // An unchanged split returns here without touching mVersion or the animators.
        if (progress == mProgress) {
            return;
        }
        long currentTime = LayoutRegions.currentTimestamp();
        ++mVersion;
        // The "from" params must be built from the rects before they are modified below; doing it
        // afterwards would make the start and end of the animation the same.
        try {
            JSONObject leftFrom = new JSONObject();
            leftFrom.put("put_rect", ResourceJsonBuilder.rectToJson(mLeftProgressAnimator.putRect));
            mLeftProgressAnimator.extraParams = leftFrom;
            JSONObject rightFrom = new JSONObject();
            rightFrom.put("put_rect", ResourceJsonBuilder.rectToJson(mRightProgressAnimator.putRect));
            mRightProgressAnimator.extraParams = rightFrom;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Example: progress 0.6 gives barRight = 240 + 726 = 966. The left bar becomes 240..966,
        // the right bar starts at 965 (keeping the 1 px overlap), and the default particle becomes
        // 719..1193.
        final int barRight = mLeftProgressAnimator.putRect.left + (int) (605f * progress * 2);
        mLeftProgressAnimator.property = "put_rect";
        mLeftProgressAnimator.putRect.right = barRight;
        mLeftProgressAnimator.duration = 700L;
        mLeftProgressAnimator.startTime = currentTime;
        mLeftProgressAnimator.version = mVersion;

        mRightProgressAnimator.property = "put_rect";
        mRightProgressAnimator.putRect.left = barRight - 1;
        mRightProgressAnimator.duration = 700L;
        mRightProgressAnimator.startTime = currentTime;
        mRightProgressAnimator.version = mVersion;

        JSONObject particleFrom = new JSONObject();
        try {
            particleFrom.put("put_rect", ResourceJsonBuilder.rectToJson(defaultParticleAnim.putRect));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        defaultParticleAnim.putRect.left = barRight - 247;
        defaultParticleAnim.putRect.right = barRight + 227;
        defaultParticleAnim.startTime = currentTime;
        defaultParticleAnim.setTimingAndParams(700L, mVersion, particleFrom);

        // Only jumps of at least 0.1 add a directional burst. A rising left share such as 0.5 to
        // 0.7 sets mLeftAnimation, a falling one such as 0.7 to 0.5 sets mRightAnimation, and 0.5
        // to 0.55 sets neither.
        if (Math.abs(progress - mProgress) >= 0.1) {
            if (progress > mProgress) {
                mLeftAnimation = getParticleAnim(false, mProgress, progress);
            } else {
                mRightAnimation = getParticleAnim(true, mProgress, progress);
            }
        }

        // Stored last, because getParticleAnim above needs the old value as its starting point.
        mProgress = progress;
    }

    public void setRightTeamName(String name) {
        if (name == null) {
            name = "";
        }
        name = name.replaceAll("\r|\n", "");
        tvRightTeamName.content = name;
    }

    /**
     * Only one crown can exist: while mCrownAnimator is set, further calls return early until
     * reset clears it. The crown needs an avatar with this exact URL on the given side. It fades
     * alpha from 1.0 to 0.0 over 700 ms.
     */
    public void startCrownAnimator(String head, boolean isLeft) {
        if (mCrownAnimator != null) {
            return;
        }
        final Rect rect = getAvatarRect(head, isLeft);
        if (rect == null) {
            return;
        }
        int color = isLeft ? 0xfa3952 : 0x5e26ff;
        long currentTime = LayoutRegions.currentTimestamp();
        mCrownAnimator = new ResourceAnimator("view_container", "", "alpha");
        mCrownAnimator.startAlpha = 1.0f;
        mCrownAnimator.startTime = currentTime;
        mCrownAnimator.duration = 700L;

        try {
            JSONObject object = new JSONObject();
            object.put("alpha", 0.0);
            mCrownAnimator.extraParams = object;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        mCrownAnimator.content = PkBarItems.buildPkBarJson(head, color);
        mCrownAnimator.zOrder = 10;
        mCrownAnimator.version = 1;

        // Reaches 16 px above and 2 px to the right of the avatar's rect.
        mCrownAnimator.putRect = new Rect(rect.left, rect.top - 16, rect.right + 2, rect.bottom);
    }

    /**
     * Emits the progress bars first, then input items with non-empty content, left avatars, right
     * avatars, the default particle when enabled, the particle bursts and finally the crown. Every
     * animator receives the same currentTime so they stay in step. Parts whose toJson returns null
     * are skipped, and a JSONException makes the whole call return null.
     */
    public JSONObject toJson() {
        try {
            final JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("name", name);
            json.put("z_order", zOrder);
            final JSONObject outputJson = output.toJson();
            if (outputJson != null) {
                json.put("output", outputJson);
            }
            final long currentTime = LayoutRegions.currentTimestamp();
            final JSONArray inputs = new JSONArray();
            mLeftProgressAnimator.currentTime = currentTime;
            JSONObject jsonObject = mLeftProgressAnimator.toJson();
            if (jsonObject != null) {
                inputs.put(jsonObject);
            }
            mRightProgressAnimator.currentTime = currentTime;
            jsonObject = mRightProgressAnimator.toJson();
            if (jsonObject != null) {
                inputs.put(jsonObject);
            }
            for (PkBarInputItem item : inputItemList) {
                if (item != null && !TextUtils.isEmpty(item.content)) {
                    jsonObject = item.toJson();
                    if (jsonObject != null) {
                        inputs.put(jsonObject);
                    }
                }
            }
            if (!mLeftAvatarList.isEmpty()) {
                for (ImageItem item : mLeftAvatarList) {
                    jsonObject = item.toJson();
                    if (jsonObject != null) {
                        inputs.put(jsonObject);
                    }
                }
            }
            if (!mRightAvatarList.isEmpty()) {
                for (ImageItem item : mRightAvatarList) {
                    jsonObject = item.toJson();
                    if (jsonObject != null) {
                        inputs.put(jsonObject);
                    }
                }
            }
            if (isShowDefaultParticleAnim) {
                defaultParticleAnim.currentTime = currentTime;
                jsonObject = defaultParticleAnim.toJson();
                if (jsonObject != null) {
                    inputs.put(jsonObject);
                }
            }
            if (mLeftAnimation != null) {
                mLeftAnimation.currentTime = currentTime;
                jsonObject = mLeftAnimation.toJson();
                if (jsonObject != null) {
                    inputs.put(jsonObject);
                }
            }
            if (mRightAnimation != null) {
                mRightAnimation.currentTime = currentTime;
                jsonObject = mRightAnimation.toJson();
                if (jsonObject != null) {
                    inputs.put(jsonObject);
                }
            }
            if (mCrownAnimator != null) {
                mCrownAnimator.currentTime = currentTime;
                jsonObject = mCrownAnimator.toJson();
                if (jsonObject != null) {
                    inputs.put(jsonObject);
                }
            }

            json.put("input_list", inputs);
            return json;

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
