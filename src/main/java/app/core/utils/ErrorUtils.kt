package app.core.utils

import android.app.AlertDialog
import android.content.Context
import androidx.annotation.StringRes
import ru.NorneNo.PervouralskVkusUlic.R

/**
 * Shows a message dialog whose single button runs the action; dismissing the dialog any other way
 * skips the action.
 */
fun Context.showError(@StringRes message: Int, onActionClick: () -> Unit) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(R.string.error_action) { _, _ -> onActionClick() }
        .show()
}
