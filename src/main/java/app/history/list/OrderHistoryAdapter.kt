/*
 * Lists order history rows using two view types: type 1 for orders that OrderTypeChecker marks as
 * time orders, and type 0 for the rest. Expansion state is kept in the adapter by order id rather
 * than in the views, so it survives view recycling. Holders record changes through ExpandListener
 * and restore the state on each bind. Row-level callbacks come from the adapter's listener,
 * mapClickListener and payClickListener, which are passed to the views at bind time.
 */
package app.history.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norneno.data.dto.history.Order
import com.norneno.data.dto.payment.Payment
import com.norneno.domain.checkout.OrderTypeChecker
import com.norneno.presentation.base.adapter.list.BaseListAdapter
import com.norneno.presentation.feature.history.view.HistoryOrderItemView
import com.norneno.presentation.feature.history.view.HistoryTimeOrderItemView
import ru.NorneNo.PervouralskVkusUlic.R

class OrderHistoryAdapter : BaseListAdapter<Order, RecyclerView.ViewHolder>() {

    /**
     * Orders with a null id are never recorded here, and their expansion is not restored.
     */
    private val expandedOrderIds = mutableSetOf<String>()

    /**
     * Bound once so that every time-order row receives the same function reference.
     */
    private val updateItemRef = this::updateItem

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than 1 gets the plain order layout.
        if (viewType != 1) {
            val itemView = inflater.inflate(R.layout.list_item_history_order, parent, false)
            return OrderViewHolder(itemView)
        } else {
            val itemView = inflater.inflate(R.layout.list_item_history_order_time, parent, false)
            return TimeOrderViewHolder(itemView)
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OrderViewHolder) {
            holder.bind(getItem(position))
        } else if (holder is TimeOrderViewHolder) {
            holder.bind(getItem(position))
        }
    }

    override fun getViewType(position: Int): Int {
        return if (OrderTypeChecker.isTimeOrder(getItem(position))) 1 else 0
    }

    /**
     * Must be assigned before a row's click callback fires; otherwise accessing it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: (Order) -> Unit

    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val orderView = itemView as HistoryOrderItemView
        private var order: Order? = null

        init {
            // Registered once per holder, this reads the order field when the event fires, so it
            // applies to whichever order is bound at that moment.
            orderView.setExpandListener(object : ExpandListener {
                override fun onExpandChanged(expanded: Boolean) {
                    order?.id?.let {
                        if (expanded) {
                            expandedOrderIds.add(it)
                        } else {
                            expandedOrderIds.remove(it)
                        }
                    }
                }
            })
        }

        fun bind(order: Order) {
            this.order = order
            orderView.bindOrder(order) {
                listener(order)
            }
            // Restores the remembered expansion for this order's id on the reused view.
            order.id?.let {
                orderView.setExpanded(expandedOrderIds.contains(it), false)
            }
            orderView.setMapClickListener(mapClickListener)
            orderView.setPayClickListener(payClickListener)
        }
    }

    inner class TimeOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val timeOrderView = itemView as HistoryTimeOrderItemView
        private var order: Order? = null

        init {
            timeOrderView.setExpandListener(object : ExpandListener {
                override fun onExpandChanged(expanded: Boolean) {
                    order?.id?.let {
                        if (expanded) {
                            expandedOrderIds.add(it)
                        } else {
                            expandedOrderIds.remove(it)
                        }
                    }
                }
            })
        }

        fun bind(order: Order) {
            this.order = order
            // The time-order view also gets updateItemRef and the position read at bind time, so
            // it can ask for its own row to be redrawn.
            timeOrderView.bindOrder(
                order, {
                    listener(order)
                },
                updateItemRef,
                adapterPosition
            )
            order.id?.let {
                timeOrderView.setExpanded(expandedOrderIds.contains(it), false)
            }
            timeOrderView.setMapClickListener(mapClickListener)
            timeOrderView.setPayClickListener(payClickListener)
        }
    }

    interface ExpandListener {
        fun onExpandChanged(expanded: Boolean)
    }

    /**
     * Rebinds all rows when replaced, because bind is the only place the listener reaches the
     * views.
     */
    var mapClickListener: ((String) -> Unit)? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var payClickListener: ((String, Payment) -> Unit)? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Redraws only the given row, which in turn calls bind again.
     */
    private fun updateItem(position: Int) = notifyItemChanged(position)
}
