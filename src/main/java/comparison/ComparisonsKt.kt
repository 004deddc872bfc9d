/*
 * Compares nullable values with null ordered before any value, and gives a typed accessor for the
 * shared NaturalOrder comparator.
 */
package comparison

fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
    // Identity also covers the both-null case: (null, null) gives 0, (null, 3) gives -1 and (3,
    // null) gives 1.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
    @Suppress("UNCHECKED_CAST")
    return NaturalOrder as Comparator<T>
}
