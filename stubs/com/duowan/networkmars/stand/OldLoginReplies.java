package com.duowan.networkmars.stand;

import com.duowan.mobile.uauth.UAuth;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the old game-recorder app's login server (com.duowan.live.module.LoginModule posts
 * {"uid":..,"token":..} to the setting live.login.address once the sign-in SDK has signed the user
 * in), on the wup stand-in's HTTP server, which installs it: a token that the sign-in stand-in
 * issued to the signed-in account is answered with the user's uid (200); any other is refused (403).
 */
final class OldLoginReplies implements HttpHandler {

    static final String PATH = "/user/login";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String uid = null;
        String token = null;
        try {
            JSONObject sent = new JSONObject(new String(WupStandIn.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            uid = sent.optString("uid");
            token = sent.optString("token");
        } catch (JSONException e) {
            // an unreadable request is refused below
        }
        boolean signedIn = token != null && !token.isEmpty() && token.equals(UAuth.getWebToken());
        System.out.println("[login] uid " + uid + (signedIn ? " signed in" : " refused"));
        byte[] reply = ("{\"code\":" + (signedIn ? 200 : 403) + ",\"uid\":\"" + (signedIn ? uid : "") + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(signedIn ? 200 : 403, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }
}
