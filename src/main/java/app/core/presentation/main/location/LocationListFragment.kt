/*
 * Shows a titled list of locations passed in the arguments and resolves the tapped one by id
 * against the selected city's districts or pickups. The title is a header row that cannot be
 * selected, so click positions are shifted by one. newInstance packs the title, items, request key
 * and exit flag into the Bundle, so the screen survives recreation.
 */
package app.core.presentation.main.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.data.storage.OrderState
import app.core.utils.AppContext

/**
 * A tap selects the item in OrderState, as the request key says.
 */
class LocationListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val items = args.getSerializable(KEY_ITEMS) as ArrayList<LocationItem>
        return ListView(requireContext()).apply {
            addHeaderView(TextView(context).apply { text = args.getString(KEY_TITLE) }, null, false)
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items.map { it.title })
            // Positions count the header: the first item is at 1, and 1 minus one header view
            // gives items[0].
            setOnItemClickListener { _, _, position, _ -> select(items[position - headerViewsCount]) }
        }
    }

    private fun select(item: LocationItem) {
        val city = OrderState.selectedCity
        // A key other than the two below changes nothing. With no selected city, or no matching
        // id, the field is set to null.
        when (requireArguments().getString(KEY_REQUEST)) {
            "REQUEST_DISTRICT" -> OrderState.selectedDistrict = city?.districts?.find { it.id == item.id }
            "REQUEST_PICKUP" -> OrderState.selectedPickup = city?.pickups?.find { it.id == item.id }
        }
        // Leaving after a choice is set per screen; pickupList turns it on.
        if (requireArguments().getBoolean(KEY_EXIT_ON_SELECT)) AppContext.router.exit()
    }

    companion object {

        private const val KEY_TITLE = "key_title"
        private const val KEY_ITEMS = "key_items"
        private const val KEY_REQUEST = "key_request"
        private const val KEY_EXIT_ON_SELECT = "key_exit_on_select"

        fun newInstance(title: String, items: ArrayList<LocationItem>, requestKey: String, exitOnSelect: Boolean): LocationListFragment {
            return LocationListFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putSerializable(KEY_ITEMS, items)
                    putString(KEY_REQUEST, requestKey)
                    putBoolean(KEY_EXIT_ON_SELECT, exitOnSelect)
                }
            }
        }
    }
}
