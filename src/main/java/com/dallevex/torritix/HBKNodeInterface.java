package com.dallevex.torritix;

/**
 * A Java handle of a native node of the effect tree.
 */
public interface HBKNodeInterface extends HBKObjectInterface {

    String getName();

    void setRenderGroup(int group);

    void reset();

    void loadEffectConfig(String config);

    void destroy();

    void deactivate();

    void activate();
}
