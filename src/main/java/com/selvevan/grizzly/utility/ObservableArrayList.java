/*
 * Each mutator runs the ArrayList operation first and then tells the ListChangeRegistry which
 * index range was inserted, removed or changed. Data-binding observers can then update just that
 * range.
 */
package com.selvevan.grizzly.utility;

import androidx.databinding.ListChangeRegistry;
import androidx.databinding.ObservableList;

import java.util.ArrayList;
import java.util.Collection;

/**
 * ArrayList that notifies its registered list-change callbacks about
 * insertions, removals and changes.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {

    /**
     * The field is transient, so it is null after deserialization; addOnListChangedCallback recreates it when needed.
     */
    private transient ListChangeRegistry listeners = new ListChangeRegistry();

    /**
     * Registers a list-change callback.
     */
    @Override
    public void addOnListChangedCallback(OnListChangedCallback listener) {
        if (listeners == null) {
            listeners = new ListChangeRegistry();
        }

        listeners.add(listener);
    }

    /**
     * Unregisters a list-change callback.
     */
    @Override
    public void removeOnListChangedCallback(OnListChangedCallback listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    private void notifyInserted(int index, int count) {
        if (listeners != null) {
            listeners.notifyInserted(this, index, count);
        }
    }

    private void notifyRemoved(int index, int count) {
        if (listeners != null) {
            listeners.notifyRemoved(this, index, count);
        }
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        // The new element is always last, so the reported range starts at size() - 1.
        notifyInserted(size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        // An index past the end is moved to the end instead of throwing, so add(99, x) on a
        // 3-element list inserts at index 3 and reports index 3. Negative indexes still throw.
        if (index > size()) {
            index = size();
        }

        super.add(index, object);
        notifyInserted(index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int oldSize = size();
        boolean added = super.addAll(collection);
        if (added) {
            // Example: 3 elements plus a 2-element collection reports an insertion at index 3 with
            // count 2; an empty collection reports nothing.
            notifyInserted(oldSize, size() - oldSize);
        }
        return added;
    }

    public boolean addAllWithNotify(Collection<? extends T> collection) {
        boolean added = super.addAll(collection);
        if (added) {
            if (listeners != null) {
                // Sends one whole-list change instead of an insertion range, so observers refresh
                // everything.
                listeners.notifyChanged(this);
            }
        }
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) {
            notifyInserted(index, collection.size());
        }
        return added;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        // Clearing an empty list sends no removal.
        if (oldSize != 0) {
            notifyRemoved(0, oldSize);
        }
    }

    @Override
    public T remove(int index) {
        T t = super.remove(index);
        notifyRemoved(index, 1);
        return t;
    }

    @Override
    public boolean remove(Object object) {
        final int index = indexOf(object);
        if (index >= 0) {
            // Only the first equal element is removed, and going through remove(int) sends exactly
            // one removal for it.
            remove(index);
            return true;
        }
        return false;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        // Reports a count of toIndex - fromIndex; for example, removeRange(2, 5) removes and
        // reports 3 items from index 2.
        notifyRemoved(fromIndex, toIndex - fromIndex);
    }

    @Override
    public T set(int index, T object) {
        T t = super.set(index, object);
        if (listeners != null) {
            listeners.notifyChanged(this, index, 1);
        }
        return t;
    }
}
