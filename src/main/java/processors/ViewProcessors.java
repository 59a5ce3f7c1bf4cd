/*
 * Pairs the two processors of one walk. Field initializers run in declaration order, so the root
 * processor receives a view processor that is already built.
 */
package processors;

/**
 * The processors of a pass: rootProcessor walks the app's windows, viewProcessor the views inside.
 */
public final class ViewProcessors {
    public final ViewTracker viewProcessor = new ViewStateProcessor();
    public final ViewTracker rootProcessor = new RootViewProcessor(viewProcessor);
    /** Walk flags; the tracker passes none (0). */
    public final int flags;

    public ViewProcessors(int flags) {
        this.flags = flags;
    }
}
