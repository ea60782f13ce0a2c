/*
 * Adds a draggable debug overlay to a container: a button that can be dragged within the
 * container's bounds and, when tapped, opens or closes a scrollable text panel filled from a
 * Getter. attach inflates the layout and wires one touch listener. That listener moves the root
 * panel itself and also feeds every event to a GestureDetector that handles taps. A measurement
 * callback then sets the panel's starting height. The touch listener, the tap callback and the
 * positioning callback all read and write the same root view's X and Y.
 */
package com.dallevex.hybrid.react.debug;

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
import com.dallevex.hybrid.react.utils.ReactViewHelper;

public class DevInfoFloatingView {

    /**
     * Fraction of the container height used as the panel's starting Y, e.g. 0.2 × 1920 px = 384
     * px.
     */
    private static final float DEFAULT_OFFSET = 0.2f;

    /**
     * Supplies the panel text; it is read again on every tap, so the panel shows the current value
     * each time it opens.
     */
    public interface Getter {
        String getInfo();
    }

    /**
     * The only way to get an instance, since attach is private; the returned object has already
     * been attached to the container.
     */
    public static DevInfoFloatingView create(ReactViewHelper.OnPreDrawListenerCleanup onPreDrawListenerCleanup, ViewGroup container, Getter getter) {
        return new DevInfoFloatingView().attach(onPreDrawListenerCleanup, container, getter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private DevInfoFloatingView attach(ReactViewHelper.OnPreDrawListenerCleanup onPreDrawListenerCleanup, final ViewGroup container, final Getter getter) {
        Context context = container.getContext();
        /*
         * Inflate the dev info view into the container.
         */
        final View contenderView = LayoutInflater.from(context).inflate(R.layout.hy_react_dev_info_view, container, true);

        final View entranceView = (ImageView) contenderView.findViewById(R.id.entrance_btn);

        final ScrollView scrollView = contenderView.findViewById(R.id.info_scroll);

        final TextView infoView = contenderView.findViewById(R.id.info_panel);

        // Movement below this distance on both axes counts as part of a tap rather than a drag.
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        final View root = contenderView.findViewById(R.id.root_panel);

        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A null getter or empty info leaves the panel's previous text in place.
                String info = getter != null ? getter.getInfo() : null;
                if (!TextUtils.isEmpty(info)) {
                    // The regex matches a literal backslash followed by n, so text carrying
                    // escaped newlines such as the four characters a\nb is shown on two lines.
                    String replace = info.replaceAll("\\\\n", "\n");
                    infoView.setText(replace);
                }
                // Sizes the scroll area to the space from the panel's corner to the container's
                // bottom-right, e.g. a 1080x1920 container with root at (100, 384) gives 980x1536;
                // when the toggle below hides the panel it replaces this with 0x0.
                scrollView.setLayoutParams(new FrameLayout.LayoutParams((int) (container.getWidth() - root.getX()), (int) (container.getHeight() - root.getY())));
                tryShowInfoPanel(infoView, scrollView);
                return super.onSingleTapUp(e);
            }
        });

        entranceView.setOnTouchListener(new View.OnTouchListener() {
            // Finger position at ACTION_DOWN, in the entrance view's own coordinates; because that
            // view moves with root, each move adds the gap between the current touch and this grab
            // point.
            float mDownX = 0;
            float mDownY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mDownX = event.getX();
                        mDownY = event.getY();
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        float x = event.getX();
                        float y = event.getY();
                        float xD = x - mDownX;
                        float yD = y - mDownY;

                        float xD1 = Math.abs(xD);
                        float yD1 = Math.abs(yD);

                        // Within the slop on both axes nothing moves, so small jitters during a
                        // tap don't shift the panel.
                        if (xD1 < touchSlop && yD1 < touchSlop) {
                            break;
                        }

                        float xOffset = root.getX();
                        float yOffset = root.getY();

                        int xX = (int) (xOffset + xD);
                        int yY = (int) (yOffset + yD);

                        /*
                         * hook the left and top bounds.
                         */
                        if (xX <= 0)
                            xX = 0;
                        if (yY <= 0)
                            yY = 0;

                        /*
                         * hook the right and bottom bounds.
                         */
                        if (root.getWidth() + xX >= container.getWidth()) {
                            // Keeps the right edge inside, e.g. container width 1080, root width
                            // 200 and xX 950 give xX 880; a root wider than the container gets a
                            // negative X here.
                            xX = container.getWidth() - root.getWidth();
                        }

                        if (root.getHeight() + yY >= container.getHeight()) {
                            yY = container.getHeight() - root.getHeight();
                        }

                        /*
                         * finally do the movement job.
                         */
                        root.setX(xX);
                        root.setY(yY);
                    }
                    break;
                }
                try {
                    // Every event, including moves that dragged the panel, reaches the detector,
                    // which reports a press and release without a drag as onSingleTapUp; any
                    // exception it throws is printed and ignored.
                    gestureDetector.onTouchEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Consuming every event keeps the following move and up events coming to this
                // listener.
                return true;
            }
        });

        /*
         * Position the floating view.
         */
        ReactViewHelper.measureView(onPreDrawListenerCleanup, container, () -> root.setY(getDevInfoViewOffset(container)));

        return this;
    }

    /**
     * A getter for the y-offset of the float view.
     */
    private float getDevInfoViewOffset(ViewGroup contender) {
        // Scales the container height by DEFAULT_OFFSET, so the result is 0 while the container
        // has no height.
        return contender.getHeight() * DEFAULT_OFFSET;
    }

    /**
     * Try to show the info panel. When the panel is already visible, hide it instead.
     */
    private void tryShowInfoPanel(View infoView, ScrollView scrollView) {
        // Only GONE and VISIBLE are handled; an INVISIBLE panel stays as it is.
        if (infoView.getVisibility() == View.GONE) {
            infoView.setVisibility(View.VISIBLE);
        } else if (infoView.getVisibility() == View.VISIBLE) {
            infoView.setVisibility(View.GONE);
            // Shrinks the scroll area so it takes no space while hidden; the next tap sizes it
            // again before showing the text.
            scrollView.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        }
    }
}
