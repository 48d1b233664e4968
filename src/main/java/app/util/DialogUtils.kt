package app.util

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.core.utils.showError

/**
 * Shows the error dialog for a fragment, which must be attached or requireContext throws.
 */
object DialogUtils {

    fun showDialog(fragment: Fragment, @StringRes messageRes: Int, afterAction: () -> Unit) {
        fragment.requireContext().showError(messageRes, afterAction)
    }
}
