/*
 * Callbacks through which an update check reports one of four outcomes.
 */
package com.duowan.live.module;

import com.duowan.live.update.UpdateCheck;

public interface UpdateInterface
{
    void onNewVersionFound(UpdateCheck updateCheck);
    void onAlreadyRecent();
    void onUpdateError();
    void onNoUpdate();
}
