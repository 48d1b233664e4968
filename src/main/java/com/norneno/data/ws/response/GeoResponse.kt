package com.norneno.data.ws.response

import com.google.gson.JsonObject

/**
 * The geocoder's answer to one request.
 */
class GeoResponse(val body: JsonObject)
