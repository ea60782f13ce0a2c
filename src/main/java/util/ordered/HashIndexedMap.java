/*
 * Adds a HashMap from key to node on top of LinkedEntryMap, so lookups by key skip the linear list
 * walk. putIfAbsent and remove keep the index and the list in step. Order and iteration still come
 * from the base list.
 */
package util.ordered;

import java.util.HashMap;
import java.util.Map;

public class HashIndexedMap<K, V> extends LinkedEntryMap<K, V> {
    /**
     * Must hold exactly the nodes in the list. Nodes added through appendNode directly are not
     * indexed.
     */
    public final HashMap<K, Node<K, V>> index = new HashMap<>();

    @Override
    public LinkedEntryMap.Node<K, V> findNode(K key) {
        return index.get(key);
    }

    public boolean contains(K key) {
        return index.containsKey(key);
    }

    @Override
    public V putIfAbsent(K key, V value) {
        Node<K, V> node = findNode(key);
        if (node != null) {
            return node.getValue();
        } else {
            // The node is appended first and the returned node is then indexed, so the index and
            // the list hold the same object.
            index.put(key, appendNode(key, value));
            return null;
        }
    }

    @Override
    public V remove(K key) {
        // super.remove finds the node through the overridden findNode, so the key must still be
        // indexed at that point. The index entry is dropped only afterwards.
        V v = super.remove(key);
        index.remove(key);
        return v;
    }

    /**
     * Returns the indexed node itself as the entry, or null when the key is absent.
     */
    public Map.Entry<K, V> getMapEntry(K identifier) {
        if (contains(identifier)) {
            return index.get(identifier);
        }
        return null;
    }
}
