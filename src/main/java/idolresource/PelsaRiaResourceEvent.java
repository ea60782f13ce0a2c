package idolresource;

/**
 * Asks TelbeRaResourceModule for the virtual resources of one type; answered with a
 * PelsaRiaResourceResult.
 */
public class PelsaRiaResourceEvent {
    public final int resourceType;

    public PelsaRiaResourceEvent(int resourceType) {
        this.resourceType = resourceType;
    }
}
