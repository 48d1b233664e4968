/*
 * Carries a single name string and nothing else.
 */
package com.norneno.data.dto

class TextData(val name: String)
