/*
 * The Dagger component, built by DaggerAppComponent, that injects AddressMapFragment's fields.
 */
package com.norneno.domain.di.component

import app.address.map.AddressMapFragment
import dagger.Component

@Component
interface AppComponent {

    fun injectAddressMapFragment(fragment: AddressMapFragment)
}
