package app.core.utils

import androidx.annotation.DrawableRes
import com.norneno.data.dto.ActivityField
import ru.NorneNo.PervouralskVkusUlic.R

/**
 * Maps each activity field to its icon. The when has no else branch, so a new enum constant fails
 * to compile until it gets an icon.
 */
object IconUtils {

    @DrawableRes
    fun iconFor(activityField: ActivityField): Int {
        return when (activityField) {
            ActivityField.FOOD -> R.drawable.ic_cutlery
            ActivityField.FLOWERS -> R.drawable.ic_flower
        }
    }
}
