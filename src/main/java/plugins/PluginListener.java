package plugins;

/**
 * Listens to a plugin's named choice.
 */
public interface PluginListener {
}
