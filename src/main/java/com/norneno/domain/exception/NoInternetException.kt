package com.norneno.domain.exception

import java.io.IOException

/**
 * The device has no network connection.
 */
class NoInternetException : IOException()
