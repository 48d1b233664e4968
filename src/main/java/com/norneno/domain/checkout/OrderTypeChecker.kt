/*
 * An order counts as timed exactly when its time is set.
 */
package com.norneno.domain.checkout

import com.norneno.data.dto.history.Order

object OrderTypeChecker {

    fun isTimeOrder(order: Order) = order.time != null
}
