/*
 * Closes every link in the holder's third slot and then empties that map; a null map is skipped.
 */
package tasks;

import app.shared.MultiHolder;
import surfaceproc.OutputLinkMap;
import surfaceproc.SurfaceLink;

/** Closes and forgets the output links of a released surface processor holder. */
public final class TaggedTask implements Runnable {

    final MultiHolder holder;

    public TaggedTask(int kind, MultiHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // third must be an OutputLinkMap or null, or the cast throws ClassCastException.
        OutputLinkMap links = (OutputLinkMap) holder.third;
        if (links == null) return;
        for (SurfaceLink link : links.values()) link.close();
        // Clearing after closing means a second run finds an empty map and does nothing.
        links.clear();
    }
}
