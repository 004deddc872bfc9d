/*
 * Provides a single-pass cursor over an array that acts as both its own Iterator and its own
 * Iterable. Because iterator() returns this same object with its current position, a second
 * for-each loop after the first one finishes sees no elements.
 */
package com.fasterxml.jackson.databind.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class c_2<T> implements Iterator<T>, Iterable<T> {
    public final T[] a;
    /**
     * Holds the index of the next element to return, running from 0 up to the array length.
     */
    public int c;

    public c_2(T[] array) {
        this.a = array;
        this.c = 0;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
        return this.c < this.a.length;
    }

    @Override
    public T next() {
        if (this.c >= this.a.length) {
            throw new NoSuchElementException();
        } else {
            T[] array = this.a;
            int current = this.c++;
            return array[current];
        }
    }

    @Override
    public Iterator<T> iterator() {
        return this;
    }
}
