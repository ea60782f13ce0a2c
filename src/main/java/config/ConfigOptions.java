package config;

/**
 * Holds four settings, which are built either directly through the constructor or through the
 * nested Builder. The Builder's setters return the builder itself, so calls can be chained.
 */
public class ConfigOptions {

    public boolean enabled;
    public String name;
    public int bufferSize;
    public int timeout;

    public int getBufferSize() {
        return bufferSize;
    }

    public String getName() {
        return name;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ConfigOptions(boolean enabled, String name, int bufferSize, int timeout) {
        this.enabled = enabled;
        this.name = name;
        this.bufferSize = bufferSize;
        this.timeout = timeout;
    }

    public static class Builder {

        public boolean enabled;
        public String name;
        /**
         * This is the builder's only non-zero default: build() without setBufferSize gives 1024,
         * while enabled, name and timeout stay false, null and 0.
         */
        public int bufferSize = 1024;
        public int timeout;

        /**
         * Each call creates a new ConfigOptions from the current builder state, so one builder can
         * produce several instances.
         */
        public ConfigOptions build() {
            return new ConfigOptions(enabled, name, bufferSize, timeout);
        }

        public boolean isEnabled() {
            return enabled;
        }

        public Builder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }
    }
}
