/*
 * Handles the HTTP response of a game-list download by parsing the JSON body with Jackson into a
 * GameListRespond and turning each entry that has a package name into a Tables.GameApp key. The
 * keys replace Properties.gameAppKeys, the "key.download.game.list" flag is cleared and the
 * LiveApp rebuilds its installed-games cache from the new keys. Parse errors and HTTP failures are
 * only logged, leaving the stored list and the flag as they were.
 */
package com.duowan.live;

import android.text.TextUtils;

import com.duowan.live.common.AppPreferences;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.data.Jsons;
import com.duowan.live.data.Properties;
import com.duowan.live.data.Tables;
import com.duowan.live.utils.JDebugUtils;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

class GameListHandler extends AsyncHttpResponseHandler {
    /**
     * Must be set before a non-empty list arrives, because onSuccess calls cacheInstalledGames on
     * it.
     */
    LiveApp app;

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        JLog.info(Developer.Jagle, "finish download game list");
        ObjectMapper mapper = new ObjectMapper();
        try {
            JDebugUtils.startTimer("game list gson op");
            Jsons.GameListRespond respond = mapper.readValue(response, Jsons.GameListRespond.class);
            JDebugUtils.stopTimer("game list gson op");
            List<Jsons.GameAppInfo> list = respond.data.list;
            // An empty or missing list changes nothing, so the flag stays set and the asset list
            // is still loaded at the next start.
            if (list != null && list.size() > 0) {
                JDebugUtils.startTimer("game list db op");

                ArrayList<Tables.GameApp> keyList = new ArrayList<Tables.GameApp>();
                for (Jsons.GameAppInfo info : list) {
                    // Entries without a package name are dropped, since the installed-apps match
                    // keys on package names.
                    if (!TextUtils.isEmpty(info.packageName)) {
                        Tables.GameApp key = new Tables.GameApp(info.packageName, info.gameName);
                        keyList.add(key);
                    }
                }
                // Replaces all stored keys rather than merging with them.
                Properties.gameAppKeys.setAll(keyList);
                // With the flag false, LiveApp.loadAssetGameList skips the bundled asset and only
                // rebuilds the cache.
                AppPreferences.putBoolean3("key.download.game.list", false);
                app.cacheInstalledGames();
            }
        } catch (JsonParseException e) {
            JLog.error(Developer.Jagle, "Json parse failed", e);
        } catch (JsonMappingException e) {
            JLog.error(Developer.Jagle, "Json mapping failed", e);
        } catch (IOException e) {
            JLog.error(Developer.Jagle, "Json io failed", e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
        // Failures are only logged, with no retry.
        JLog.error(Developer.Jagle, "Json io failed :statusCode "+statusCode, error);
    }
}
