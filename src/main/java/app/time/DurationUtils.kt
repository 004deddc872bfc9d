/*
 * Converts a Long between DurationUnits through TimeUnit.convert, which truncates fractions and
 * clamps on overflow.
 */
package app.time

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

fun Long.convert2(sourceUnit: DurationUnit, targetUnit: DurationUnit) = targetUnit.toTimeUnit().convert(this, sourceUnit.toTimeUnit())
