package com.duowan.live.live.living.vote.api;

import android.view.View;

/**
 * The vote entrance in the live room: shows the running vote's count down, its end, and opens the
 * vote panel when clicked.
 */
public interface IVoteIconContainer {

    void hide();

    /** Takes the entrance away without counting it as hidden. */
    void close();

    void show();

    boolean isHide();

    /** Marks the vote as ended. */
    void end();

    void setOnClickListener(View.OnClickListener listener);

    /** The seconds left, shown as mm:ss. */
    void setCountDownCnt(int cnt);
}
