/*
 * Runs an integer animation and, on each frame, pushes the current value as progress to every
 * registered span that is a BadgeAnimatorSpan or CommonBadageAnimatorSpan. Other ImageSpan types
 * can be added but are skipped. The list is copy-on-write, so spans can be added or removed while
 * the listener is iterating.
 */
package com.duowan.live.common.viphead;

import android.animation.ValueAnimator;
import android.text.style.ImageSpan;

import java.util.concurrent.CopyOnWriteArrayList;

import util.SafeLists;

public class SpanAnimator extends ValueAnimator {
    private static int MAX = 1024;
    private CopyOnWriteArrayList<ImageSpan> mSpans = null;
    private ValueAnimator.AnimatorUpdateListener mListener = null;

    public SpanAnimator() {
        mSpans = new CopyOnWriteArrayList<ImageSpan>();
        mListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // This cast requires integer values, so the animator must be set up through ofInt
                // or setIntValues.
                int currentValue = (Integer) animation.getAnimatedValue();
                for (ImageSpan span : mSpans) {
                    if(span instanceof BadgeAnimatorSpan){
                        ((BadgeAnimatorSpan) span).setProgress(currentValue);
                    }else if(span instanceof CommonBadageAnimatorSpan){
                        ((CommonBadageAnimatorSpan) span).setProgress(currentValue);

                    }
                }

            }
        };
        addUpdateListener(mListener);
    }

    /**
     * Works like ValueAnimator.ofInt but returns this subclass, whose constructor has already
     * attached the span update listener.
     */
    public static SpanAnimator ofInt(int... values){
        SpanAnimator animator = new SpanAnimator();
        animator.setIntValues(values);
        return  animator;
    }
   
    public void addSpan(ImageSpan span){
        // Drops the oldest span once the list grows past MAX. Because the check is strictly
        // greater, the list reaches 1025 entries and then stays there: each later add removes one
        // entry and appends one.
        if(mSpans.size() > MAX){
            SafeLists.removeAt(mSpans,0);
        }
        SafeLists.add(mSpans,span);
    }
    
    public void removeAll(){
        SafeLists.clear(mSpans);
    }

    public void removeSpan(ImageSpan span){
        SafeLists.remove(mSpans,span);
    }

}
