package com.dallevex.game.virtual;

import com.dallevex.game.virtual.entity.VirtualItem;

/**
 * The per-user virtual item store of the game live: the current item, and the item saved for a
 * user and stream type.
 */
public interface ITelbeRaDataManage {
    VirtualItem getCurrentItem();

    boolean hasValidItem(long uid, int gameId);

    VirtualItem loadVirtualItem(long uid, int gameId);

    void applyVirtualItem(long uid, int gameId, VirtualItem virtualItem);

    void clearVirtualData(long uid, int gameId);
}
