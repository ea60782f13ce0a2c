/*
 * Binds ActiveEventInfo records into list rows showing title, game name, digest, state, start
 * time, an action button and a banner image. bindView stores each row's link, title, button state,
 * game id and login flag as view tags on the action button and on the row. The single onClick
 * reads those tags back and passes them to ActItemCallback, so the tag keys and value types
 * written in bindView must match what onClick reads. getViewHolder looks up the child views once
 * per row and sets the image height from the screen width.
 */
package com.duowan.live.activeCenter.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.ActiveEventInfo;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.live.channelsetting.utils.ActivePopHelper;

public class ActiveCenterAdapter extends LiveBaseAdapter<ActiveEventInfo> implements View.OnClickListener
{
    private final String TAG = "ActiveCenterAdapter";
    /**
     * Set once in the constructor from the screen width divided by 2.778, e.g. 1080 px wide gives
     * 388.77, truncated to 388 px.
     */
    private final int IV_HEIGHT;
    /**
     * The formatted start date fills %s, followed by the word for "begins".
     */
    private static final String FORMAT_BEGIN = "%s 开始";
    /**
     * May be null, in which case both kinds of click are ignored.
     */
    private ActItemCallback mCallback;

    static private class ActiveCenterHolder extends LiveBaseAdapter.ViewHolder
    {
        public ImageView mPicIv;
        public TextView mTitleTv;
        public TextView mTimeTv;
        public TextView mActiveTv;
        public TextView mStatusTileTv;
        public TextView mTypeTitleTv;
        public TextView mContentTv;
        public View mItemLy;
    }

    public ActiveCenterAdapter( Context context, ActItemCallback callback )
    {
        super( context );
        mCallback = callback;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        IV_HEIGHT = ( int )( width / 2.778 );
    }

    @Override
    protected int getLayoutId( int itemViewType )
    {
        return R.layout.active_center_item;
    }

    @Override
    protected void bindView( ViewHolder holder, ActiveEventInfo data, int position, int itemViewType )
    {
        // A null record leaves the row's views as they are.
        if( data != null )
        {
            ActiveCenterHolder viewHolder = ( ActiveCenterHolder )holder;
            // 活动主标题
            viewHolder.mTitleTv.setText( data.sTitle );

            // 游戏名称
            if( TextUtils.isEmpty( data.sGameName ) )
            {
                // An empty game name hides the view instead of showing blank text.
                viewHolder.mTypeTitleTv.setVisibility( View.GONE );
            }
            else
            {
                viewHolder.mTypeTitleTv.setVisibility( View.VISIBLE );
                viewHolder.mTypeTitleTv.setText( data.sGameName );
            }
            // 活动摘要
            viewHolder.mContentTv.setText( data.sDigest );


            // 活动状态标题
            if( TextUtils.isEmpty( data.sActiveState ) )
            {
                viewHolder.mStatusTileTv.setVisibility( View.GONE );
            }
            else
            {
                viewHolder.mStatusTileTv.setVisibility( View.VISIBLE );
                viewHolder.mStatusTileTv.setText( data.sActiveState );
            }
            // 活动开始时间
            viewHolder.mTimeTv.setText( String.format( FORMAT_BEGIN, DigitUtil.dayTimeFormat1( data.iActBeginTime * 1000l ) ) );
            // 主播操作按钮
            viewHolder.mActiveTv.setText( ActivePopHelper.getButtonStr( data.iActButtionState ) );
            // 活动图片
            ViewBind.activeImage( viewHolder.mPicIv, data.sPicUrl );

            // 活动状态按钮是否可用
            if( !TextUtils.isEmpty( data.sLinkUrl ) )
            {
                // A non-empty link gets the active button style; an empty one gets the gray style,
                // and clicks on it do nothing because onClick requires a URL.
                viewHolder.mActiveTv.setBackgroundResource( R.drawable.selector_login_btn );
            }
            else
            {
                viewHolder.mActiveTv.setBackgroundResource( R.drawable.shape_btn_gray_round_corner );
            }
            // onClick casts these tags back to String, Integer and Boolean, so the stored values
            // must keep those types or the casts and unboxing fail.
            viewHolder.mActiveTv.setTag( R.id.active_url, data.sLinkUrl );
            viewHolder.mActiveTv.setTag( R.id.active_title, data.sTitle );
            viewHolder.mActiveTv.setTag( R.id.active_state, data.iActButtionState );
            viewHolder.mActiveTv.setTag( R.id.active_id, data.iGameID );
            viewHolder.mActiveTv.setTag( R.id.active_need_login, data.bLinkUrlNeedLogin );
            //活动详情item击事件
            viewHolder.mItemLy.setTag( R.id.active_url, data.sDetailUrl );
            // The row uses the detail URL and its own login flag, and carries no button-state tag,
            // unlike the action button.
            viewHolder.mItemLy.setTag( R.id.active_title, data.sTitle );
            viewHolder.mItemLy.setTag( R.id.active_id, data.iGameID );
            viewHolder.mItemLy.setTag( R.id.active_need_login, data.bDetailUrlNeedLogin );
        }
    }

    @Override
    protected ViewHolder getViewHolder( View convertView, int viewType )
    {
        ActiveCenterHolder holder = new ActiveCenterHolder();
        holder.mPicIv = ( ImageView )convertView.findViewById( R.id.pic_iv );
        holder.mTitleTv = ( TextView )convertView.findViewById( R.id.title_tv );
        holder.mTimeTv = ( TextView )convertView.findViewById( R.id.time_tv );
        holder.mActiveTv = ( TextView )convertView.findViewById( R.id.active_tv );
        holder.mStatusTileTv = ( TextView )convertView.findViewById( R.id.status_title_tv );
        holder.mTypeTitleTv = ( TextView )convertView.findViewById( R.id.type_title_tv );
        holder.mContentTv = ( TextView )convertView.findViewById( R.id.content_tv );
        holder.mItemLy = convertView.findViewById( R.id.item_ly );
        // The image is assumed to sit in a RelativeLayout; when it has no params yet, new ones are
        // created at full width with the computed height.
        RelativeLayout.LayoutParams params = ( RelativeLayout.LayoutParams )holder.mPicIv.getLayoutParams();
        if( params == null )
        {
            params = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, IV_HEIGHT );
        }
        else
        {
            params.height = IV_HEIGHT;
        }
        // The adapter handles clicks for every row and tells the two views apart by their ids.
        holder.mActiveTv.setOnClickListener( this );
        holder.mItemLy.setOnClickListener( this );
        holder.mPicIv.setLayoutParams( params );
        return holder;
    }

    @Override
    public void onClick( View v )
    {
        switch( v.getId() )
        {
            case R.id.active_tv:
                String url = ( String )v.getTag( R.id.active_url );
                String title = ( String )v.getTag( R.id.active_title );
                int state = ( Integer )v.getTag( R.id.active_state );
                int id = ( Integer )v.getTag( R.id.active_id );
                boolean needLogin = ( Boolean )v.getTag( R.id.active_need_login );
                if( mCallback != null )
                {
                    // The callback fires only when both url and title are non-empty.
                    if( !TextUtils.isEmpty( url ) && !TextUtils.isEmpty( title ) )
                    {
                        mCallback.onActiveClick( title, url, state, id, needLogin );
                    }
                }
                break;
            case R.id.item_ly:
                String itemUrl = ( String )v.getTag( R.id.active_url );
                String itemTitle = ( String )v.getTag( R.id.active_title );
                boolean itemNeedLogin = ( Boolean )v.getTag( R.id.active_need_login );
                int itemId = ( Integer )v.getTag( R.id.active_id );
                if( mCallback != null )
                {
                    // The same rule as the action button applies here, using the detail URL.
                    if( !TextUtils.isEmpty( itemUrl ) && !TextUtils.isEmpty( itemTitle ) )
                    {
                        mCallback.onActiveItemClick( itemTitle, itemUrl, itemId, itemNeedLogin );
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the screen hosting the list to open activity links; the first method receives
     * the action button's state as well.
     */
    public interface ActItemCallback
    {
        void onActiveClick( String title, String url, int state, int id, boolean needLogin );

        void onActiveItemClick( String title, String url, int id, boolean needLogin );
    }
}
