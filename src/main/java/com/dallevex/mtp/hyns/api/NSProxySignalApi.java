package com.dallevex.mtp.hyns.api;

/** The network service api that carries the proxy signal channel of the network service. */
public interface NSProxySignalApi {
}
