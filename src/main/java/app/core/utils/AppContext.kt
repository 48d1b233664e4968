package app.core.utils

import android.content.Context
import androidx.annotation.StringRes
import app.core.navigation.Router

/**
 * Process-wide holders; App and MainActivity assign them, and reading either one before that
 * throws.
 */
object AppContext {
    lateinit var context: Context
    lateinit var router: Router

    fun getString(@StringRes resId: Int): String = context.getString(resId)
}
