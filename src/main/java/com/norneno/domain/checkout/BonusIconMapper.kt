/*
 * Picks the drawable for a bonus type. Order bonuses use the icon for the given activity field,
 * and a null or unlisted type falls back to the handshake icon.
 */
package com.norneno.domain.checkout

import androidx.annotation.DrawableRes
import app.core.utils.IconUtils
import com.norneno.data.dto.ActivityField
import com.norneno.data.dto.bonuses.BonusType
import ru.NorneNo.PervouralskVkusUlic.R

/**
 * Маппинг иконок бонусов.
 */
object BonusIconMapper {

    @DrawableRes
    fun getBonusIcon(type: BonusType?, activityField: ActivityField): Int {
        return when (type) {
            // activityField is read only in this branch.
            BonusType.ORDER -> IconUtils.iconFor(activityField)
            BonusType.PROMO_CODE -> R.drawable.ic_promo_code
            BonusType.REGISTRATION -> R.drawable.ic_registration
            BonusType.FEEDBACK -> R.drawable.ic_comment
            BonusType.BIRTHDAY -> R.drawable.ic_birthday
            BonusType.GIFT -> R.drawable.ic_giftbox
            else -> R.drawable.ic_handshake
        }
    }
}
