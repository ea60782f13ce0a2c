package configevent;

/**
 * One request for the presenter config. The flags pick which event the result is posted as
 * (channel change, location, RN, else the live default); gameId and audienceSide go out as request
 * parameters, and extra is handed back with the live result. A priority request is not replaced by
 * a later one while it is pending.
 */
public class GetConfigRequest {

    public long gameId;
    public boolean isChangeChannelRequest;
    public boolean isLocationRequest;
    public boolean isRNRequest;
    public boolean isPriority;
    public int audienceSide;
    public Object extra;

    @Override
    public String toString() {
        return "GetConfigRequest{gameId=" + gameId + ", isChangeChannelRequest=" + isChangeChannelRequest
                + ", isLocationRequest=" + isLocationRequest + ", isRNRequest=" + isRNRequest
                + ", isPriority=" + isPriority + ", audienceSide=" + audienceSide + ", extra=" + extra + "}";
    }
}
