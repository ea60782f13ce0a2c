package com.duowan.ark.data.transporter.param;

/**
 * The remote service a function calls: the servant, its function and the address it is sent to.
 */
public interface ServiceParams {

    String getServantName();

    String getFuncName();

    String getUrl();
}
