package com.dallevex.mtp.feedback.api;

/**
 * Told the client command that a log-collection push carries, with its feedback id, before the
 * logs of that push are collected.
 */
public interface IClientCmdCallback {

    void onCommand(String clientCmd, String fbId);
}
