package com.dallevex.ciku.apm.collector;

/**
 * What the host adds to the apm quality and memory reports: its business name, its level (null
 * when it has none) and the video codec in use.
 */
public interface IExtension {

    String getBiz();

    Integer getLevel();

    int getCodec();
}
