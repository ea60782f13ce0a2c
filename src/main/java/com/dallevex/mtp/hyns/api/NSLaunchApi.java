package com.dallevex.mtp.hyns.api;

/** What the network service learnt at launch: this client's guid and its address as seen outside. */
public interface NSLaunchApi {

    String getGuid();

    String getClientIp();
}
