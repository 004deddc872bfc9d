/*
 * Implements an inclusive Int range as a step-1 IntProgression, with start and endInclusive as
 * aliases of first and last. All empty ranges compare equal and share one hash code, so equality
 * depends on content, not on the bounds that produced it.
 */
package app.range

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    public override val start: Int get() = first
    public override val endInclusive: Int get() = last

    public override fun contains(value: Int): Boolean = first <= value && value <= last

    public override fun isEmpty(): Boolean = first > last

    /**
     * Any two empty ranges are equal: IntRange(5, 3) equals IntRange(1, 0), because both have
     * first > last.
     */
    public override fun equals(other: Any?): Boolean = other is IntRange && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)

    /**
     * Every empty range hashes to -1, which keeps hashCode consistent with equals. For 1..3 the
     * hash is 31 * 1 + 3 = 34.
     */
    public override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first + last)

    public override fun toString(): String = "$first..$last"

    public companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
