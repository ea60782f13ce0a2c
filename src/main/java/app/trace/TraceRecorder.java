/*
 * Records flat, named top-level sections under one root, matching start and end by name rather
 * than by nesting. reset, startSection and endSection lock the recorder; toString does not.
 */
package app.trace;

public class TraceRecorder {

    public TraceNode root = new TraceNode();

    public synchronized void reset() {
        root.clearRecursively();
    }

    /**
     * A name already present, ended or not, is not started again until reset, so only the first
     * start for each name is kept.
     */
    public synchronized void startSection(String name) {
        boolean find = false;
        for (TraceNode node : root.getChildren()) {
            if (node.getSpan().getName() != null && node.getSpan().getName().equals(name)) {
                find = true;
            }
        }
        if (!find) {
            TraceNode node = new TraceNode();
            root.addChild(node);

            node.getSpan().start(name);
        }

    }

    /**
     * Ends every still-open child with this name; a span that has already ended keeps its first
     * end time.
     */
    public synchronized void endSection(String name) {
        for (TraceNode node : root.getChildren()) {
            TraceSpan span = node.getSpan();
            if (span.getName() != null && span.getName().equals(name) && !span.isEnded()) {
                span.end();
            }
        }
    }

    @Override
    public String toString() {
        return new StringBuilder(getClass().getSimpleName())
                .append(", result = ")
                .append(root.getChildren())
                .toString();
    }
}
