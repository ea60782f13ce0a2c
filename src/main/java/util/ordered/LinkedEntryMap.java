/*
 * A doubly linked list of key/value nodes in insertion order. findNode walks from the head,
 * putIfAbsent appends at the tail, and remove unlinks. Every iterator and cursor registers in a
 * weakly keyed listener map. remove notifies each listener before unlinking, so each can step off
 * the removed node while its links are still intact. The forward and reverse iterators walk
 * between ends fixed at creation, while Cursor2 follows the live tail. equals, hashCode and
 * toString all walk via iterator().
 */
package util.ordered;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class LinkedEntryMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public static abstract class RemovalListener<K, V> {
        public abstract void onRemove(Node<K, V> node);
    }

    /**
     * Weak keys let iterators that are no longer referenced drop out without being unregistered.
     * The Boolean value is always false and carries no meaning.
     */
    public final WeakHashMap<RemovalListener<K, V>, Boolean> listeners = new WeakHashMap<>();

    public Node<K, V> head;
    public Node<K, V> tail;
    /**
     * Kept in step by appendNode and remove only, and returned by size.
     */
    public int count = 0;

    /**
     * Key and value are final, so an entry never changes after it is created, and only the link
     * fields move.
     */
    public static class Node<K, V> implements Entry<K, V> {
        public final K key;
        public final V value;

        public Node<K, V> prev;
        public Node<K, V> next;

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V v) {
            // setValue is refused because value is final.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof Node)) {
                return false;
            } else {
                Node n = (Node) o;
                return key.equals(n.key) && value.equals(n.value);
            }
        }

        @Override
        public int hashCode() {
            // XORs both hashes, which is consistent with equals comparing both the key and the
            // value.
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public String toString() {
            return String.valueOf(key) + '=' + String.valueOf(value);
        }
    }

    /*
     * Iterator between two nodes that stays valid when the node it points at
     * or its end node is removed during iteration.
     */
    public abstract static class LinkedIterator<K, V> extends RemovalListener<K, V> implements Iterator<Entry<K, V>> {
        /**
         * next is the node that next() returns, and end is the last node to visit, inclusive. For
         * example, ForwardIterator(head, tail) visits every node.
         */
        public Node<K, V> next;
        public Node<K, V> end;

        public LinkedIterator(Node<K, V> next, Node<K, V> end) {
            this.end = end;
            this.next = next;
        }

        public abstract Node<K, V> stepEnd(Node<K, V> node);

        public abstract Node<K, V> stepNext(Node<K, V> node);

        @Override
        public void onRemove(Node<K, V> node) {
            if (end == node && node == next) {
                next = end = null;
                return;
            }
            if (end == node) {
                end = stepEnd(end);
            }
            if (next == node) {
                next = computeNext();
            }
        }

        @Override
        public Entry<K, V> next() {
            Node<K, V> e = next;
            // next() does not check hasNext. Past the end it returns null, because computeNext
            // yields null once next equals end.
            next = computeNext();
            return e;
        }

        public final Node<K, V> computeNext() {
            // end is inclusive: reaching it ends the walk. A null end, as for an empty list, gives
            // no successor.
            if (next == end || end == null) {
                return null;
            }
            return stepNext(next);
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }
    }

    public static class ForwardIterator<K, V> extends LinkedIterator<K, V> {
        public ForwardIterator(Node<K, V> next, Node<K, V> end) {
            super(next, end);
        }

        @Override
        public Node<K, V> stepEnd(Node<K, V> node) {
            return node.prev;
        }

        @Override
        public Node<K, V> stepNext(Node<K, V> node) {
            return node.next;
        }
    }

    public static class ReverseIterator<K, V> extends LinkedIterator<K, V> {
        public ReverseIterator(Node<K, V> next, Node<K, V> end) {
            super(next, end);
        }

        @Override
        public Node<K, V> stepEnd(Node<K, V> node) {
            return node.next;
        }

        @Override
        public Node<K, V> stepNext(Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * Iterator from the head without a fixed end: it also reaches entries appended
     * during iteration and steps back when its current entry is removed.
     */
    public class Cursor2 extends RemovalListener<K, V> implements Iterator<Entry<K, V>> {

        /**
         * current is the node last returned. first is true before the first next() call, and again
         * after the removal of a node with no predecessor.
         */
        public Node<K, V> current;
        public boolean first = true;

        @Override
        public void onRemove(Node<K, V> node) {
            // Stepping back to prev works because remove rewires prev.next after the listeners
            // run. Example: with A,B,C, removing current B sets current=A, and next() returns C.
            // Removing head A sets current to null and first to true, so next() starts at the new
            // head.
            if (node == current) {
                current = current.prev;
                first = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            // Before the first step, this asks whether the list has a head. After that, it asks
            // whether the current node has a successor, which may be a node appended after the
            // cursor was made.
            return first ? head != null : current != null && current.next != null;
        }

        @Override
        public Entry<K, V> next() {
            if (first) {
                current = head;
                first = false;
            } else if (current != null) {
                current = current.next;
            } else {
                current = null;
            }
            return current;
        }
    }

    public LinkedEntryMap<K, V>.Cursor2 newCursor() {
        Cursor2 cursor2 = new Cursor2();
        // Registered so remove can move the cursor off a removed node.
        listeners.put(cursor2, false);
        return cursor2;
    }

    public Entry<K, V> getFirst() {
        // Null when the list is empty, as is getLast.
        return head;
    }

    public Entry<K, V> getLast() {
        return tail;
    }

    public Iterator<Entry<K, V>> descendingIterator() {
        // Walks from tail back to head, with both ends fixed when it is created.
        Iterator<Entry<K, V>> iter = new ReverseIterator<>(tail, head);
        listeners.put((ReverseIterator<K, V>) iter, false);
        return iter;
    }

    public Node<K, V> findNode(K key) {
        // A linear scan that returns the first node whose key equals the argument, or null after
        // passing the tail.
        Node<K, V> node = head;
        while (node != null) {
            if (node.key.equals(key)) {
                break;
            }
            node = node.next;
        }
        return node;
    }

    public Node<K, V> appendNode(K key, V value) {
        // No duplicate check happens here. Callers such as putIfAbsent look the key up first.
        Node<K, V> newNode = new Node<>(key, value);
        count++;
        if (tail == null) {
            head = tail = newNode;
        } else {
            tail.next = newNode;
            newNode.prev = tail;
            tail = newNode;
        }
        return newNode;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LinkedEntryMap)) {
            return false;
        }
        LinkedEntryMap<K, V> other = (LinkedEntryMap<K, V>) o;
        // Sizes are compared first. Entries are then compared pairwise in order, so the same
        // entries in a different order are unequal.
        if (size() != other.size()) {
            return false;
        }
        Iterator<Entry<K, V>> selfE = iterator();
        Iterator<Entry<K, V>> otherE = other.iterator();
        while (selfE.hasNext() && otherE.hasNext()) {
            Object o1 = selfE.next();
            Object o2 = otherE.next();
            if (!(o1 == null ? o2 == null : o1.equals(o2))) {
                return false;
            }
        }
        // Both walks must end together to be equal.
        return !(selfE.hasNext() || otherE.hasNext());
    }

    public V putIfAbsent(K key, V value) {
        // An existing value is kept and returned. A new key is appended and gives null.
        Node<K, V> node = findNode(key);
        if (node != null) {
            return node.getValue();
        } else {
            appendNode(key, value);
            return null;
        }
    }

    public V remove(K key) {
        Node<K, V> node = findNode(key);
        if (node == null) {
            return null;
        }
        // Listeners run before unlinking because they read the node's prev and next.
        count--;
        if (!listeners.isEmpty()) {
            for (RemovalListener<K, V> l : listeners.keySet()) {
                l.onRemove(node);
            }
        }
        // A node with no prev was the head, and one with no next was the tail. Both ends are
        // updated that way, so removing the only node leaves both null.
        if (node.prev != null) { // stitch up ends
            node.prev.next = node.next;
        } else {
            head = node.next;
        }
        if (node.next != null) {
            node.next.prev = node.prev;
        } else {
            tail = node.prev;
        }
        // The removed node's links are cleared only after the listeners and the neighbours no
        // longer need them.
        node.next = node.prev = null;
        return node.getValue();
    }

    @Override
    public int hashCode() {
        // Sums the entry hashes, so the result does not depend on order, and equal lists give
        // equal sums.
        int h = 0;
        Iterator<Entry<K, V>> iter = iterator();
        while (iter.hasNext()) {
            h += iter.next().hashCode();
        }
        return h;
    }

    @Override
    public Iterator<Entry<K, V>> iterator() {
        Iterator<Entry<K, V>> iter = new ForwardIterator<>(head, tail);
        listeners.put((ForwardIterator<K, V>) iter, false);
        return iter;
    }

    public int size() {
        return count;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Entry<K, V>> iter = iterator();
        while (iter.hasNext()) {
            builder.append(iter.next().toString());
            if (iter.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

}
