// Stand-in for the geocoding web service: answers the reverse query (GET /reverse?lat=..&lon=..)
// with the nearest address of stubs/addresses.csv within 100 m, and {} when none is that near.
package geocoder

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlin.math.cos
import kotlin.math.hypot

object GeocoderStub {

    fun start(port: Int): HttpServer {
        val rows = File("stubs/addresses.csv").readLines().drop(1).map { it.split(';') }
        val server = HttpServer.create(InetSocketAddress("localhost", port), 0)
        server.createContext("/reverse") { exchange ->
            val query = exchange.requestURI.query.split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
            val lat = query.getValue("lat").toDouble()
            val lon = query.getValue("lon").toDouble()
            val nearest = rows.minByOrNull { distance(lat, lon, it) }?.takeIf { distance(lat, lon, it) <= 100 }
            val body = JsonObject()
            nearest?.let { (_, _, street, house, city) ->
                body.addProperty("display_name", "$street, $house, $city")
                body.addProperty("road", street)
                body.addProperty("house_number", house)
            }
            val bytes = body.toString().toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        return server
    }

    /** Metres, flat-earth: enough within a town. */
    private fun distance(lat: Double, lon: Double, row: List<String>): Double {
        val dLat = row[0].toDouble() - lat
        val dLon = (row[1].toDouble() - lon) * cos(Math.toRadians(lat))
        return hypot(dLat, dLon) * 111_320
    }
}
