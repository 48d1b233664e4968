// Stand-in for Google Maps (play-services-maps), which renders only through Google Play services,
// absent here: a plain map whose camera a drag moves and which reports when the camera stops.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlin.math.pow

class CameraUpdate(val target: LatLng, val zoom: Float?)

object CameraUpdateFactory {

    fun newLatLng(latLng: LatLng) = CameraUpdate(latLng, null)

    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}

fun interface OnMapReadyCallback {
    fun onMapReady(map: GoogleMap)
}

class GoogleMap internal constructor() {

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set
    private var idleListener: OnCameraIdleListener? = null
    private val handler = Handler(Looper.getMainLooper())

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        idleListener = listener
    }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = CameraPosition(update.target, update.zoom ?: cameraPosition.zoom)
        cameraStopped()
    }

    /**
     * Jumps at once and reports the stop, unlike Google Maps, which animates the camera over time.
     */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    /** Moves the camera as a finger drags the map by (dx, dy) pixels. */
    internal fun dragBy(dx: Float, dy: Float) {
        val degreesPerPixel = 360.0 / (256 * 2.0.pow(cameraPosition.zoom.toDouble()))
        val target = cameraPosition.target
        cameraPosition = CameraPosition(
            LatLng(target.latitude + dy * degreesPerPixel, target.longitude - dx * degreesPerPixel),
            cameraPosition.zoom
        )
    }

    /** As on a device, the stop is reported after the move. */
    internal fun cameraStopped() {
        handler.post { idleListener?.onCameraIdle() }
    }
}

class MapView(context: Context) : View(context) {

    private val map = GoogleMap()
    private var lastX = 0f
    private var lastY = 0f

    fun onCreate(savedInstanceState: Bundle?) {
        setBackgroundColor(Color.rgb(205, 232, 196))
    }

    /**
     * Calls back at once, within this call, while the real MapView calls back on the main thread
     * when its map is ready.
     */
    fun getMapAsync(callback: OnMapReadyCallback) = callback.onMapReady(map)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> map.dragBy(event.x - lastX, event.y - lastY)
            MotionEvent.ACTION_UP -> map.cameraStopped()
        }
        lastX = event.x
        lastY = event.y
        return true
    }
}
