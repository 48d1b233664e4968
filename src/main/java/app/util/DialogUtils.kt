package app.util

import android.app.AlertDialog
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

object DialogUtils {

    /**
     * Shows the message; its button closes it and runs afterAction.
     */
    fun showDialog(fragment: Fragment, @StringRes messageRes: Int, afterAction: () -> Unit) {
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok) { _, _ -> afterAction() }
            .show()
    }
}
