package me.brasavia;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A BSON array: a list of BSON values.
 */
public class O00OOOO00OO extends O00OOO0O00O implements List<O00OOO0O00O> {

    private final List<O00OOO0O00O> values;

    public O00OOOO00OO(int initialCapacity) {
        this.values = new ArrayList<>(initialCapacity);
    }

    O00OOOO00OO(List<O00OOO0O00O> values, boolean copy) {
        this.values = copy ? new ArrayList<>(values) : values;
    }

    @Override
    public OO0O0OOO0OOO0O0OOOO0 getBsonType() {
        return OO0O0OOO0OOO0O0OOOO0.ARRAY;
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
    public Iterator<O00OOO0O00O> iterator() {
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
    public boolean add(O00OOO0O00O value) {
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
    public boolean addAll(Collection<? extends O00OOO0O00O> c) {
        return values.addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends O00OOO0O00O> c) {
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
    public O00OOO0O00O get(int index) {
        return values.get(index);
    }

    @Override
    public O00OOO0O00O set(int index, O00OOO0O00O element) {
        return values.set(index, element);
    }

    @Override
    public void add(int index, O00OOO0O00O element) {
        values.add(index, element);
    }

    @Override
    public O00OOO0O00O remove(int index) {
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
    public ListIterator<O00OOO0O00O> listIterator() {
        return values.listIterator();
    }

    @Override
    public ListIterator<O00OOO0O00O> listIterator(int index) {
        return values.listIterator(index);
    }

    @Override
    public List<O00OOO0O00O> subList(int fromIndex, int toIndex) {
        return values.subList(fromIndex, toIndex);
    }
}
