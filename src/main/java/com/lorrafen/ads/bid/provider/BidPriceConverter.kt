/*
 * Rewrites one entry of a comma-separated key:value bid string, turning its price floor into a
 * coarser label. Both public methods parse the string with `decodeBid` into an insertion-ordered
 * map, replace the value under the given key, and rebuild the string with `encodeBid`, so other
 * entries keep their order. `pfToRangeDown` truncates to a tenth, while `pfToRange` moves up to
 * the next step of a ladder chosen by ad type.
 */
package com.lorrafen.ads.bid.provider

import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.log.BidManagerLog
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

internal object BidPriceConverter {

    /**
     * US symbols keep the decimal separator a dot on any device locale, which matters because
     * commas separate entries.
     */
    private val decFormat = DecimalFormatSymbols(Locale.US)

    /**
     * Rounds the price floor value stored under [pfKey] down to one decimal,
     * formatted with two decimals and capped at "10.00".
     */
    fun pfToRangeDown(bid: String, pfKey: String): String {

        // A substring test is a cheap early exit; if the text only appears inside another entry,
        // the `containsKey` check below still returns the bid unchanged.
        if (!bid.contains(pfKey)) {
            return bid
        }

        val keymap = decodeBid(bid)
        // A missing key yields 0, while a non-numeric value makes `toFloat` throw.
        val price = keymap[pfKey]?.toFloat() ?: 0f

        // Examples: 3.47 becomes "3.40", 0.05 becomes "0.01", and 12 becomes "10.00"; building
        // `BigDecimal` from the float's string keeps 3.4 from turning into 3.39.
        val prefix = if (price == 0f) {
            "0.00"
        } else if (price < 0.1f) {
            "0.01"
        } else if (price < 10) {
            //float range values down
            DecimalFormat("0.00", decFormat).format(
                BigDecimal(price.toString()).setScale(1, RoundingMode.DOWN)
            )
        } else {
            "10.00"
        }

        if (!keymap.containsKey(pfKey)) {
            return bid
        }
        keymap[pfKey] = prefix

        return encodeBid(keymap)
    }

    /**
     * Replaces the price floor value stored under [pfKey] with the next step
     * of a range that depends on [adType], or with an upper bound like "10+".
     */
    fun pfToRange(bid: String, adType: AdType, pfKey: String): String {

        if (!bid.contains(pfKey)) {
            return bid
        }

        val keymap = decodeBid(bid)
        val price = keymap[pfKey]?.toFloat() ?: 0f

        // A zero or missing price leaves the bid unchanged.
        if (price == 0f) {
            return bid
        }

        // Banners step by 0.05 below 1.5 and by 0.1 below 10; other types step by 1 below 30, by 2
        // below 40 and by 10 below 100; anything higher gets the open label.
        if (adType == AdType.BANNER) {
            when {
                price < 1.5 -> {
                    keymap[pfKey] = calculatePriceFloor(price, 0.05f, "#.##")
                }
                price < 10 -> {
                    keymap[pfKey] = calculatePriceFloor(price, 0.1f, "#.#")
                }
                else -> {
                    keymap[pfKey] = "10+"
                }
            }
        } else {
            when {
                price < 30 -> {
                    keymap[pfKey] = calculatePriceFloor(price, 1.0f, "#")
                }
                price < 40 -> {
                    keymap[pfKey] = calculatePriceFloor(price, 2.0f, "#")
                }
                price < 100 -> {
                    keymap[pfKey] = calculatePriceFloor(price, 10.0f, "#")
                }
                else -> {
                    keymap[pfKey] = "100+"
                }
            }
        }

        return encodeBid(keymap)
    }

    /**
     * Returns the next multiple of `step` strictly above `value`. For example, 0.42 with step 0.05
     * gives 8.4, which rounds to 8 and moves up to 9, giving "0.45". An exact or near-exact
     * multiple such as 25 with step 1 also moves up, giving "26".
     */
    private fun calculatePriceFloor(value: Float, step: Float, format: String): String {
        val number = value / step
        val rounded = number.roundToInt().let {
            if (number >= it || abs(number - it) <= 0.00001f) it + 1 else it
        }
        val price = step * rounded
        val stringFormat = DecimalFormat(format, decFormat)
        return when (format) {
            "#.##", "#.#" -> {
                // This forces at least one fraction digit, so a whole result prints as "2.0"
                // rather than "2".
                stringFormat.minimumFractionDigits = 1
                stringFormat.format(price)
            }
            "#" -> stringFormat.format(price)
            else -> {
                // An unexpected pattern is logged and then formatted like the decimal ones.
                BidManagerLog.e("Unknown number format $format")
                stringFormat.minimumFractionDigits = 1
                stringFormat.format(price)
            }
        }
    }

    @Suppress("MagicNumber")
    private fun decodeBid(bid: String): MutableMap<String, String> {
        val keymap = linkedMapOf<String, String>()

        // Each entry is split at its first colon, so values may contain colons. An entry with no
        // colon makes `substring` throw. A repeated key keeps its first position but takes the
        // later value.
        bid.split(',').forEach {
            val index = it.indexOf(':')
            val key = it.substring(0, index)
            val value = it.substring(index + 1)

            keymap[key] = value
        }

        return keymap
    }

    /**
     * This is the inverse of `decodeBid`, with commas only between entries.
     */
    private fun encodeBid(keymap: Map<String, String>): String {
        val result = StringBuilder()

        keymap.entries.forEach { entry ->
            if (result.isNotEmpty()) {
                result.append(',')
            }
            result.append(entry.key)
            result.append(':')
            result.append(entry.value)
        }

        return result.toString()
    }
}
