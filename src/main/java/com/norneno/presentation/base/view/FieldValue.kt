/*
 * A form row made of an icon and an input. The validator picks a CheckBox or an EditText from the
 * field's name and sets the EditText's input type and autofill hint from the model.
 */
package com.norneno.presentation.base.view

import android.content.Context
import android.view.Gravity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norneno.domain.checkout.FormFieldValidator
import com.norneno.presentation.base.view.titlelist.FieldModel

class FieldValue(context: Context, model: FieldModel) : LinearLayout(context) {

    /**
     * Declared before input because property initialisers run in order, and input's initialiser
     * uses the validator.
     */
    private val validator = FormFieldValidator()
    private val input: TextView = if (validator.isCheckbox(model.modelName)) {
        CheckBox(context)
    } else {
        EditText(context).apply {
            inputType = validator.getInputType(model)
            validator.getAutofillHint(model)?.let { setAutofillHints(it) }
        }
    }

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(ImageView(context).apply { setImageResource(validator.getIconRes(model.modelName)) })
        input.setHint(model.modelName.hintResId)
        // Zero width with weight 1 lets the input take whatever row width the icon leaves.
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /**
     * For a CheckBox this returns the label text, not whether the box is checked.
     */
    fun getTextValue() = input.text.toString()

    fun setText(text: String) = input.setText(text)

    fun setCheckbox(checked: Boolean) {
        (input as? CheckBox)?.isChecked = checked
    }
}
