/*
 * A factory whose builder takes no options and simply returns a new, empty instance.
 */
package app.proxy;

public class ProxyPacketFactory {

    public static final class Builder {
        public Builder() {
        }

        public ProxyPacketFactory build() {
            return new ProxyPacketFactory();
        }
    }


    public ProxyPacketFactory() {
    }

}
