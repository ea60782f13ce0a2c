package com.dallevex.mtp.hyns.api;

/** The network service api that tells the network service's link states and local addresses. */
public interface NSNetUtilApi {
}
