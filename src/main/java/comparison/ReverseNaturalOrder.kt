/*
 * A comparator singleton that swaps the operands of compareTo for descending order; reversed()
 * returns NaturalOrder.
 */
package comparison

object ReverseNaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
