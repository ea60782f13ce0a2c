package app.live.model3;

import com.dallevex.live.link.linklayout.LinkOutputData;

/**
 * Sent when a new link layout output was built: the output and whether it is applied at once.
 */
public class LinkOutputHolder {
    public final LinkOutputData output;
    public final boolean enabled;

    public LinkOutputHolder(LinkOutputData output, boolean enabled) {
        this.output = output;
        this.enabled = enabled;
    }
}
