package com.dallevex.mint.filter.api.beatuty.smartassitant;

/**
 * One row of an effect bundle's resource table: which animation key plays which resource, on which
 * node, and how many times (-1 loops).
 */
public class ResourceConfig {
    public String resourceType;
    public String animationKey;
    public String animationResName;
    public int loopCount;
    public String nodeName;
}
