/*
 * Thrown when no network is connected, so callers can tell this failure apart from others.
 */
package com.norneno.domain.exception

import java.io.IOException

class NoInternetException : IOException()
