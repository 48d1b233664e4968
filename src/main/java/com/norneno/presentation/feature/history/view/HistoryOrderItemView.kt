/*
 * An order-history row built from an inflated layout. bindOrder fills the title, address and
 * total, and shows the pay button only when a payment exists. A tap on the expand control toggles
 * the details and reports the new state. Views are looked up by id on each use, and the map and
 * pay clicks read the bound order at tap time, so bindOrder must run before either can be tapped.
 */
package com.norneno.presentation.feature.history.view

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.history.list.OrderHistoryAdapter
import com.norneno.data.dto.history.Order
import com.norneno.data.dto.payment.Payment
import ru.NorneNo.PervouralskVkusUlic.R

open class HistoryOrderItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private lateinit var order: Order
    private var expandListener: OrderHistoryAdapter.ExpandListener? = null
    private val details: View
        get() = findViewById(R.id.order_details)

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<View>(R.id.order_expand).setOnClickListener {
            // Anything other than VISIBLE, including INVISIBLE, counts as collapsed, so the tap
            // expands.
            val expanded = details.visibility != VISIBLE
            setExpanded(expanded, true)
            expandListener?.onExpandChanged(expanded)
        }
    }

    fun bindOrder(order: Order, onClick: () -> Unit) {
        this.order = order
        findViewById<TextView>(R.id.order_title).text = context.getString(R.string.history_order_title, order.number, order.date)
        findViewById<TextView>(R.id.order_address).text = order.address
        findViewById<TextView>(R.id.order_total).text = order.total
        findViewById<View>(R.id.order_pay).visibility = if (order.payment != null) VISIBLE else GONE
        setOnClickListener { onClick() }
    }

    fun setExpandListener(listener: OrderHistoryAdapter.ExpandListener) {
        expandListener = listener
    }

    fun setExpanded(expanded: Boolean, animate: Boolean) {
        // Starting the transition before the visibility change makes the layout animate that
        // change.
        if (animate) TransitionManager.beginDelayedTransition(this)
        details.visibility = if (expanded) VISIBLE else GONE
    }

    fun setMapClickListener(listener: ((String) -> Unit)?) {
        findViewById<View>(R.id.order_map).setOnClickListener { listener?.invoke(order.address) }
    }

    fun setPayClickListener(listener: ((String, Payment) -> Unit)?) {
        // Without a payment, or without a listener, the tap does nothing.
        findViewById<View>(R.id.order_pay).setOnClickListener { order.payment?.let { listener?.invoke(order.number, it) } }
    }
}
