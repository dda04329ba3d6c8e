package com.lorrafen.rate.ui

/**
 * The user's answer to the rate dialog.
 */
interface RateDialogListener {
    fun onPositiveClick()
    fun onNegativeClick()
    fun onDismiss()
}
