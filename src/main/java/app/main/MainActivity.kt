/*
 * Hosts the fragment container and, on a fresh launch, opens the address map at the protocol's
 * start point.
 */
package app.main

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.address.map.AddressMapFragment
import app.core.navigation.Router
import app.core.utils.AppContext
import app.data.geo.GeoProtocolProvider
import ru.NorneNo.PervouralskVkusUlic.R

class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Assigned on every creation, so the router always refers to the live activity.
        AppContext.router = Router(this, R.id.container)
        // After a recreation the fragment manager restores the shown screen by itself.
        if (savedInstanceState == null) {
            val start = GeoProtocolProvider.getGeoProtocol()?.start
            AppContext.router.navigateTo({ AddressMapFragment.newInstance(start, true, null, null) }, false)
        }
    }
}
