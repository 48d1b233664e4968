package app.data.geo

import app.core.utils.AppContext
import com.google.gson.Gson
import ru.NorneNo.PervouralskVkusUlic.R

/**
 * Parses the raw geo_protocol resource once, on the first request, and returns that same instance
 * afterwards; callers must handle null.
 */
object GeoProtocolProvider {

    private val protocol: GeoProtocol? by lazy {
        AppContext.context.resources.openRawResource(R.raw.geo_protocol).reader().use {
            Gson().fromJson(it, GeoProtocol::class.java)
        }
    }

    fun getGeoProtocol() = protocol
}
