/*
 * The kinds of text a form field can take, read through FieldModel.textDataType.
 */
package com.norneno.data.dto

enum class TextDataType {
    EMAIL,
    PHONE,
    NUMBER,
    TEXT,
    DATE
}
