package pigeonapi;

import channels.BinaryChannelHost;

/**
 * Holds the messenger that proxy APIs send through.
 */
public final class ProxyRegistrar {

    public final BinaryChannelHost messenger;

    public ProxyRegistrar(BinaryChannelHost messenger) {
        this.messenger = messenger;
    }
}
