/*
 * Maps the "ark" configuration document onto annotated fields for the easyxml binder. The root
 * holds httpd, log and common child elements, and each child carries attributes: two ports for
 * httpd, a tag for log and a path for common.
 */
package com.duowan.auk.app;

import com.duowan.live.common.easyxml.EasyAttribute;
import com.duowan.live.common.easyxml.EasyElement;
import com.duowan.live.common.easyxml.EasyRoot;

@EasyRoot(name = "ark")
public class ArkConfig {

    @EasyElement(name = "httpd")
    public Httpd httpd;
    @EasyElement(name = "log")
    public Log log;
    @EasyElement(name = "common")
    public Common common;

    @EasyRoot(name = "common")
    public static class Common {
        @EasyAttribute(name = "path")
        public String path;
    }

    @EasyRoot(name = "log")
    public static class Log {
        @EasyAttribute(name = "tag")
        public String tag;
    }

    @EasyRoot(name = "httpd")
    public static class Httpd {
        /**
         * Boxed Integer rather than int, so the field can hold null when no value is set.
         */
        @EasyAttribute(name = "debug_port")
        public Integer debugPort;
        @EasyAttribute(name = "file_port")
        public Integer filePort;
    }
}
