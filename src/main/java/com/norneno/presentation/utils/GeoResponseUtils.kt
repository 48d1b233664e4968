/*
 * Turns a geocoding response into flat key-value strings and fills {key} templates from them.
 */
package com.norneno.presentation.utils

import com.norneno.data.ws.response.GeoResponse

object GeoResponseUtils {

    object GeoFieldResolver {

        private val placeholder = Regex("\\{([^}]+)\\}")

        fun parseResponse(result: GeoResponse): Map<String, String> {
            // Takes only top-level entries, and each value must be a JSON primitive, since
            // asString throws for a nested object.
            return result.body.entrySet().associate { it.key to it.value.asString }
        }

        /**
         * Replaces each {key} of the template with the key's value, or with nothing.
         */
        fun resolveField(template: String, values: Map<String, String>): String {
            // For example, "{street}, {house}" with only street set to Lenina gives "Lenina, ".
            return placeholder.replace(template) { values[it.groupValues[1]].orEmpty() }
        }
    }
}
