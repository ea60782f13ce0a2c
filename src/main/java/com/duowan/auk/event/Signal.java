package com.duowan.auk.event;

/**
 * An event of the older framework that listeners connect to with a Slot; the parameter types are
 * what each send passes on.
 */
public interface Signal {

    Class<?>[] getParameterTypes();

    void connect(Slot slot);

    void disconnect(Slot slot);
}
