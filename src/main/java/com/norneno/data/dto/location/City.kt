/*
 * Cities with optional district and pickup lists; only pickups may lack an id.
 */
package com.norneno.data.dto.location

class City(val id: String, val name: String, val districts: List<District>? = null, val pickups: List<Pickup>? = null)

class District(val id: String, val name: String)

class Pickup(val id: String?, val name: String)
