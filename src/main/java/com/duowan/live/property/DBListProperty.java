/*
 * Keeps a list of ORMLite entities in memory and mirrors each change into the entity's table, with
 * database work posted through DataCenter.post. indexMap maps each keyOf result to its position,
 * so add replaces an item whose key is already present and removals renumber the items after the
 * gap. The constructor posts loadFromDb, which merges the table's rows with items added meanwhile
 * and stores the result through setAll, which rewrites the whole table.
 */
package com.duowan.live.property;

import com.duowan.live.base.JApplication;
import com.duowan.live.data.DataCenter;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class DBListProperty<T, K> extends ListProperty<T> implements IDBProperty {
    private Class<T> entityClass;
    /**
     * Key to position in value, kept in the list's order by every mutator; a duplicate key in
     * setAll maps to its last position, e.g. keys a, b, a give a→2 and b→1.
     */
    private HashMap<K, Integer> indexMap;
    private boolean loadedFromDb;

    public abstract K keyOf(T item);

    public DBListProperty(Class<T> entityClass) {
        value = new ArrayList<>();
        this.entityClass = entityClass;
        indexMap = new HashMap<K, Integer>();
        DataCenter.post(new Runnable() {
            @Override
            public void run() {
                loadFromDb();
            }
        });
    }

    @Override
    public synchronized void setAll(final List<T> list) {
        // The base call may skip notifying when the list equals the current one, but the index and
        // the table are rebuilt regardless.
        super.setAll(list);
        indexMap.clear();

        int index = 0;
        for (T item : list) {
            indexMap.put(keyOf(item), index);
            index++;
        }
        DataCenter.post(new Runnable() {
            @Override
            public void run() {
                try {
                    final Dao dao = JApplication.getOrmliteHelper().getDao(entityClass);
                    // The table is cleared first, so an empty list leaves it empty and a non-empty
                    // one is rewritten in a single batch.
                    TableUtils.clearTable(JApplication.getOrmliteHelper().getConnectionSource(), entityClass);
                    if (list != null) {
                        if (list.size() == 0) {
                            return;
                        }

                        dao.callBatchTasks(new Callable<Void>() {
                            @Override
                            public Void call() throws SQLException {
                                for (Object obj : list) {
                                    dao.createOrUpdate(obj);
                                }

                                return null;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public synchronized void add(final T item) {
        K key = keyOf(item);
        Integer index = indexMap.get(key);
        // A new key gets the size before the append, e.g. 3 for a three-item list; a known key
        // replaces its item in place, so add never creates a second item with one key.
        if (index == null) {
            indexMap.put(key, getValue().size());
            super.add(item);
        } else {
            super.set(index, item);
        }

        DataCenter.post(new Runnable() {
            @Override
            public void run() {
                try {
                    final Dao dao = JApplication.getOrmliteHelper().getDao(entityClass);
                    dao.createOrUpdate(item);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes the item to its row only if its key is already indexed; the in-memory list and the
     * handlers are left untouched.
     */
    public synchronized void updateItem(final T item) {
        K key = keyOf(item);
        Integer index = indexMap.get(key);
        if (index != null) {
            DataCenter.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Dao dao = JApplication.getOrmliteHelper().getDao(entityClass);
                        dao.update(item);

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public synchronized void removeAt(final int index) {
        final T item = getValue().get(index);
        K key = keyOf(item);
        indexMap.remove(key);
        super.removeAt(index);

        DataCenter.post(new Runnable() {
            @Override
            public void run() {
                try {
                    final Dao dao = JApplication.getOrmliteHelper().getDao(entityClass);
                    dao.delete(item);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });

        // Renumbers from the removed slot on: removing index 1 from a, b, c, d moves c to 1 and d
        // to 2.
        for (int i = index; i < getValue().size(); ++i) {
            K k = keyOf(getValue().get(i));
            indexMap.put(k, i);
        }
    }

    public synchronized void removeByKey(final K key) {
        Integer index = indexMap.get(key);
        if (index == null) {
            return;
        }
        indexMap.remove(key);
        super.removeAt(index);

        DataCenter.post(new Runnable() {
            @Override
            public void run() {
                try {
                    final Dao dao = JApplication.getOrmliteHelper().getDao(entityClass);
                    // Deletes by id, so keyOf's result must be the entity's table id; an unknown
                    // key returned above before any change.
                    dao.deleteById(key);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });

        for (int i = index; i < getValue().size(); ++i) {
            K k = keyOf(getValue().get(i));
            indexMap.put(k, i);
        }
    }

    /**
     * Matches by key rather than equals, so any item with the same key removes the stored one.
     */
    @Override
    public void remove(T item) {
        K key = keyOf(item);
        removeByKey(key);
    }

    /**
     * Left empty so ListProperty's constructor, which calls reset, does not reach this class's
     * setAll before indexMap and entityClass are assigned; it also means reset never clears the
     * list.
     */
    @Override
    public synchronized void reset() {
    }

    public void loadFromDb() {
        try {
            Dao dao = JApplication.getOrmliteHelper().getDao(entityClass);
            List<T> list = dao.queryForAll();
            synchronized (this) {
                if (!loadedFromDb) {
                    // Items added before the first load are kept and written back with the loaded rows.
                    loadedFromDb = true;
                    list = new ArrayList<T>(list);
                    HashMap<K, Integer> loadedIndex = new HashMap<K, Integer>();
                    for (int i = 0; i < list.size(); i++) {
                        loadedIndex.put(keyOf(list.get(i)), i);
                    }
                    // Example: rows a1, b1 with in-memory b2, c give a1, b2, c, the in-memory item
                    // winning on a shared key.
                    for (T item : getValue()) {
                        Integer i = loadedIndex.get(keyOf(item));
                        if (i == null) {
                            list.add(item);
                        } else {
                            list.set(i, item);
                        }
                    }
                }
                // setAll also posts a full table rewrite, so the merged result is written back.
                setAll(list);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
