package com.dallevex.mtp.hyns.api;

/** The network service api that asks the network for a quality-of-service lane (MNA) for the live stream. */
public interface NSMnaApi {
}
