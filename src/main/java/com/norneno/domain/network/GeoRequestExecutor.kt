/*
 * Runs a geocoding GET on a new thread and hands the parsed JSON, or the error, to a callback on
 * the main thread. The connectivity check runs inside the worker, so a missing network fails the
 * request like any other error, but as NoInternetException.
 */
package com.norneno.domain.network

import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import app.core.utils.AppContext
import com.google.gson.JsonParser
import com.norneno.data.ws.response.GeoResponse
import com.norneno.domain.exception.NoInternetException
import com.norneno.domain.network.callback.GeoCallback
import com.norneno.domain.request.GeoRequest
import java.net.URL
import javax.inject.Inject
import kotlin.concurrent.thread

class GeoRequestExecutor @Inject constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The flag only goes one way: after cancel, every later result of this instance is dropped,
     * since nothing sets it back.
     */
    private var cancelled = false

    fun cancel() {
        cancelled = true
    }

    fun execute(request: GeoRequest, callback: GeoCallback<GeoResponse>) {
        val connectivity = AppContext.context.getSystemService(ConnectivityManager::class.java)
        thread {
            val result = runCatching {
                @Suppress("DEPRECATION")
                if (connectivity.activeNetworkInfo?.isConnected != true) throw NoInternetException()
                GeoResponse(JsonParser.parseString(URL(request.url).readText()).asJsonObject)
            }
            mainHandler.post {
                // Throwables that are not Exceptions, such as Errors, are wrapped so the callback
                // always receives an Exception.
                if (!cancelled) result.onSuccess(callback::deliver).onFailure { callback.fail(it as? Exception ?: Exception(it)) }
            }
        }
    }
}
