/*
 * Receives a pushed message as a command string and its decoded JceStruct content.
 */
package net.elvilio;

import com.duowan.taf.jce.JceStruct;

public interface PushListener {
    void onPush(String cmd, JceStruct content);
}
