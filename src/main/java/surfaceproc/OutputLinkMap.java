/*
 * LinkedHashMap from each output config to its link, so iteration follows insertion order.
 */
package surfaceproc;

import java.util.LinkedHashMap;

import outputs.OutConfig;

/** The link built for each output config, in the order they were put. */
public final class OutputLinkMap extends LinkedHashMap<OutConfig, SurfaceLink> {

    public OutputLinkMap(int initialCapacity) {
        super(initialCapacity);
    }
}
