/*
 * Holds a named stream entry; the constructor starts name and url empty, format as "png" and
 * quality as "2".
 */
package app.stream

/**
 * 流配置
 */
class StreamConfig {
    var name //配置名
            : String
    var url //地址
            : String
    var format: String
    var quality: String

    constructor() {
        name = ""
        url = ""
        format = "png"
        quality = "2"
    }
}
