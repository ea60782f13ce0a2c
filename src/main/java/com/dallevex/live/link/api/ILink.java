package com.dallevex.live.link.api;

/**
 * The anchor link (link mic) of a live room, as the room drives it: live state, clarity changes,
 * the link entry and closing a link.
 */
public interface ILink {

    void setLiveStatus(boolean isLiving);

    void createSollaVoInfo();

    void onCloseLink();

    void onClarityChange();

    void onLinkComponentClick(String linkType);

    boolean isAnchorLinkStarted();

    /**
     * What the link manager reports back to its room.
     */
    interface callback {
    }
}
