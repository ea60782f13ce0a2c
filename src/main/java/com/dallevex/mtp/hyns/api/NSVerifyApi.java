package com.dallevex.mtp.hyns.api;

/** The network service api that verifies the user's token on the network service's links. */
public interface NSVerifyApi {
}
