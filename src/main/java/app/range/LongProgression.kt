/*
 * Models an arithmetic progression of Long values that starts at start and moves by step toward
 * endInclusive. The constructor rejects invalid steps before any field is set. last comes from
 * ProgressionUtil.lastElement, and iteration runs from first to that last value.
 */
package app.range

import app.progression.ProgressionUtil

import kotlin.collections.LongIterator

public open class LongProgression(
    start: Long,
    endInclusive: Long,
    step: Long
): Iterable<Long> {

    /**
     * A step of 0 would never advance. Long.MIN_VALUE is rejected because negating it overflows
     * back to itself.
     */
    init {
        if (step == 0L) {
            throw IllegalArgumentException("Step must be non-zero.")
        }
        if (step == Long.MIN_VALUE) {
            throw IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
        }
    }

    public val first: Long = start

    /**
     * last is computed by ProgressionUtil.lastElement from all three arguments, not copied from
     * endInclusive.
     */
    public val last: Long = ProgressionUtil.lastElement(start, endInclusive, step)

    public val step: Long = step

    /**
     * Each call returns a fresh iterator, so a progression can be iterated any number of times.
     */
    public override fun iterator(): LongIterator = LongProgressionIterator(first, last, step)

    public companion object
}
