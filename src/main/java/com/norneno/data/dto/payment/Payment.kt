/*
 * An amount kept as text; an order that has one shows the pay button.
 */
package com.norneno.data.dto.payment

class Payment(val amount: String)
