/*
 * Wraps the JSON object that a geocoding request returns, as parsed by GeoRequestExecutor.
 */
package com.norneno.data.ws.response

import com.google.gson.JsonObject

class GeoResponse(val body: JsonObject)
