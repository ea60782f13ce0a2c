/*
 * Lets the user edit a video's title, game, introduction and tags, then either returns the edited
 * info to the caller, hands it to an upload publish event, or sends clip publish data, depending
 * on the result type in the intent. initViews reads the intent, fills the fields and sends a
 * GetVideoTags request; onGetVideoTags later replaces the suggested tags. A tag in the chosen list
 * is flagged selected in the suggestion list, and clicks, custom input and incoming suggestions
 * each keep that in step. releaseVideo validates the form in order, and publish outcomes arrive in
 * onPublishLanleVia and onPublishVideoInitCallback.
 */
package com.duowan.live.anchor.uploadvideo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.live.common.widget.AsyncImageView;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.anchor.AnchorEvent;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.InnerScrollView;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.common.widget.flowtag.FlowTagLayout;
import com.duowan.live.common.widget.flowtag.OnInitSelectedPosition;
import com.duowan.live.common.widget.flowtag.OnTagClickListener;
import com.duowan.live.common.widget.flowtag.OnTagSelectListener;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.anchor.VideoGameInfo;
import com.duowan.live.one.module.report.Report;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoInfoEditActivity extends BaseActivity implements View.OnClickListener, OnTagClickListener, OnTagSelectListener,TextWatcher {
    private static final String TAG = "VideoInfoEditActivity";

    /**
     * Intent extra keys; VIDEO_INFO and RESULT_TYPE are read in initViews and written back into
     * the result intent by releaseVideo.
     */
    public static final String VIDEO_INFO = "video_info";
    public static final String RESULT_TYPE = "result_type";

    public static final String PUBLISH_DATA = "publish_data";
    /**
     * Only set in FOR_POINT_RELEASE mode; releaseVideo fills its title, tags and intro and sends
     * the object itself.
     */
    private AnchorInterface.PublishLanleVia mPublishData = null;
    public static final int FOR_ONLY_EDIT = 0;//不会提交到 UploadVideoService
    /**
     * Upload mode: releaseVideo sends an AnchorEvent.PublishVideo event instead of returning a
     * result.
     */
    public static final int FOR_UPLOAD_VIDEO = 1;
    public static final int FOR_POINT_RELEASE = 2;//视频片段发布

    /**
     * Working copy of the video being edited; in clip release mode initViews builds it from the
     * publish data, so only channelId and imagePath are set there.
     */
    private UploadVideoService.VideoInfo mVideoInfo = null;

    /**
     * Selects the release branch in releaseVideo; stays FOR_ONLY_EDIT when the intent carries no
     * RESULT_TYPE, since 0 is the default read.
     */
    private int mResultType = FOR_ONLY_EDIT;

    private TextView mTvBack;
    private TextView mTvGameName;
    private View mVGameName;
    private TextView mTvSelectGame;
    private EditText mEtVideoName;
    private TextView mTvVideoIntroLen;
    private EditText mEtVideoSimpleIntroduction;
    private AsyncImageView mAivVideoCover;
    private CheckBox mCbAgreeVideoRules;
    private TextView mTvReleaseVideo;
    private TextView mTvVideoRules;
    private View mVVideoCoverBottomSpace;
    private LinearLayout mLlSelectGame;

    private FlowTagLayout mFtlSelectVideoTag;
    private FlowTagLayout mFtlVideoTag;
    private TextView mTvVideoTagEmptyTips;
    private TextView mTvAChange;
    private TextView mTvAddCustomTag;
    private LinearLayout mLlInputTag;
    private TextView mTvAddTag;

    private ImageView mIvCleanInput;
    private EditText mEditInputTag;
    private SelectTagAdapter mSelectTagAdapter;
    private VideoTagAdapter mVideoTagAdapter;

    /**
     * Request code for the game picker; onActivityResult matches on it.
     */
    public static final int SELECT_VIDEO_GAME = 0;

    private VideoGameInfo mSelectGame = null;//编辑过程中的游戏

    /**
     * One tag and its selected flag; the flag matters in the suggestion list, where it mirrors
     * whether the tag is in the chosen list.
     */
    public static class VideoTagInfo {
        public String tag;
        public boolean selected;

        public VideoTagInfo(String t, boolean s) {
            tag = t;
            selected = s;
        }
    }

    /**
     * Input filter that caps a weighted length at MAX_EN, where each character in the range given
     * by regEx counts two and every other character counts one. When incoming text would exceed
     * the cap, it keeps the longest prefix that still fits.
     */
    public class NameLengthFilter implements InputFilter {

        int MAX_EN;
        String regEx = "[\\u4e00-\\u9fa5]";

        public NameLengthFilter(int mAX_EN) {
            MAX_EN = mAX_EN;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // Chinese characters count twice toward MAX_EN
            int destCount = dest.toString().length() + getChineseCount(dest.toString());
            // Example with MAX_EN 10: dest of 8 Latin letters weighs 8 and a source of two Chinese
            // characters weighs 4; 12 exceeds 10, so the loop tries i = 1, a prefix weighing 2,
            // reaching exactly 10, and one character is accepted.
            int sourceCount = source.toString().length() + getChineseCount(source.toString());
            int count = 0;
            int i = 0;
            CharSequence sequence;
            if (destCount + sourceCount > MAX_EN) {
                if (destCount < MAX_EN) {
                    // Grows the prefix one character at a time; when a prefix overshoots, i steps
                    // back, and because destCount + count is then above MAX_EN the loop ends.
                    // Example: dest weighing 9 and one Chinese source character gives count 2,
                    // total 11, so i returns to 0 and an empty string is returned.
                    while (destCount + count < MAX_EN) {
                        i++;
                        String name = source.subSequence(0, i).toString();
                        count = name.toString().length() + getChineseCount(name.toString());
                        if (destCount + count > MAX_EN) {
                            i--;
                        }
                    }
                    sequence = i == 0 ? "" : source.subSequence(0, i).toString();
                } else {
                    // The existing text already fills the cap, so nothing new is accepted.
                    sequence = "";
                }
            } else {
                // Fits within the cap, so the input passes unchanged.
                sequence = source;
            }
            return sequence;
        }

        /**
         * 获取中文汉字的个数
         */
        private int getChineseCount(String str) {

            int count = 0;

            // Counts non-overlapping matches of the one-character pattern, giving the number of
            // characters in that range; an empty string gives 0.
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);

            while (m.find()) {
                count = count + 1;
            }

            return count;
        }

    }

    private ScrollView mSvMain;

    /**
     * Inner scroller for the chosen tags; initViews gives it the main scroll view as its parent.
     */
    private InnerScrollView mSvVideoTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_info_edit);
        initViews(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, not only on first creation.
        Report.event("PageView/MyInformation/Video/Edit", "PV/我的/我的视频/编辑");
    }

    private void initViews(Intent i) {
        if (i != null) {
            // The extras are read before any view is set up because nearly every field below is
            // filled from mVideoInfo.
            mVideoInfo = i.getParcelableExtra(VIDEO_INFO);
            mResultType = i.getIntExtra(RESULT_TYPE, 0);

            // Clip release mode replaces whatever VIDEO_INFO held with a fresh object built from
            // the publish data; its clip cover becomes the image path.
            if (mResultType == FOR_POINT_RELEASE) {
                mPublishData = getIntent().getParcelableExtra(PUBLISH_DATA);
                if (mPublishData != null) {
                    mVideoInfo = new UploadVideoService.VideoInfo();
                    mVideoInfo.channelId = mPublishData.channelId;
                    mVideoInfo.imagePath = mPublishData.clipCover;
                }
            }
            // A game is preselected only when a non-empty channel id exists; otherwise mSelectGame
            // stays null, so the button shows the not-selected text and the tag request below goes
            // out with a null channel.
            if (mVideoInfo != null && !StringUtils.isNullOrEmpty(mVideoInfo.channelId))
                mSelectGame = new VideoGameInfo(mVideoInfo.gameName, mVideoInfo.channelId, "");
        }

        mTvBack = (TextView) this.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(this);

        mTvGameName = (TextView) this.findViewById(R.id.tv_game_name);
        mTvGameName.setText(mVideoInfo.gameName);

        mTvSelectGame = (TextView) this.findViewById(R.id.tv_select_game);
        mTvSelectGame.setOnClickListener(this);

        mEtVideoName = (EditText) this.findViewById(R.id.et_video_name);
        // Only plain edit pre-fills the title; upload and clip release start with an empty title.
        if (mResultType == FOR_ONLY_EDIT) mEtVideoName.setText(mVideoInfo.name);

        mTvSelectGame.setText((mSelectGame == null) ? R.string.no_selected_video_btn : R.string.has_selected_video_btn);
        mTvVideoIntroLen = (TextView) this.findViewById(R.id.tv_video_intro_len);

        mEtVideoSimpleIntroduction = (EditText) this.findViewById(R.id.et_video_simple_introduction);
        mAivVideoCover = (AsyncImageView) this.findViewById(R.id.aiv_video_cover);
        // Loading is posted to the view's message queue so it runs after initViews returns. Paths
        // starting with http are passed as a string; anything else is wrapped as a file Uri.
        mAivVideoCover.post(new Runnable() {
            @Override
            public void run() {
                if (mVideoInfo.imagePath.startsWith("http"))
                    mAivVideoCover.setImageURI(mVideoInfo.imagePath);
                else
                    mAivVideoCover.setImageURI(Uri.fromFile(new File(mVideoInfo.imagePath)));
            }
        });

        mCbAgreeVideoRules = (CheckBox) this.findViewById(R.id.cb_agree_video_rules);
        mCbAgreeVideoRules.setOnClickListener(this);

        mTvReleaseVideo = (TextView) this.findViewById(R.id.tv_release_video);
        mTvReleaseVideo.setOnClickListener(this);

        mTvVideoRules = (TextView) this.findViewById(R.id.tv_video_rules);
        mTvVideoRules.setOnClickListener(this);

        mVVideoCoverBottomSpace = this.findViewById(R.id.v_video_cover_bottom_space);
        TextView tvBitRateLow = (TextView) this.findViewById(R.id.tv_bit_rate_low);
        long bitRate = 0;
        // Example: size 1,000,000 and duration 10000 give a duration of 10.0 and a rate of 8 ×
        // 1,000,000 / 10 = 800,000, which is not below 409600, so the low bit-rate warning is
        // hidden and the spacer shown. A duration of 0 yields rate 0, which shows the warning.
        if (mResultType != FOR_POINT_RELEASE) {
            float duration = 1.0f * (float) mVideoInfo.duration / 1000f;
            bitRate = (mVideoInfo.duration == 0) ? 0 : (long) (8L * mVideoInfo.size / duration);
            tvBitRateLow.setVisibility((bitRate < 409600) ? View.VISIBLE : View.GONE);//409600
            mVVideoCoverBottomSpace.setVisibility((bitRate < 409600) ? View.GONE : View.VISIBLE);//409600
        } else {
            tvBitRateLow.setVisibility(View.GONE);
            mVVideoCoverBottomSpace.setVisibility(View.GONE);
        }

        // Keeps the counter as current length over 300; the listener is attached before the
        // setText below so the counter is right from the start, for example an intro of hello
        // shows 5/300.
        mEtVideoSimpleIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String editable = s.toString();
                    mTvVideoIntroLen.setText(String.format("%d/%d", editable.length(), 300));
                }
            }
        });
        mEtVideoSimpleIntroduction.setText(mVideoInfo.simpleIntro);

        mVGameName = this.findViewById(R.id.v_game_name);
        // The game row is visible only when the game name text is non-empty.
        mVGameName.setVisibility(!TextUtils.isEmpty(mTvGameName.getText().toString()) ? View.VISIBLE : View.GONE);

        mFtlSelectVideoTag = (FlowTagLayout) this.findViewById(R.id.ftl_select_video_tag);
        mFtlVideoTag = (FlowTagLayout) this.findViewById(R.id.ftl_video_tag);
        mTvVideoTagEmptyTips = (TextView) this.findViewById(R.id.tv_video_tag_empty_tips);
        mTvAChange = (TextView) this.findViewById(R.id.tv_achange);
        mTvAddCustomTag = (TextView) this.findViewById(R.id.tv_add_custom_tag);
        mLlInputTag = (LinearLayout) this.findViewById(R.id.ll_input_tag);
        mTvAddTag = (TextView) this.findViewById(R.id.tv_add_tag);

        mIvCleanInput = (ImageView) this.findViewById(R.id.iv_clean_input);
        mIvCleanInput.setOnClickListener(this);

        mEditInputTag = (EditText) this.findViewById(R.id.edit_input_tag);
        mEditInputTag.addTextChangedListener(this);

        mTvAddCustomTag.setOnClickListener(this);

        mTvAChange.setOnClickListener(this);
        mTvAddTag.setOnClickListener(this);

        mSvMain = (ScrollView) this.findViewById(R.id.sv_main);
        mSvVideoTag = (InnerScrollView) this.findViewById(R.id.sv_video_tag);
        // Links the tag scroller to the outer ScrollView it sits inside.
        mSvVideoTag.parentScrollView = mSvMain;
        mLlSelectGame = (LinearLayout) this.findViewById(R.id.ll_select_game);

        // Clip release needs no game, so the picker row is hidden; releaseVideo skips the game
        // check in that mode too.
        if (mResultType == FOR_POINT_RELEASE)
            mLlSelectGame.setVisibility(View.GONE);

        // The suggestion list and the chosen list both route clicks to onItemClick, which tells
        // them apart by the parent layout.
        mSelectTagAdapter = new SelectTagAdapter(VideoInfoEditActivity.this);
        mFtlSelectVideoTag.setAdapter(mSelectTagAdapter);
        mFtlSelectVideoTag.setTagCheckedMode(2);// multiple selection
        mFtlSelectVideoTag.setOnTagClickListener(VideoInfoEditActivity.this);

        mVideoTagAdapter = new VideoTagAdapter(VideoInfoEditActivity.this);
        mFtlVideoTag.setAdapter(mVideoTagAdapter);
        mFtlVideoTag.setTagCheckedMode(0);// no selection
        mFtlVideoTag.setOnTagClickListener(VideoInfoEditActivity.this);

        // Existing tags are read as a comma list; split drops trailing empty pieces, so a stored
        // a,b, yields a and b. They are loaded before the request below so onGetVideoTags can mark
        // them selected.
        if (!StringUtils.isNullOrEmpty(mVideoInfo.tags)) {
            List<VideoTagInfo> taglist = new ArrayList<VideoTagInfo>();
            String arr[] = mVideoInfo.tags.split(",");
            for (int j = 0; (arr != null) && (j < arr.length); j++)
                taglist.add(new VideoTagInfo(arr[j], false));
            mVideoTagAdapter.onlyAddAll(taglist);
        }
        // Asks for tag suggestions for the current game's channel, or with null when no game is
        // set.
        ArkUtils.send(new AnchorInterface.GetVideoTags(mSelectGame == null ? null : mSelectGame.channelId));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.tv_select_game:
                selectVideoGame();
                break;
            case R.id.tv_add_custom_tag:
                // Toggles the custom tag input row.
                mLlInputTag.setVisibility(mLlInputTag.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);//change Tag item status
                break;
            case R.id.iv_clean_input:
                // Clearing the text fires afterTextChanged, which hides this clear icon.
                mEditInputTag.setText("");
                break;
            case R.id.tv_add_tag:
                addCustomTag();
                break;
            case R.id.cb_agree_video_rules:
                agreeVideoRules();
                break;
            case R.id.tv_video_rules:
                StartActivity.openWebViewActivity(this, "http://m.v.video.example/agreement.html",
                        R.string.huya_video_rules_title);
                break;
            case R.id.tv_release_video:
                // Both events are reported on every release tap, before validation, so they count
                // taps even when releaseVideo stops early.
                Report.event("Click/MyInformation/Video/Edit/Release", "点击/我的/我的视频/编辑/发布");
                Report.event("Click/MyInformation/Video/liveExcerpt/edit/release", "点击/我的/我的视频/直播节选/编辑/发布");
                releaseVideo();
                break;
            default:
                break;
        }
    }

    private void selectVideoGame() {
        // Opens the game picker with the current game; the reply arrives in onActivityResult under
        // SELECT_VIDEO_GAME.
        StartActivity.selectVideoGame(this, SELECT_VIDEO_GAME, mSelectGame);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the current game and tags untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_VIDEO_GAME:
                    // A null game clears the name, hides the row and restores the not-selected
                    // button text; suggestions are then requested again for the new channel, and
                    // onGetVideoTags replaces the old list.
                    VideoGameInfo gameInfo = data.getParcelableExtra("select_game");
                    mSelectGame = gameInfo;
                    mTvGameName.setText((gameInfo == null) ? "" : gameInfo.gameName);
                    mVGameName.setVisibility(!TextUtils.isEmpty(mTvGameName.getText().toString()) ? View.VISIBLE : View.GONE);
                    mTvSelectGame.setText(gameInfo == null ? R.string.no_selected_video_btn : R.string.has_selected_video_btn);

                    ArkUtils.send(new AnchorInterface.GetVideoTags(mSelectGame == null ? null : mSelectGame.channelId));
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void agreeVideoRules() {

    }

    private void releaseVideo() {
        // Checks run in a fixed order and stop at the first failure with a toast: empty trimmed
        // title, missing game outside clip release, then the rules checkbox. The introduction is
        // read in between but never rejected, even when empty.
        String name = mEtVideoName.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ArkToast.show(R.string.video_name_is_empty);
            return;
        }

        if (mResultType != FOR_POINT_RELEASE) {//视频片段发布的不需要游戏
            if (mSelectGame == null || TextUtils.isEmpty(mSelectGame.gameName)) {
                ArkToast.show(R.string.video_game_name_is_empty);
                return;
            }
        }

        String simpleIntro = mEtVideoSimpleIntroduction.getText().toString().trim();

        if (!mCbAgreeVideoRules.isChecked()) {
            ArkToast.show(R.string.no_agree_video_rules);
            return;
        }

        if (mResultType != FOR_POINT_RELEASE) {
            Intent intent = new Intent();

            mVideoInfo.name = name;
            mVideoInfo.gameName = mSelectGame.gameName;
            mVideoInfo.channelId = mSelectGame.channelId;
            // Tags are joined with a comma after each one, so chosen tags a and b give a,b, and no
            // tags give an empty string.
            mVideoInfo.tags = "";
            for (int i = 0; i < mVideoTagAdapter.getCount(); i++)
                mVideoInfo.tags += mVideoTagAdapter.getItem(i).tag + ",";
            mVideoInfo.simpleIntro = simpleIntro;
            intent.putExtra(VideoInfoEditActivity.VIDEO_INFO, mVideoInfo);
            intent.putExtra(VideoInfoEditActivity.RESULT_TYPE, mResultType);

            // Plain edit returns the updated info to the caller and closes. Upload mode does not
            // finish here; it sends the intent with this activity in a PublishVideo event, and
            // onPublishVideoInitCallback finishes the activity for codes 1 to 3.
            if (mResultType == FOR_ONLY_EDIT) {
                setResult(RESULT_OK, intent);
                this.finish();
            } else if (mResultType == FOR_UPLOAD_VIDEO) {
                ArkUtils.send(new AnchorEvent.PublishVideo(intent, this));
            }
        } else {
            // Clip release writes the form into the publish data object, joining tags the same way
            // as above.
            mPublishData.title = name;
            mPublishData.tags = "";
            for (int i = 0; i < mVideoTagAdapter.getCount(); i++)
                mPublishData.tags += mVideoTagAdapter.getItem(i).tag + ",";
            mPublishData.intro = simpleIntro;
            // The button stays disabled until onPublishLanleVia reports back, so a second tap
            // cannot send the same publish data again.
            mTvReleaseVideo.setEnabled(false);
            ArkUtils.send(mPublishData);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon shows only while the custom tag input holds non-blank text; spaces alone
        // keep it hidden.
        String key = s.toString().trim();

        mIvCleanInput.setVisibility(!TextUtils.isEmpty(key) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(FlowTagLayout parent, View view, int position) {
        // Tapping a chosen tag removes it and clears its flag in the suggestion list so both lists
        // stay in step.
        if (parent == mFtlVideoTag) {
            VideoTagInfo info = mVideoTagAdapter.getItem(position);
            mVideoTagAdapter.removeTag(info.tag);
            mSelectTagAdapter.setItemSelected(info.tag, false);

            setVideoTagEmptyTips();
        } else if (parent == mFtlSelectVideoTag) {
            // For a suggestion, the branch follows the selected flag the item carries when the
            // click arrives: selected means add, otherwise remove.
            VideoTagInfo info = mSelectTagAdapter.getItem(position);
            if (info.selected) {
                // At the limit the selection is reverted and the chosen list stays as it was.
                if (!checkVideoTagCount()) {
                    mSelectTagAdapter.setItemSelected(info.tag, false);
                    return;
                }

                // addTag ignores a tag already in the list, so repeated selection adds no
                // duplicate.
                mVideoTagAdapter.addTag(info.tag, false);
            } else {
                mVideoTagAdapter.removeTag(info.tag);
            }

            setVideoTagEmptyTips();
        }
    }

    @Override
    public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {

    }

    private void setVideoTagEmptyTips() {
        // Shows the empty hint only while no tag is chosen.
        mTvVideoTagEmptyTips.setVisibility((mVideoTagAdapter.getCount() > 0) ? View.GONE : View.VISIBLE);
    }

    private boolean checkVideoTagCount() {
        // Allows adding only while fewer than 10 tags are chosen; with 10 it shows the limit toast
        // and returns false.
        if (mVideoTagAdapter.getCount() >= 10) {
            com.duowan.auk.ui.widget.ArkToast.show(R.string.max_tag_tips);
            return false;
        }
        return true;
    }

    private void addCustomTag() {
        // The count check comes first, so at the limit the toast appears even for empty input. The
        // text is not trimmed, and a tag already chosen is not added again, though its suggestion
        // is still marked selected.
        if (!checkVideoTagCount()) return;
        String tag = mEditInputTag.getText().toString();

        if (!StringUtils.isNullOrEmpty(tag)) {
            mEditInputTag.getText().clear();
            mVideoTagAdapter.addTag(tag, false);
            mSelectTagAdapter.setItemSelected(tag, true);
        }

        setVideoTagEmptyTips();
    }

    @IASlot(executorID = 1)
    public void onGetVideoTags(AnchorCallback.GetVideoTags gVT) {
        // Replaces the suggestion list with the received tags, all unselected, then flags each tag
        // already chosen. A null callback or tag list leaves the suggestions as they were.
        if (gVT != null && gVT.tags != null) {
            List<VideoTagInfo> tags = new ArrayList<VideoTagInfo>();
            for (String tag : gVT.tags)
                tags.add(new VideoTagInfo(tag, false));
            mSelectTagAdapter.clearAll();
            mSelectTagAdapter.onlyAddAll(tags);

            for (int i = 0; i < mVideoTagAdapter.getCount(); i++) {
                VideoTagInfo info = mVideoTagAdapter.getItem(i);
                mSelectTagAdapter.setItemSelected(info.tag, true);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onPublishLanleVia(AnchorCallback.PublishLanleVia vP) {
        // Re-enables the release button on either outcome. Failure shows the received message, or
        // a default text when it is empty; success shows a dialog whose confirm and cancel both
        // set RESULT_OK and close the activity.
        if (vP != null) {
            mTvReleaseVideo.setEnabled(true);
            if (!vP.isSuccess) {
                ArkToast.show(TextUtils.isEmpty(vP.msg) ? getString(R.string.publish_video_point_fail) : vP.msg);
            } else {
                new LiveAlert.Builder(VideoInfoEditActivity.this).message(R.string.release_video_tip)
                        .positive(R.string.confirm).onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_OK);
                        VideoInfoEditActivity.this.finish();
                    }
                }).onCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        setResult(RESULT_OK);
                        VideoInfoEditActivity.this.finish();
                    }

                }).show();
            }
        }
    }

    @IASlot(executorID = 2)
    public void onPublishVideoInitCallback(AnchorEvent.PublishVideoInitCallback pVIC) {
        // Codes 1, 2 and 3 each finish the activity; any other code only shows the message and
        // leaves the form open.
        if (pVIC != null) {
            if (pVIC.code == 1) {
                this.finish();
            } else if (pVIC.code == 2) {
                this.finish();
            } else if (pVIC.code == 3) {
                this.finish();
            } else {
                ArkToast.show(pVIC.msg);
            }

        }
    }

    /**
     * Shared list model for both tag views: a plain list of VideoTagInfo, where position is both
     * index and item id.
     */
    public abstract static class BaseTagAdapter extends BaseAdapter implements OnInitSelectedPosition {
        protected final Context mContext;
        protected final List<VideoTagInfo> mDataList;

        public BaseTagAdapter(Context context) {
            this.mContext = context;
            this.mDataList = new ArrayList<VideoTagInfo>();
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public VideoTagInfo getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void onlyAddAll(List<VideoTagInfo> datas) {
            // Appends without checking for duplicates, unlike addTag.
            mDataList.addAll(datas);
            notifyDataSetChanged();
        }

        public void clearAll() {
            mDataList.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean isItemSelected(int position) {
            return mDataList.get(position).selected;
        }

        @Override
        public void setItemSelected(int position, boolean selected) {
            // The position-based selection methods serve OnInitSelectedPosition; this setter
            // changes the flag without notifying the view, while the tag-based one below does
            // notify.
            mDataList.get(position).selected = selected;
        }

        public boolean isItemSelected(String tag) {
            // Looks up by tag text; the first match decides, and an unknown tag reads as not
            // selected.
            for (int i = 0; i < getCount(); i++) {
                VideoTagInfo info = getItem(i);
                if (StringUtils.equal(tag, info.tag)) {
                    return info.selected;
                }
            }
            return false;
        }

        public void setItemSelected(String tag, boolean isSelected) {
            // Updates only the first entry with equal text; an unknown tag changes nothing.
            for (int i = 0; i < getCount(); i++) {
                VideoTagInfo info = getItem(i);
                if (StringUtils.equal(tag, info.tag)) {
                    info.selected = isSelected;
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        public void addTag(String tag, boolean isSelected) {
            // Adds the tag at the end unless an entry with equal text exists, so this path adds no
            // duplicates.
            for (int i = 0; i < getCount(); i++) {
                VideoTagInfo info = getItem(i);
                if (StringUtils.equal(info.tag, tag))
                    return;
            }
            VideoTagInfo info = new VideoTagInfo(tag, isSelected);
            mDataList.add(info);
            notifyDataSetChanged();
        }

        public void removeTag(String tag) {
            // Removes entries whose text equals the tag and refreshes the view after each removal.
            for (int i = 0; i < getCount(); i++) {
                VideoTagInfo info = getItem(i);
                if (StringUtils.equal(info.tag, tag)) {
                    mDataList.remove(i);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Renders the chosen tags with the video_tag_item layout.
     */
    public static class VideoTagAdapter extends BaseTagAdapter implements OnInitSelectedPosition {
        public VideoTagAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a fresh item view on each call rather than reusing convertView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.video_tag_item, null);
            TextView mTvTag = (TextView) view.findViewById(R.id.tv_tag);
            final VideoTagInfo t = mDataList.get(position);
            mTvTag.setText(t.tag);
            return view;
        }

    }

    /**
     * Renders the suggested tags with the select_video_tag_item layout; getView sets only the
     * text.
     */
    public class SelectTagAdapter extends BaseTagAdapter implements OnInitSelectedPosition {
        public SelectTagAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.select_video_tag_item, null);
            TextView mTvTag = (TextView) view.findViewById(R.id.tv_tag);
            final VideoTagInfo t = mDataList.get(position);
            mTvTag.setText(t.tag);
            return view;
        }
    }

}
