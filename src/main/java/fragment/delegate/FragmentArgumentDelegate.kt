/*
 * Delegate that keeps a Fragment property in the arguments Bundle under the property's name. A
 * missing entry, or one whose type does not match, falls back to the default value. For boxed
 * primitive types with no default, the fallback is their zero value. The first write creates the
 * Bundle.
 */
package fragment.delegate

import android.os.Bundle

import androidx.fragment.app.Fragment

import bundle.putAny
import kotlin.reflect.KProperty

class FragmentArgumentDelegate<T : Any>(defaultValue: T?, clazz: Class<T>) {
    // Without a default value, boxed primitives fall back to their zero value
    @Suppress("UNCHECKED_CAST")
    private val value: T? = defaultValue ?: when (clazz) {
        // These branches match only boxed classes such as Int::class.javaObjectType; a primitive
        // class like int falls to null.
        Boolean::class.javaObjectType -> false
        Byte::class.javaObjectType -> 0.toByte()
        Char::class.javaObjectType -> '\u0000'
        Double::class.javaObjectType -> 0.0
        Float::class.javaObjectType -> 0.0f
        Int::class.javaObjectType -> 0
        Long::class.javaObjectType -> 0L
        Short::class.javaObjectType -> 0.toShort()
        else -> null
    } as T?

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        thisRef.arguments?.get(property.name) as? T ?: value as T

    operator fun setValue(thisRef: Fragment, property: KProperty<*>, newValue: T?) {
        // Creating the Bundle here keeps requireArguments from throwing on the first write.
        if (thisRef.arguments == null) {
            thisRef.arguments = Bundle()
        }
        thisRef.requireArguments().run {
            putAny(property.name, newValue)
        }
    }
}
