/*
 * Inflates a debug overlay into a container. Its entrance button can be dragged within the
 * container, and a tap on it toggles a scrollable text panel filled from a Getter. The button's
 * touch listener moves the root panel on drags and forwards every event to a GestureDetector. The
 * detector's single-tap handler refreshes the text, sizes the scroll area and toggles the panel.
 * After attaching, a delayed task sets the panel's vertical position from the container height,
 * and instances are built only through create.
 */
package com.dallevex.hybrid.webview.fragment.view.debug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.live.R;
import com.dallevex.mtp.utils.ThreadUtils;

public class DevInfoFloatingView {

    /**
     * Fraction of the container height used as the panel's starting y; a 1000 px tall container
     * gives y = 200.
     */
    private static final float DEFAULT_OFFSET = 0.2f;

    @SuppressLint( "ClickableViewAccessibility" )
    private DevInfoFloatingView attach( final ViewGroup container, final Getter getter ) {
        Context context = container.getContext();
        // With attachToRoot true, inflate returns the container itself, so the id lookups below
        // search the whole container.
        final View view = LayoutInflater.from( context ).inflate( R.layout.oakweb_sdk_devinfo_view, container, true );
        final ImageView ivEntrance = view.findViewById( R.id.entrance_btn );
        final ScrollView scrollView = view.findViewById( R.id.info_scroll );
        final TextView infoView = view.findViewById( R.id.info_panel );
        ViewConfiguration configuration = ViewConfiguration.get( context );
        // Finger movement smaller than this on both axes is not treated as a drag.
        final int touchSlop = configuration.getScaledTouchSlop();
        final View root = view.findViewById( R.id.root_panel );
        final GestureDetector gestureDetector = new GestureDetector( context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp( MotionEvent e ) {
                // A null getter or empty info leaves the previous text in place.
                String modulesInfo = getter != null ? getter.getInfo() : null;
                if ( !TextUtils.isEmpty( modulesInfo ) ) {
                    // Turns literal backslash-n pairs into real line breaks, so "a\nb" as typed
                    // text shows as two lines.
                    modulesInfo = modulesInfo.replace( "\\n", "\n" );
                    infoView.setText( modulesInfo );
                }
                // The scroll area fills the space from the panel's current corner to the
                // container's bottom-right; a panel at x = 100 in a 1080 px wide container gets
                // width 980.
                scrollView.setLayoutParams( new FrameLayout.LayoutParams( ( int ) ( container.getWidth() - root.getX() ),
                                                                          ( int ) ( container.getHeight() - root.getY() ) ) );
                tryShowInfoPanel( infoView, scrollView );
                return super.onSingleTapUp( e );
            }
        } );
        ivEntrance.setOnTouchListener( new View.OnTouchListener() {

            // The down point is never updated on move: getX is relative to the button, which moves
            // with root by the same delta, so after each move the finger is back at the same local
            // point and the next delta is only new motion.
            float mDownX = 0;
            float mDownY = 0;

            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                switch ( event.getAction() ) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        mDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float touchPointX = event.getX();
                        float touchPointY = event.getY();
                        float deltaX = touchPointX - mDownX;
                        float deltaY = touchPointY - mDownY;
                        // Moves inside the slop on both axes change nothing, so small jitter
                        // during a tap does not shift the panel.
                        if ( Math.abs( deltaX ) < touchSlop && Math.abs( deltaY ) < touchSlop ) {
                            break;
                        }
                        int offsetX = ( int ) ( root.getX() + deltaX );
                        int offsetY = ( int ) ( root.getY() + deltaY );
                        // Clamps the panel inside the container; with a 200 px wide panel in a
                        // 1080 px container, offsetX 950 becomes 880 and -30 becomes 0.
                        if ( offsetX <= 0 ) offsetX = 0;
                        if ( offsetY <= 0 ) offsetY = 0;
                        // offset >= container view width - view width
                        if ( ( offsetX + root.getWidth() ) >= container.getWidth() )
                            offsetX = container.getWidth() - root.getWidth();
                        // offset >= container view height - view height
                        if ( ( offsetY + root.getHeight() ) >= container.getHeight() )
                            offsetY = container.getHeight() - root.getHeight();
                        root.setX( offsetX );
                        root.setY( offsetY );
                        break;
                }
                try {
                    // Every event, moves included, reaches the detector so it can recognise a
                    // single tap; any exception it throws is only printed.
                    gestureDetector.onTouchEvent( event );
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
                // Consuming every event keeps the whole gesture on the button.
                return true;
            }
        } );
        // Runs 50 ms after attach; the y it sets is 0.2 of whatever height the container has at
        // that moment.
        ThreadUtils.postDelayed( new Runnable() {

            @Override
            public void run() {
                float offsetValue = getDevInfoViewOffset( container );
                root.setY( offsetValue );
            }
        }, 50 );
        return this;
    }

    /**
     * Only way to obtain an instance; returns it already attached to the container.
     */
    public static DevInfoFloatingView create( ViewGroup container, final Getter getter ) {
        return new DevInfoFloatingView().attach( container, getter );
    }

    private float getDevInfoViewOffset( ViewGroup container ) {
        float offsetValue = container.getHeight() * DEFAULT_OFFSET;
        return offsetValue;
    }

    /**
     * Toggles only between GONE and VISIBLE, and a panel in any other visibility state is left as
     * is. Hiding also shrinks the scroll view to 0 by 0 so it takes no area.
     */
    private void tryShowInfoPanel( View infoView, ScrollView scrollView ) {
        if ( infoView.getVisibility() == View.GONE ) {
            infoView.setVisibility( View.VISIBLE );
        } else if ( infoView.getVisibility() == View.VISIBLE ) {
            infoView.setVisibility( View.GONE );
            scrollView.setLayoutParams( new FrameLayout.LayoutParams( 0, 0 ) );
        }
    }

    /**
     * Supplies the text shown in the info panel on each tap.
     */
    public interface Getter {

        String getInfo();
    }
}
