package com.norneno.presentation.utils

import com.google.gson.JsonElement
import com.norneno.data.ws.response.GeoResponse

object GeoResponseUtils {

    object GeoFieldResolver {

        private val placeholder = Regex("\\{([^}]+)\\}")

        /**
         * The response's values keyed by their path, nested keys joined with dots ("address.road").
         */
        fun parseResponse(result: GeoResponse): Map<String, String> {
            return HashMap<String, String>().also { flatten("", result.body, it) }
        }

        private fun flatten(key: String, element: JsonElement, values: MutableMap<String, String>) {
            if (element.isJsonPrimitive) values[key] = element.asString
            if (element.isJsonObject) element.asJsonObject.entrySet().forEach {
                flatten(if (key.isEmpty()) it.key else "$key.${it.key}", it.value, values)
            }
        }

        /**
         * Replaces each {key} of the template with its value; a missing value leaves nothing.
         */
        fun resolveField(template: String, values: Map<String, String>): String {
            return placeholder.replace(template) { values[it.groupValues[1]].orEmpty() }
        }
    }
}
