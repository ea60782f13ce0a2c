package ixrovo.permission;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether the logged-in anchor may transfer the voice-chat room; set from the server's answer.
 */
public class TransferPermission {
    public static final AtomicBoolean permitted = new AtomicBoolean(false);
}
