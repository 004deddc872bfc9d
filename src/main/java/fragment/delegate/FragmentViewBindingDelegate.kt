/*
 * Creates a fragment's view binding on first access while the view exists and caches it. The
 * binding comes from bindingFactory or, when that is null, from the binding class's static
 * bind(View) called by reflection. An observer on viewLifecycleOwnerLiveData clears the cache once
 * the owner becomes null, so a recreated view gets a fresh binding. Access with no view and no
 * cached binding throws.
 */
package fragment.delegate

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding

import kotlin.reflect.KProperty

class FragmentViewBindingDelegate<VB : ViewBinding>(
    private val clazz: Class<VB>,
    private val bindingFactory: ((View) -> VB)?,
) {

    private var binding: VB? = null

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): VB {

        if (thisRef.view != null && binding == null) {
            binding = bindingFactory?.invoke(thisRef.requireView()) ?: run {
                @Suppress("UNCHECKED_CAST")
                clazz.getMethod("bind", View::class.java)
                    .invoke(null, thisRef.requireView()) as VB
            }

            // observeForever has no owner to unregister it, so the observer removes itself. It
            // also receives the current non-null owner at once, and ignores it.
            thisRef.viewLifecycleOwnerLiveData.observeForever(object : Observer<LifecycleOwner?> {
                override fun onChanged(t: LifecycleOwner?) {
                    if (t == null) {
                        // viewLifecycleOwner死亡之后，执行该代码，将binding置为null
                        binding = null
                        thisRef.viewLifecycleOwnerLiveData.removeObserver(this)
                    }
                }
            })
        }

        return binding
            ?: throw IllegalStateException("Should not attempt to get bindings when it might not be available")
    }

}
