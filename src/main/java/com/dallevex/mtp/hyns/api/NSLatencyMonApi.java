package com.dallevex.mtp.hyns.api;

/** The network service api that watches the latency of the network service's links. */
public interface NSLatencyMonApi {
}
