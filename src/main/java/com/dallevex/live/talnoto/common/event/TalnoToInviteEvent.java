package com.dallevex.live.talnoto.common.event;

import java.util.Map;

/** A web page invited the anchor into an extension (a mini app), handing it passParam. */
public class TalnoToInviteEvent {

    public final String extUuid;
    public final Map passParam;

    public TalnoToInviteEvent(String extUuid, Map passParam) {
        this.extUuid = extUuid;
        this.passParam = passParam;
    }
}
