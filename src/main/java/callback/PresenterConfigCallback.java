package callback;

import configevent.GetConfigRequest;

/**
 * The presenter config request that PresenterConfigLoader hands to IDynamicConfigService: the
 * game/label id it is asked for, whether it is a location or a channel-change request (else the
 * go-live default, posted as PresenterConfigEvent), whether a later request may replace it while
 * pending, and the source id, carried back as the extra of the go-live result.
 */
public class PresenterConfigCallback extends GetConfigRequest {

    public PresenterConfigCallback(long sourceId, boolean isLocationRequest, boolean isChangeChannelRequest,
                                   boolean isPriority, int gameId) {
        this.gameId = gameId;
        this.isLocationRequest = isLocationRequest;
        this.isChangeChannelRequest = isChangeChannelRequest;
        this.isPriority = isPriority;
        this.extra = sourceId;
    }
}
