/*
 * Immutable pair of a processor's input link and the output configs to build from it.
 */
package surfaceproc;

import java.util.List;

import outputs.OutConfig;

/** The input link of a processor and the outputs to build from it. */
public final class ProcessorInput {

    public final SurfaceLink surfaceLink;

    public final List<OutConfig> outConfigs;

    public ProcessorInput(SurfaceLink surfaceLink, List<OutConfig> outConfigs) {
        this.surfaceLink = surfaceLink;
        this.outConfigs = outConfigs;
    }
}
