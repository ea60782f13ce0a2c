/*
 * The single enum constant forwards every onUpdate call to the listener most recently passed to
 * setImpl, and silently drops the call while none is set.
 */
package com.dallevex.anchor.themesdk.avatar;

import com.dallevex.anchor.themesdk.api.IAvatarListener;

public enum AvatarProxy implements IAvatarListener {
    ins;

    private IAvatarListener impl = null;

    @Override
    public void onUpdate() {
        if (impl != null) {
            impl.onUpdate();
        }
    }

    /**
     * Passing null detaches the current listener, and later updates are then ignored.
     */
    public void setImpl(IAvatarListener impl) {
        this.impl = impl;
    }
}
