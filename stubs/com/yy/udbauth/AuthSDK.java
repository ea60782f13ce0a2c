package com.yy.udbauth;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.UUID;

/*
 * Stand-in for the sign-in SDK's entry points (com.yy.udbauth, not served by any registry): a
 * fresh context per request, and the decoding of the bytes that requests and answers travel in.
 */
public class AuthSDK {

    public static String generateContext() {
        return UUID.randomUUID().toString();
    }

    /** The answer held in an auth payload, or null when the bytes hold none. */
    public static AuthEvent.AuthBaseEvent toAuthEvent(byte[] data) {
        Object o = read(data);
        return o instanceof AuthEvent.AuthBaseEvent ? (AuthEvent.AuthBaseEvent) o : null;
    }

    /** The request held in an auth payload, or null when the bytes hold none. */
    public static AuthRequest.AuthBaseReq toAuthRequest(byte[] data) {
        Object o = read(data);
        return o instanceof AuthRequest.AuthBaseReq ? (AuthRequest.AuthBaseReq) o : null;
    }

    private static Object read(byte[] data) {
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                return Class.forName(desc.getName(), false, AuthSDK.class.getClassLoader());
            }
        }) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
