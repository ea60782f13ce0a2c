/*
 * Tree node holding one timed span and its child nodes. depth is set by addChild and drives the
 * indentation of the text form.
 */
package app.trace;

import java.util.ArrayList;
import java.util.List;

public class TraceNode {

    public TraceNode parent;
    public List<TraceNode> children = new ArrayList<>();
    public TraceSpan span = new TraceSpan();

    public int depth;

    public void addChild(TraceNode node) {
        children.add(node);
        node.parent = this;
        // A node added to a depth-1 parent gets depth 2, but children it already had keep the
        // depths they were given when they were added.
        node.depth = depth + 1;
    }

    public final String indent() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        for (int i = 0; i < depth; i++) {
            builder.append("....");
        }
        return builder.toString();
    }


    /**
     * Empties the whole subtree but leaves this node's own span untouched.
     */
    public void clearRecursively() {
        for (TraceNode child : children) {
            if (child != null) {
                child.clearRecursively();
            }
        }
        children.clear();
    }

    public List<TraceNode> getChildren() {
        return children;
    }

    public TraceSpan getSpan() {
        return span;
    }

    public TraceNode getParent() {
        return parent;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(indent()).append("{");
        // Depth is raised around the middle line so the span prints one level deeper than the
        // braces; at depth 1 the braces get four dots and the span eight. Children print with
        // their own stored depth.
        depth++;
        builder.append(indent()).append(span).append(children);
        depth--;
        builder.append(indent()).append("}");
        return builder.toString();
    }
}
