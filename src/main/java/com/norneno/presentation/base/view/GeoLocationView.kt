/*
 * A map with a pin drawn over its centre: the pin stays in place while the map pans, and the
 * camera-idle listener reports the point under it. The view must be registered as a lifecycle
 * observer, and it forwards only ON_CREATE to the MapView.
 */
package com.norneno.presentation.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.norneno.data.dto.geolocation.GeoCoordinates
import ru.NorneNo.PervouralskVkusUlic.R

class GeoLocationView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), LifecycleEventObserver {

    private val mapView = MapView(context)

    init {
        addView(mapView)
        addView(ImageView(context).apply { setImageResource(R.drawable.ic_mappin) }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) mapView.onCreate(null)
    }

    /**
     * padding (dp) keeps the map's centre clear of the panel over its bottom.
     */
    fun moveToLocation(location: GeoCoordinates?, animate: Boolean, zoom: Boolean, padding: Int = 0) {
        // Converted to pixels and applied even when location is null. At density 2.0, 100 dp gives
        // 200 px, which shrinks the map from below and moves its centre and the pin up.
        setPadding(0, 0, 0, (padding * resources.displayMetrics.density).toInt())
        location ?: return
        val target = LatLng(location.latitude, location.longitude)
        // Zoom level 16 when zoom is asked for; otherwise the current zoom stays.
        val update = if (zoom) CameraUpdateFactory.newLatLngZoom(target, 16f) else CameraUpdateFactory.newLatLng(target)
        mapView.getMapAsync { if (animate) it.animateCamera(update) else it.moveCamera(update) }
    }

    fun setCameraMoveListener(listener: (LatLng) -> Unit) {
        // Each call registers again, and the map keeps only the latest idle listener.
        mapView.getMapAsync { map -> map.setOnCameraIdleListener { listener(map.cameraPosition.target) } }
    }
}
