/*
 * Offers static array helpers plus a holder for seven nested n_2 subclasses, one per primitive
 * array type, each of whose a(int) returns a new array of that length filled with the type's
 * default value. Each instance getter, c through i, creates its object on the first call, stores
 * it in a field and returns that same object on later calls. The static helpers need no instance:
 * j reorders or grows an array using identity matching, a copies an array into a HashSet, and b
 * wraps an array for element-wise equality.
 */
package com.fasterxml.jackson.databind.util;

import java.lang.reflect.Array;
import java.util.HashSet;

public final class b {
    /**
     * These fields start null and are filled by the getters below. Field letters do not match
     * getter letters: for example, field g backs e() and field c backs i().
     */
    public b_2 a = null;
    public c_2 b = null;
    public h_2 c = null;
    public f_2 d = null;
    public g_2 e = null;
    public e_2 f = null;
    public d_2 g = null;

    // Moves the item to the front of the array, or returns a copy with the item prepended when absent.
    public static <T> T[] j(T[] array, T item) {
        T[] items = array;
        int length = array.length;

        for (int i = 0; i < length; ++i) {
            // Matching uses ==, not equals, so an equal but distinct object counts as absent and
            // gets prepended as a new element.
            if (items[i] == item) {
                if (i == 0) {
                    // When the item is already first, the very array passed in is returned rather
                    // than a copy.
                    return array;
                }

                // Creating the array from the input's component type keeps its runtime type, so a
                // String[] in gives a String[] out rather than an Object[].
                T[] result = (T[]) Array.newInstance(array.getClass().getComponentType(), length);
                // For [A,B,C,D] with item C (i=2), A and B move to slots 1 and 2, C goes to slot
                // 0, and D is copied to slot 3, giving [C,A,B,D].
                System.arraycopy(array, 0, result, 1, i);
                result[0] = item;
                int next = i + 1;
                int remaining = length - next;
                // The remaining count is zero when the match is the last element, and then nothing
                // after it needs copying.
                if (remaining > 0) {
                    System.arraycopy(array, next, result, next, remaining);
                }

                return result;
            }
        }

        // When no element matches, the result is one slot longer: [A,B] plus X gives [X,A,B], and
        // an empty array gives [X].
        T[] expanded = (T[]) Array.newInstance(array.getClass().getComponentType(), length + 1);
        if (length > 0) {
            System.arraycopy(array, 0, expanded, 1, length);
        }

        expanded[0] = item;
        return expanded;
    }

    /**
     * The set is sized from the array length and duplicate elements collapse into one entry. A
     * null array gives a new empty set instead of failing.
     */
    public static <T> HashSet<T> a(T[] array) {
        if (array != null) {
            int length = array.length;
            HashSet<T> set = new HashSet(length);

            for (int i = 0; i < length; ++i) {
                set.add(array[i]);
            }

            return set;
        } else {
            return new HashSet();
        }
    }

    // Wraps an array in an object whose equals compares it element by element with another array of the same class.
    public static Object b(final Object array) {
        final int length = Array.getLength(array);
        final Class type = array.getClass();
        return new Object() {
            @Override
            public boolean equals(Object other) {
                if (other == this) {
                    return true;
                } else if (!com.fasterxml.jackson.databind.util.g_2.H(other, type)) {
                    return false;
                } else if (Array.getLength(other) != length) {
                    return false;
                } else {
                    for (int i = 0; i < length; ++i) {
                        Object value = Array.get(array, i);
                        Object otherValue = Array.get(other, i);
                        // Two elements match when they are identical, or when the first is
                        // non-null and equals the second. So two nulls match, and a null never
                        // matches a non-null. For primitive arrays, Array.get supplies boxed
                        // values, so the comparison runs on wrappers.
                        if (value != otherValue && (value == null || !value.equals(otherValue))) {
                            return false;
                        }
                    }

                    return true;
                }
            }
        };
    }

    public b_2 c() {
        if (this.a == null) {
            this.a = new b_2();
        }

        return this.a;
    }

    public c_2 d() {
        if (this.b == null) {
            this.b = new c_2();
        }

        return this.b;
    }

    public d_2 e() {
        if (this.g == null) {
            this.g = new d_2();
        }

        return this.g;
    }

    public e_2 f() {
        if (this.f == null) {
            this.f = new e_2();
        }

        return this.f;
    }

    public f_2 g() {
        if (this.d == null) {
            this.d = new f_2();
        }

        return this.d;
    }

    public g_2 h() {
        if (this.e == null) {
            this.e = new g_2();
        }

        return this.e;
    }

    public h_2 i() {
        if (this.c == null) {
            this.c = new h_2();
        }

        return this.c;
    }

    /**
     * Each class below fixes n_2 to one primitive array type and implements a(size) as a plain new
     * array of that length.
     */
    public static final class d_2 extends n_2<double[]> {
        public d_2() {
        }

        @Override
        public final double[] a(int size) {
            return new double[size];
        }
    }

    public static final class e_2 extends n_2<float[]> {
        public e_2() {
        }

        @Override
        public final float[] a(int size) {
            return new float[size];
        }
    }

    public static final class g_2 extends n_2<long[]> {
        public g_2() {
        }

        @Override
        public final long[] a(int size) {
            return new long[size];
        }
    }

    public static final class f_2 extends n_2<int[]> {
        public f_2() {
        }

        @Override
        public final int[] a(int size) {
            return new int[size];
        }
    }

    public static final class c_2 extends n_2<byte[]> {
        public c_2() {
        }

        @Override
        public final byte[] a(int size) {
            return new byte[size];
        }
    }

    public static final class h_2 extends n_2<short[]> {
        public h_2() {
        }

        @Override
        public final short[] a(int size) {
            return new short[size];
        }
    }

    public static final class b_2 extends n_2<boolean[]> {
        public b_2() {
        }

        @Override
        public final boolean[] a(int size) {
            return new boolean[size];
        }
    }
}
