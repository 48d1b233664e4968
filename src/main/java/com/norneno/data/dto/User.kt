/*
 * Form values keyed by field name; setting a name again replaces its value, and names never set
 * read as null.
 */
package com.norneno.data.dto

import com.norneno.data.dto.textdata.TextDataModelName

class User {

    private val data = HashMap<TextDataModelName, String>()

    fun getData(name: TextDataModelName): String? = data[name]

    fun setData(name: TextDataModelName, text: String) {
        data[name] = text
    }
}
