/*
 * Swaps fragments in one container of the activity, and goes back by popping the back stack or by
 * finishing the activity.
 */
package app.core.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class Router(private val activity: FragmentActivity, @IdRes private val containerId: Int) {

    fun navigateTo(screen: () -> Fragment, removePrev: Boolean) {
        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction().replace(containerId, screen())
        // The first screen, and any screen shown with removePrev, adds no entry, so exit from it
        // finishes the activity. For example, map then form gives one entry, and exit pops back to
        // the map.
        if (!removePrev && manager.findFragmentById(containerId) != null) transaction.addToBackStack(null)
        transaction.commit()
    }

    fun exit() {
        val manager = activity.supportFragmentManager
        if (manager.backStackEntryCount > 0) manager.popBackStack() else activity.finish()
    }
}
