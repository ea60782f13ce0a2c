package idolresource;

import com.dallevex.live.HUYA.virtualbean.PelsaRiaResource;

import java.util.ArrayList;

/**
 * Answer to a PelsaRiaResourceEvent: the resource list, or null when the request failed.
 */
public class PelsaRiaResourceResult {
    public final ArrayList<PelsaRiaResource> resources;

    public PelsaRiaResourceResult(ArrayList<PelsaRiaResource> resources) {
        this.resources = resources;
    }
}
