// Stand-in for Google Maps' model classes (play-services-maps), whose map renders only through
// Google Play services: only what the app calls.
package com.google.android.gms.maps.model

/**
 * Keeps latitude and longitude exactly as given, unlike Google Maps' LatLng, which clamps latitude
 * to ±90 and wraps longitude into -180 to 180.
 */
class LatLng(val latitude: Double, val longitude: Double)

class CameraPosition(val target: LatLng, val zoom: Float)
