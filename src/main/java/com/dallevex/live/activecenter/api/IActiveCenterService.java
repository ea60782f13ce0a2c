package com.dallevex.live.activecenter.api;

import android.content.Context;

import call.WupCall;

import org.json.JSONArray;

public interface IActiveCenterService {

    /**
     * Open activity center main page
     */
    void openActivityCenter(Context context, boolean isLand);

    /**
     * Request announcement list
     */
    WupCall<JSONArray> requestAnnouncement();

}
