package com.dallevex.mtp.hyns.api;

/** The network service api that resolves host names for the network service. */
public interface NSDnsApi {
}
