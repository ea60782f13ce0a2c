/*
 * Empty marker classes; each event is identified by its type alone.
 */
package com.duowan.live.live.living.multilink;

public class MultiLinkEvent {

    public static class InviteMe {

    }

    public static class onUserReject {

    }

    public static class CancelInviteMe {

    }
}
