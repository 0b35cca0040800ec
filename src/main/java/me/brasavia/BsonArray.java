package me.brasavia;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A BSON array: a list of BSON values.
 */
public class BsonArray extends BsonValue implements List<BsonValue> {

    private final List<BsonValue> values;

    /**
     * The capacity is only a sizing hint; the array still starts empty.
     */
    public BsonArray(int initialCapacity) {
        this.values = new ArrayList<>(initialCapacity);
    }

    BsonArray(List<BsonValue> values, boolean copy) {
        // With copy false the list is shared, so later changes on either side show in the other.
        this.values = copy ? new ArrayList<>(values) : values;
    }

    @Override
    public BsonType getBsonType() {
        return BsonType.ARRAY;
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return values.contains(o);
    }

    @Override
    public Iterator<BsonValue> iterator() {
        // Every List method here delegates to the backing list, so its rules on null, ranges and
        // order apply.
        return values.iterator();
    }

    @Override
    public Object[] toArray() {
        return values.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return values.toArray(a);
    }

    @Override
    public boolean add(BsonValue value) {
        return values.add(value);
    }

    @Override
    public boolean remove(Object o) {
        return values.remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return values.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends BsonValue> c) {
        return values.addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends BsonValue> c) {
        return values.addAll(index, c);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return values.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return values.retainAll(c);
    }

    @Override
    public void clear() {
        values.clear();
    }

    @Override
    public BsonValue get(int index) {
        // An index outside 0 to size minus one throws IndexOutOfBoundsException from the backing
        // list.
        return values.get(index);
    }

    @Override
    public BsonValue set(int index, BsonValue element) {
        return values.set(index, element);
    }

    @Override
    public void add(int index, BsonValue element) {
        values.add(index, element);
    }

    @Override
    public BsonValue remove(int index) {
        return values.remove(index);
    }

    @Override
    public int indexOf(Object o) {
        return values.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return values.lastIndexOf(o);
    }

    @Override
    public ListIterator<BsonValue> listIterator() {
        return values.listIterator();
    }

    @Override
    public ListIterator<BsonValue> listIterator(int index) {
        return values.listIterator(index);
    }

    @Override
    public List<BsonValue> subList(int fromIndex, int toIndex) {
        // The returned list is a view of the backing list, so writes through it change this array.
        return values.subList(fromIndex, toIndex);
    }
}
