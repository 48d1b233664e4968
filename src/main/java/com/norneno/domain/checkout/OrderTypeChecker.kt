package com.norneno.domain.checkout

import com.norneno.data.dto.history.Order

object OrderTypeChecker {

    /**
     * A time order was placed for a chosen time.
     */
    fun isTimeOrder(order: Order) = order.time != null
}
