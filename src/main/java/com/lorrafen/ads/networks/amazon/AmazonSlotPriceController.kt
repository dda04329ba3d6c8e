/*
 * Keeps Amazon slot prices in a map. Default prices are parsed from a CSV file, and config prices
 * override them. initialize parses on the IO scheduler and merges the results on the main thread.
 * setConfig may be called before or after initialization: a config set early is stored and merged
 * once parsing completes, and a config set later is merged straight away.
 */
package com.lorrafen.ads.networks.amazon

import android.content.Context

import com.lorrafen.ads.log.AdsLog
import com.lorrafen.ads.networks.amazon.config.AmazonConfig
import com.lorrafen.ads.networks.amazon.csv.AmazonCSVParser

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class AmazonSlotPriceController(
    val context: Context
) : AmazonSlotPrice {

    var initialized = false
        private set

    private val slotPriceMap: MutableMap<String, Float> = mutableMapOf()
    private var slotPriceConfig: Map<String, Float> = mutableMapOf()
    private val csvParser = AmazonCSVParser()

    /**
     * Once initialized, this returns a completed Completable. Before that, the returned chain does
     * no work until it is subscribed, and each subscription parses the CSV again.
     */
    fun initialize(): Completable {
        if (initialized) {
            return Completable.complete()
        }
        return Single.fromCallable { csvParser.parseCSV(context) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { onInitialized(it) }
            .ignoreElement()
    }

    private fun onInitialized(defaultPrices: Map<String, Float>) {
        slotPriceMap.putAll(defaultPrices)
        // Order matters here because config prices overwrite CSV defaults. For example, CSV a=1.0
        // and config a=2.5 leave a=2.5.
        slotPriceMap.putAll(slotPriceConfig)
        initialized = true
    }

    override fun setConfig(config: AmazonConfig) {
        AdsLog.v("Update amazon slots(${config.slotPrices.size}) via config ")
        slotPriceConfig = config.slotPrices
        if (initialized) {
            slotPriceMap.putAll(slotPriceConfig)
        }
    }

    /**
     * Returns null until initialization has merged prices, and also for a slot found in neither
     * source.
     */
    override fun getPrice(slot: String): Float? {
        return slotPriceMap[slot]
    }
}
