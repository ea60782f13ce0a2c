package com.dallevex.live.talnoto.ui;

import com.dallevex.live.interact.IInteractFastEntrance;
import com.dallevex.live.talnoto.api.IHYExtSub;
import com.duowan.MidExtQuery.ExtMain;

/**
 * The room-side part of a launched ext: the ext with the room's fast entrance for it.
 */
public class TalnoToSub implements IHYExtSub {
    public final IInteractFastEntrance entrance;
    public final ExtMain ext;

    public TalnoToSub(IInteractFastEntrance entrance, ExtMain ext) {
        this.entrance = entrance;
        this.ext = ext;
    }
}
