package app.core.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows screens in the activity's container; a screen creates its fragment.
 */
class Router(private val activity: FragmentActivity, @IdRes private val containerId: Int) {

    /**
     * The shown screen stays on the back stack unless removePrev.
     */
    fun navigateTo(screen: () -> Fragment, removePrev: Boolean) {
        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction().replace(containerId, screen())
        if (!removePrev && manager.findFragmentById(containerId) != null) transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Goes back one screen, or closes the activity on the last one.
     */
    fun exit() {
        val manager = activity.supportFragmentManager
        if (manager.backStackEntryCount > 0) manager.popBackStack() else activity.finish()
    }
}
