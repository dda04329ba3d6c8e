/*
 * Reads a CSV asset of slot and price rows into a map from slot string to float price. The asset
 * stream is closed in the finally block, whether parsing succeeds or throws.
 */
package com.lorrafen.ads.networks.amazon.csv

import android.content.Context
import com.lorrafen.ads.networks.amazon.csv.AmazonCSVHeaders.PRICE
import com.lorrafen.ads.networks.amazon.csv.AmazonCSVHeaders.SLOT
import com.lorrafen.analytics.log.AnalyticsLog
import org.apache.commons.csv.CSVFormat
import java.io.InputStreamReader

internal class AmazonCSVParser {

    /**
     * Parse csv config with Apache csv parser
     */
    fun parseCSV(context: Context, configFilename: String = "sdk/amazon_price_slots.csv"): Map<String, Float> {
        val inputStream = context.assets.open(configFilename)
        try {
            // The first row is skipped as a header, and columns are named by the AmazonCSVHeaders
            // enum constants, so the SLOT and PRICE lookups depend on that enum's order.
            val records = CSVFormat.EXCEL
                .withDelimiter(',')
                .withFirstRecordAsHeader()
                .withHeader(AmazonCSVHeaders::class.java)
                .parse(InputStreamReader(inputStream))
            val map = mutableMapOf<String, Float>()
            for (record in records) {
                val slot = record[SLOT]
                val priceString = record[PRICE]
                // A row whose price does not parse, such as "abc" or a blank cell, is logged and
                // skipped. A valid price with an empty slot is dropped without a log, and a
                // repeated slot keeps the price from its last row.
                val priceValue = priceString.toFloatOrNull()
                if (priceValue != null) {
                    if (!slot.isNullOrEmpty()) {
                        map[slot] = priceValue
                    }
                } else {
                    AnalyticsLog.w("Invalid csv record: $record")
                }
            }
            return map
        } finally {
            inputStream.close()
        }
    }
}
