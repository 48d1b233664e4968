package app

import android.os.Looper
import app.data.geo.GeoProtocolProvider
import com.google.android.gms.maps.model.LatLng
import geocoder.GeocoderStub
import java.net.URI
import org.robolectric.Shadows.shadowOf

private val geocoder by lazy {
    GeocoderStub.start(URI(GeoProtocolProvider.getGeoProtocol()!!.buildReverseQuery(LatLng(0.0, 0.0))).port)
}

/** Starts the geocoder stand-in once, on the port that the protocol names. */
fun startGeocoder() {
    geocoder
}

/** Runs the main looper until the condition holds or about three seconds pass. */
fun waitFor(condition: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
}
