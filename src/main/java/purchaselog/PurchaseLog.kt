package purchaselog

import app.logging.LoggerBase

/**
 * Log of the purchases.
 */
class PurchaseLog(tag: String, name: String) : LoggerBase(tag, name) {

    companion object {
        val log = PurchaseLog("Purchase", "purchase")
    }
}
