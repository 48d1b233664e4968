// Stand-in for the geocoding web service, which can't be reached from here. It answers the
// reverse query of res/raw/geo_protocol.json (GET /reverse?lat=..&lon=..) with the nearest
// address of a data file (stubs/addresses.csv) within 100 m, in the service's JSON form, and
// with {} when no address is that near.
package geocoder

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.math.cos
import kotlin.math.hypot

object GeocoderStub {

    private const val NEAR_METERS = 100.0

    fun start(port: Int, addresses: File = File("stubs/addresses.csv")): HttpServer {
        // latitude;longitude;street;house;city
        val rows = addresses.readLines().drop(1).map { it.split(';') }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/reverse") { exchange ->
            val query = exchange.requestURI.query.split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
            val lat = query.getValue("lat").toDouble()
            val lon = query.getValue("lon").toDouble()
            val nearest = rows.minByOrNull { distance(lat, lon, it) }?.takeIf { distance(lat, lon, it) <= NEAR_METERS }
            val body = JsonObject()
            nearest?.let { (_, _, street, house, city) ->
                body.addProperty("display_name", "$street, $house, $city")
                body.add("address", JsonObject().apply {
                    addProperty("road", street)
                    addProperty("house_number", house)
                    addProperty("city", city)
                })
            }
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        return server
    }

    /** Metres between a point and a row's point, flat-earth: enough within a town. */
    private fun distance(lat: Double, lon: Double, row: List<String>): Double {
        val dLat = row[0].toDouble() - lat
        val dLon = (row[1].toDouble() - lon) * cos(Math.toRadians(lat))
        return hypot(dLat, dLon) * 111_320
    }
}
