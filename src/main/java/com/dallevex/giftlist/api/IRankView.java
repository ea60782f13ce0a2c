/*
 * Declares a view that receives hourly rank entries and PK rank information.
 */
package com.dallevex.giftlist.api;

import com.duowan.HUYA.LiveRoomRankEntranceItem;

import java.util.List;

import app.pk.PkRankInfo;

public abstract interface IRankView
{
  public abstract void updateHourRankData(List<LiveRoomRankEntranceItem> paramList);

  public abstract void updatePKRankData(PkRankInfo paramPkRankInfo);
}
