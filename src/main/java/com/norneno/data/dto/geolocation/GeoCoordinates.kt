/*
 * A point given as latitude and longitude in degrees, used to position the map.
 */
package com.norneno.data.dto.geolocation

class GeoCoordinates(val latitude: Double, val longitude: Double)
