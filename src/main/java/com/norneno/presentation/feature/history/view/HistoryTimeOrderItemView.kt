package com.norneno.presentation.feature.history.view

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.widget.TextView
import com.norneno.data.dto.history.Order
import java.util.Date
import ru.NorneNo.PervouralskVkusUlic.R

/**
 * A row of an order placed for a chosen time: it shows the time, and when the time comes it
 * calls update with its position so that the row is bound again.
 */
class HistoryTimeOrderItemView(context: Context, attrs: AttributeSet?) : HistoryOrderItemView(context, attrs) {

    private var timeCome: Runnable? = null

    fun bindOrder(order: Order, onClick: () -> Unit, update: (Int) -> Unit, position: Int) {
        bindOrder(order, onClick)
        removeCallbacks(timeCome)
        order.time?.let { time ->
            findViewById<TextView>(R.id.order_time).text = DateFormat.getTimeFormat(context).format(Date(time))
            val delay = time - System.currentTimeMillis()
            if (delay > 0) timeCome = Runnable { update(position) }.also { postDelayed(it, delay) }
        }
    }
}
