/*
 * Lets the user pick a video game and returns it to the caller with RESULT_OK as the SELECT_GAME
 * Parcelable extra. onCreate reads the current selection, and initViews wires the views and sends
 * GetVideoGamelist. onGetVideoGamelist then renders the reply in one of two ways: a flat list in
 * CommonListBlock (ViewFlipper child 0) when mGames is non-null, or otherwise a four-tab ViewPager
 * of VideoGameContainer pages (child 1). Tab button taps and page swipes both go through
 * switchTitle, so the highlighted tab follows the current page. Picking a game in either layout
 * ends the same way: an intent carrying the chosen game, setResult, then finish.
 */
package com.duowan.live.anchor.uploadvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.game.VideoGameContainer;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.generallistcenter.AbstractGeneralViewModel;
import com.duowan.live.common.generallistcenter.GeneralClickEvent;
import com.duowan.live.common.generallistcenter.GeneralClickEventImp;
import com.duowan.live.common.generallistcenter.GeneralViewModel;
import com.duowan.live.common.widget.CommonListBlock;
import com.duowan.live.one.module.BaseCallback;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.anchor.VideoGameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the VideoGameContainer.Listener for every pager page, so picks from any tab
 * arrive in onItemSelected.
 */
public class VideoGameSelectActivity extends BaseActivity implements View.OnClickListener, VideoGameContainer.Listener {

    /**
     * Tab indices double as ViewPager page positions, and they match the order in which
     * VideoGamePagerAdpter adds its four pages.
     */
    public static final int HOT_GAME = 0;
    public static final int PHONE_GAME = 1;
    public static final int NET_GAME = 2;
    public static final int NEW_GAME = 3;

    /**
     * The same key carries the incoming current selection and the outgoing chosen game.
     */
    public static final String SELECT_GAME = "select_game";

    private TextView mTvBack;

    private Button mBtnHotGames;
    private View mTabHotGames;

    private Button mBtnPhoneGames;
    private View mTabPhoneGames;

    private Button mBtnNetGames;
    private View mTabNetGames;

    private Button mBtnNewGames;
    private View mTabNewGames;

    /**
     * Game selected before this screen opened, or null when the intent has no such extra. It is
     * matched against list entries only by gameName.
     */
    private VideoGameInfo mSelectGame;
    private ViewPager mViewPager;

    private ViewFlipper mVfMain;
    private CommonListBlock mCommonListBlock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_game_select);
        mSelectGame = getIntent().getParcelableExtra(SELECT_GAME);
        initViews();
    }

    private void initViews() {
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(this);

        mBtnHotGames = (Button) findViewById(R.id.btn_hot_games);
        mBtnHotGames.setOnClickListener(this);
        mTabHotGames = findViewById(R.id.tab_hot_games);

        mBtnPhoneGames = (Button) findViewById(R.id.btn_phone_games);
        mBtnPhoneGames.setOnClickListener(this);
        mTabPhoneGames = findViewById(R.id.tab_phone_games);

        mBtnNetGames = (Button) findViewById(R.id.btn_net_games);
        mBtnNetGames.setOnClickListener(this);
        mTabNetGames = findViewById(R.id.tab_net_games);

        mBtnNewGames = (Button) findViewById(R.id.btn_new_games);
        mBtnNewGames.setOnClickListener(this);
        mTabNewGames = findViewById(R.id.tab_new_games);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 4 with four pages keeps every page attached, so switching tabs does not tear
        // down and rebuild the containers.
        mViewPager.setOffscreenPageLimit(4);
        mCommonListBlock = (CommonListBlock) findViewById(R.id.common_list_block);

        mVfMain = (ViewFlipper) findViewById(R.id.vf_main);

        // The list is requested once per onCreate, and its reply drives the rest of the screen
        // through onGetVideoGamelist.
        ArkUtils.send(new AnchorInterface.GetVideoGamelist());
    }

    /**
     * Draws the indicator under a tab: the checked colour at 1dp height, or the unchecked colour
     * at 0.5dp. For example, at density 2.0 this is 2px against 1px.
     */
    private void setTagCheck(View tagView, boolean isCheck) {
        if (tagView != null) {
            tagView.setBackgroundColor(getResources().getColor(isCheck ? R.color.video_game_tab_checked
                    : R.color.video_game_tab_uncheck));

            ViewGroup.LayoutParams layoutParams = tagView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = DensityUtil.dip2px(this, isCheck ? 1 : (float) 0.5);
                tagView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Clears all four tabs first and then highlights one, so positions 0 to 3 leave exactly one
     * tab marked and any other value leaves none.
     */
    private void switchTitle(int position) {

        mBtnHotGames.setSelected(false);
        setTagCheck(mTabHotGames, false);

        mBtnPhoneGames.setSelected(false);
        setTagCheck(mTabPhoneGames, false);

        mBtnNetGames.setSelected(false);
        setTagCheck(mTabNetGames, false);

        mBtnNewGames.setSelected(false);
        setTagCheck(mTabNewGames, false);

        switch (position) {
            case HOT_GAME:
                mBtnHotGames.setSelected(true);
                setTagCheck(mTabHotGames, true);
                break;
            case PHONE_GAME:
                mBtnPhoneGames.setSelected(true);
                setTagCheck(mTabPhoneGames, true);
                break;
            case NET_GAME:
                mBtnNetGames.setSelected(true);
                setTagCheck(mTabNetGames, true);
                break;
            case NEW_GAME:
                mBtnNewGames.setSelected(true);
                setTagCheck(mTabNewGames, true);
                break;
        }
    }

    @IASlot(executorID = 1)
    public void onGetVideoGamelist(AnchorCallback.GetVideoGamelist event) {
        // A null or failed reply returns with the views untouched, and no retry is made here.
        if (event == null || !event.mIsSuccess) {
            return;
        }

        // A non-null mGames selects the flat-list layout even when the list is empty. The tabbed
        // layout is used only when mGames is null.
        if (event.mGames != null) {
            for (VideoGameInfo gameInfo : event.mGames) {
                // Marks each entry by name equality with the preselected game. With no
                // preselection, the isChecked flags stay as received.
                if (mSelectGame != null) {
                    gameInfo.isChecked = StringUtils.equal(gameInfo.gameName, mSelectGame.gameName);
                }
            }

            mVfMain.setDisplayedChild(0);
            // The anonymous BaseCallback only defers to its super, so the block is handed a
            // SUCCESS status.
            mCommonListBlock.updateViewAndDatas(new GeneralViewModel<>(10, event.mGames), new
                    BaseCallback(BaseCallback.Status.SUCCESS) {
                        @Override
                        public Status getStatus() {
                            return super.getStatus();
                        }
                    });
            // The click handler reads data.mData, which VideoGameGeneralViewType stores in each
            // row's tag as that row's VideoGameInfo.
            mCommonListBlock.setGeneralClick(new GeneralClickEventImp(){
                @Override
                protected void clickVideoGameType(View view, GeneralClickEvent.GeneralData data) {
                    Intent intent = new Intent();
                    intent.putExtra(SELECT_GAME, (VideoGameInfo)data.mData);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            mVfMain.setDisplayedChild(1);
            // The listener is attached before the adapter, so swipes update the tabs from the
            // start.
            mViewPager.setOnPageChangeListener(new VideoGamePagerListener());
            mViewPager.setAdapter(new VideoGamePagerAdpter(this, event));
            // switchPage also calls switchTitle directly, so the hot tab is highlighted even when
            // the pager reports no page change for the initial item.
            switchPage(HOT_GAME);
        }
    }

    /**
     * 切换页面
     */
    private void switchPage(int position) {
        // The title is updated here as well as in onPageSelected. Both paths call the same method,
        // which clears and then sets the tabs, so doing it twice is harmless.
        switchTitle(position);
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_hot_games:
                switchPage(HOT_GAME);
                break;
            case R.id.btn_phone_games:
                switchPage(PHONE_GAME);
                break;
            case R.id.btn_net_games:
                switchPage(NET_GAME);
                break;
            case R.id.btn_new_games:
                switchPage(NEW_GAME);
                break;
        }
    }

    /**
     * Invoked by any VideoGameContainer page when a game is tapped, and returns it exactly as the
     * flat-list click does.
     */
    @Override
    public void onItemSelected(VideoGameInfo gameName) {
        Intent intent = new Intent();
        intent.putExtra(SELECT_GAME, gameName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private class VideoGamePagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab highlight in step when the user swipes instead of tapping a tab
            // button.
            switchTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Holds four prebuilt pages in the fixed order hot, phone, net and new, so the adapter always
     * reports a count of 4.
     */
    private class VideoGamePagerAdpter extends PagerAdapter {

        private int mPagerNum;
        private ArrayList<View> mViewList = new ArrayList<View>();

        public VideoGamePagerAdpter(Context mContext, AnchorCallback.GetVideoGamelist event) {
            // One shared list, holding the preselected game or nothing, is passed to every page to
            // mark the current choice.
            List<VideoGameInfo> checkedGame = new ArrayList<>();
            if (mSelectGame != null) {
                checkedGame.add(mSelectGame);
            }
            mViewList.add(new VideoGameContainer(VideoGameSelectActivity.this, event.mHotGames, checkedGame,
                    VideoGameSelectActivity.this));
            mViewList.add(new VideoGameContainer(VideoGameSelectActivity.this, event.mPhoneGames, checkedGame,
                    VideoGameSelectActivity.this));
            mViewList.add(new VideoGameContainer(VideoGameSelectActivity.this, event.mNetGames, checkedGame,
                    VideoGameSelectActivity.this));
            mViewList.add(new VideoGameContainer(VideoGameSelectActivity.this, event.mNewGames, checkedGame,
                    VideoGameSelectActivity.this));
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Only detaches the view from the pager. mViewList keeps the instance, so instantiateItem
         * can add it back later.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (mViewList.get(position) != null) {
                ((ViewPager) container).removeView(mViewList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A View can have only one parent, so a page still attached elsewhere is removed
                // from that parent before being added at index 0.
                if (mViewList.get(position).getParent() == null) {
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                } else {
                    ((ViewGroup) mViewList.get(position).getParent()).removeView(mViewList.get(position));
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                }

            } catch (Exception e) {
                // Any exception is printed and swallowed, and the page view is still returned.
                e.printStackTrace();
            } finally {
                mPagerNum = position;
            }
            // The page View itself is the key object, which isViewFromObject matches by identity.
            return mViewList.get(position);
        }
    }

    /**
     * Row model for the flat-list layout that binds one VideoGameInfo to a row view.
     */
    public static class VideoGameGeneralViewType extends AbstractGeneralViewModel {
        private VideoGameInfo videoGameInfo;

        public VideoGameGeneralViewType(int mViewType, boolean isLeftOrRight, int imageId, int descId, Object
                viewData) {
            super(mViewType, isLeftOrRight, imageId, descId, viewData);
        }

        @Override
        public void setViewData(View view, List<AbstractGeneralViewModel> datas) {
            // Any view data that is not a VideoGameInfo hides the row instead of binding it.
            if (mViewData == null || !(mViewData instanceof VideoGameInfo)) {
                view.setVisibility(View.GONE);
                return;
            }

            videoGameInfo = (VideoGameInfo) mViewData;

            TextView typeName = (TextView) view.findViewById(R.id.tv_type);
            TextView descraption = (TextView) view.findViewById(R.id.tv_descraption);
            ImageView check = (ImageView) view.findViewById(R.id.iv_check);

            typeName.setText(Html.fromHtml("<font size='" + 15 + "' color='#333333'>" + videoGameInfo.gameName +
                    "</font>"));
            descraption.setText(videoGameInfo.intro);
            // INVISIBLE rather than GONE keeps the check icon's space, so rows keep the same
            // layout whether or not they are checked.
            check.setVisibility(videoGameInfo.isChecked ? View.VISIBLE : View.INVISIBLE);
            // The tag carries the VIDEO_GAME type, this model and the game, so the shared click
            // handler can tell what was tapped and return data.mData.
            view.setTag(new GeneralClickEvent.GeneralData(GeneralClickEvent.GeneralData.Type.VIDEO_GAME,this,videoGameInfo));
            view.setOnClickListener(mClickEvent);
        }
    }
}
