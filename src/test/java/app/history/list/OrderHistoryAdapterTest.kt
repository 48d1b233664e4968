/*
 * Checks OrderHistoryAdapter inside a RecyclerView in a Robolectric activity: which row type each
 * order gets, what each click reports, how a timed order is rebound once its time passes, and
 * whether expansion survives a reorder. The fields bind paid, timed and noId at positions 0, 1 and
 * 2. Tests reach a bound row, and click inside it, only through row().
 */
package app.history.list

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.*
import app.waitFor
import com.norneno.data.dto.history.Order
import com.norneno.data.dto.payment.Payment
import com.norneno.presentation.feature.history.view.*
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.NorneNo.PervouralskVkusUlic.R

@RunWith(RobolectricTestRunner::class)
class OrderHistoryAdapterTest {

    private val adapter = OrderHistoryAdapter()
    private val paid = Order("1", "101", "1 Dec", "Lenina Street, 13", "500", payment = Payment("500"))
    private val timed = Order("2", "102", "2 Dec", "Ilyicha Avenue, 22", "300", System.currentTimeMillis() + 60_000)
    private val noId = Order(null, "103", "3 Dec", "Vainera Street, 5", "200")
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val list = RecyclerView(activity).also {
        it.layoutManager = LinearLayoutManager(activity)
        it.adapter = adapter
        activity.setContentView(it)
        adapter.setItems(listOf(paid, timed, noId))
    }

    /**
     * Clicks the view with id child inside the row first. A child of 0 means no click, because no
     * generated resource id is 0. The !! fails the test when the position has no view holder.
     */
    private fun row(position: Int, child: Int = 0): HistoryOrderItemView {
        waitFor { true }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView as HistoryOrderItemView
        if (child != 0) row.findViewById<View>(child).performClick()
        return row
    }

    @Test
    fun rowsShowTheirOrdersCallTheListenersAndRebind() {
        val calls = mutableListOf<Any?>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                calls += "all"
            }

            // Overriding the payload variant also catches notifyItemChanged calls made without a
            // payload, because RecyclerView routes both kinds through this method.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                calls += positionStart
            }
        })
        adapter.listener = { calls += it }
        adapter.mapClickListener = { calls += it }
        adapter.payClickListener = { number, payment -> calls.add(number to payment) }
        assertTrue(row(1) is HistoryTimeOrderItemView && row(0) !is HistoryTimeOrderItemView)
        assertEquals("Order 103 of 3 Dec", row(2).findViewById<TextView>(R.id.order_title).text)
        row(1).performClick()
        row(0, R.id.order_map)
        row(0, R.id.order_pay)
        // noId has no payment, and the expected calls hold nothing for this click.
        row(2, R.id.order_pay)
        // timed lies 60 seconds after construction, so idling 61 seconds passes it, and position 1
        // is expected to be rebound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        // The entries follow the order of events: two full changes, then the row click with the
        // order, the map click with the address, the pay click with number and payment, and
        // finally the rebind at position 1.
        assertEquals(listOf("all", "all", timed, paid.address, "101" to paid.payment, 1), calls)
    }

    @Test
    fun expansionFollowsTheOrderId() {
        // paid, expanded here at position 0, moves to 2 in the reorder and is expected to stay
        // open. timed sits at 1 and was never expanded, so its details stay hidden.
        row(2, R.id.order_expand)
        row(0, R.id.order_expand)
        adapter.setItems(listOf(noId, timed, paid))
        val details = listOf(1, 2).map { row(it).findViewById<View>(R.id.order_details).visibility }
        assertEquals(listOf(View.GONE, View.VISIBLE), details)
    }
}
