/*
 * Captures a holder, an input link and one output entry so that a later run hands them to the
 * holder's linkConsumer; it can be queued on any executor.
 */
package camerasupport;

import java.util.Map;

import app.shared.MultiHolder;
import outputs.OutConfig;
import surfaceproc.SurfaceLink;

/** Links the consumer of an output link again after the link was invalidated. */
public final class TaggedRunnable implements Runnable {

    final MultiHolder holder;

    final SurfaceLink input;

    final Map.Entry<OutConfig, SurfaceLink> output;

    public TaggedRunnable(MultiHolder holder, SurfaceLink input, Map.Entry<OutConfig, SurfaceLink> output, int kind) {
        this.holder = holder;
        this.input = input;
        this.output = output;
    }

    @Override
    public void run() {
        holder.linkConsumer(input, output);
    }
}
