package com.duowan.liveroom;

import android.view.ViewGroup;

/**
 * What a live room activity offers to the pages it hosts: the container for RN pages.
 */
public interface ILiveIxroVo {

    ViewGroup getRnContainer();
}
