/*
 * Categories of bonus, as plain enum constants.
 */
package com.norneno.data.dto.bonuses

enum class BonusType {
    ORDER,
    PROMO_CODE,
    REGISTRATION,
    FEEDBACK,
    BIRTHDAY,
    GIFT,
    OTHER
}
