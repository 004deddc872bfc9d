/*
 * Ties a navigation bar to a ViewPager2: selecting the menu item at index i shows page i, built
 * from config[i], so the menu and config must list items in the same order.
 */
package app.navigation

import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationBarView

/**
 * Custom extension for using [NavigationBarView] with [ViewPager2].
 * - navigationBar - [NavigationBarView]
 * - viewPager     - [ViewPager2]
 * - fragmentManager - [FragmentManager]
 * - lifecycle       - [Lifecycle]
 * - config - list of [Fragment] class
 */
fun NavigationBarView.setupWithViewPager2(
        viewPager: ViewPager2,
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        config: List<Class<out Fragment>>
) {
    // Swiping is off, so only the item listener below changes pages.
    viewPager.isUserInputEnabled = false
    // A limit equal to the page count keeps every created page alive.
    viewPager.offscreenPageLimit = config.size
    viewPager.adapter = object : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int) = fragmentManager.fragmentFactory.instantiate(
                context.classLoader,
                config[position].name
        )

        override fun getItemCount() = config.size
    }

    // Returning true marks the tapped item as selected.
    setOnItemSelectedListener { item ->
        viewPager.setCurrentItem(menu.children.indexOf(item), false)
        true
    }
}
