package com.norneno.data.dto.history

import com.norneno.data.dto.payment.Payment

/**
 * time (epoch ms) is set for an order placed for a chosen time.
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
