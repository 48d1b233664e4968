package app.core.utils

import android.app.AlertDialog
import android.content.Context
import androidx.annotation.StringRes
import ru.NorneNo.PervouralskVkusUlic.R

/**
 * Shows the error with a button that runs onActionClick to fix it.
 */
fun Context.showError(@StringRes message: Int, onActionClick: () -> Unit) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(R.string.error_action) { _, _ -> onActionClick() }
        .show()
}
