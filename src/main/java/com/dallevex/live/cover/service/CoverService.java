/*
 * Opens the cover-setting screen for a game and keeps the cover bitmap size. coverActivity reads a
 * page URL from CoverProperties, switching to the multi-cover URL when
 * ChannelTypeHelper.isColorChannel(gameId) holds, and opens it through IReactService with a Bundle
 * carrying the game id. If the useRnCover switch is off or the chosen URL is empty, it starts the
 * native activity picked by BaseCoverActivity.getActivityClass instead. The size setters and
 * getters share the CoverProperties width and height that BaseCoverActivity later passes to the
 * image cropper.
 */
package com.dallevex.live.cover.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cover.CoverProperties;

import channel.ChannelTypeHelper;

import com.dallevex.live.cover.api.ICoverService;
import com.dallevex.live.cover.ui.base.BaseCoverActivity;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.ServiceManager;

@InitServiceType
public class CoverService extends BaseService implements ICoverService {
    /**
     * The page opened through IReactService reads the game id under the key "gameId".
     */
    private Bundle getCoverBundle(long gameId) {
        Bundle arguments = new Bundle();
        arguments.putLong("gameId", gameId);
        return arguments;
    }

    @Override
    public void coverActivity(Activity from, boolean isLive, long gameId) {
        // Any exception while reading properties or starting an activity is printed and dropped,
        // so a failed launch leaves the caller's screen as it was.
        try {
            String url = CoverProperties.rnCoverUrl.get();
            if (ChannelTypeHelper.isColorChannel(gameId)) {
                url = CoverProperties.rnMultiCoverUrl.get();
            }
            // Both conditions must hold. An empty URL with useRnCover on still falls back to the
            // native activity.
            if (CoverProperties.useRnCover.get() && !TextUtils.isEmpty(url)) {
                ServiceManager.getInstance().getService(IReactService.class).openReactActivity(from, url, this.getCoverBundle(gameId));
            } else {
                Intent i = new Intent(from, BaseCoverActivity.getActivityClass(gameId));
                from.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCoverBitmapWH(int width, int height) {
        // Both values are stored together so the crop size read in
        // BaseCoverActivity.onActivityResult always comes from one call.
        CoverProperties.splitWidth.set(width);
        CoverProperties.splitHeight.set(height);
    }

    @Override
    public int getCoverBitmapWidth() {
        return CoverProperties.splitWidth.get().intValue();
    }

    @Override
    public int getCoverBitmapHeight() {
        return CoverProperties.splitHeight.get().intValue();
    }
}
