/*
 * Robolectric tests of the address map screen against the local geocoder stub. They check that the
 * title follows the point under the pin, that confirm opens the form with that address, that
 * failures and some starts show dialogs, and that executor errors stay distinct. Each test builds
 * a fresh MainActivity, which opens its default map, and may replace that map with a given
 * fragment.
 */
package app.address.map

import android.content.DialogInterface.BUTTON_POSITIVE
import android.net.ConnectivityManager
import android.view.*
import android.widget.*
import androidx.lifecycle.LifecycleRegistry
import app.*
import app.address.form.AddressFormFragment
import app.core.utils.AppContext
import app.main.MainActivity
import com.norneno.data.dto.geolocation.GeoCoordinates
import com.norneno.data.ws.response.GeoResponse
import com.norneno.domain.exception.NoInternetException
import com.norneno.domain.network.GeoRequestExecutor
import com.norneno.domain.network.callback.GeoCallback
import com.norneno.domain.request.GeoRequest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog
import ru.NorneNo.PervouralskVkusUlic.R

@RunWith(RobolectricTestRunner::class)
class AddressMapFragmentTest {

    private lateinit var activity: MainActivity
    private val title get() = activity.findViewById<TextView>(R.id.address_title).text.toString()
    /**
     * Counts the observers on the first fragment's own lifecycle, to check that returning to the
     * map adds none.
     */
    private val observers get() = (activity.supportFragmentManager.fragments[0].lifecycle as LifecycleRegistry).observerCount

    private fun open(fragment: AddressMapFragment? = null) {
        startGeocoder()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fragment?.let {
            // removePrev keeps the default map off the back stack, so the given fragment becomes
            // the first screen.
            AppContext.router.navigateTo({ it }, true)
            waitFor { it.isVisible }
        }
    }

    private fun confirm(): AddressFormFragment {
        activity.findViewById<View>(R.id.confirm_button).performClick()
        // The form is pushed with a back stack entry, so a nonzero count means the form is shown.
        waitFor { activity.supportFragmentManager.backStackEntryCount > 0 }
        return activity.supportFragmentManager.findFragmentById(R.id.container) as AddressFormFragment
    }

    private fun drag(dx: Float, dy: Float) {
        val map = activity.findViewById<ViewGroup>(R.id.geo_location_view).getChildAt(0)
        // Actions 0, 2 and 1 are down, move and up, making one drag from the origin by dx, dy.
        for ((action, x, y) in listOf(Triple(0, 0f, 0f), Triple(2, dx, dy), Triple(1, dx, dy))) {
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
    }

    @Test
    fun picksTheAddressUnderTheMap() {
        open()
        waitFor { title.isNotEmpty() }
        assertEquals("Lenina Street, 13, Pervouralsk", title)
        drag(0f, 466f) // 0.01° north at street zoom
        waitFor { title.startsWith("Ilyicha") }
        // Taken before leaving, so the count after coming back can be compared with it.
        val observing = observers
        assertEquals("22", confirm().address().house)
        AppContext.router.exit()
        waitFor { title.startsWith("Lenina") }
        assertEquals(observing, observers)
        // A far drag east must end on a point shown as Address not found.
        drag(5000f, 0f)
        waitFor { title == "Address not found" }
        assertEquals("Address not found", title)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        // The map is the first screen, so its navigation button finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun confirmHandsTheFormNullBeforeAnyAddressAndAppliesOverridesAfter() {
        open(AddressMapFragment.newInstance(null, true, null, null))
        // With no start point and no address yet, the form's arguments hold no address key.
        assertNull(confirm().requireArguments().getString("key_address"))
        for ((id, name) in listOf(7 to "Home", -1 to "")) {
            open(AddressMapFragment.newInstance(GeoCoordinates(56.9087, 59.9425), true, id, name))
            waitFor { title.isNotEmpty() }
            val shown = title
            val address = confirm().address()
            // A negative id and an empty name count as absent: id becomes null and the name falls
            // back to the shown title.
            assertEquals(if (id < 0) null else id, address.id)
            assertEquals(name.ifEmpty { shown }, address.name)
        }
    }

    @Test
    fun showsDialogsWithoutNetworkAndOffTheDefaultPoint() {
        open(AddressMapFragment.newInstance(null, false, null, null))
        // This start shows the clarify-location dialog at once.
        assertEquals(AppContext.getString(R.string.geolocation_clarify_location), shadowOf(getLatestAlertDialog()).message)
        // No network is active for the rest of the test, so the executor fails with
        // NoInternetException and the loading error dialog appears.
        shadowOf(AppContext.context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        open()
        waitFor { shadowOf(getLatestAlertDialog()).message == AppContext.getString(R.string.error_loading) }
        // The dialog's action finishes the activity.
        getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedRequestsAreOtherErrors() {
        var error: Exception? = null
        // A missing file URL fails on reading, while the default connected network passes the
        // connectivity check.
        GeoRequestExecutor().execute(GeoRequest("file:/no/such.json"), GeoCallback<GeoResponse>().apply { onError { error = it } })
        waitFor { error != null }
        assertTrue(error != null && error !is NoInternetException)
    }
}
