/*
 * Delegates an Activity property to the intent extra keyed by the property's name, returning a
 * fallback when that extra is absent.
 */
package com.eltavo.ringtone

import android.app.Activity
import kotlin.reflect.KProperty

internal class IntentExtraDelegate<T>(value: T?, clazz: Class<T>) {

    /**
     * With a null value, boxed primitive classes fall back to zero or false, so Int gives 0; any
     * other class gives null.
     */
    private val defaultValue = value ?: when (clazz) {
        Boolean::class.javaObjectType -> false
        Byte::class.javaObjectType -> 0.toByte()
        Char::class.javaObjectType -> 0.toChar()
        Double::class.javaObjectType -> 0.toDouble()
        Float::class.javaObjectType -> 0.toFloat()
        Int::class.javaObjectType -> 0
        Long::class.javaObjectType -> 0L
        Short::class.javaObjectType -> 0.toShort()

        else -> {
            null
        }
    } as T

    operator fun getValue(thisRef: Activity, property: KProperty<*>): T {
        // Missing extras or a missing key falls through to defaultValue.
        return thisRef.intent.extras?.get(property.name)?.let {
            return it as T
        } ?: defaultValue
    }

}
