package com.lorrafen.lanvitec.web

import com.lorrafen.rx.RetryWithRule

/**
 * Retries a failed cross promo request after 3, 7 and 15 seconds.
 */
internal class RetryWithDelay : RetryWithRule()
