/*
 * Runnable that invalidates every link in an OutputLinkMap, in insertion order.
 */
package surfaceproc;

/** Invalidates every output link of a map. */
public final class LinkInvalidator implements Runnable {

    final OutputLinkMap links;

    public LinkInvalidator(int kind, OutputLinkMap links) {
        this.links = links;
    }

    @Override
    public void run() {
        // Listeners run by invalidate must not add or remove map entries during this loop, or
        // iteration throws ConcurrentModificationException.
        for (SurfaceLink link : links.values()) link.invalidate();
    }
}
