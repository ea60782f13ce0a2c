/*
 * Shows the user's own video area: a header with avatar, nickname and login button, above a
 * two-tab pager of recorded and shared video lists. onCreateContentView wires the pager, the tab
 * strip and the avatar click once, and leaves the avatar disabled. onResume then sets the header
 * from the stored last login type each time the screen comes back, so returning from the login
 * screen refreshes it. The avatar opens the profile screen only while enabled, and only the
 * logged-in branches enable it.
 */
package com.duowan.live.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.LiveApp;
import com.duowan.live.R;
import com.duowan.live.base.JUiFragmentActivity;
import com.duowan.live.base.PagerSlidingTabStrip;
import com.duowan.live.base.RoundImageView;
import com.duowan.live.common.LoginPreferences;
import com.duowan.live.common.ViewRef;
import com.duowan.live.utils.JActivityUtils;
import com.yyproto.db.DCHelper;
import com.yyproto.db.ProtoTable;

public class MyVideoActivity extends JUiFragmentActivity {
    private ViewRef<RoundImageView> myIconView = new ViewRef<RoundImageView>(this, R.id.my_myicon_rv);
    private ViewRef<TextView> loginTipView = new ViewRef<TextView>(this, R.id.my_login_tip_tv);
    private ViewRef<Button> loginButton = new ViewRef<Button>(this, R.id.my_login_btn);
    private ViewRef<ImageView> rightImageView = new ViewRef<ImageView>(this, R.id.my_right_imageview);
    private ViewRef<PagerSlidingTabStrip> loginTabs = new ViewRef<PagerSlidingTabStrip>(this, R.id.my_login_tabs);
    private ViewRef<ViewPager> loginPager = new ViewRef<ViewPager>(this, R.id.my_login_pager);
    private MyPagerAdapter pagerAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_video;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing preference falls back to Exit, so with no stored login type the logged-out
        // header is shown.
        int loginType = LoginPreferences.getInt("lastType", LoginPreferences.LoginTypeEnum.Exit.getValue());
        if (loginType == LoginPreferences.LoginTypeEnum.Login.getValue()) {
            // The nickname comes from row 1 of the login user-info table in database 0. A null or
            // empty value is treated as not logged in, even when the stored type says Login.
            String nick = DCHelper.getDatabase(0).getTable(ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal()).getRow(1).getString
                (ProtoTable.LOGINUINFO.strNick.ordinal());
            if (null != nick && !"".equals(nick)) {
                loginTipView.get().setText(nick);
                loginButton.get().setVisibility(View.GONE);
                myIconView.get().loadImage(LiveApp.getInstance().getUserInfo().getCustomLogo(), R.drawable.icon_portrait_default, true);
                myIconView.get().setEnabled(true);
                rightImageView.get().setVisibility(View.VISIBLE);


                String uid = LiveApp.getInstance().getUserInfo().getUid();
                System.out.println(uid);
            }
            else {// 还是未登录状态
                loginTipView.get().setText("未登录");
                loginButton.get().setVisibility(View.VISIBLE);
                myIconView.get().setEnabled(false);
                rightImageView.get().setVisibility(View.GONE);
                myIconView.get().setImageResource(R.drawable.icon_portrait_default);
            }
        }
        else if (loginType == LoginPreferences.LoginTypeEnum.ThirdLogin.getValue()) { // 第三方登录
            // Third-party logins take both nickname and avatar from preferences, with empty-string
            // defaults when absent.
            loginTipView.get().setText(LoginPreferences.getString("lastThirdNick", ""));
            loginButton.get().setVisibility(View.GONE);
            myIconView.get().setEnabled(true);
            rightImageView.get().setVisibility(View.VISIBLE);
            myIconView.get().loadImage(LoginPreferences.getString("lastThirdAvatar", ""), R.drawable.icon_portrait_default, true);
        }
        else { // 退出登录状态
            // Same logged-out layout as the empty-nickname case above; keep the two in step when
            // the header changes.
            loginTipView.get().setText("未登录");
            loginButton.get().setVisibility(View.VISIBLE);
            myIconView.get().setEnabled(false);
            rightImageView.get().setVisibility(View.GONE);
            myIconView.get().setImageResource(R.drawable.icon_portrait_default);
        }
    }

    @Override
    protected void onCreateContentView() {
        super.onCreateContentView();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());

        loginPager.get().setAdapter(pagerAdapter);
        // 4 dp converted to pixels for the current screen density, e.g. 8 px at density 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                                                               getResources().getDisplayMetrics());
        loginPager.get().setPageMargin(pageMargin);
        // Bound after setAdapter, so the pager already has its two pages when the strip attaches.
        loginTabs.get().setViewPager(loginPager.get());

        // Disabled until onResume finds a logged-in user, so tapping the default portrait does
        // nothing.
        myIconView.get().setEnabled(false);
        myIconView.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {    // 点击头像，进入个人资料页面
                JActivityUtils.startActivity(MyVideoActivity.this, UserInfoActivity.class);
            }
        });

    }

    /**
     * Opens the login screen; when it returns, onResume redraws the header from the updated login
     * type.
     */
    public void onLoginClick(View v) {  // 进入登录界面页面
        JActivityUtils.startActivity(this, LoginActivity.class);
    }

    /**
     * The page index follows the adapter's titles array, so 1 selects its second entry.
     */
    public void showSharedVideos() {
        loginPager.get().setCurrentItem(1); // 显示已分享的视频列表
    }

    /**
     * The titles array fixes both the page count and each tab label. Each position is passed
     * unchanged to SelectedFragment.newInstance, so adding a title adds a page.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = {"已录视频", "分享视频"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return SelectedFragment.newInstance(position);
        }
    }
}
