package linkevent;

import java.util.Map;

/**
 * Asks to send one link-mic action (request, accept, reject...) for a link session: the target
 * seat and user, the user type, and the context and op info sent along.
 */
public class LinkVideoRequest {
    public int iAction;
    public long sessionId;
    public int subSessionId;
    public long subSessionUid;
    public int userType;
    public Map<String, String> context;
    public Map<String, String> opinfo;
}
