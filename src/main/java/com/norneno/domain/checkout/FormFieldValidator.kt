/*
 * Validates, prefills and configures form fields, each keyed by a FieldModel whose modelName
 * selects the rules. findFirstError walks the field-to-value map and returns the first message
 * from valuesError, so only one error surfaces at a time. prefillFromUser and applyCheckboxes
 * write into the FieldValue objects in place from the stored user, the session client and
 * preferences, and applyValuesToUser copies the text back into a User. The class keeps no state of
 * its own; getIconRes, getInputType and getAutofillHint only map field names and data types to
 * display settings.
 */
package com.norneno.domain.checkout

import android.os.Build
import android.text.InputType
import android.util.Patterns
import android.view.View
import app.core.data.storage.Preferences
import app.core.data.storage.Session
import app.core.utils.AppContext
import app.core.utils.IconUtils
import com.norneno.data.dto.TextData
import com.norneno.data.dto.TextDataType
import com.norneno.data.dto.User
import com.norneno.data.dto.textdata.TextDataModelName
import com.norneno.presentation.base.view.FieldValue
import com.norneno.presentation.base.view.titlelist.FieldModel
import java.util.Locale
import java.util.regex.Pattern
import ru.NorneNo.PervouralskVkusUlic.R

/**
 * Validator and parser for form field models.
 */
class FormFieldValidator {

    /**
     * Only required fields are checked, plus the recipient phone once it has any text, so an empty
     * optional recipient phone passes. The checks run in order (blank after trimming, then email
     * format, then phone pattern) and the first failure wins. The gate uses the untrimmed text but
     * the blank check trims it, so a recipient phone of only spaces enters the checks and gets the
     * empty recipient phone message. The email and pattern checks also see the untrimmed text.
     */
    private fun valuesError(field: FieldModel, value: FieldValue, phonePattern: String?): String? {
        if (field.requiredModel() || (field.modelName == TextDataModelName.RECIPIENT_PHONE && value.getTextValue().isNotEmpty())) {
            if (value.getTextValue().trim().isEmpty()) {
                return getEmptyError(field.modelName)
            }
            if (isInvalidEmail(field, value.getTextValue())) {
                return AppContext.getString(R.string.error_incorrect_email)
            }
            if (isInvalidValue(field.modelName, value.getTextValue(), phonePattern)) {
                return getEmptyError(field.modelName)
            }
        }
        return null
    }

    /**
     * Only SENDER_EMAIL is format-checked. Other email names, such as CLIENT_EMAIL, pass here
     * whatever they contain.
     */
    private fun isInvalidEmail(field: FieldModel, value: String): Boolean {
        return field.modelName == TextDataModelName.SENDER_EMAIL && !Patterns.EMAIL_ADDRESS.matcher(value)
            .matches()
    }

    fun isInvalidValue(name: TextDataModelName?, value: String?, phonePattern: String?): Boolean {
        // A null value counts as invalid for every name, before the name is even looked at.
        value ?: return true
        if (name == TextDataModelName.SENDER_PHONE || name == TextDataModelName.RECIPIENT_PHONE || name == TextDataModelName.CLIENT_PHONE) {
            // The pattern must match the whole value, not just part of it. For example, \d{11}
            // accepts 79001234567 but rejects +79001234567. A null or empty pattern accepts any
            // phone. The pattern is compiled again on every call.
            if (phonePattern != null && phonePattern.isNotEmpty() && !Pattern.compile(phonePattern).matcher(value).matches()) {
                return true
            }
        }
        return false
    }

    /**
     * True only for the same three agreement names that applyCheckboxes fills from preferences.
     */
    fun isCheckbox(name: TextDataModelName): Boolean {
        return when (name) {
            TextDataModelName.AGREEMENT,
            TextDataModelName.AGREEMENT_NEWSLETTER,
            TextDataModelName.AGREEMENT_PERSONAL_DATA -> true
            else -> false
        }
    }

    /**
     * Maps a field name to its missing-value message. It is also used for phone-pattern failures,
     * so a sender phone that fails the pattern shows the empty sender phone message.
     */
    private fun getEmptyError(name: TextDataModelName): String {
        return AppContext.getString(
            when (name) {
                TextDataModelName.SENDER_NAME -> R.string.error_empty_sender_name
                TextDataModelName.SENDER_PHONE -> R.string.error_empty_sender_phone
                TextDataModelName.SENDER_EMAIL -> R.string.error_empty_sender_email
                TextDataModelName.RECIPIENT_NAME -> R.string.error_empty_recipient_name
                TextDataModelName.RECIPIENT_PHONE -> R.string.error_empty_recipient_phone
                TextDataModelName.ZIP_CODE -> R.string.error_empty_zip_code
                TextDataModelName.STREET -> R.string.error_empty_street
                TextDataModelName.HOME -> R.string.error_empty_home
                TextDataModelName.HOUSING -> R.string.error_empty_housing
                TextDataModelName.ENTRANCE -> R.string.error_empty_entrance
                TextDataModelName.ENTRANCE_CODE -> R.string.error_empty_entrance_code
                TextDataModelName.FLOOR -> R.string.error_empty_floor
                TextDataModelName.APARTMENT -> R.string.error_empty_apartment
                TextDataModelName.PERSONS -> R.string.error_empty_persons
                TextDataModelName.DISCOUNT -> R.string.error_empty_discount
                TextDataModelName.COMMENT -> R.string.error_empty_comment
                TextDataModelName.CARD_TEXT -> R.string.error_empty_greeting_card
                TextDataModelName.CARD_TO -> R.string.error_empty_delivery_to
                TextDataModelName.CARD_FROM -> R.string.error_empty_delivery_from
                TextDataModelName.PAYMENT_TYPE -> R.string.error_empty_payment_type
                TextDataModelName.CHANGE -> R.string.error_empty_change
                TextDataModelName.AUTH_SENDER_NAME -> R.string.auth_error_empty_name
                TextDataModelName.AUTH_SENDER_BIRTHDAY, TextDataModelName.CLIENT_BIRTHDAY -> R.string.auth_error_birthday
                TextDataModelName.CLIENT_PHONE -> R.string.auth_error_phone
                TextDataModelName.AUTH_SENDER_GENDER, TextDataModelName.CLIENT_GENDER -> R.string.auth_error_empty_gender
                TextDataModelName.AUTH_CAPTCHA -> R.string.auth_error_captcha
                TextDataModelName.NEW_CANDIDATE_NAME -> R.string.new_candidate_error_name
                TextDataModelName.NEW_CANDIDATE_PHONE -> R.string.new_candidate_error_phone
                TextDataModelName.NEW_CANDIDATE_EDUCATION -> R.string.new_candidate_error_education
                else -> name.hintResId
            }
        )
    }

    /**
     * Which message appears depends on the map's iteration order; a LinkedHashMap keeps the order
     * in which fields were added. Returns null for an empty map or when every field passes.
     */
    fun findFirstError(currValues: Map<FieldModel, FieldValue>, phonePattern: String?): String? {
        for ((field, value) in currValues) {
            val error = valuesError(field, value, phonePattern)
            if (error != null) return error
        }
        return null
    }

    /**
     * With a null user, a new User is created and filled. Otherwise the passed instance itself is
     * changed and returned.
     */
    fun applyValuesToUser(user: User?, currValues: Map<FieldModel, FieldValue>): User {
        val user = user ?: User()
        for (entry in currValues.entries) {
            // Each field's text is stored under its modelName, so if two keys share a modelName,
            // the later one in iteration order overwrites the earlier.
            user.setData(entry.key.modelName, entry.value.getTextValue())
        }
        return user
    }

    /**
     * Sets the three agreement checkboxes from their saved preference flags and leaves every other
     * field untouched.
     */
    fun applyCheckboxes(currValues: Map<FieldModel, FieldValue>) {
        for ((field, value) in currValues) {
            when (field.modelName) {
                TextDataModelName.AGREEMENT -> value.setCheckbox(Preferences.isTermsAccepted())
                TextDataModelName.AGREEMENT_NEWSLETTER -> value.setCheckbox(Preferences.isNewsletterEnabled())
                TextDataModelName.AGREEMENT_PERSONAL_DATA -> value.setCheckbox(Preferences.isPersonalDataAccepted())
                else -> {}
            }
        }
    }

    fun prefillFromUser(currValues: Map<FieldModel, FieldValue>, user: User) {
        for ((field, value) in currValues) {
            // Stored user data for this modelName is the first choice for the field's text.
            var filler = user.getData(field.modelName)

            // Sender name and phone fall back to the session client when the stored value is null
            // or empty. If there is no client, the result stays null.
            if (field.modelName == TextDataModelName.SENDER_NAME && filler.isNullOrEmpty()) {
                filler = Session.client()?.name
            }
            if (field.modelName == TextDataModelName.SENDER_PHONE && (filler.isNullOrEmpty())) {
                filler = Session.client()?.phone
            }

            // A null result leaves the field's current text as it is. An empty string from the
            // user data still overwrites it with empty text.
            if (filler != null) {
                value.setText(filler)
            }
        }
    }

    fun toModelName(textData: TextData): TextDataModelName? {
        return try {
            // Upper-casing with Locale.US stops locale rules, such as the Turkish dotted and
            // dotless i, from changing the letters. For example, sender_phone becomes
            // SENDER_PHONE. Names with no matching enum constant make valueOf throw, and that is
            // turned into null.
            TextDataModelName.valueOf(textData.name.uppercase(Locale.US))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Maps a field name to its leading icon. Many names share an icon, and any name not listed
     * falls back to the map pin, the same icon STREET uses.
     */
    fun getIconRes(name: TextDataModelName): Int {
        return when (name) {
            TextDataModelName.FEEDBACK_TOPIC -> R.drawable.ic_theme
            TextDataModelName.FEEDBACK_COMMENT -> R.drawable.ic_vacancy_description
            TextDataModelName.FEEDBACK_NAME -> R.drawable.ic_person
            TextDataModelName.FEEDBACK_PHONE -> R.drawable.ic_telephone

            TextDataModelName.SENDER_NAME,
            TextDataModelName.CLIENT_NAME -> R.drawable.ic_name

            TextDataModelName.RECIPIENT_NAME -> R.drawable.ic_name

            TextDataModelName.SENDER_PHONE,
            TextDataModelName.NEW_CANDIDATE_PHONE,
            TextDataModelName.RECIPIENT_PHONE,
            TextDataModelName.CLIENT_PHONE -> R.drawable.ic_telephone

            TextDataModelName.SENDER_EMAIL,
            TextDataModelName.FEEDBACK_EMAIL,
            TextDataModelName.CLIENT_EMAIL -> R.drawable.ic_email

            TextDataModelName.STREET -> R.drawable.ic_mappin
            TextDataModelName.AUTH_SENDER_BIRTHDAY,
            TextDataModelName.CLIENT_BIRTHDAY -> R.drawable.ic_calendar

            TextDataModelName.AUTH_SENDER_NAME -> R.drawable.ic_person
            TextDataModelName.CHANGE -> R.drawable.ic_change
            TextDataModelName.PAYMENT_TYPE -> R.drawable.ic_payment_method
            TextDataModelName.AUTH_SENDER_GENDER,
            TextDataModelName.CLIENT_GENDER -> R.drawable.ic_heterosexual_symbols

            TextDataModelName.LANGUAGE -> R.drawable.ic_settings
            TextDataModelName.HOME -> R.drawable.ic_house
            TextDataModelName.HOUSING -> R.drawable.ic_house
            TextDataModelName.ENTRANCE -> R.drawable.ic_map
            TextDataModelName.PERSONS -> R.drawable.ic_cutlery
            TextDataModelName.PREPAYMENT -> R.drawable.ic_prepayment_vertical
            TextDataModelName.FLOOR -> R.drawable.ic_floor
            TextDataModelName.APARTMENT -> R.drawable.ic_apartment
            TextDataModelName.COMMENT -> R.drawable.ic_comment
            TextDataModelName.ENTRANCE_CODE -> R.drawable.ic_map
            TextDataModelName.CITY -> R.drawable.ic_city
            TextDataModelName.COUNTRY -> R.drawable.ic_country

            TextDataModelName.AUTH_SENDER_AGREEMENT_PERSONAL_DATA -> R.drawable.ic_person
            TextDataModelName.AUTH_SENDER_DISCOUNT -> R.drawable.ic_discount

            TextDataModelName.BONUS_BALANCE -> R.drawable.ic_bonuses
            TextDataModelName.BONUS_APPLICABLE -> R.drawable.ic_bonuses
            TextDataModelName.CARD_TEXT -> R.drawable.ic_postcard
            TextDataModelName.CARD_TO -> R.drawable.ic_person
            TextDataModelName.CARD_FROM -> R.drawable.ic_person
            TextDataModelName.DISCOUNT -> R.drawable.ic_discount
            TextDataModelName.FIRST_ORDER -> R.drawable.ic_discount
            TextDataModelName.ZIP_CODE -> R.drawable.ic_number
            TextDataModelName.AGREEMENT -> R.drawable.ic_person
            TextDataModelName.AGREEMENT_PERSONAL_DATA -> R.drawable.ic_person
            TextDataModelName.AGREEMENT_NEWSLETTER -> R.drawable.ic_telephone
            TextDataModelName.NEW_CANDIDATE_APPLIED -> R.drawable.ic_telephone
            TextDataModelName.NEW_CANDIDATE_CATEGORY -> R.drawable.ic_vacancy_title
            TextDataModelName.NEW_CANDIDATE_CITY -> R.drawable.ic_city
            TextDataModelName.NEW_CANDIDATE_EDUCATION -> R.drawable.ic_vacancy_education
            TextDataModelName.NEW_CANDIDATE_NAME -> R.drawable.ic_identification
            TextDataModelName.NEW_CANDIDATE_EXPECTED_SALARY -> R.drawable.ic_bonuses
            TextDataModelName.NEW_CANDIDATE_POSITION -> R.drawable.ic_vacancy_title
            TextDataModelName.NEW_CANDIDATE_WORK_TYPE -> R.drawable.ic_vacancy_title
            TextDataModelName.CHECKOUT_DELIVERY_10_MIN -> R.drawable.ic_contactless_service
            // This icon follows the stored activity field preference, so it is looked up on each
            // call rather than fixed.
            TextDataModelName.CHECKOUT_SDK_ACTIVATION_VALUE -> IconUtils.iconFor(Preferences.activityField())
            TextDataModelName.CHECKOUT_TRUCK -> R.drawable.ic_truck_filled
            TextDataModelName.CLIENT_AGREEMENT -> R.drawable.ic_person
            TextDataModelName.CLIENT_AGREEMENT_PERSONAL_DATA -> R.drawable.ic_person
            TextDataModelName.CLIENT_AGREEMENT_NEWSLETTER -> R.drawable.ic_telephone
            TextDataModelName.NEW_CANDIDATE_INFORMATION -> R.drawable.ic_vacancy_description
            TextDataModelName.NEW_CANDIDATE_REASON -> R.drawable.ic_vacancy_cause
            TextDataModelName.NEW_CANDIDATE_REQUIREMENT -> R.drawable.ic_vacancy_requirements
            TextDataModelName.NEW_CANDIDATE_DUTIES -> R.drawable.ic_vacancy_duties
            TextDataModelName.NEW_CANDIDATE_CONDITIONS -> R.drawable.ic_vacancy_conditions
            TextDataModelName.NEW_CANDIDATE_REGISTRATION -> R.drawable.ic_vacancy_description
            TextDataModelName.NEW_CANDIDATE_PERSONAL_DATA_PROCESSING -> R.drawable.ic_vacancy_description
            TextDataModelName.NEW_CANDIDATE_NON_COMPETE -> R.drawable.ic_vacancy_description
            TextDataModelName.FEEDBACK_NAME_SHORCUT -> R.drawable.ic_person
            TextDataModelName.FEEDBACK_NAME_UNSHORCUT -> R.drawable.ic_person
            TextDataModelName.FEEDBACK_EMAIL_STEP2 -> R.drawable.ic_email
            TextDataModelName.FEEDBACK_PHONE_STEP2 -> R.drawable.ic_telephone
            TextDataModelName.FEEDBACK_EMAIL2 -> R.drawable.ic_email
            TextDataModelName.FEEDBACK_PHONE2 -> R.drawable.ic_telephone
            TextDataModelName.FEEDBACK_COMMENT_STEP2 -> R.drawable.ic_comment
            TextDataModelName.FEEDBACK_GENDER_SHORCUT -> R.drawable.ic_heterosexual_symbols
            TextDataModelName.FEEDBACK_GENDER_UNSHORCUT -> R.drawable.ic_heterosexual_symbols
            TextDataModelName.FEEDBACK_BIRTHDATE_SHORCUT -> R.drawable.ic_heterosexual_symbols
            TextDataModelName.FEEDBACK_BIRTHDATE_UNSHORCUT -> R.drawable.ic_calendar
            TextDataModelName.FEEDBACK_COMMENT2 -> R.drawable.ic_vacancy_description
            TextDataModelName.FEEDBACK_COMMENT3 -> R.drawable.ic_template
            TextDataModelName.FEEDBACK_COMMENT4 -> R.drawable.ic_template
            else -> R.drawable.ic_mappin
        }
    }

    /**
     * The field's data type wins over its name. EMAIL, PHONE, NUMBER and TEXT return at once, and
     * only a null or other type falls through to the name table. For example, a SENDER_NAME field
     * typed TEXT gets plain TYPE_CLASS_TEXT, without the sentence-capitalisation flag the name
     * table would add.
     */
    fun getInputType(model: FieldModel): Int {
        val textData = model.textDataType()
        if (textData != null) {
            when (textData) {
                TextDataType.EMAIL -> return InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                TextDataType.PHONE -> return InputType.TYPE_CLASS_PHONE
                TextDataType.NUMBER -> return InputType.TYPE_CLASS_NUMBER
                TextDataType.TEXT -> return InputType.TYPE_CLASS_TEXT
                else -> {}
            }
        }
        return when (model.modelName) {
            TextDataModelName.SENDER_EMAIL,
            TextDataModelName.CLIENT_EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            TextDataModelName.SENDER_NAME,
            TextDataModelName.RECIPIENT_NAME,
            TextDataModelName.CLIENT_NAME,
            TextDataModelName.AUTH_SENDER_NAME,
            TextDataModelName.AUTH_SENDER_LAST_NAME,
            TextDataModelName.AUTH_SENDER_MIDDLE_NAME -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            // Free-text fields combine sentence capitalisation with multi-line input, so the
            // keyboard offers a line break.
            TextDataModelName.COMMENT,
            TextDataModelName.CARD_TEXT,
            TextDataModelName.FEEDBACK_COMMENT -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            TextDataModelName.SENDER_PHONE,
            TextDataModelName.RECIPIENT_PHONE,
            TextDataModelName.CLIENT_PHONE,
            TextDataModelName.AUTH_SENDER_PHONE -> InputType.TYPE_CLASS_PHONE
            // These names get a digits-only keyboard; any name not listed anywhere gets plain
            // text.
            TextDataModelName.ZIP_CODE,
            TextDataModelName.ENTRANCE,
            TextDataModelName.FLOOR,
            TextDataModelName.APARTMENT,
            TextDataModelName.PERSONS,
            TextDataModelName.CHANGE -> InputType.TYPE_CLASS_NUMBER
            else -> InputType.TYPE_CLASS_TEXT
        }
    }

    /**
     * Autofill hint constants exist only from Android O (API 26), so older devices always get
     * null. As in getInputType, an EMAIL or PHONE data type takes priority over the name. Other
     * data types fall through to the name table, and an unmapped name returns null, meaning no
     * hint.
     */
    fun getAutofillHint(model: FieldModel): String? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null

        val textData = model.textDataType()
        if (textData != null) when (textData) {
            TextDataType.EMAIL -> return View.AUTOFILL_HINT_EMAIL_ADDRESS
            TextDataType.PHONE -> return View.AUTOFILL_HINT_PHONE
            else -> {}
        }

        return when (model.modelName) {
            TextDataModelName.SENDER_NAME,
            TextDataModelName.CLIENT_NAME -> View.AUTOFILL_HINT_NAME
            // CLIENT_EMAIL has no name-based hint, unlike SENDER_EMAIL; it gets one only through
            // an EMAIL data type.
            TextDataModelName.SENDER_EMAIL -> View.AUTOFILL_HINT_EMAIL_ADDRESS
            TextDataModelName.SENDER_PHONE,
            TextDataModelName.CLIENT_PHONE -> View.AUTOFILL_HINT_PHONE
            else -> null
        }
    }
}
