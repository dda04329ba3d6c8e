/*
 * Concatenates two purchase lists, subscription purchases before in-app ones; duplicates are kept.
 */
package app.billing

import com.android.billingclient.api.Purchase

val PURCHASE_MERGER = { inapp: List<Purchase>, subs: List<Purchase> -> subs + inapp }
