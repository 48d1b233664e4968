/*
 * Returns fragment factories rather than fragments, so Router builds a new instance on every
 * navigation.
 */
package com.norneno.presentation.base.navigation

import androidx.fragment.app.Fragment
import app.address.form.AddressFormFragment
import app.core.presentation.main.location.LocationItem
import app.core.presentation.main.location.LocationListFragment
import com.norneno.data.dto.address.Address

object AddressScreens {

    fun addressForm(address: Address?): () -> Fragment = { AddressFormFragment.newInstance(address) }

    fun districtList(title: String, items: ArrayList<LocationItem>, requestKey: String, exitOnSelect: Boolean): () -> Fragment {
        return { LocationListFragment.newInstance(title, items, requestKey, exitOnSelect) }
    }

    /**
     * Fixes the key that LocationListFragment matches for pickups, and leaves that screen after a
     * tap.
     */
    fun pickupList(title: String, items: ArrayList<LocationItem>) = districtList(title, items, "REQUEST_PICKUP", true)
}
