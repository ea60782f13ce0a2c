/*
 * Builds and holds the layout of a two-sided PK bar on a fixed 1600 by 290 canvas, and turns it
 * into one JSON group for a renderer. The constructor places the static pieces: avatars, frames,
 * scores, team names, three round slots per side, timer, round badge and multiplier badges. It
 * also creates the two progress bars and a looping centre sparkle. Public setters then change
 * those objects in place, while the optional pieces (first blood, win streak labels, hot time
 * fire) are nullable fields that get created and dropped. toJson reads the current state and
 * stamps every animation with one shared timestamp; because sizes come from static helpers,
 * updateBorderWidthScale must run before construction or label creation to affect them.
 */
package com.duowan.live.ixlevik.pkbar;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.live.model.PointList;
import app.live.model.TextStyle;

import anim.AnimationClock;
import layout.ResourceAnimator;
import layout.SpriteAnimation;

import layout.LayoutRegions;

import ui.pkbar.PkBarInputList;

import util.SafeLists;

import range.RangeUtils;
import numeric.MathUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class HappyPkBarData {

    /**
     * Design canvas in which every Rect in this class is expressed; setOutputInfo maps it onto the
     * view using a 1920-wide reference.
     */
    private static final int OUTPUT_WIDTH = 1600;
    private static final int OUTPUT_HEIGHT = 290;
    /**
     * Applied by getTextSize with truncation, so 45 becomes (int) 38.25 = 38.
     */
    private static final float TEXT_SIZE_SCALE = 0.85f;
    /**
     * Static, so every instance shares it; only updateBorderWidthScale changes it, and it keeps
     * the value within 1 to 2.
     */
    private static float sBorderWidthScale = 1.0f;


    /**
     * toJson writes these three as the group's type, name and z_order headers.
     */
    private final String type = "group_container";
    private final String name = "pk_bar";
    private final int zOrder = 10;
    private final PkBarOutputInfo output = new PkBarOutputInfo();

    /**
     * Left and right fill bars; setProgress resizes their rects and clip polygons so the two
     * widths add up to PROGRESS_LENGTH.
     */
    private final ResourceAnimator mLeftProgressAnimator;
    private final ResourceAnimator mRightProgressAnimator;

    private final PkBarInputItem ivLeftAvatarBorder = new PkBarInputItem();
    private final PkBarInputItem tvLeftScore = new PkBarInputItem();
    private final PkBarInputList tvLeftTeamName = new PkBarInputList();
    /**
     * Three round slots per side, index 0 being the outermost; updateRoundResult replaces a slot's
     * items by index and reset restores them.
     */
    private final List<PkBarInputList> ivLeftRoundBgList = new ArrayList<>();
    private final PkBarInputItem ivLeftAvatar = new PkBarInputItem();
    /**
     * Last URL applied to the avatar, kept so setAvatars only rewrites content when the URL
     * changes.
     */
    private String mLeftAvatarUrl = "";

    private final PkBarInputItem ivRightAvatarBorder = new PkBarInputItem();
    private final PkBarInputItem tvRightScore = new PkBarInputItem();
    private final PkBarInputList tvRightTeamName = new PkBarInputList();
    private final List<PkBarInputList> ivRightRoundBgList = new ArrayList<>();
    private final PkBarInputItem ivRightAvatar = new PkBarInputItem();
    private String mRightAvatarUrl = "";

    private final PkBarInputItem tvTime = new PkBarInputItem();
    private final PkBarInputItem ivRound = new PkBarInputItem();
    /**
     * addFirstBlood creates these two together and removeFirstBlood clears them together; while
     * they are null toJson skips them.
     */
    private PkBarInputItem ivFirstBlood;
    private PkBarInputItem ivScoreDouble;
    /**
     * Win streak labels, built lazily by addLeftWinLabel and addRightWinLabel and null while
     * hidden.
     */
    private PkBarInputList tvLeftWinLabel;
    private PkBarInputList tvRightWinLabel;
    private final PkBarInputItem ivPkLeftAdditionScale = new PkBarInputItem();
    private final PkBarInputItem ivPkRightAdditionScale = new PkBarInputItem();
    /**
     * Items toJson serializes in list order, skipping those with empty content;
     * setPkScoreAdditionScale adds or removes the multiplier badges here.
     */
    private final List<PkBarInputItem> inputItemList = new ArrayList<>();

    private final SpriteAnimation midStarAnimation = new SpriteAnimation("happy_pk_bar/mid_lizi");
    /**
     * Null or empty while hot time is off; addHotTimeAnim fills it with three looping sprites.
     */
    private List<SpriteAnimation> hotTimeAnimations;

    /**
     * Last clamped progress applied; it starts at 0.5 so the bars begin evenly split, and a
     * setProgress of 0.5 on a fresh instance returns early.
     */
    private float mProgress = 0.5f;
    private TextStyle mTimeProperty;
    private TextStyle mEndingTimeProperty;
    /**
     * Incremented on each real progress change and stamped on both bars and the sparkle, so all
     * three carry the same step number.
     */
    private int mVersion = 0;

    private static final int INVALID_POS = -1;
    /**
     * Total pixel length split between the bars; at 0.5 each side gets (int)(1272 * 0.5) = 636,
     * the width of the rects set in the constructor and resetProgress.
     */
    private static final int PROGRESS_LENGTH = 1272;

    /**
     * Used only to measure team names in getConstraintString; its text size is set to 20 at the
     * end of the constructor.
     */
    private final Paint mPaint = new Paint();

    /**
     * Sizes here use the current sBorderWidthScale and TEXT_SIZE_SCALE, and the resulting ints are
     * stored in the items and never recomputed.
     */
    public HappyPkBarData() {
        output.width = OUTPUT_WIDTH;
        output.height = OUTPUT_HEIGHT;

        // One timestamp serves both bars so their start times match.
        long l = AnimationClock.currentTimestamp();
        mLeftProgressAnimator = new ResourceAnimator("image_resource", "happy_pk_bar/left_bar.png", null);
        mLeftProgressAnimator.zOrder = 0;
        mLeftProgressAnimator.animationType = 2;
        mLeftProgressAnimator.startTime = l;
        // The property keys name the same two entries that the properties JSON below carries.
        mLeftProgressAnimator.propertyKeys = "put_rect,clip_polygon";
        mLeftProgressAnimator.putRect = new Rect(170, 134, 806, 196);
        mLeftProgressAnimator.clipPolygon = new PointList(0, 0,  0, 62, 623, 62, 636, 20);
        // On JSONException the stack trace is printed and the bar keeps no properties object;
        // construction carries on.
        try {
            JSONObject properties = new JSONObject();
            properties.put("put_rect", LayoutRegions.rectToJson(mLeftProgressAnimator.putRect));
            properties.put("clip_polygon", mLeftProgressAnimator.clipPolygon.toJson());
            mLeftProgressAnimator.properties = properties;
        } catch (JSONException e) {
            e.printStackTrace();
        }


        mRightProgressAnimator = new ResourceAnimator("image_resource", "happy_pk_bar/right_bar.png", null);
        mRightProgressAnimator.zOrder = 0;
        mRightProgressAnimator.animationType = 2;
        mRightProgressAnimator.startTime = l;
        mRightProgressAnimator.propertyKeys = "put_rect,clip_polygon";
        mRightProgressAnimator.putRect = new Rect(790, 134, 1426, 196);
        mRightProgressAnimator.clipPolygon = new PointList(13, 20,  0, 62, 636, 62, 636, 0);
        try {
            JSONObject properties = new JSONObject();
            properties.put("put_rect", LayoutRegions.rectToJson(mRightProgressAnimator.putRect));
            properties.put("clip_polygon", mRightProgressAnimator.clipPolygon.toJson());
            mRightProgressAnimator.properties = properties;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The image comes from the URL that setAvatars sets later, and the clip polygon crops it;
        // the frame below carries zOrder 2 against this image's 1.
        ivLeftAvatar.type = "image_url";
        ivLeftAvatar.zOrder = 1;
        ivLeftAvatar.putRect = new Rect(40, 113, 203, 275);
        ivLeftAvatar.clipPolygon = new PointList(22, 17,  131, 17, 163, 83, 130, 142, 59, 142, 0, 44);
        ivLeftAvatar.default_image = "defaultImg_avatar_huya.png";
        ivLeftAvatarBorder.type = "image_resource";
        ivLeftAvatarBorder.content = "happy_pk_bar/left_frame.png";
        ivLeftAvatarBorder.zOrder = 2;
        ivLeftAvatarBorder.putRect = new Rect(30, 127, 206, 260);

        tvLeftScore.type = "single_text";
        tvLeftScore.content = "18000";
        tvLeftScore.zOrder = 8;
        // Only left and top hold real coordinates here; both vertical edges then shift down by
        // textSize - 4, so the top moves from 148 to 182 for a 38 px font.
        tvLeftScore.putRect = new Rect(226, 148, -1, -1);
        int textSize = getTextSize(45);
        tvLeftScore.putRect.top += textSize - 4;
        tvLeftScore.putRect.bottom += textSize - 4;
        tvLeftScore.property =
                new TextStyle(textSize, 0xFFFFFF, null, "DIN Alternate Bold.ttf", getBorderWidth(4), 0xD91818, 0, 1);

        tvLeftTeamName.zOrder = 0;
        tvLeftTeamName.putRect = new Rect(190, 207, 372, 252);
        tvLeftTeamName.addItem(1, "image_resource", "happy_pk_bar/left_team_name_bk.png");
        int textSize2 = getTextSize(31);
        int dp3 = getBorderWidth(3);
        // Inset for the name inside its background: 18 px on the left, -12 on the right, and
        // textSize - 7 + border vertically, which gives 26 - 7 + 3 = 22 at border scale 1.
        Rect right = new Rect(18, textSize2 - 7 + dp3, -12, textSize2 - 7 + dp3);
        tvLeftTeamName.addItemInRect(2, "single_text", "测试员队", new TextStyle(textSize2, 0xFFFFFF, "center", "", dp3, 0xD24715, 20, 1), null, right);

        // The three left slots sit 76 px apart with zOrder 2, 4 and 6, and each 92 px wide rect
        // overlaps the next by 16 px.
        PkBarInputList leftRoundBg1 = new PkBarInputList();
        leftRoundBg1.zOrder = 2;
        leftRoundBg1.putRect = new Rect(356, 207, 448, 252);
        leftRoundBg1.addItem(1, "image_resource", "happy_pk_bar/left_round_bk.png");
        SafeLists.add(ivLeftRoundBgList, leftRoundBg1);
        PkBarInputList leftRoundBg2 = new PkBarInputList();
        leftRoundBg2.zOrder = 4;
        leftRoundBg2.putRect = new Rect(432, 207, 524, 252);
        leftRoundBg2.addItem(1, "image_resource", "happy_pk_bar/left_round_bk.png");
        SafeLists.add(ivLeftRoundBgList, leftRoundBg2);
        PkBarInputList leftRoundBg3 = new PkBarInputList();
        leftRoundBg3.zOrder = 6;
        leftRoundBg3.putRect = new Rect(508, 207, 600, 252);
        leftRoundBg3.addItem(1, "image_resource", "happy_pk_bar/left_round_bk.png");
        SafeLists.add(ivLeftRoundBgList, leftRoundBg3);

        PkBarInputList rightRoundBg1 = new PkBarInputList();
        rightRoundBg1.zOrder = 2;
        rightRoundBg1.putRect = new Rect(1148, 207, 1240, 252);
        rightRoundBg1.addItem(1, "image_resource", "happy_pk_bar/right_round_bk.png");
        SafeLists.add(ivRightRoundBgList, rightRoundBg1);
        PkBarInputList rightRoundBg2 = new PkBarInputList();
        rightRoundBg2.zOrder = 4;
        rightRoundBg2.putRect = new Rect(1072, 207, 1164, 252);
        rightRoundBg2.addItem(1, "image_resource", "happy_pk_bar/right_round_bk.png");
        SafeLists.add(ivRightRoundBgList, rightRoundBg2);
        PkBarInputList rightRoundBg3 = new PkBarInputList();
        rightRoundBg3.zOrder = 6;
        rightRoundBg3.putRect = new Rect(996, 207, 1088, 252);
        rightRoundBg3.addItem(1, "image_resource", "happy_pk_bar/right_round_bk.png");
        SafeLists.add(ivRightRoundBgList, rightRoundBg3);

        tvRightTeamName.zOrder = 0;
        tvRightTeamName.putRect = new Rect(1224, 207, 1406, 252);
        tvRightTeamName.addItem(1, "image_resource", "happy_pk_bar/right_team_name_bk.png");
        int textSize3 = getTextSize(31);
        int dp4 = getBorderWidth(3);
        Rect right2 = new Rect(24, textSize3 - 7 + dp4, -6, textSize3 - 7 + dp4);
        tvRightTeamName.addItemInRect(2, "single_text", "测试员队", new TextStyle(textSize3, 0xFFFFFF, "center", "", dp4, 0x6F27C9, -20, 1), null, right2);

        tvRightScore.type = "single_text";
        tvRightScore.content = "18000";
        tvRightScore.zOrder = 8;
        // Mirror of the left score: right-aligned at x 1370, with only right and top set.
        tvRightScore.putRect = new Rect(-1, 148, 1370, -1);
        int textSize4 = getTextSize(45);
        tvRightScore.putRect.top += textSize4 - 4;
        tvRightScore.putRect.bottom += textSize4 - 4;
        tvRightScore.property =
                new TextStyle(textSize4, 0xFFFFFF, "right", "DIN Alternate Bold.ttf", getBorderWidth(4), 0x7312C5, 0, 1);

        ivRightAvatarBorder.type = "image_resource";
        ivRightAvatarBorder.content = "happy_pk_bar/right_frame.png";
        ivRightAvatarBorder.zOrder = 2;
        ivRightAvatarBorder.putRect = new Rect(1390, 127, 1566, 260);

        ivRightAvatar.type = "image_url";
        ivRightAvatar.zOrder = 1;
        ivRightAvatar.putRect = new Rect(1394, 113, 1557, 275);
        ivRightAvatar.clipPolygon = new PointList(34, 17,  142, 17, 163, 46, 106, 145, 33, 145, 0, 81);
        ivRightAvatar.default_image = "defaultImg_avatar_huya.png";

        // The border width is 6 at scale 1; the timer rect moves right by twice this, which is 12
        // px at scale 1 and 24 px at scale 2.
        int dp6 = getBorderWidth(6);
        tvTime.type = "single_text";
        tvTime.content = "120";
        tvTime.zOrder = 0;
        tvTime.putRect = new Rect(678 + 2 * dp6, 74, 918 + 2 * dp6, 138);
        int textSize5 = getTextSize(56);
        tvTime.putRect.top += textSize5;
        tvTime.putRect.bottom += textSize5;

        // The two styles differ only in fill colour; updateTime swaps between them at ten seconds.
        mTimeProperty =
                new TextStyle(textSize5, 0xFCD05B, "center", "TTTGB-Medium.ttf", dp6, 0x411064, 0, 1);
        mEndingTimeProperty =
                new TextStyle(textSize5, 0xFD4141, "center", "TTTGB-Medium.ttf", dp6, 0x411064, 0, 1);
        tvTime.property = mTimeProperty;

        ivRound.type = "image_resource";
        ivRound.content = "happy_pk_bar/round1.png";
        ivRound.zOrder = 0;
        ivRound.putRect = new Rect(736, 211, 860, 248);

        ivPkLeftAdditionScale.type = "image_resource";
        ivPkLeftAdditionScale.content = "24_3x.png";
        ivPkLeftAdditionScale.zOrder = 7;
        ivPkLeftAdditionScale.putRect = new Rect(65, 66, 164, 108);

        ivPkRightAdditionScale.type = "image_resource";
        ivPkRightAdditionScale.content = "24_3x.png";
        ivPkRightAdditionScale.zOrder = 7;
        ivPkRightAdditionScale.putRect = new Rect(1442, 66, 1541, 108);

        // The order items are added here is the order toJson emits them; team names, round slots
        // and optional pieces are serialized separately.
        SafeLists.add(inputItemList, ivLeftAvatar);
        SafeLists.add(inputItemList, ivLeftAvatarBorder);
        SafeLists.add(inputItemList, tvLeftScore);

        SafeLists.add(inputItemList, ivRightAvatarBorder);
        SafeLists.add(inputItemList, ivRightAvatar);
        SafeLists.add(inputItemList, tvRightScore);

        SafeLists.add(inputItemList, tvTime);
        SafeLists.add(inputItemList, ivRound);

        SafeLists.add(inputItemList, ivPkLeftAdditionScale);
        SafeLists.add(inputItemList, ivPkRightAdditionScale);
        // The sparkle rect set up here is the one setProgress later recentres on the bar boundary.
        initMidAnim();
        mPaint.setTextSize(20);
    }

    /**
     * Scales a design border width and rounds half up, so 3 at scale 1.78 gives (int)(5.34 + 0.5)
     * = 5.
     */
    private static int getBorderWidth(float originalBorderWidth) {
        return (int) (originalBorderWidth * sBorderWidthScale + 0.5f);
    }

    /**
     * Sets the static border scale to 1920 divided by the width, clamped to 1..2: 1080 gives 1.78,
     * 720 gives 2.67 and then 2, and 2560 gives 0.75 and then 1. Items already built keep the
     * widths computed when they were made.
     */
    public static void updateBorderWidthScale(int width) {
        float f = 1920f / MathUtils2.max(width, 1);
        sBorderWidthScale = f;
        if (f < 1f) {
            sBorderWidthScale = 1f;
        } else if (f > 2f) {
            sBorderWidthScale = 2f;
        }
    }

    /**
     * Makes the sparkle repeat Integer.MAX_VALUE times starting from the current clock; the
     * properties JSON copies its initial rect.
     */
    private void initMidAnim() {
        long l = AnimationClock.currentTimestamp();
        midStarAnimation.repeatCount = Integer.MAX_VALUE;
        midStarAnimation.startTime = l;
        midStarAnimation.currentTime = l;
        midStarAnimation.zOrder = 7;
        midStarAnimation.putRect = new Rect(687, 73, 898, 248);
        try {
            JSONObject properties = new JSONObject();
            properties.put("put_rect", LayoutRegions.rectToJson(midStarAnimation.putRect));
            midStarAnimation.setProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when neither piece exists and both are created by this call; a second call
     * before removeFirstBlood returns false and keeps the first side. The left flag puts the
     * banner at the top left and the double tip near the left score, and false mirrors both to the
     * right.
     */
    public boolean addFirstBlood(boolean left) {
        if (ivFirstBlood == null && ivScoreDouble == null) {
            ivFirstBlood = new PkBarInputItem();
            ivFirstBlood.type = "image_resource";
            ivFirstBlood.content = "happy_pk_bar/first_blood.png";
            ivFirstBlood.zOrder = 0;
            ivScoreDouble = new PkBarInputItem();
            ivScoreDouble.type = "image_resource";
            ivScoreDouble.content = "happy_pk_bar/score_double_tip.png";
            ivScoreDouble.zOrder = 2;
            if (left) {
                ivFirstBlood.putRect = new Rect(20, 20, 279, 96);
                ivScoreDouble.putRect = new Rect(341, 113, 435, 173);
            } else {
                ivFirstBlood.putRect = new Rect(1317, 20, 1576, 96);
                ivScoreDouble.putRect = new Rect(1161, 113, 1255, 173);
            }
            return true;
        }
        return false;
    }

    /**
     * toJson stops emitting both pieces once they are null; reset also calls this.
     */
    public void removeFirstBlood() {
        ivFirstBlood = null;
        ivScoreDouble = null;
    }

    /**
     * Null or empty content is ignored and any current label stays as it is. If a label exists and
     * has text item 2, only its text changes; otherwise a new background plus text list is built
     * at the bottom left.
     */
    public void addLeftWinLabel(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (tvLeftWinLabel != null) {
            PkBarInputItem item = tvLeftWinLabel.findItem(2);
            if (item != null) {
                item.content = content;
                return;
            }
        }
        PkBarInputList pkBarInputList = new PkBarInputList();
        tvLeftWinLabel = pkBarInputList;
        pkBarInputList.zOrder = 6;
        pkBarInputList.putRect = new Rect(24, 218, 119, 260);
        pkBarInputList.addItem(1, "image_resource", "happy_pk_bar/win_streak_bg.png");
        int textSize = getTextSize(25);
        int i = textSize - 3;
        // Text inset of 2 px on each side and textSize - 3 vertically, which is 18 for the 21 px
        // font that 25 scales to.
        Rect right = new Rect(2, i, 2, i);
        pkBarInputList.addItemInRect(2, "single_text", content, new TextStyle(textSize, 0xFFFFFF, "center", "", getBorderWidth(2), 0xFF720A, 0, 1), null, right);
    }

    public void removeLeftWinLabel() {
        tvLeftWinLabel = null;
    }

    /**
     * Mirror of addLeftWinLabel, placed at the bottom right.
     */
    public void addRightWinLabel(String con) {
        if (TextUtils.isEmpty(con)) {
            return;
        }
        if (tvRightWinLabel != null) {
            PkBarInputItem item = tvRightWinLabel.findItem(2);
            if (item != null) {
                item.content = con;
                return;
            }
        }
        PkBarInputList pkBarInputList = new PkBarInputList();
        tvRightWinLabel = pkBarInputList;
        pkBarInputList.zOrder = 6;
        pkBarInputList.putRect = new Rect(1477, 218, 1572, 260);
        pkBarInputList.addItem(1, "image_resource", "happy_pk_bar/win_streak_bg.png");
        int textSize = getTextSize(25);
        int i = textSize - 3;
        Rect right = new Rect(2, i, 2, i);
        pkBarInputList.addItemInRect(2, "single_text", con, new TextStyle(textSize, 0xFFFFFF, "center", "", getBorderWidth(2), 0xFF720A, 0, 1), null, right);
    }

    public void removeRightWinLabel() {
        tvRightWinLabel = null;
    }

    /**
     * Returns at once while a non-empty list exists, so repeated calls do not stack fires.
     * Otherwise it builds left, right and middle fire sprites that share one start time and zOrder
     * 5 and repeat Integer.MAX_VALUE times.
     */
    public void addHotTimeAnim() {
        if (hotTimeAnimations != null && !hotTimeAnimations.isEmpty()) {
            return;
        }
        long l = AnimationClock.currentTimestamp();
        hotTimeAnimations = new ArrayList<>();
        SpriteAnimation fireLeftAnim = new SpriteAnimation("happy_pk_bar/fire_left_anim");
        fireLeftAnim.repeatCount = Integer.MAX_VALUE;
        fireLeftAnim.startTime = l;
        fireLeftAnim.currentTime = l;
        fireLeftAnim.zOrder = 5;
        fireLeftAnim.putRect = new Rect(0, 97, 196, 290);
        SafeLists.add(hotTimeAnimations, fireLeftAnim);
        SpriteAnimation fireRightAnim = new SpriteAnimation("happy_pk_bar/fire_right_anim");
        fireRightAnim.repeatCount = Integer.MAX_VALUE;
        fireRightAnim.startTime = l;
        fireRightAnim.currentTime = l;
        fireRightAnim.zOrder = 5;
        fireRightAnim.putRect = new Rect(1400, 97, 1600, 290);
        SafeLists.add(hotTimeAnimations, fireRightAnim);
        SpriteAnimation fireMidAnim = new SpriteAnimation("happy_pk_bar/fire_mid_anim");
        fireMidAnim.repeatCount = Integer.MAX_VALUE;
        fireMidAnim.startTime = l;
        fireMidAnim.currentTime = l;
        fireMidAnim.zOrder = 5;
        fireMidAnim.putRect = new Rect(19, 114, 1566, 266);
        SafeLists.add(hotTimeAnimations, fireMidAnim);
    }

    /**
     * Clears and nulls the list, so the next addHotTimeAnim builds it again.
     */
    public void removeHotTimeAnim() {
        if (hotTimeAnimations != null) {
            SafeLists.clear(hotTimeAnimations);
            hotTimeAnimations = null;
        }
    }

    /**
     * Returns progress, round slots and optional pieces to their initial state; scores, names,
     * avatars, timer and round badge keep their current values.
     */
    public void reset() {
        resetProgress();
        // Each slot is emptied and given back its single default background, which undoes any
        // result set by updateRoundResult.
        for (PkBarInputList inputList : ivLeftRoundBgList) {
            inputList.clearItems();
            inputList.addItem(1, "image_resource", "happy_pk_bar/left_round_bk.png");
        }
        for (PkBarInputList inputList : ivRightRoundBgList) {
            inputList.clearItems();
            inputList.addItem(1, "image_resource", "happy_pk_bar/right_round_bk.png");
        }
        removeFirstBlood();
        removeHotTimeAnim();
        removeLeftWinLabel();
        removeRightWinLabel();
    }

    /**
     * Puts in fresh copies of the constructor rects and polygons, because setProgress edits these
     * objects in place, and then resets the sparkle.
     */
    public void resetProgress() {
        mProgress = 0.5f;
        mLeftProgressAnimator.putRect = new Rect(170, 134, 806, 196);
        mLeftProgressAnimator.clipPolygon = new PointList(0, 0,  0, 62, 623, 62, 636, 20);
        mRightProgressAnimator.putRect = new Rect(790, 134, 1426, 196);
        mRightProgressAnimator.clipPolygon = new PointList(13, 20,  0, 62, 636, 62, 636, 0);
        midStarAnimation.putRect = new Rect(687, 73, 898, 248);
        midStarAnimation.reset();
    }

    /**
     * The result badge uses a 140 px wide rect instead of the 124 px one used for round badges;
     * setRound puts the narrow rect back.
     */
    public void setMatchFinish() {
        ivRound.putRect = new Rect(728, 211, 868, 248);
        ivRound.content = "happy_pk_bar/have_result.png";
    }

    /**
     * z picks the left or right side, pos picks slot 0..2 counting from the outer edge, and z2
     * chooses win or lose art; a win also swaps in the win background.
     */
    public void updateRoundResult(boolean z, int pos, boolean z2) {
        // Slots outside 0..2 are ignored.
        if (pos < 0 || pos > 2) {
            return;
        }
        PkBarInputList inputList = SafeLists.get(z ? ivLeftRoundBgList : ivRightRoundBgList, pos, null);
        // Rect passed to addItemWithProperty for the win or lose overlay.
        Rect property = new Rect(25, 0, 75, 100);
        inputList.clearItems();
        if (z2) {
            inputList.addItem(1, "image_resource", z ? "happy_pk_bar/left_win_bg.png" : "happy_pk_bar/right_win_bg.png");
            inputList.addItemWithProperty(2, "image_resource", "happy_pk_bar/round_win.png", null, property);
        } else {
            inputList.addItem(1, "image_resource", z ? "happy_pk_bar/left_round_bk.png" : "happy_pk_bar/right_round_bk.png");
            inputList.addItemWithProperty(2, "image_resource", "happy_pk_bar/round_lose.png", null, property);
        }
    }

    /**
     * Null becomes empty, and line breaks are removed before truncation; the text goes into item
     * 2, which the constructor added.
     */
    public void setLeftTeamName(String teamName) {
        if (teamName == null) {
            teamName = "";
        }
        PkBarInputItem tvLeftTeamName3 = this.tvLeftTeamName.findItem(2);
        if (tvLeftTeamName3 != null) {
            // Truncation measures with mPaint at size 20, not at the rendered font size.
            tvLeftTeamName3.content = getConstraintString(teamName.replaceAll("\r|\n", ""));
        }
    }

    public void setRightTeamName(String name) {
        if (name == null) {
            name = "";
        }
        PkBarInputItem tvRightTeamName2 = this.tvRightTeamName.findItem(2);
        if (tvRightTeamName2 != null) {
            tvRightTeamName2.content = getConstraintString(name.replaceAll("\r|\n", ""));
        }
    }

    /**
     * Truncates rather than rounds, so 31 gives 26 and 56 gives 47.
     */
    private static int getTextSize(float textSize) {
        return (int) (textSize * TEXT_SIZE_SCALE);
    }

    /**
     * Compares the text against the width of a fixed six-character sample measured with mPaint;
     * text that fits is returned unchanged.
     */
    private String getConstraintString(String content) {
        //以六个中文字的宽度为上限,超出则截断并加省略号
        float limitWidth = mPaint.measureText("测试员测试员");
        int minusLength = 2;
        float width = mPaint.measureText(content);
        // The first pass drops two characters and each later pass drops one, until the text fits;
        // "..." is then appended, so the result can end up wider than the limit.
        if (width > limitWidth) {
            while (width > limitWidth) {
                content = content.substring(0, content.length() - minusLength);
                width = mPaint.measureText(content);
                minusLength = 1;
            }
            content = content + "...";
        }
        return content;

    }

    public void setLeftScore(long left) {
        tvLeftScore.content = String.valueOf(left);
    }

    public void setRightScore(long right) {
        tvRightScore.content = String.valueOf(right);
    }

    /**
     * The scale is measuredWidth / 1920; the canvas is centred with a 1 px nudge and sits above
     * the bottom by 10% of the height, or 20% when hasField is set. For a 1080 by 1920 view the
     * scale is 0.5625, the scaled width 900, left (1080 - 900) / 2 + 1 = 91, height 163 and top
     * 1920 - 163 - 192 = 1565.
     */
    public void setOutputInfo(int measuredWidth, int measuredHeight, final boolean hasField) {
        double v = measuredWidth / 1920.0f;
        output.scale = v;
        output.left = (int) (measuredWidth - output.width * v) / 2 + 1;
        int height = (int) (output.height * output.scale);
        output.top = (int) (measuredHeight - height - measuredHeight * (hasField ? 0.2f : 0.1f));
    }

    /**
     * Each side changes only when its URL differs from the cached one; equals is called on the
     * cache, which starts empty.
     */
    public void setAvatars(String leftAvatarUrl, String rightAvatarUrl) {
        if (!mLeftAvatarUrl.equals(leftAvatarUrl)) {
            this.ivLeftAvatar.content = leftAvatarUrl;
            this.mLeftAvatarUrl = leftAvatarUrl;
        }
        if (!mRightAvatarUrl.equals(rightAvatarUrl)) {
            this.ivRightAvatar.content = rightAvatarUrl;
            this.mRightAvatarUrl = rightAvatarUrl;
        }
    }

    /**
     * 2 maps to round2, 3 or more to round3, and any other value, including 0 and negatives, to
     * round1; this also puts back the narrow rect after setMatchFinish.
     */
    public void setRound(int round) {
        String roundResource;
        if (round == 2) {
            roundResource = "happy_pk_bar/round2.png";
        } else if (round >= 3) {
            roundResource = "happy_pk_bar/round3.png";
        } else {
            roundResource = "happy_pk_bar/round1.png";
        }
        ivRound.putRect = new Rect(736, 211, 860, 248);
        ivRound.content = roundResource;
    }

    /**
     * This setter and setEndText also restore the normal style, in case updateTime switched to the
     * ending colour.
     */
    public void setReadyText() {
        tvTime.property = mTimeProperty;
        tvTime.content = "即将开始";
    }

    public void setEndText() {
        tvTime.property = mTimeProperty;
        tvTime.content = "结束";
    }

    /**
     * Only "1.2", "2.4" and "2.0" have badges; any other value, null included, removes the badge
     * from inputItemList so toJson leaves it out. A known value adds the badge back at the end of
     * the list if it is missing, and never twice.
     */
    public void setPkScoreAdditionScale(String score, boolean left) {
        PkBarInputItem item = left ? ivPkLeftAdditionScale : ivPkRightAdditionScale;
        if ("1.2".equals(score)) {
            item.content = "12_3x.png";
        } else if ("2.4".equals(score)) {
            item.content = "24_3x.png";
        } else if ("2.0".equals(score)) {
            item.content = "2_3x.png";
        } else {
            SafeLists.remove(inputItemList, item);
            return;
        }
        if (!SafeLists.contains(inputItemList, item)) {
            SafeLists.add(inputItemList, item);
        }
    }

    /**
     * Ten seconds or fewer, including zero and negatives, uses the ending colour; anything higher
     * restores the normal one.
     */
    public void updateTime(int second) {
        if (second <= 10) {
            tvTime.property = mEndingTimeProperty;
        } else {
            tvTime.property = mTimeProperty;
        }
        tvTime.content = String.valueOf(second);
    }

    /**
     * Maps the left side's share to bar widths and restarts a 700 ms transition. At 0.6 the left
     * length is (int)(1272 * 0.6) = 763, so the left bar ends at 170 + 763 = 933. The right bar is
     * then 509 wide, so it starts at 1426 - 509 = 917, and the sparkle spans 812..1022.
     */
    public void setProgress(float brProgress) {
        // Clamping to 0.22..0.78 keeps each side at least (int)(1272 * 0.22) = 279 px; inputs
        // outside the range become the bound, and repeating them hits the early return.
        float leftProgress = RangeUtils.clamp(brProgress, 0.22f, 0.78f);
        // Exact comparison with the stored clamped value avoids restarting animations when the
        // share has not changed.
        if (leftProgress == mProgress) {
            return;
        }
        long time = AnimationClock.currentTimestamp();
        mVersion++;
        // Holds the left bar's pixel length, despite the variable's name.
        int rightProgress = (int) (PROGRESS_LENGTH * leftProgress);
        //设置左边进度
        int[] leftPolygon = {0, 0,  0, 62, 0, 0, 0, 0};
        mLeftProgressAnimator.propertyKeys = "put_rect,clip_polygon";
        mLeftProgressAnimator.putRect.right = mLeftProgressAnimator.putRect.left + rightProgress;
        // The left polygon's far edge slants: its bottom point sits 13 px before the end and its
        // top point is at the end, 20 px down, matching the constructor's 623/636 shape at 0.5.
        leftPolygon[4] = rightProgress -13;
        leftPolygon[5] = 62;
        leftPolygon[6] = rightProgress;
        leftPolygon[7] = 20;
        if (mLeftProgressAnimator.clipPolygon != null) {
            mLeftProgressAnimator.clipPolygon.updatePoints(leftPolygon);
        }
        mLeftProgressAnimator.duration = 700;
        mLeftProgressAnimator.startTime = time;
        mLeftProgressAnimator.version = mVersion;

        //设置右边进度
        int[] rightPolygon = {13, 20,  0, 62, 0, 0, 0, 0};
        // Remaining length for the right bar; its rect grows leftward from the fixed right edge at
        // 1426.
        int i = PROGRESS_LENGTH - rightProgress;
        mRightProgressAnimator.propertyKeys = "put_rect,clip_polygon";
        mRightProgressAnimator.putRect.left = mRightProgressAnimator.putRect.right - i;
        rightPolygon[4] = i;
        rightPolygon[5] = 62;
        rightPolygon[6] = i;
        rightPolygon[7] = 0;
        if (mRightProgressAnimator.clipPolygon != null) {
            mRightProgressAnimator.clipPolygon.updatePoints(rightPolygon);
        }
        mRightProgressAnimator.duration = 700;
        mRightProgressAnimator.startTime = time;
        mRightProgressAnimator.version = mVersion;

        // Boundary x between the bars; the sparkle rect runs from 121 px left of it to 89 px right
        // of it.
        int left = mLeftProgressAnimator.putRect.left + rightProgress;
        midStarAnimation.putRect.left = left - 121;
        midStarAnimation.putRect.right = left + 89;
        midStarAnimation.startTime = time;
        midStarAnimation.start(700, mVersion);

        // Stored after all updates so the next call compares against it.
        mProgress = leftProgress;
    }

    /**
     * Returns the group object with its header fields, output info and an input_list, or null if a
     * JSONException occurs. Entries go in this order: bars, listed items, team names, left then
     * right round slots, first blood, score double, win labels, sparkle, then fires.
     */
    public JSONObject toJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", type);
            obj.put("name", name);
            obj.put("z_order", zOrder);
            JSONObject outputJson = output.toJson();
            if (outputJson != null) {
                obj.put("output", outputJson);
            }
            // The same timestamp is written to every animation before it is serialized, so all of
            // them are sampled at one moment.
            long time = AnimationClock.currentTimestamp();
            JSONArray jArray = new JSONArray();
            mLeftProgressAnimator.currentTime = time;
            JSONObject jsonObject = mLeftProgressAnimator.toJson();
            if (jsonObject != null) {
                jArray.put(jsonObject);
            }
            mRightProgressAnimator.currentTime = time;
            JSONObject jsonObject1 = mRightProgressAnimator.toJson();
            if (jsonObject1 != null) {
                jArray.put(jsonObject1);
            }
            // Items with null or empty content are skipped, as are any toJson results that come
            // back null.
            for (PkBarInputItem item : inputItemList) {
                if (item != null && !TextUtils.isEmpty(item.content)) {
                    JSONObject json = item.toJson();
                    if (json != null) {
                        jArray.put(json);
                    }
                }
            }
            // Team names are always emitted, whatever their text content.
            for (JSONObject json : tvLeftTeamName.toJsonList()) {
                jArray.put(json);
            }
            for (JSONObject json : tvRightTeamName.toJsonList()) {
                jArray.put(json);
            }
            for (PkBarInputList roundList : ivLeftRoundBgList) {
                for (JSONObject json : roundList.toJsonList()) {
                    jArray.put(json);
                }
            }
            for (PkBarInputList roundList : ivRightRoundBgList) {
                for (JSONObject json : roundList.toJsonList()) {
                    jArray.put(json);
                }
            }
            if (ivFirstBlood != null) {
                JSONObject json = ivFirstBlood.toJson();
                if (json != null) {
                    jArray.put(json);
                }
            }
            if (ivScoreDouble != null) {
                JSONObject json = ivScoreDouble.toJson();
                if (json != null) {
                    jArray.put(json);
                }
            }
            if (tvLeftWinLabel != null) {
                for (JSONObject json : tvLeftWinLabel.toJsonList()) {
                    jArray.put(json);
                }
            }
            if (tvRightWinLabel != null) {
                for (JSONObject json : tvRightWinLabel.toJsonList()) {
                    jArray.put(json);
                }
            }
            // The sparkle is emitted on every call; hot time fires are emitted only while their
            // list exists.
            midStarAnimation.currentTime = time;
            JSONObject heartJson = midStarAnimation.toJson();
            if (heartJson != null) {
                jArray.put(heartJson);
            }
            if (hotTimeAnimations != null) {
                for (SpriteAnimation hotTimeAnimation : hotTimeAnimations) {
                    hotTimeAnimation.currentTime = time;
                    JSONObject hotJson = hotTimeAnimation.toJson();
                    if (hotJson != null) {
                        jArray.put(hotJson);
                    }
                }
            }
            obj.put("input_list", jArray);
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, in which case the caller gets null instead of a
        // partial object.
        return null;
    }
}
