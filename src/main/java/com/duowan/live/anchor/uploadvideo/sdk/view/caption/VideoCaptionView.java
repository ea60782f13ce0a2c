/*
 * Caption-editing panel of the video editor that keeps three things in step: the project's
 * CaptionInfo list, the selected timeline caption mCurrentCaption, and a set of pending style
 * fields. Typed text either updates the selected caption or, when none is selected, starts an add
 * through AddCaptionTask and AddCaptionResultTask; deletes go through RemoveCaptionTask and
 * RemoveCaptionDoneTask. Style, font and animation choices from VideoCaptionPageAdapter are
 * written both to the timeline caption and to its CaptionInfo, matched by caption id, and the
 * preview frame is then repositioned. The inherited timeline, playerContext, trackFrameView and
 * videoFragment carry the work to the editor.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.caption;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.adapter.EditActionAdapter;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionFont;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionMenuItem;
import com.duowan.live.anchor.uploadvideo.sdk.data.MenuItemFactory;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.data.TextAnimation;
import com.duowan.live.anchor.uploadvideo.sdk.data.TextSegment;
import com.duowan.live.anchor.uploadvideo.sdk.view.BaseVideoEditView;
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageTabInfo;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.HyVideoFragment;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.EnterAndOutContentView;
import com.duowan.live.anchor.uploadvideo.util.SoftKeyBoardListener;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.astuetz.PagerSlidingTabStrip;
import com.dallevex.mtp.utils.StringUtils2;
import com.dallevex.svkit.edit.PlayerContext;
import com.dallevex.svkit.edit.SvTimeline;
import com.dallevex.svkit.edit.SvTimelineEnhanceCaption;

import app.util5.VeReportUtil;
import app.video.util.CaptionAnimUtil;
import util.SafeLists;

import java.util.ArrayList;
import java.util.List;

public class VideoCaptionView extends BaseVideoEditView implements View.OnClickListener {
    /**
     * Taken from ProjectData in initView; entries are matched to timeline captions by id through
     * CaptionUtils.indexOfCaptionId, where a negative index means the caption has no entry.
     */
    public ArrayList<CaptionInfo> mCaptionList;
    public View mCaptionStyleLayout;
    public PagerSlidingTabStrip mFontTabStrip;
    public ViewPager mFontPager;
    public ImageView mFinishImage;
    public ImageView mFyFinishImage;
    public ImageView mCloseImage;
    public EditText mInputEdit;
    public ImageView mSendImage;
    public VideoCaptionPageAdapter mCaptionPageAdapter;
    public SoftKeyBoardListener mSoftKeyBoardListener = null;//用于监测键盘是否弹出
    public EnterAndOutContentView mInOutContentView;
    public SvTimelineEnhanceCaption mCurrentCaption;
    /**
     * Read from ArkValue.gContext when the class is initialized, so that context must be set
     * before this class is first used.
     */
    public static final String styleLabel = ArkValue.gContext.getString(R.string.ve_style);
    public boolean mNewCaptionAdd;//是新增字幕还是编辑字幕
    /**
     * Set by addCaptionAsync and cleared through setSubmitting on every outcome of the add;
     * afterTextChanged checks it so typing while an add is pending does not queue another.
     */
    public boolean mSubmitIng = false;//是否正在添加字幕

    public RecyclerView mMenuRecycler;
    public EditActionAdapter mMenuAdapter;
    public List<CaptionMenuItem> mMenuItems;

    public boolean mCaptionInnerDrawRect = false;//点击点是否在绘制区域内

    /**
     * Pending style values: the pickers write them even with no caption selected,
     * applyCaptionStyle copies them onto a newly added caption, and refreshStyleOptions reloads
     * them from the selected caption's CaptionInfo.
     */
    public String mCurrentFontPath = null;
    public CaptionFont mCurrentFont = null;
    public int mCurrentOpacity = 100;
    /**
     * Colors are strings for Color.parseColor in #AARRGGBB form; the text default is opaque white
     * and the stroke and background defaults are fully transparent.
     */
    public String mCurrentColor = "#ffffffff";
    public String mCurrentStrokeColor = "#00000000";
    public String mCurrentBgColor = "#00000000";
    public String mCurrentFancyFontPath = null;
    public String mCurrentCaptionBoxConfig = null;
    /**
     * Only 1 (text color) and 5 (fancy font) are ever assigned; applyCaptionStyle uses it to order
     * those two settings.
     */
    public int mCurrentStyleType = 1;//记录哪种面板最新添加
    public int mCurrentTabIndex = 0;//底部字幕tab中当前选中的位置

    public VideoCaptionView(Context context) {
        this(context, null);
    }

    public VideoCaptionView(Context context, AttributeSet set) {
        super(context, set);
        initView(context);
    }

    /**
     * Builds the horizontal action menu; mMenuAdapter must exist before setDeleteVisible runs,
     * which is why initView calls this first.
     */
    private void initMenu() {
        mMenuItems = new ArrayList<>();
        mMenuRecycler = findViewById(R.id.rv_video_menu);
        mMenuRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        SafeLists.clear(mMenuItems);
        SafeLists.addAll(mMenuItems, MenuItemFactory.createMenuItems(false), false);
        mMenuAdapter = new EditActionAdapter();
        mMenuAdapter.setDatas(mMenuItems);
        mMenuRecycler.setAdapter(mMenuAdapter);
        mMenuAdapter.notifyDataSetChanged();
        mMenuAdapter.setOnItemClickListener((view, position) -> {
            // The position is checked against the live list because setDeleteVisible clears and
            // refills it.
            if (position < mMenuItems.size()) {
                CaptionMenuItem item = SafeLists.get(mMenuItems, position, null);
                switch (item.getId()) {
                    // Style action: edit the selected caption's text when editing an existing one,
                    // otherwise open the panel for a new caption.
                    case "id_captio_style":
                        stopPlayback();
                        refreshStyleOptions();
                        if (!mNewCaptionAdd && mCurrentCaption != null) {
                            changeTextContent(mCurrentCaption.getText());
                        } else {
                            showInputPanel(true);
                        }
                        // The keyboard is raised only for a new caption; afterwards the animation
                        // view is refreshed and a tab show event may be reported.
                        if (mNewCaptionAdd) {
                            showKeyboardDelayed();
                        }
                        resetCaptionAnim();
                        playOrPauseAnim();
                        break;
                    // Add action: the selection is dropped before the input is cleared, because
                    // setText fires afterTextChanged, and with a caption still selected the empty
                    // text would be written into it.
                    case "id_captio_add":
                        mNewCaptionAdd = true;
                        setCaption(null);
                        mInputEdit.setText("");
                        stopPlayback();
                        refreshStyleOptions();
                        if (!mNewCaptionAdd && mCurrentCaption != null) {
                            changeTextContent(mCurrentCaption.getText());
                        } else {
                            showInputPanel(true);
                        }
                        if (mNewCaptionAdd) {
                            showKeyboardDelayed();
                        }
                        resetCaptionAnim();
                        playOrPauseAnim();
                        break;
                    case "id_captio_delete":
                        deleteCurrentCaption();
                        break;
                }
            }
        });
    }

    /**
     * Only the list's emptiness is checked, since loadCaptionTracks takes no argument; the list
     * just gates whether the reload happens.
     */
    public void refreshTrackFrames(ArrayList<CaptionInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (trackFrameView == null) {
            return;
        }
        trackFrameView.loadCaptionTracks();
    }

    public boolean isCaptionInnerDrawRect() {
        return mCaptionInnerDrawRect;
    }

    public final boolean isViewVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Removes the CaptionInfo entry at once, then removes the timeline caption through
     * RemoveCaptionTask; this notifyPlayStart is matched by notifyPlayStop in
     * RemoveCaptionDoneTask. Nothing happens without a selected caption or a list.
     */
    public void deleteCurrentCaption() {
        if (mCurrentCaption != null && mCaptionList != null) {
            int id = mCurrentCaption.getId();
            int i = CaptionUtils.indexOfCaptionId(id, mCaptionList);
            if (i >= 0) {
                SafeLists.removeAt(mCaptionList, i);
            }
            notifyPlayStart();
            ThreadPoolUtil.executorAsync(new RemoveCaptionTask(this, mCurrentCaption, id));
        }
    }

    /**
     * Copies scale, rotation, font size and translation from the selected timeline caption into
     * its CaptionInfo, so the list follows changes made directly on the caption.
     */
    public void syncCaptionInfoFromTimeline() {
        if (mCurrentCaption == null || mCaptionList == null) {
            return;
        }
        int i = CaptionUtils.indexOfCaptionId(mCurrentCaption.getId(), mCaptionList);
        if (i >= 0) {
            CaptionInfo info = SafeLists.get(mCaptionList, i, null);
            if (info == null) {
                return;
            }
            info.setScaleFactor(mCurrentCaption.getScale());
            info.setRotation(mCurrentCaption.getRotationZ());
            info.setCaptionSize(mCurrentCaption.getFontSize());
            info.setTranslation(mCurrentCaption.getTranslation());
        }
    }

    //HVideoFragment 字幕逻辑
    public void onTouchCaption(PointF point) {
        // The draw-rect flag is recorded before selection is tried, so it reflects the last touch
        // even when selectCaptionByHandClick returns true.
        HyVideoFragment fragment = videoFragment;
        if (fragment == null) {
            return;
        }
        // 记录点击点是否在绘制区域内
        mCaptionInnerDrawRect = fragment.curPointIsInnerDrawRect((int) point.x, (int) point.y);
        // 是否选中了字幕
        boolean selected = fragment.selectCaptionByHandClick(point);
        // On true the method stops here; otherwise the fragment's current caption becomes the
        // selection, is positioned, has its track looked up and shows the delete action, and the
        // keyboard is hidden even if no caption is current.
        if (selected) {
            return;
        }
        mCurrentCaption = fragment.getCurCaption();
        if (mCurrentCaption != null) {
            //选中了字幕,定位字幕
            updateCaptionCoordinate();
            findTrackData(mCurrentCaption.getId());
            setDeleteVisible(true);
        }
        hideKeyboard();
    }

    /**
     * Copies only the caption's translation into its CaptionInfo entry.
     */
    public void syncTranslation(boolean adjustTop) {
        if (mCurrentCaption == null || mCaptionList == null) {
            return;
        }
        PointF translation = mCurrentCaption.getTranslation();

        int i = CaptionUtils.indexOfCaptionId(mCurrentCaption.getId(), mCaptionList);
        if (i >= 0) {
            CaptionInfo info = SafeLists.get(mCaptionList, i, null);
            info.setTranslation(translation);
        }
    }

    /**
     * Loads the selected caption's stored style into the pending fields and pushes them to the
     * picker pages; alphas stored as 0–1 become 0–100 by truncation, e.g. 0.5 gives 50. With no
     * selection the pending fields are sent with stroke and background alpha at 100 and no
     * fancy-font or box path.
     */
    public void refreshStyleOptions() {
        if (mCurrentCaption != null) {
            int index = CaptionUtils.indexOfCaptionId(mCurrentCaption.getId(), mCaptionList);
            if (mCaptionList != null && mCaptionList.size() > index) {
                CaptionInfo captionInfo = SafeLists.get(mCaptionList, index, null);
                if (captionInfo != null) {
                    mCurrentOpacity = (int) (captionInfo.getCaptionColorAlpha() * 100);
                    int currentStrokeAlpha = (int) (captionInfo.getCaptionStrokeColorAlpha() * 100);
                    int currentBgAlpha = (int) (captionInfo.getCaptionBackgroundColorAlpha() * 100);

                    mCurrentColor = captionInfo.getCaptionColor();
                    mCurrentBgColor = captionInfo.getCaptionBackgroundColor();
                    mCurrentStrokeColor = captionInfo.getCaptionStrokeColor();
                    mCurrentFontPath = captionInfo.getCaptionFont();
                    mCurrentFont = captionInfo.getCaptionFontBean();
                    mCurrentFancyFontPath = captionInfo.getCaptionFancyFontConfigPath();
                    mCurrentCaptionBoxConfig = captionInfo.getCaptionBoxConfigPath();
                    mCaptionPageAdapter.dispatchCaptionParams(mCurrentOpacity,
                            currentStrokeAlpha,
                            currentBgAlpha,
                            mCurrentFontPath,
                            mCurrentColor,
                            mCurrentStrokeColor,
                            mCurrentBgColor,
                            mCurrentFont,
                            mCurrentFancyFontPath,
                            mCurrentCaptionBoxConfig);
                    mCaptionPageAdapter.updateAnimLayouts(mCurrentCaption, captionInfo);
                }
            }
        } else {
            mCaptionPageAdapter.dispatchCaptionParams(mCurrentOpacity, 100, 100, mCurrentFontPath, mCurrentColor, mCurrentStrokeColor, mCurrentBgColor,
                    mCurrentFont, null, null);
        }
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException. Keyboard show and
     * hide both reposition the caption, only while this view is visible; the listener is created
     * once and released in onDetachedFromWindow.
     */
    public final void initSoftKeyboardListener(Context context) {
        if (mSoftKeyBoardListener == null) {
            mSoftKeyBoardListener = new SoftKeyBoardListener((Activity) context);
            mSoftKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void onKeyboardShown(int height) {
                    if (isViewVisible()) {
                        updateCaptionCoordinate();
                    }
                }

                @Override
                public void onKeyboardHidden(int height) {
                    if (isViewVisible()) {
                        updateCaptionCoordinate();
                    }
                }
            });
        }
    }

    /**
     * Wires the style pages: every choice updates the pending fields first, so a caption added
     * later picks it up, and is then applied to the selected timeline caption and its CaptionInfo,
     * found by id.
     */
    public final void initPageAdapter() {
        mCaptionPageAdapter = new VideoCaptionPageAdapter();
        mCaptionPageAdapter.setOnCaptionListener(new VideoCaptionPageAdapter.CaptionListener() {
            @Override
            public void onCaptionSelected(int type, String caption, CaptionFont font) {
                //4 字体，5 花字，6 气泡
                if (type == 4) {
                    mCurrentFontPath = caption;
                    mCurrentFont = font;
                } else if (type == 5) {
                    mCurrentFancyFontPath = caption;
                    mCurrentStyleType = 5;
                } else if (type == 6) {
                    mCurrentCaptionBoxConfig = caption;
                }
                // The caption and its entry are touched only when both exist and the id is in the
                // list.
                if (mCurrentCaption != null && mCaptionList != null) {
                    int i = CaptionUtils.indexOfCaptionId(mCurrentCaption.getId(), mCaptionList);
                    if (i > -1) {
                        CaptionInfo info = SafeLists.get(mCaptionList, i, null);
                        if (info != null) {
                            if (type == 4) {
                                info.setCaptionFontBean(font);
                                info.setCaptionFont(caption);
                                mCurrentCaption.setFont(caption);
                            } else if (type == 5) {
                                info.setCaptionFancyFontConfigPath(caption);
                                mCurrentCaption.setFancyFontConfigPath(caption);
                            } else if (type == 6) {
                                info.setCaptionBoxConfigPath(caption);
                                mCurrentCaption.setCaptionBoxConfig(caption);
                            }
                            // Records whether text color (1) or fancy font (5) was chosen last,
                            // taken from mCurrentStyleType.
                            info.setFontAddLastType(mCurrentStyleType);
                            syncCaptionPosition();
                        }
                    }
                }
            }

            @Override
            public void onFontChanged(int type, String colorValue, int opacity) {
                //3 背景色，2 描边色，1 文字颜色
                if (type == 3) {
                    mCurrentBgColor = colorValue;
                } else if (type == 2) {
                    mCurrentStrokeColor = colorValue;
                } else if (type == 1) {
                    mCurrentColor = colorValue;
                    mCurrentStyleType = 1;
                }

                // Opacity arrives as 0–100 and is stored on the entry as 0–1, e.g. 40 becomes 0.4;
                // mCurrentOpacity changes only in this branch, not when nothing is selected.
                if (mCurrentCaption != null && mCaptionList != null) {
                    float alpha = opacity / 100.0f;
                    mCurrentOpacity = opacity;
                    int i = CaptionUtils.indexOfCaptionId(mCurrentCaption.getId(), mCaptionList);
                    if (i > -1) {
                        CaptionInfo info = SafeLists.get(mCaptionList, i, null);
                        if (info != null) {
                            info.setFontAddLastType(mCurrentStyleType);
                            // An empty color value falls back to 0 instead of reaching
                            // Color.parseColor, which throws on strings it cannot parse; the
                            // caption gets the parsed int while the entry keeps the string and the
                            // alpha separately.
                            int color = 0x0;
                            if (!StringUtils2.isEmpty(colorValue)) {
                                color = Color.parseColor(colorValue);
                            }
                            if (type == 3) {
                                info.setCaptionBackgroundColor(colorValue);
                                info.setCaptionBackgroundColorAlpha(alpha);
                                mCurrentCaption.setBackgroundColor(color);
                            } else if (type == 2) {
                                info.setCaptionStrokeColor(colorValue);
                                info.setCaptionStrokeColorAlpha(alpha);
                                mCurrentCaption.setStrokeColor(color);
                            } else if (type == 1) {
                                info.setCaptionColor(colorValue);
                                info.setCaptionColorAlpha(alpha);
                                mCurrentCaption.setTextColor(color);
                            }
                            syncCaptionPosition();
                        }
                    }
                }
            }
        });

        // An in or out animation displaces any loop animation, and a loop animation displaces both
        // in and out, on the timeline caption and its entry alike; an empty path removes only that
        // kind. Afterwards the new durations go to the track view.
        mCaptionPageAdapter.setOnCaptionAnimListener((type, path) -> {
            L.info("selectCaptionAnim==type=" + type + ",path=" + path);
            if (mCurrentCaption != null && mCaptionList != null) {
                int i = CaptionUtils.indexOfCaptionId(mCurrentCaption.getId(), mCaptionList);
                if (i > -1) {
                    CaptionInfo info = SafeLists.get(mCaptionList, i, null);
                    if (info != null) {
                        //81 入场，82 出场，83 循环
                        if (type == 81) {
                            if (TextUtils.isEmpty(path)) {
                                info.clearInTextAnimation();
                                mCurrentCaption.removeInAnimation();
                                mInOutContentView.refreshAnimUi();
                            } else {
                                mCurrentCaption.removeLoopAnimation();
                                info.clearLoopTextAnimation();

                                TextAnimation animation = new TextAnimation();
                                animation.filePath = path;
                                info.setInTextAnimation(animation);
                                mCurrentCaption.setInAnimation(path);
                                CaptionAnimUtil.fitInAnimation(mCurrentCaption, info);
                                CaptionAnimUtil.previewInAnimation(playerContext, mCurrentCaption);
                                mInOutContentView.bindCaption(EnterAndOutContentView.TYPE_IN, mCurrentCaption, info);
                                mInOutContentView.show();
                            }
                        } else if (type == 82) {
                            if (TextUtils.isEmpty(path)) {
                                info.clearOutTextAnimation();
                                mCurrentCaption.removeOutAnimation();
                                mInOutContentView.refreshAnimUi();
                            } else {
                                mCurrentCaption.removeLoopAnimation();
                                info.clearLoopTextAnimation();

                                TextAnimation animation = new TextAnimation();
                                animation.filePath = path;
                                info.setOutTextAnimation(animation);
                                mCurrentCaption.setOutAnimation(path);
                                CaptionAnimUtil.fitOutAnimation(mCurrentCaption, info);
                                CaptionAnimUtil.previewOutAnimation(playerContext, mCurrentCaption);
                                mInOutContentView.bindCaption(EnterAndOutContentView.TYPE_OUT, mCurrentCaption, info);
                                mInOutContentView.show();
                            }
                        } else if (type == 83) {
                            if (TextUtils.isEmpty(path)) {
                                info.clearLoopTextAnimation();
                                mCurrentCaption.removeLoopAnimation();
                                mInOutContentView.refreshAnimUi();
                            } else {
                                mCurrentCaption.removeInAnimation();
                                info.clearInTextAnimation();
                                mCurrentCaption.removeOutAnimation();
                                info.clearOutTextAnimation();

                                TextAnimation animation = new TextAnimation();
                                animation.filePath = path;
                                info.setLoopTextAnimation(animation);

                                mCurrentCaption.setLoopAnimation(path);
                                CaptionAnimUtil.fitLoopAnimation(mCurrentCaption, info);
                                CaptionAnimUtil.previewLoopAnimation(playerContext, mCurrentCaption);
                                mInOutContentView.bindCaption(EnterAndOutContentView.TYPE_LOOP, mCurrentCaption, info);
                                mInOutContentView.show();
                            }
                        }
                        updateTrackCaption(mCurrentCaption);
                    }

                }
            }

        });

        // Keeps three pages on either side of the current one alive; the tab strip is attached
        // only after the adapter is set.
        mFontPager.setOffscreenPageLimit(3);
        mFontPager.setAdapter(mCaptionPageAdapter);
        // A tab tap records the index that playOrPauseAnim reads to choose which show event to
        // report.
        mFontTabStrip.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int position) {
                mCurrentTabIndex = position;
                playOrPauseAnim();
            }
        });
        mFontTabStrip.setViewPager(mFontPager);

        mFontPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                L.info("onPageSelected=" + mCaptionPageAdapter.getPageTitle(position));
                // Entering the animation page rebinds the in/out view for the selection and stops
                // the adapter's previews; moving to any other page hides that view.
                if (mCaptionPageAdapter.getPageTitle(position) != null &&
                    mCaptionPageAdapter.getPageTitle(position).equals(VideoCaptionPageAdapter.Companion.getAnimTitle())) {
                    resetCaptionAnim();
                    mCaptionPageAdapter.stopAnimations();
                } else {
                    mInOutContentView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Only reports a show event when the tab at mCurrentTabIndex is the bubble or fancy-font page;
     * other tabs and a null title do nothing.
     */
    public final void playOrPauseAnim() {
        String title = mCaptionPageAdapter.getTitleAt(mCurrentTabIndex);
        if (title != null) {
            if (title.equals(VideoCaptionPageAdapter.getBoxTitle())) {
                VeReportUtil.reportTextBubbleShow();
            } else if (title.equals(VideoCaptionPageAdapter.getFancyFontTitle())) {
                VeReportUtil.reportColorFontShow();
            }
        }
    }

    /**
     * Acts only while the animation page is showing. An in or out animation binds the view in
     * TYPE_IN mode, else a loop animation binds TYPE_LOOP, else the view and animation layouts are
     * cleared; a selected caption with no list entry leaves the view untouched.
     */
    public void resetCaptionAnim() {
        if (mFontPager == null || mCaptionPageAdapter == null) {
            return;
        }
        int currentItem = mFontPager.getCurrentItem();
        String title = (String) mCaptionPageAdapter.getPageTitle(currentItem);
        L.info("resetCaptionDataAnim titleTag=" + title);
        if (title == null || !title.equals(VideoCaptionPageAdapter.Companion.getAnimTitle())) {
            return;
        }
        if (mCurrentCaption == null || mCaptionList == null) {
            mInOutContentView.clear();
            mCaptionPageAdapter.updateAnimLayouts(null, null);
        } else {
            int i = CaptionUtils.indexOfCaptionId(mCurrentCaption.getId(), mCaptionList);
            if (i > -1) {
                CaptionInfo info = SafeLists.get(mCaptionList, i, null);
                if (mCurrentCaption == null || info == null) {
                    return;
                }
                if (CaptionAnimUtil.hasInAnimation(mCurrentCaption) || CaptionAnimUtil.hasOutAnimation(mCurrentCaption)) {
                    mInOutContentView.bindCaption(EnterAndOutContentView.TYPE_IN, mCurrentCaption, info);
                    mInOutContentView.show();
                } else if (CaptionAnimUtil.hasLoopAnimation(mCurrentCaption)) {
                    mInOutContentView.bindCaption(EnterAndOutContentView.TYPE_LOOP, mCurrentCaption, info);
                    mInOutContentView.show();
                } else {
                    mInOutContentView.clear();
                    mCaptionPageAdapter.updateAnimLayouts(null, null);
                }
            }
        }
    }

    /**
     * Changes the selection together with the fragment's edit frame and the menu's delete action.
     */
    public void setCaption(SvTimelineEnhanceCaption enhanceCaption) {
        mCurrentCaption = enhanceCaption;
        setEditCaption(mCurrentCaption);
        if (mCurrentCaption != null) {
            setDeleteVisible(true);
        } else {
            setDeleteVisible(false);
        }
    }

    /**
     * Reselects whatever caption the timeline has at the player position; with none, id -1 is
     * passed to findTrackData and the selection is cleared.
     */
    public void refreshCaptionFromTimeline() {
        mCurrentCaption = CaptionUtils.getCaptionAtPosition(playerContext, timeline);
        int id = -1;
        if (mCurrentCaption != null) {
            id = mCurrentCaption.getId();
        }
        findTrackData(id);
        setCaption(mCurrentCaption);
    }

    /**
     * Copies the pending style fields onto a caption and onto the list entry at index, and makes
     * that caption the selection. The font is applied only when both path and bean are set, and
     * empty color strings are skipped so Color.parseColor never sees them. Style type 1 applies
     * fancy font then text color, type 5 the same two in reverse order, and any other value
     * applies neither.
     */
    public final void applyCaptionStyle(SvTimelineEnhanceCaption caption, int index) {
        if (caption != null && mCaptionList.size() > index) {
            mCurrentCaption = caption;
            CaptionInfo info = SafeLists.get(mCaptionList, index, null);
            if (info != null) {
                L.info("VideoCaptionView", "setCaptionStyle mCurrentColor=" + mCurrentColor + " mCurrentCaptionFontPath=" + mCurrentFontPath + ",mCurrentStrokeColor=" + mCurrentStrokeColor + ",mCurrentBgColor=" + mCurrentBgColor);
                if (mCurrentFontPath != null && mCurrentFont != null) {
                    caption.setFont(mCurrentFontPath);
                    mCurrentFont.setFontPath(mCurrentFontPath);
                    info.setCaptionFontBean(mCurrentFont);
                }
                if (!StringUtils2.isEmpty(mCurrentStrokeColor)) {
                    caption.setStrokeColor(Color.parseColor(mCurrentStrokeColor));
                    info.setCaptionStrokeColor(mCurrentStrokeColor);
                }
                if (!StringUtils2.isEmpty(mCurrentBgColor)) {
                    caption.setBackgroundColor(Color.parseColor(mCurrentBgColor));
                    info.setCaptionBackgroundColor(mCurrentBgColor);
                }
                if (mCurrentCaptionBoxConfig != null) {
                    caption.setCaptionBoxConfig(mCurrentCaptionBoxConfig);
                    info.setCaptionBoxConfigPath(mCurrentCaptionBoxConfig);
                }
                if (mCurrentStyleType == 1) {
                    if (mCurrentFancyFontPath != null) {
                        caption.setFancyFontConfigPath(mCurrentFancyFontPath);
                        info.setCaptionFancyFontConfigPath(mCurrentFancyFontPath);
                    }
                    if (!StringUtils2.isEmpty(mCurrentColor)) {
                        caption.setTextColor(Color.parseColor(mCurrentColor));//文字颜色
                        info.setCaptionColor(mCurrentColor);
                    }
                } else if (mCurrentStyleType == 5) {
                    if (!StringUtils2.isEmpty(mCurrentColor)) {
                        caption.setTextColor(Color.parseColor(mCurrentColor));//文字颜色
                        info.setCaptionColor(mCurrentColor);
                    }
                    if (mCurrentFancyFontPath != null) {
                        caption.setFancyFontConfigPath(mCurrentFancyFontPath);
                        info.setCaptionFancyFontConfigPath(mCurrentFancyFontPath);
                    }
                }
                caption.update();
                syncCaptionPosition();
            }
        }
    }

    /**
     * Showing fades the style layout in only if it is not already visible; hiding always fades it
     * out and drops the keyboard.
     */
    public void showInputPanel(boolean show) {
        if (show) {
            if (mCaptionStyleLayout.getVisibility() != VISIBLE) {
                fadeIn(mCaptionStyleLayout);
            }
        } else {
            hideKeyboard();
            fadeOut(mCaptionStyleLayout);
        }
    }

    /**
     * Posts a 200 ms delayed step that moves the cursor to the end of any existing text, focuses
     * the field and shows the keyboard.
     */
    public void showKeyboardDelayed() {
        mInputEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.debug("VideoCaptionView", "showInput");
                if ((mInputEdit.getText() != null) && (mInputEdit.getText().toString().length() > 0)) {
                    mInputEdit.setSelection(mInputEdit.getText().length());
                }
                mInputEdit.requestFocus();
                UIUtils.showKeyBoard(mInputEdit);
            }
        }, 200);
    }

    /**
     * Writes new text to the selected caption, its track item and its CaptionInfo, re-seeks to the
     * current position and repositions the frame, all between notifyPlayStart and notifyPlayStop.
     * Empty content is accepted, since afterTextChanged passes it for blank input; hide closes the
     * panel afterwards.
     */
    public void updateCaptionText(String content, boolean hide) {
        if (mCurrentCaption == null) return;
        notifyPlayStart();
        mCurrentCaption.setText(content);
        mCurrentCaption.update();
        updateTrackCaption(mCurrentCaption);
        seekToTime(playerContext.getCurrentPosition());
        updateCaptionCoordinate();

        int i = CaptionUtils.indexOfCaptionId(mCurrentCaption.getId(), mCaptionList);
        if (i >= 0) {
            SafeLists.get(mCaptionList, i, null).setText(content);
        }
        notifyPlayStop();

        if (hide) {
            closeInputPanelAndHide();
        }
    }

    /**
     * Moves the fragment's on-screen frame to the selected caption, passing null through when
     * nothing is selected.
     */
    public void updateCaptionCoordinate() {
        HyVideoFragment fragment = videoFragment;
        if (fragment != null) {
            fragment.updateCaptionCoordinate(mCurrentCaption);
            fragment.changeCaptionRectEnable();
        }
    }

    /**
     * Unlike setCaption, this changes only the fragment's edit frame, not mCurrentCaption or the
     * menu.
     */
    public void setEditCaption(SvTimelineEnhanceCaption captionFrame) {
        HyVideoFragment fragment = videoFragment;
        if (fragment == null) {
            return;
        }
        fragment.setCurCaption(captionFrame);
        fragment.updateCaptionCoordinate(captionFrame);
        fragment.changeCaptionRectEnable();
    }

    public final void closeInputPanelAndHide() {
        showInputPanel(false);
        hideKeyboard();
    }

    /**
     * Repositions the frame, then seeks to the end offset held by ProjectData.
     */
    public final void syncCaptionPosition() {
        updateCaptionCoordinate();
        seekToTime(ProjectData.getInstance().getEndOffset());
    }

    public ArrayList<CaptionInfo> getCaptionDataList() {
        return mCaptionList;
    }

    public SvTimelineEnhanceCaption getCurCaption() {
        return mCurrentCaption;
    }

    @Override
    public void reset() {
        setDeleteVisible(false);
        super.reset();
    }

    /**
     * Registers a caption with the track view; -1 means there is no track view, and callers then
     * undo the timeline insert.
     */
    public int addTrackCaption(int curSt, String content, long st, long toSt) {
        return addTrackCaptionInternal(curSt, content, st, toSt, false);
    }

    @Override
    public void onClick(View view) {
        // The finish button resets the view and notifies the listener only when it implements
        // OnCaptionListener.
        if (view.getId() == R.id.ve_finish_img) {
            reset();
            if (listener instanceof OnCaptionListener) {
                ((OnCaptionListener) listener).onCaptionFinish();
            }
        } else if (view.getId() == R.id.fy_finish_img) {
            // The text is trimmed first, so whitespace-only input counts as empty. New text with
            // no caption yet starts an add that closes the panel. Changed text on an edited
            // caption updates it, or deletes it when emptied, e.g. "hi" edited to "" deletes the
            // caption. A selected caption with empty input is deleted, and anything else just
            // closes the panel.
            String content = mInputEdit.getText().toString().trim();
            clearInputFocus();
            if (mNewCaptionAdd && !StringUtils2.isEmpty(content) && mCurrentCaption == null) {
                addCaptionAsync(content, true);
            } else if (!mNewCaptionAdd && mCurrentCaption != null && mCurrentCaption.getText() != null
                && !mCurrentCaption.getText().equals(content)) {
                if (StringUtils2.isEmpty(content)) {
                    deleteCurrentCaption();
                } else {
                    updateCaptionText(content, true);
                }
            } else if (mCurrentCaption != null && StringUtils2.isEmpty(content)) {
                deleteCurrentCaption();
            } else {
                closeInputPanelAndHide();
            }
            // Cleared on every path, so the next opening is in edit mode unless the add action
            // sets it again.
            mNewCaptionAdd = false;
        } else if (view.getId() == R.id.iv_close) {
            closeInputPanelAndHide();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        //释放软键时监听
        if (mSoftKeyBoardListener != null) {
            // The listener is detached before the reference is dropped, so keyboard callbacks stop
            // reaching this view.
            mSoftKeyBoardListener.setListener(null);
            mSoftKeyBoardListener = null;
        }
        super.onDetachedFromWindow();
    }

    private void initView(Context context) {
        // The caption list is taken before inflation. The menu is built before setDeleteVisible,
        // which needs mMenuAdapter, and initPageAdapter and initTextWatcher rely on the views
        // found above.
        mCaptionList = ProjectData.getInstance().getCaptions();
        LayoutInflater.from(context).inflate(R.layout.ve_view_caption, this);
        mCaptionStyleLayout = findViewById(R.id.caption_style_ly);
        mFinishImage = (ImageView) findViewById(R.id.ve_finish_img);
        mFyFinishImage = (ImageView) findViewById(R.id.fy_finish_img);
        mCloseImage = (ImageView) findViewById(R.id.iv_close);
        mInputEdit = (EditText) findViewById(R.id.ve_input_ed);
        mSendImage = (ImageView) findViewById(R.id.ve_send_img);
        mFontPager = (ViewPager) findViewById(R.id.vp_font);
        mFontTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_font_style);
        mInOutContentView = findViewById(R.id.caption_in_out_loop_view);

        initMenu();
        setDeleteVisible(false);
        bindClickListeners();
        initTextWatcher();
        initPageAdapter();
        initSoftKeyboardListener(context);
    }

    private void bindClickListeners() {
        mFinishImage.setOnClickListener(this);
        mFyFinishImage.setOnClickListener(this);
        mCloseImage.setOnClickListener(this);
        // Adjusting an animation in the in/out view re-sends the caption's animation durations to
        // the track view.
        mInOutContentView.setOnSeekAnimListener(new EnterAndOutContentView.OnSeekAnimListener() {
            @Override
            public void onSeekAnimChanged() {
                updateTrackCaption(mCurrentCaption);
            }
        });
    }

    /**
     * isAddCaption is forwarded unchanged; addTrackCaption always passes false.
     */
    public int addTrackCaptionInternal(int curSt, String content, long st, long toSt, boolean isAddCaption) {
        if (trackFrameView == null) {
            return -1;
        }
        return trackFrameView.addTrackItemWithOptions(curSt, content, st, toSt, isAddCaption);
    }

    /**
     * The start time is captured here, so the caption starts where the player was when the request
     * was made. Positions within 1000 of the duration are refused with a toast, e.g. duration
     * 30000 and position 29500 differ by 500. The flag is reset on that path because no task is
     * queued.
     */
    public void addCaptionAsync(String content, boolean hide) {
        mSubmitIng = true;
        long curPosition = playerContext.getCurrentPosition();
        long totalDuration = playerContext.getDuration();
        if (Math.abs(curPosition - totalDuration) < 1000) {
            ToastHelper.showResToastShort(R.string.ve_caption_time_limit);
            mSubmitIng = false;
            return;
        }
        notifyPlayStart();
        ThreadPoolUtil.executorAsync(new AddCaptionTask(this, content, curPosition, hide));
    }

    /**
     * Adds a caption from a TextSegment. A startTime of -1 means the player position plus the
     * segment start divided by 10000, and the segment end divided by 10000 is added to that start
     * to get the end. E.g. position 4000, segment start 20000 and end 30000 give 4002 and 4005; -1
     * is returned on refusal or failure.
     */
    public long addCaptionFromParams(TextSegment textSegment, long startTime) {
        long curTime = startTime;
        if (curTime == -1L) {
            curTime = playerContext.getCurrentPosition() + textSegment.getStartTime() / 10000;
        }

        long endTime = curTime + textSegment.getEndTime() / 10000;

        long totalDuration = playerContext.getDuration();

        // Same closeness check as addCaptionAsync, applied to the derived start time.
        if (Math.abs(curTime - totalDuration) < 1000) {
            ToastHelper.showResToastShort(R.string.ve_caption_time_limit);
            return -1;
        }
        L.info("VideoCaptionView", "curTime:%d,toTime:%d", curTime, endTime);

        SvTimelineEnhanceCaption caption = CaptionUtils.addCaptionRange(textSegment.getText(), curTime, endTime, timeline);
        if (caption == null) {
            L.error("VideoCaptionView", "addCaption:  添加字幕失败！");
            return -1;
        }
        int trackId = addTrackCaption(caption.getId(), textSegment.getText(), curTime, caption.getEndTimeMs());
        // A failed track insert removes the caption from the timeline again and reselects from the
        // timeline, as AddCaptionResultTask does.
        if (trackId == -1) {
            timeline.removeEnhanceCaption(caption);
            refreshCaptionFromTimeline();
            return -1;
        }
        setCaption(caption);
        seekToTime(curTime);
        // Unlike the async path, no pending style is applied here.
        CaptionInfo info = CaptionUtils.toCaptionInfo(mCurrentCaption);
        if (info != null) {
            info.setLevel(caption.getLevel());
            SafeLists.add(mCaptionList, info);
            info.setTrackId(trackId);
        }
        // Returns the computed end time, not caption.getEndTimeMs() as passed to the track view.
        return curTime + textSegment.getEndTime() / 10000;
    }

    /**
     * The edit frame stays on the selection only while curTime lies in its range, ends included;
     * e.g. for 1000–3000, 3000 keeps it and 3001 clears the frame, though mCurrentCaption itself
     * is unchanged.
     */
    public void updateCaptionForTime(long curTime) {
        if (mCurrentCaption != null) {
            if (mCurrentCaption.getStartTimeMs() <= curTime && mCurrentCaption.getEndTimeMs() >= curTime) {
                setEditCaption(mCurrentCaption);
                return;
            }
        }
        setEditCaption(null);
    }

    public void setCaptionInnerDrawRect(boolean b) {
        mCaptionInnerDrawRect = b;
    }

    /**
     * Null or empty content is ignored; otherwise the cursor goes to the end and the keyboard is
     * raised after the usual delay.
     */
    public void setContent(String content) {
        if (mInputEdit != null && !TextUtils.isEmpty(content)) {
            mInputEdit.setText(content);
            mInputEdit.setSelection(content.length());
            mInputEdit.requestFocus();
            showKeyboardDelayed();
        }
    }

    public void hideKeyboard() {
        UIUtils.hideKeyboard(mInputEdit);
    }

    private PageTabInfo<VideoModel> getFontNormalModel() {
        PageTabInfo<VideoModel> pageTabInfo = new PageTabInfo<>();
        pageTabInfo.setId(styleLabel);
        pageTabInfo.setTitle(styleLabel);
        return pageTabInfo;
    }

    /**
     * The disabled state is shown at 30% opacity.
     */
    private void setSendEnable(boolean enable) {
        mSendImage.setEnabled(enable);
        if (enable) {
            mSendImage.setAlpha(1.0f);
        } else {
            mSendImage.setAlpha(0.3f);
        }
    }

    /**
     * Each edit is applied live. Empty or blank text clears the selected caption's text and other
     * text replaces it; with no caption, the edit starts an add unless one is already pending.
     * That add passes closeInput false, so the panel stays open.
     */
    public final void initTextWatcher() {
        mInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                L.info("afterTextChanged....s=" + s.toString());
                if (StringUtils2.isEmpty(s.toString()) || StringUtils2.isBlank(s.toString())) {
                    if (mCurrentCaption != null) {
                        updateCaptionText("", false);
                    }
                } else if (mCurrentCaption != null) {
                    updateCaptionText(mInputEdit.getText().toString(), false);
                } else if (!mSubmitIng) {
                    addCaptionAsync(mInputEdit.getText().toString(), false);
                }
            }
        });
        // The send button updates in edit mode and adds in new mode, then returns to edit mode;
        // the add still goes through addCaptionAsync's time check.
        mSendImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mNewCaptionAdd) {
                    updateCaptionText(mInputEdit.getText().toString(), false);
                } else {
                    addCaptionAsync(mInputEdit.getText().toString(), false);
                }
                mNewCaptionAdd = false;
                hideKeyboard();
            }
        });
        // The send button starts disabled.
        setSendEnable(false);
    }

    /**
     * Rebuilds the menu items in place, with or without the delete action, and redraws the menu.
     */
    public void setDeleteVisible(boolean show) {
        SafeLists.clear(mMenuItems);
        SafeLists.addAll(mMenuItems, MenuItemFactory.createMenuItems(show), false);
        mMenuAdapter.notifyDataSetChanged();

    }

    /**
     * Puts the caption's text into the input in edit mode; content must not be null, since its
     * length is read.
     */
    public void changeTextContent(String content) {
        L.debug("VideoCaptionView", "changeTextContent");
        stopPlayback();
        mNewCaptionAdd = false;
        mInputEdit.setText(content);
        mInputEdit.setSelection(content.length());
        showInputPanel(true);
    }

    /**
     * Sends the caption id, text and in, out and loop animation durations to the track view; a
     * missing animation counts as 0, and a null caption or a missing track view does nothing.
     */
    public void updateTrackCaption(SvTimelineEnhanceCaption caption) {
        if (trackFrameView != null) {
            if (caption != null) {
                int id = caption.getId();
                String text = caption.getText();
                float captionInTime = caption.getAnimationIn() == null ? 0 : caption.getAnimationIn().getAnimationDuration();
                float captionOutTime = caption.getAnimationOut() == null ? 0 : caption.getAnimationOut().getAnimationDuration();
                float captionLoopTime = caption.getAnimationLoop() == null ? 0 : caption.getAnimationLoop().getAnimationDuration();
                trackFrameView.updateTextAnimation(id, text, captionInTime, captionOutTime, captionLoopTime);
            }
        }
    }

    public void clearInputFocus() {
        mInputEdit.clearFocus();
        hideKeyboard();
    }

    //供异步添加、删除字幕的任务访问
    public static SvTimeline getTimeline(VideoCaptionView view) {
        return view.timeline;
    }

    /**
     * All three timeline getters return the same timeline.
     */
    public static SvTimeline getTimelineForAdd(VideoCaptionView view) {
        return view.timeline;
    }

    public static SvTimeline getTimelineForDelete(VideoCaptionView view) {
        return view.timeline;
    }

    public static PlayerContext getPlayerContext(VideoCaptionView view) {
        return view.playerContext;
    }

    public static boolean setSubmitting(VideoCaptionView view, boolean submitting) {
        view.mSubmitIng = submitting;
        return submitting;
    }

    /**
     * Sets the selection without touching the fragment or the menu, unlike setCaption.
     */
    public static SvTimelineEnhanceCaption setCurrentCaption(VideoCaptionView view, SvTimelineEnhanceCaption caption) {
        view.mCurrentCaption = caption;
        return caption;
    }

    public static ArrayList<CaptionInfo> getCaptionListOf(VideoCaptionView view) {
        return view.mCaptionList;
    }

    /**
     * seekToPosition and seekToPlayerPosition both just call seekToTime.
     */
    public static void seekToPosition(VideoCaptionView view, long time) {
        view.seekToTime(time);
    }

    public static void seekToPlayerPosition(VideoCaptionView view, long time) {
        view.seekToTime(time);
    }

    /**
     * Lets AddCaptionResultTask apply the pending style to the entry it has just appended.
     */
    public static void applyCaptionStyleAt(VideoCaptionView view, SvTimelineEnhanceCaption caption, int index) {
        view.applyCaptionStyle(caption, index);
    }

    public static void closeInputPanel(VideoCaptionView view) {
        view.closeInputPanelAndHide();
    }
}
