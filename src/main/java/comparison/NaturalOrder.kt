/*
 * A comparator singleton that orders by each value's own compareTo; reversed() returns
 * ReverseNaturalOrder instead of a new wrapper.
 */
package comparison

object NaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = ReverseNaturalOrder
}
