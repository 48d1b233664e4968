package com.norneno.data.dto.history

import com.norneno.data.dto.payment.Payment

/**
 * A past order. time is set (epoch milliseconds) when the order was placed for a chosen time;
 * payment is set while the order has a payment to make.
 */
class Order(
    val id: String?,
    val number: String,
    val date: String,
    val address: String,
    val total: String,
    val time: Long? = null,
    val payment: Payment? = null,
)
