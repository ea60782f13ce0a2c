package com.duowan.auk.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The slot list behind a Signal: send hands the parameters to every connected slot in connect
 * order; a slot equal to one already connected is not added twice.
 */
public class SignalReal {
    private final Class<?>[] mParameterTypes;
    private final List<Slot> mSlots = new CopyOnWriteArrayList<>();

    public SignalReal(Class<?>... parameterTypes) {
        mParameterTypes = parameterTypes;
    }

    public Class<?>[] getParameterTypes() {
        return mParameterTypes;
    }

    public void connect(Slot slot) {
        if (!mSlots.contains(slot)) {
            mSlots.add(slot);
        }
    }

    public void disconnect(Slot slot) {
        mSlots.remove(slot);
    }

    public void send(Object... params) {
        for (Slot slot : mSlots) {
            slot.receive(params);
        }
    }
}
