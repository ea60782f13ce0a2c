/*
 * Shows a two-tab activity center: a ViewPager holds an ActiveContainer page and a
 * RecruitContainer page, and two buttons switch between them. The inner adapter builds both
 * containers once and uses them directly as the page views. Page changes from swipes or clicks end
 * in switchTitle, which clears both tab highlights, marks the chosen one and reports a page-view
 * event. onResume asks every container to reload its data, and onDestroy stops them through the
 * adapter before the activity goes away.
 */
package com.duowan.live.activeCenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.live.R;
import com.duowan.live.activeCenter.container.ActiveContainer;
import com.duowan.live.activeCenter.container.BaseActiveContainer;
import com.duowan.live.activeCenter.container.RecruitContainer;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.one.module.report.Report;

import java.util.ArrayList;

@IAActivity(R.layout.activity_active_center)
public class ActiveCenterActivity extends BaseActivity implements View.OnClickListener
{
    public static final int IS_ALL = 0;
    public static final int IS_RECUITMEN = IS_ALL + 1;
    private static final String TAG = "ActiveCenterActivity";
    /**
     * Stays -1 until the first switchPage call, which sets it after moving the pager.
     */
    public int mCurrentItemId = -1;

    // ArkView fields are bound by their names
    private ArkView<ImageView> mProgressImg;

    private ArkView<View> mLlNoNetwork;

    private ArkView<Button> mBtnAll;

    private ArkView<View> mTabAll;

    private ArkView<Button> mBtnRecruitmen;

    private ArkView<View> mTabRecruitmen;

    private ArkView<ViewPager> mViewPager;

    private ArkView<View> mTvRetryConnect;

    private ArkView<View> mTvBack;

    private ActiveCenterPagerAdpter mAdpter;

    /**
     * Both containers are created by the adapter's constructor and kept here.
     */
    private BaseActiveContainer mRecruitContainer;
    private BaseActiveContainer mActiveContainer;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        initView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 页面回退是否需要刷新数据？
        if( mAdpter != null )
        {
            // onResume also runs right after onCreate, so the containers request data when the
            // activity first opens, not only when the user comes back to it.
            mAdpter.requestData();
        }
    }

    private void initView()
    {
        mTvBack.setOnClickListener( this );
        mBtnAll.setOnClickListener( this );
        mBtnRecruitmen.setOnClickListener( this );

        // With only two pages, a limit of 2 keeps both container views attached, so switching tabs
        // never destroys either page.
        mViewPager.get().setOffscreenPageLimit( 2 );
        mViewPager.get().addOnPageChangeListener( new ActivePagerListener() );

        mAdpter = new ActiveCenterPagerAdpter( this );
        mViewPager.get().setAdapter( mAdpter );
        // Opens on the recruitment tab, index 1.
        switchPage( IS_RECUITMEN );
    }

    private void switchPage( int id )
    {
        if( mViewPager.get().getCurrentItem() == id )
        {
            // Without this call the title would stay stale, because setCurrentItem to the same
            // position fires no onPageSelected.
            switchTitle( id );
        }
        // If the position changes, the ViewPager calls onPageSelected, which runs switchTitle
        // instead.
        mViewPager.get().setCurrentItem( id );
        mCurrentItemId = id;
    }

    private class ActivePagerListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
        {
        }

        @Override
        public void onPageSelected( int position )
        {
            switchTitle( position );
        }

        @Override
        public void onPageScrollStateChanged( int state )
        {
        }
    }

    /**
     * Each page is a container view itself, so instantiateItem returns the view and
     * isViewFromObject compares by identity.
     */
    private class ActiveCenterPagerAdpter extends PagerAdapter
    {
        /**
         * List order is page order: ActiveContainer at 0 matches IS_ALL, and RecruitContainer at 1
         * matches IS_RECUITMEN, so the add order in the constructor must stay as is.
         */
        private ArrayList<BaseActiveContainer> mViewList = new ArrayList<BaseActiveContainer>();
        private int mPagerNum;

        private void requestData()
        {
            if( mViewList != null )
            {
                for( BaseActiveContainer container : mViewList )
                {
                    container.requestData();
                }
            }
        }

        /**
         * Called from the activity's onDestroy to stop every container.
         */
        public void onDestroy()
        {
            if( mViewList != null )
            {
                for( BaseActiveContainer container : mViewList )
                {
                    container.onStop();
                }
            }
        }

        public ActiveCenterPagerAdpter( Context mContext )
        {
            // Each container is created, resumed and added to the page list only when the
            // activity's field is still null.
            if( mActiveContainer == null )
            {
                mActiveContainer = new ActiveContainer( mContext );
                mActiveContainer.onResume();
                mViewList.add( mActiveContainer );
            }

            if( mRecruitContainer == null )
            {
                mRecruitContainer = new RecruitContainer( mContext );
                mRecruitContainer.onResume();
                mViewList.add( mRecruitContainer );
            }
        }

        @Override
        public int getCount()
        {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject( View view, Object object )
        {
            return view == object;
        }

        @Override
        public void destroyItem( ViewGroup container, int position, Object object )
        {
            // Only detaches the view; the container stays in the list, so instantiateItem can add
            // the same object again later.
            if( mViewList.get( position ) != null )
            {
                ( ( ViewPager )container ).removeView( mViewList.get( position ) );
            }
        }

        @Override
        public Object instantiateItem( ViewGroup container, int position )
        {
            try
            {
                // A view that still has a parent is detached first, because addView throws for a
                // child that already belongs to another ViewGroup.
                if( mViewList.get( position ).getParent() == null )
                {
                    ( ( ViewPager )container ).addView( mViewList.get( position ), 0 );
                }
                else
                {
                    ( ( ViewGroup )mViewList.get( position ).getParent() ).removeView( mViewList.get( position ) );
                    ( ( ViewPager )container ).addView( mViewList.get( position ), 0 );
                }
            }
            catch( Exception e )
            {
                // A failure is only logged; the finally block and the return still run, so the
                // pager receives the list entry either way.
                e.printStackTrace();
            }
            finally
            {
                mPagerNum = position;
            }
            return mViewList.get( position );
        }
    }

    /**
     * Resets both tabs, then marks one: for id 1 the recruitment button is selected, its underline
     * becomes visible and the recruit page-view event is sent; any other id leaves both tabs
     * cleared.
     */
    private void switchTitle( int id )
    {
        mBtnAll.setSelected( false );
        mTabAll.setVisibility( View.INVISIBLE );
        mBtnRecruitmen.get().setSelected( false );
        mTabRecruitmen.setVisibility( View.INVISIBLE );
        switch( id )
        {
            case IS_ALL:
                mBtnAll.setSelected( true );
                mTabAll.setVisibility( View.VISIBLE );
                Report.event("PageView/activity/all", "浏览量/活动中心/全部tab");
                break;

            case IS_RECUITMEN:
                mBtnRecruitmen.setSelected( true );
                mTabRecruitmen.setVisibility( View.VISIBLE );
                Report.event("PageView/activity/recruit", "浏览量/活动中心/主播招募tab");
            default:
                break;
        }
    }

    @Override
    public void onClick( View v )
    {
        // Dispatches on the clicked view's id, since the activity is the listener for all three
        // views.
        switch( v.getId() )
        {
            case R.id.tv_back:
                // 关闭Activity
                finish();
                break;
            case R.id.btn_all:
                switchPage( IS_ALL );
                break;
            case R.id.btn_recruitmen:
                switchPage( IS_RECUITMEN );
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        // 资源回收
        if( mAdpter != null )
        {
            // Stops the containers before super.onDestroy, and the field is nulled so onResume's
            // null check skips any later reload.
            mAdpter.onDestroy();
            mAdpter = null;
        }
        super.onDestroy();
    }
}
