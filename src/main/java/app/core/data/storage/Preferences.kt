/*
 * Reads app flags from the private preferences file, fetched through AppContext on every call, so
 * App.onCreate must have run first. Missing flags read as false.
 */
package app.core.data.storage

import android.content.Context
import app.core.utils.AppContext
import com.norneno.data.dto.ActivityField

object Preferences {

    private val prefs
        get() = AppContext.context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    fun isFullAddressMode() = prefs.getBoolean("full_address_mode", false)

    fun isTermsAccepted() = prefs.getBoolean("terms_accepted", false)

    fun isNewsletterEnabled() = prefs.getBoolean("newsletter_enabled", false)

    fun isPersonalDataAccepted() = prefs.getBoolean("personal_data_accepted", false)

    /**
     * A missing key means FOOD; a stored name that matches no constant makes valueOf throw.
     */
    fun activityField() = ActivityField.valueOf(prefs.getString("activity_field", null) ?: ActivityField.FOOD.name)
}
