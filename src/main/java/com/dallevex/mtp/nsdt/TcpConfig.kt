/*
 * Immutable TCP parameters built through a chained builder; toString logs the length of the body
 * rather than the body itself.
 */
package com.dallevex.mtp.nsdt

/**
 * tcp基本参数
 */
class TcpConfig(val host: String, val port: Int, val timeout: Int, val body: String?, val readFullPack: Boolean) {
    class Builder {
        /**
         * Because host is lateinit, build() throws if setHost was never called. Port and timeout
         * default to 0, and readFullPack defaults to false.
         */
        private lateinit var host: String
        private var port: Int = 0
        private var timeout: Int = 0
        private var body: String? = null
        private var readFullPack = false

        fun setHost(host: String): Builder {
            this.host = host
            return this
        }

        fun setPort(port: Int): Builder {
            this.port = port
            return this
        }

        fun setTimeout(timeout: Int): Builder {
            this.timeout = timeout
            return this
        }

        fun setBody(body: String?): Builder {
            this.body = body
            return this
        }

        fun isReadFullPack(readFullPack: Boolean): Builder {
            this.readFullPack = readFullPack
            return this
        }

        fun build(): TcpConfig {
            return TcpConfig(host, port, timeout, body, readFullPack)
        }
    }

    /**
     * A null body prints bodyLen='null'; otherwise it prints the length, for example bodyLen='5'
     * for a five-character body.
     */
    override fun toString(): String {
        return "TcpConfig{" +
                "host=" + host +
                ", port=" + port +
                ", timeout=" + timeout +
                ", bodyLen='" + body?.length + '\''.toString() +
                '}'.toString()
    }
}
