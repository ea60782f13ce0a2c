package com.duowan.live.virtual.bus.randomimage;

/**
 * The data of the random-image bus that lives as long as the virtual controller: the pages of
 * random images fetched from the server, and the random images saved to "my images".
 */
public class VirtualBusDataHelper {
    private final VirtualRandomServerHelper serverHelper = new VirtualRandomServerHelper();
    private final VirtualRandomSaveLogicHelper saveLogic = new VirtualRandomSaveLogicHelper();

    public VirtualRandomServerHelper getServerHelper() {
        return serverHelper;
    }

    /**
     * Saving random images to "my images" and deleting them again.
     */
    public VirtualRandomSaveLogicHelper getSaveLogic() {
        return saveLogic;
    }
}
