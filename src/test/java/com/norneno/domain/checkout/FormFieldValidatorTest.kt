/*
 * Checks FormFieldValidator over maps of field models to FieldValue views built with real
 * resources. It covers which error comes first, how fields are filled from a user, the stored
 * client and preferences, how values are read back, and which icon, input type, autofill hint and
 * model name each field gets. field() pairs a model with a view holding the given text, and
 * error() passes those pairs on in argument order.
 */
package com.norneno.domain.checkout

import android.text.InputType.*
import android.view.View.AUTOFILL_HINT_EMAIL_ADDRESS
import android.widget.CheckBox
import com.norneno.data.dto.*
import com.norneno.data.dto.bonuses.BonusType
import com.norneno.data.dto.textdata.TextDataModelName
import com.norneno.data.dto.textdata.TextDataModelName.*
import com.norneno.presentation.base.view.FieldValue
import com.norneno.presentation.base.view.titlelist.FieldModel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import ru.NorneNo.PervouralskVkusUlic.R

@RunWith(RobolectricTestRunner::class)
class FormFieldValidatorTest {

    private val validator = FormFieldValidator()
    private val context = RuntimeEnvironment.getApplication()

    private fun field(name: TextDataModelName, text: String, required: Boolean = true) =
        FieldModel(name, required).let { it to FieldValue(context, it).apply { setText(text) } }

    /**
     * linkedMapOf keeps argument order, and findFirstError follows that order. The default pattern
     * needs +7 and then three digits, so +7912 passes and 12 fails.
     */
    private fun error(vararg fields: Pair<FieldModel, FieldValue>, pattern: String? = "\\+7\\d{3}") =
        validator.findFirstError(linkedMapOf(*fields), pattern)

    @Test
    fun findsTheFirstErrorInMapOrder() {
        val text = { id: Int -> context.getString(id) }
        // Whitespace-only text counts as empty. The street error wins over the empty HOME because
        // the street comes first.
        assertEquals(text(R.string.error_empty_street), error(field(STREET, "  "), field(HOME, "")))
        assertEquals(text(R.string.error_incorrect_email), error(field(SENDER_EMAIL, "a@"), field(HOME, "")))
        // The empty-phone message also covers a filled value that misses the pattern.
        assertEquals(text(R.string.error_empty_sender_phone), error(field(SENDER_PHONE, "12")))
        // A field that is not required still fails when it is filled with a value that misses the
        // pattern.
        assertEquals(text(R.string.error_empty_recipient_phone), error(field(RECIPIENT_PHONE, "1", false)))
        assertEquals(text(R.string.country), error(field(COUNTRY, "")))
        // An empty pattern lets 12 pass, and a field that is not required may be left empty.
        assertNull(error(field(SENDER_PHONE, "12"), field(RECIPIENT_PHONE, "", false), pattern = ""))
        assertNull(error(field(STREET, "Lenina"), field(SENDER_EMAIL, "a@b.ru"), field(CLIENT_PHONE, "+7912")))
        assertTrue(validator.isInvalidValue(STREET, null, null) && validator.isCheckbox(AGREEMENT))
        // 1 misses \d{2}, yet STREET counts as valid, so the pattern is not applied to a street.
        assertFalse(validator.isInvalidValue(STREET, "1", "\\d{2}") || validator.isCheckbox(STREET))
    }

    @Test
    fun fillsFieldsFromUserClientAndPreferences() {
        // The stored client has name Ann and phone +7900, and the newsletter preference is on.
        context.getSharedPreferences("session", 0).edit().putString("client", """{"name":"Ann","phone":"+7900"}""").commit()
        context.getSharedPreferences("preferences", 0).edit().putBoolean("newsletter_enabled", true).commit()
        val fields = linkedMapOf(field(SENDER_NAME, ""), field(SENDER_PHONE, ""), field(COMMENT, "keep"),
            field(AGREEMENT_NEWSLETTER, ""), field(AGREEMENT, ""))
        // The user's own name, Bob, is expected to win over the client's Ann. The phone comes from
        // the client, and the filled COMMENT is kept.
        validator.prefillFromUser(fields, User().apply { setData(SENDER_NAME, "Bob") })
        validator.applyCheckboxes(fields)
        // The last two entries are checkboxes, each being child 1 of its view. The newsletter is
        // expected to be on because of the preference, and the agreement to be off.
        assertEquals(listOf(true, false), fields.values.drop(3).map { (it.getChildAt(1) as CheckBox).isChecked })
        // With a null user, the field values are expected to come back in a returned user.
        val user = validator.applyValuesToUser(null, fields)
        assertEquals(listOf("Bob", "+7900", "keep"), listOf(SENDER_NAME, SENDER_PHONE, COMMENT).map(user::getData))
    }

    @Test
    fun mapsFieldsToIconsInputTypesHintsAndNames() {
        assertEquals(R.drawable.ic_mappin, validator.getIconRes(AUTH_CAPTCHA))
        assertEquals(R.drawable.ic_cutlery, validator.getIconRes(CHECKOUT_SDK_ACTIVATION_VALUE))
        // COMMENT gets phone input from its PHONE type, while FLOOR with a DATE type is expected
        // to give number input.
        assertEquals(TYPE_CLASS_PHONE, validator.getInputType(FieldModel(COMMENT, type = TextDataType.PHONE)))
        assertEquals(TYPE_CLASS_NUMBER, validator.getInputType(FieldModel(FLOOR, type = TextDataType.DATE)))
        assertEquals(AUTOFILL_HINT_EMAIL_ADDRESS, validator.getAutofillHint(FieldModel(COMMENT, type = TextDataType.EMAIL)))
        assertNull(validator.getAutofillHint(FieldModel(COMMENT)))
        assertEquals(SENDER_NAME, validator.toModelName(TextData("sender_name")))
        // A name that matches no model gives null.
        assertNull(validator.toModelName(TextData("nope")))
    }

    @Test
    fun givesEachBonusItsIcon() {
        assertEquals(R.drawable.ic_flower, BonusIconMapper.getBonusIcon(BonusType.ORDER, ActivityField.FLOWERS))
        // A null bonus type still gets an icon, chosen from the activity field alone.
        assertEquals(R.drawable.ic_handshake, BonusIconMapper.getBonusIcon(null, ActivityField.FOOD))
    }
}
