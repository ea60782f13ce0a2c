/*
 * Pairs one owner state record with one seat data object; the constructor stores both as given, in
 * public fields.
 */
package com.duowan.live.live.living.newlinkmic.data;

import com.duowan.HUYA.MVideoSytaToStat;

public class MultiLinkActionData {
    public MVideoSytaToStat ownerState;
    public MultiLinkActionSeatData seatData;

    public MultiLinkActionData(MVideoSytaToStat ownerState, MultiLinkActionSeatData seatData) {
        this.ownerState = ownerState;
        this.seatData = seatData;
    }
}
