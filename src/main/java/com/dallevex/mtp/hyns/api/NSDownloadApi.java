package com.dallevex.mtp.hyns.api;

/** The network service api that downloads through the network service. */
public interface NSDownloadApi {
}
