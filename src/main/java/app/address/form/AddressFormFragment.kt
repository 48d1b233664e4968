/*
 * Edits the street and house of one address as two required fields, then stores the result as the
 * session's current address and goes back. The address travels in the arguments as Gson JSON.
 * onCreateView fills the fields from it. save checks the fields with the validator, copies the new
 * values onto a fresh parse of the same JSON, hands it to Session and leaves through the router.
 */
package app.address.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.core.data.storage.Session
import app.core.utils.AppContext
import com.google.gson.Gson
import com.norneno.data.dto.address.Address
import com.norneno.data.dto.textdata.TextDataModelName.HOME
import com.norneno.data.dto.textdata.TextDataModelName.STREET
import com.norneno.domain.checkout.FormFieldValidator
import com.norneno.presentation.base.view.FieldValue
import com.norneno.presentation.base.view.titlelist.FieldModel
import ru.NorneNo.PervouralskVkusUlic.R

class AddressFormFragment : Fragment() {

    private val validator = FormFieldValidator()
    /**
     * Insertion order keeps street before house whenever the map is walked.
     */
    private val fields = LinkedHashMap<FieldModel, FieldValue>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val address = address()
        val form = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // A view recreated on return from the back stack builds new field views, so entries from
        // the old view are dropped first.
        fields.clear()
        for ((name, text) in listOf(STREET to address.street, HOME to address.house)) {
            val model = FieldModel(name, required = true)
            fields[model] = FieldValue(requireContext(), model).apply { setText(text.orEmpty()) }
            form.addView(fields[model])
        }
        form.addView(Button(requireContext()).apply {
            setText(R.string.address_save)
            setOnClickListener { save() }
        })
        return form
    }

    fun address(): Address {
        // Parses the arguments on each call; without the key it yields an empty Address, so id and
        // name stay null.
        return requireArguments().getString(KEY_ADDRESS)?.let { Gson().fromJson(it, Address::class.java) } ?: Address()
    }

    private fun save() {
        // A non-null result is shown as a toast and the save stops there.
        val error = validator.findFirstError(fields, null)
        if (error != null) {
            Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
            return
        }
        val values = validator.applyValuesToUser(null, fields)
        // Starting from the parsed argument keeps its id and name; only street and house are
        // overwritten.
        Session.saveCurrentAddress(address().apply {
            street = values.getData(STREET)
            house = values.getData(HOME)
        })
        AppContext.router.exit()
    }

    companion object {

        private const val KEY_ADDRESS = "key_address"

        fun newInstance(address: Address?): AddressFormFragment {
            return AddressFormFragment().apply {
                arguments = Bundle().apply { address?.let { putString(KEY_ADDRESS, Gson().toJson(it)) } }
            }
        }
    }
}
