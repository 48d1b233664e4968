/*
 * One form field's name, whether it is required, and an optional data type, all read through
 * accessor functions.
 */
package com.norneno.presentation.base.view.titlelist

import com.norneno.data.dto.TextDataType
import com.norneno.data.dto.textdata.TextDataModelName

class FieldModel(
    val modelName: TextDataModelName,
    private val required: Boolean = false,
    private val type: TextDataType? = null,
) {

    fun requiredModel() = required

    fun textDataType() = type
}
