package com.dallevex.mtp.feedback.api;

import java.io.File;
import java.util.List;

public interface IGetLog {

    /**
     * 获取自定义的日志文件
     *
     * @return String  日志对应的绝对路径
     */
    default List<String> getCustomFiles() {
        // Returns null, not an empty list, when not overridden, so callers must handle null.
        return null;
    }

    /**
     * 获取自定义的日志文件
     * @param startLogTime 开始时间戳
     * @param endLogTime 结束时间戳
     * @return
     */
    default List<File> getCustomFiles(long startLogTime, long endLogTime){
        return null;
    }
}
