package com.dallevex.mtp.data.transporter.param;

/**
 * The request a transporter is given (BaseTransporter's Req): each kind of transport (memory,
 * file, network) has its own parameters under this type.
 */
public interface Params {
}
