package plugins;

import channels.BinaryChannelHost;
import pigeonapi.InstanceRegistry;
import pigeonapi.ProxyRegistrar;

/**
 * A proxy API of the Dart side: the instances it shares and the registrar whose messenger it
 * sends through.
 */
public final class PluginHolder {

    public final InstanceRegistry instances;

    public final ProxyRegistrar registrar;

    public PluginHolder(BinaryChannelHost messenger, InstanceRegistry instances, int kind) {
        this.instances = instances;
        this.registrar = new ProxyRegistrar(messenger);
    }
}
