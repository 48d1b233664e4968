/*
 * An order row that also shows the order's time and schedules a rebind callback for that moment.
 */
package com.norneno.presentation.feature.history.view

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.widget.TextView
import com.norneno.data.dto.history.Order
import java.util.Date
import ru.NorneNo.PervouralskVkusUlic.R

/**
 * When the order's time comes, update gets the row's position to bind it again.
 */
class HistoryTimeOrderItemView(context: Context, attrs: AttributeSet?) : HistoryOrderItemView(context, attrs) {

    private var timeCome: Runnable? = null

    fun bindOrder(order: Order, onClick: () -> Unit, update: (Int) -> Unit, position: Int) {
        bindOrder(order, onClick)
        // Removing the previous callback first keeps a reused row from updating for an order it no
        // longer shows.
        removeCallbacks(timeCome)
        order.time?.let { time ->
            findViewById<TextView>(R.id.order_time).text = DateFormat.getTimeFormat(context).format(Date(time))
            val delay = time - System.currentTimeMillis()
            // A time five minutes ahead gives a delay of 300000 ms; a time already past schedules
            // nothing.
            if (delay > 0) timeCome = Runnable { update(position) }.also { postDelayed(it, delay) }
        }
    }
}
