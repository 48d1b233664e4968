/*
 * Client details read from the session JSON; either field may be absent.
 */
package com.norneno.data.dto

class Client(val name: String? = null, val phone: String? = null)
