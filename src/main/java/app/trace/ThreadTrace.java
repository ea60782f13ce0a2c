/*
 * Records one thread's nested sections as a tree under an unnamed root. begin adds a child under
 * the current node and descends into it, and end closes the current span and climbs back to its
 * parent.
 */
package app.trace;

public class ThreadTrace {

    public long threadId;
    public TraceNode root;
    public TraceNode current;

    public ThreadTrace() {
        current = root = new TraceNode();
        threadId = Thread.currentThread().getId();
    }

    public void clear() {
        root.clearRecursively();
        current = null;
    }

    /**
     * After clear, current is null, so the next begin starts again at the root.
     */
    public void begin(String name) {
        if (current == null) {
            current = root;
        }
        TraceNode node = new TraceNode();
        current.addChild(node);

        node.getSpan().start(name);

        current = node;
    }

    /**
     * Example: begin A, begin B, end, end leaves root, A, B as a chain with current back at root.
     * One more end stamps the root's own span and sets current to null, after which end calls are
     * ignored.
     */
    public void end() {
        if (current == null) {
            return;
        }
        current.getSpan().end();
        current = current.getParent();
    }

    @Override
    public String toString() {
        return new StringBuilder(ThreadTrace.class.getSimpleName())
                .append(" mTid = ")
                .append(threadId)
                .append(", result = ")
                .append(root.getChildren())
                .toString();
    }
}
