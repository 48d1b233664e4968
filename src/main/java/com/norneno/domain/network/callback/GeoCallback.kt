/*
 * Holds one success handler and one error handler, both no-ops by default. Setting a handler again
 * replaces it, and deliver or fail calls whichever is current.
 */
package com.norneno.domain.network.callback

class GeoCallback<T> {

    private var success: (T) -> Unit = {}
    private var error: (Exception) -> Unit = {}

    fun onSuccess(block: (T) -> Unit) {
        success = block
    }

    fun onError(block: (Exception) -> Unit) {
        error = block
    }

    fun deliver(result: T) = success(result)

    fun fail(exception: Exception) = error(exception)
}
