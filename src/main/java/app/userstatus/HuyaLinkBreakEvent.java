package app.userstatus;

/**
 * The push link of the live room broke (linkType as the media client reports it).
 */
public class HuyaLinkBreakEvent {
    public final int linkType;

    public HuyaLinkBreakEvent(int linkType) {
        this.linkType = linkType;
    }
}
