/*
 * Preferences stores these by name, so renaming a constant breaks saved values.
 */
package com.norneno.data.dto

enum class ActivityField {
    FOOD,
    FLOWERS
}
