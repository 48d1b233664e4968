package com.norneno.data.dto

/**
 * What the business sells; it decides the order icon.
 */
enum class ActivityField {
    FOOD,
    FLOWERS
}
