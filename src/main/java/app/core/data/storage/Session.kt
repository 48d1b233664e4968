/*
 * Keeps the current address and the client as Gson JSON in the session preferences file; every
 * read needs AppContext.context to be set.
 */
package app.core.data.storage

import android.content.Context
import app.core.utils.AppContext
import com.google.gson.Gson
import com.norneno.data.dto.Client
import com.norneno.data.dto.address.Address

object Session {

    private const val KEY_ADDRESS = "current_address"

    private val prefs
        get() = AppContext.context.getSharedPreferences("session", Context.MODE_PRIVATE)

    fun currentAddress(): Address {
        // When no address is saved, this returns an empty Address rather than null.
        return prefs.getString(KEY_ADDRESS, null)?.let { Gson().fromJson(it, Address::class.java) } ?: Address()
    }

    fun saveCurrentAddress(address: Address) {
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs.edit().putString(KEY_ADDRESS, Gson().toJson(address)).apply()
    }

    fun client(): Client? = prefs.getString("client", null)?.let { Gson().fromJson(it, Client::class.java) }
}
