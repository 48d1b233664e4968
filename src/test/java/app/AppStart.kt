/*
 * Starts the app in Robolectric against a local geocoder stub and waits for the address title. It
 * then prints every visible text and saves the rendered window as a PNG. waitFor and startGeocoder
 * are shared with the other tests.
 */
package app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.data.geo.GeoProtocolProvider
import app.main.MainActivity
import com.google.android.gms.maps.model.LatLng
import geocoder.GeocoderStub
import java.io.File
import java.net.URI
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.NorneNo.PervouralskVkusUlic.R

private val geocoder by lazy {
    // The stub listens on the port that the reverse-query URL names, so requests reach it; lazy
    // limits it to one start per JVM.
    GeocoderStub.start(URI(GeoProtocolProvider.getGeoProtocol()!!.buildReverseQuery(LatLng(0.0, 0.0))).port)
}

fun startGeocoder() = geocoder

/** Runs the main looper until the condition holds, three seconds at most. */
fun waitFor(condition: () -> Boolean) {
    // Up to 300 rounds of about 10 ms each. On timeout it returns quietly, so callers assert
    // afterwards.
    repeat(300) {
        // Runs tasks posted to the main thread, such as the results GeoRequestExecutor posts.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
}

/** Not a test: the app's start (README), left out of `mvn test`. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        startGeocoder()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.address_title).text.isNotEmpty() }
        val screen = activity.window.decorView
        println(texts(screen).joinToString("\n", "The screen shows:\n"))
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        // Native graphics mode makes this draw real pixels.
        screen.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view and its whole subtree contribute no text.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
