/*
 * Mutable holder that pairs a token string with a ticket type string, set through the constructor
 * and readable or replaceable through getters and setters.
 */
package com.dallevex.live.common.verify.api;

public class TokenParams {

    String token;

    String ticketType;

    public TokenParams(String token, String ticketType) {
        this.token = token;
        this.ticketType = ticketType;
    }

    public String getTicketType() {
        return ticketType;
    }

    public String getToken() {
        return token;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
