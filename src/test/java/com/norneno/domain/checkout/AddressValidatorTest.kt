/*
 * Drives AddressValidator.validateAddress against a live MainActivity and the shared OrderState.
 * Each failing check must show an alert with a given message, and the alert's positive button
 * opens a fragment in R.id.container where the gap is filled. check() reads the result and the
 * dialog, fix() follows the dialog, and choose() picks a list row, which must close that screen.
 * Every test sets the OrderState fields it relies on, because OrderState keeps them between calls.
 */
package com.norneno.domain.checkout

import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.ViewGroup
import android.widget.ListView
import app.core.data.storage.OrderState
import app.main.MainActivity
import app.waitFor
import com.norneno.data.dto.location.*
import com.norneno.presentation.base.view.FieldValue
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog
import org.robolectric.shadows.ShadowToast
import ru.NorneNo.PervouralskVkusUlic.R

@RunWith(RobolectricTestRunner::class)
class AddressValidatorTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val screens = activity.supportFragmentManager
    private val city = City("1", "Pervouralsk", listOf(District("d1", "Center"), District("d2", "Dinas")),
        listOf(Pickup(null, "Kiosk"), Pickup("p1", "Mall")))

    /**
     * validateAddress must return true exactly when no message is expected. The dialog is read
     * only when a message is expected.
     */
    private fun check(message: Int?, addressRequired: Boolean = false) {
        assertEquals(message == null, AddressValidator.validateAddress(activity, addressRequired))
        message?.let { assertEquals(activity.getString(it), shadowOf(getLatestAlertDialog()).message) }
    }

    /**
     * Needs the dialog of the preceding failing check. Returns once the opened screen is on the
     * back stack.
     */
    private fun fix(): ViewGroup {
        getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        waitFor { screens.backStackEntryCount > 0 }
        return screens.findFragmentById(R.id.container)!!.view as ViewGroup
    }

    /**
     * List rows are shifted by one. With no city the list still counts one row, so choose(1)
     * clicks row 2, which holds the city's second entry.
     */
    private fun choose(position: Int) {
        (fix() as ListView).performItemClick(null, position + 1, 0)
        waitFor { screens.backStackEntryCount == 0 }
    }

    @Test
    fun incompleteAddressIsFixedInTheAddressForm() {
        activity.getSharedPreferences("preferences", 0).edit().putBoolean("full_address_mode", true).commit()
        OrderState.isDelivery = true
        check(R.string.address_is_not_complete)
        val form = fix()
        (form.getChildAt(0) as FieldValue).setText("Lenina Street")
        // Child 2 submits the form. With an empty house it shows a toast and the form stays open.
        form.getChildAt(2).performClick()
        assertEquals(activity.getString(R.string.error_empty_home), ShadowToast.getTextOfLatestToast())
        (form.getChildAt(1) as FieldValue).setText("13")
        form.getChildAt(2).performClick()
        waitFor { screens.backStackEntryCount == 0 }
        check(null)
    }

    @Test
    fun districtModeListsTheCityDistricts() {
        OrderState.isDelivery = true
        OrderState.selectedCity = null
        OrderState.selectedDistrict = null
        check(R.string.district_not_selected)
        assertEquals(1, (fix() as ListView).count)
        // Closes the list without a pick, so the next check fails again.
        screens.popBackStackImmediate()
        OrderState.selectedCity = city
        check(R.string.district_not_selected)
        choose(1)
        assertEquals("d2", OrderState.selectedDistrict?.id)
        check(null)
        // A district is enough on its own, but with addressRequired set to true the address is
        // expected to be incomplete.
        check(R.string.address_is_not_complete, addressRequired = true)
    }

    @Test
    fun pickupNeedsAPointWithId() {
        OrderState.isDelivery = false
        OrderState.selectedCity = city
        OrderState.selectedPickup = null
        check(R.string.pickup_not_selected)
        // The Kiosk point has a null id, so after choosing it the check still fails.
        choose(0)
        check(R.string.pickup_not_selected)
        choose(1)
        check(null)
    }
}
