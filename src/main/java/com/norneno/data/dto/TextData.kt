package com.norneno.data.dto

/**
 * A form field as the server names it; the name is a TextDataModelName in any case.
 */
class TextData(val name: String)
