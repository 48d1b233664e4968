/*
 * Shows a map that starts at a location passed in the arguments, reverse-geocodes each camera
 * position through the current geo protocol, and displays the address found. On confirm it opens
 * the address form with that address, first applying any replacement id and name from the
 * arguments. The Factory's newInstance writes the argument keys that onViewCreated and the confirm
 * handler read back. The fields binding, selectedAddress and lastPoint carry state between view
 * creation, geocode responses and the confirm click, and lastPoint ensures that only the response
 * for the latest camera position is shown.
 */
package app.address.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norneno.data.dto.address.Address
import com.norneno.data.dto.geolocation.GeoAddress
import com.norneno.data.dto.geolocation.GeoCoordinates
import com.norneno.data.ws.response.GeoResponse
import com.norneno.domain.network.callback.GeoCallback
import com.norneno.domain.exception.NoInternetException
import com.norneno.domain.request.GeoRequest
import com.norneno.domain.di.component.AppComponent
import com.norneno.presentation.base.navigation.AddressScreens
import com.norneno.presentation.utils.GeoResponseUtils
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import app.data.geo.GeoProtocolProvider
import app.databinding.AddressMapBinding
import app.core.utils.AppContext
import app.util.DialogUtils
import app.base.fragment.BaseFragment
import ru.NorneNo.PervouralskVkusUlic.R

class AddressMapFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy; getBinding fails with IllegalStateException
     * via checkNotNull outside that window.
     */
    private var binding: AddressMapBinding? = null
    private var selectedAddress: Address? = null
    /**
     * Point of the most recent reverse-geocode request; responses for any other point are
     * discarded.
     */
    private var lastPoint: LatLng? = null

    private fun getBinding(): AddressMapBinding {
        return checkNotNull(binding)
    }

    override fun injectComponent(component: AppComponent) {
        component.injectAddressMapFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = AddressMapBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycle.addObserver(getBinding().geoLocationView)
        getBinding().toolbar.setNavigationClickListener(CloseNavigationListener)

        // Null when newInstance got no location, since the key is then absent; the null is passed
        // on to moveToLocation unchanged.
        val startLocation = arguments
            ?.getString(KEY_START_LOCATION)
            ?.let { Gson().fromJson(it, GeoCoordinates::class.java) }
        getBinding().geoLocationView.moveToLocation(startLocation, true, true, padding = 88)

        // Null arguments make the comparison false and skip the dialog. newInstance always writes
        // this key, so the dialog appears exactly when isDefault was false.
        if (arguments?.getBoolean(KEY_IS_DEFAULT) == false)
            DialogUtils.showDialog(this, R.string.geolocation_clarify_location, afterAction = ClarifyLocationAction)

        // Every camera move issues a new request, and only the latest one's response sets the
        // shown and selected address.
        getBinding().geoLocationView.setCameraMoveListener { requestReverseGeocode(it) }

        getBinding().confirmButton.setOnClickListener {
            arguments?.let {
                // -1 marks an absent key, and any negative id is skipped. For example, replaceId 5
                // sets the id to 5, while a null replaceId leaves the key out, reads -1 and
                // changes nothing.
                it.getInt(KEY_REPLACE_ID, -1).takeIf { it >= 0 }?.let { id ->
                    selectedAddress?.id = id
                }

                // An empty replaceName is treated the same as a missing one and is never applied.
                it.getString(KEY_REPLACE_NAME, "").takeIf { it.isNotEmpty() }?.let { name ->
                    selectedAddress?.name = name
                }
            }

            // selectedAddress is passed even when null, which happens when the last lookup found
            // no address.
            AppContext.router.navigateTo(
                AddressScreens.addressForm(selectedAddress),
                removePrev = false
            )
        }
    }

    /**
     * Nothing is sent when there is no protocol or it builds no query, but lastPoint is still
     * updated first, so older responses are still dropped. Only NoInternetException reaches the
     * user, as a dialog that exits the screen afterward; any other error is ignored.
     */
    private fun requestReverseGeocode(point: LatLng) {
        lastPoint = point
        GeoProtocolProvider.getGeoProtocol()?.buildReverseQuery(point)?.run {
            println(this)
            requestExecutor().execute(
                GeoRequest.GeoRequestFactory.create(this),
                GeoCallback<GeoResponse>().apply {
                    onError { exception ->
                        when (exception) {
                            is NoInternetException -> DialogUtils.showDialog(this@AddressMapFragment, R.string.error_loading, afterAction = CloseNavigationListener)
                        }
                    }
                    // LatLng compares by value, so a response is stale whenever the camera has
                    // moved to any other point since the request.
                    onSuccess { result ->
                        if (point != lastPoint) return@onSuccess
                        // Fills the protocol's field templates from the response and converts them to a GeoAddress
                        val values = GeoResponseUtils.GeoFieldResolver.parseResponse(result)
                        // The map of field names to resolved values is serialised to JSON and
                        // parsed as GeoAddress. Keys match GeoAddress properties by name, and Gson
                        // ignores keys with no matching property.
                        displayAddress(
                            Gson().fromJson(
                                Gson().toJson(
                                    HashMap<String, Any>().apply {
                                        GeoProtocolProvider.getGeoProtocol()?.response?.fields?.forEach {
                                            put(it.key, GeoResponseUtils.GeoFieldResolver.resolveField(it.value, values))
                                        }
                                    }
                                ), GeoAddress::class.java
                            )
                        )
                    }
                }
            )
        }
    }

    private fun displayAddress(address: GeoAddress?) {
        getBinding().addressTitleForm.visibility = View.VISIBLE
        // Both null address and empty display fall back to the not-found text.
        getBinding().addressTitle.text = if (address?.display?.isNotEmpty() == true) {
            address.display
        } else {
            AppContext.getString(R.string.address_not_found)
        }

        // Cleared first so the previous point's address cannot be confirmed when none is found.
        selectedAddress = null
        address?.takeIf { it.display?.isNotEmpty() == true }?.run {
            selectedAddress = Address.newInstance(this)
        }
    }

    /**
     * Used both as the toolbar's navigation action and as the action run after the no-internet
     * dialog.
     */
    private object CloseNavigationListener : () -> Unit {
        override fun invoke() {
            AppContext.router.exit()
        }
    }

    /**
     * Deliberately does nothing once the clarify-location dialog is dismissed.
     */
    private object ClarifyLocationAction : () -> Unit {
        override fun invoke() = Unit
    }

    companion object Factory {

        private const val KEY_START_LOCATION = "key_start_location"
        private const val KEY_IS_DEFAULT = "key_is_default"
        private const val KEY_REPLACE_ID = "key_replace_id"
        private const val KEY_REPLACE_NAME = "key_replace_name"

        fun newInstance(
            location: GeoCoordinates?,
            isDefault: Boolean,
            replaceId: Int?,
            replaceName: String?,
        ): AddressMapFragment {
            // Null location, replaceId or replaceName leave their keys out, so the readers fall
            // back to their defaults: null, -1 or the empty string.
            return AddressMapFragment().apply {
                val args = Bundle()
                args.putBoolean(KEY_IS_DEFAULT, isDefault)

                location?.let {
                    args.putString(KEY_START_LOCATION, Gson().toJson(it))
                }

                replaceId?.let {
                    args.putInt(KEY_REPLACE_ID, it)
                }

                replaceName?.let {
                    args.putString(KEY_REPLACE_NAME, it)
                }

                arguments = args
            }
        }
    }
}
