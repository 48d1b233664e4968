/*
 * Holds the geocoding setup read from JSON: a reverse-query URL template, response field templates
 * and a start point.
 */
package app.data.geo

import com.google.android.gms.maps.model.LatLng
import com.norneno.data.dto.geolocation.GeoCoordinates

/**
 * response.fields maps GeoAddress property names to templates over the response's values.
 */
class GeoProtocol(private val reverseQuery: String, val response: Response?, val start: GeoCoordinates?) {

    class Response(val fields: Map<String, String>?)

    fun buildReverseQuery(point: LatLng): String {
        /**
         * Fills the placeholders with Double.toString values; with 56.9 and 59.94,
         * "lat={lat}&lon={lon}" becomes "lat=56.9&lon=59.94".
         */
        return reverseQuery.replace("{lat}", point.latitude.toString()).replace("{lon}", point.longitude.toString())
    }
}
