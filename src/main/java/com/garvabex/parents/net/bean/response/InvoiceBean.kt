/*
 * Carries a required boolean check result together with a URL string.
 */
package com.garvabex.parents.net.bean.response

data class InvoiceBean(
    val checkResult: Boolean,
    val url: String
)
