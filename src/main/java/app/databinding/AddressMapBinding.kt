/*
 * Inflates the address map layout and keeps its views, found by id, as fields so the fragment can
 * reach them directly.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.norneno.presentation.base.view.GeoLocationView
import com.norneno.presentation.base.view.NavigationToolbar
import ru.NorneNo.PervouralskVkusUlic.R

class AddressMapBinding private constructor(
    val root: View,
    val toolbar: NavigationToolbar,
    val geoLocationView: GeoLocationView,
    val addressTitleForm: View,
    val addressTitle: TextView,
    val confirmButton: Button,
) {

    companion object {

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AddressMapBinding {
            // With attachToParent true, inflate returns the parent. root is then the parent, and
            // the lookups search all of it.
            val root = inflater.inflate(R.layout.address_map, parent, attachToParent)
            return AddressMapBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.geo_location_view),
                root.findViewById(R.id.address_title_form),
                root.findViewById(R.id.address_title),
                root.findViewById(R.id.confirm_button),
            )
        }
    }
}
