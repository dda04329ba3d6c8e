/*
 * Converts memory figures recorded at crash time to and from a flat JSON object. RAM and disk
 * fields are split into prefixed keys, and deserialize rebuilds RamData and DiskData from those
 * same keys.
 */
package com.lorrafen.ads.settings.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import crashmemory.CrashMemoryData
import memory.DiskData
import memory.RamData
import java.lang.reflect.Type

class CrashMemoryDataAdapter : JsonSerializer<CrashMemoryData>, JsonDeserializer<CrashMemoryData> {

    override fun serialize(
        src: CrashMemoryData,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ) = JsonObject().apply {
        addProperty("ram_available", src.ram.available)
        addProperty("ram_total", src.ram.total)
        addProperty("ram_threshold", src.ram.threshold)
        add("ram_is_low", JsonPrimitive(src.ram.isLow))
        addProperty("disk_available", src.disk.available)
        addProperty("disk_total", src.disk.total)
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CrashMemoryData {
        // All six keys are required. An absent key makes obj[key] return null, and calling asInt
        // or asBoolean on it throws. Each number is read back as an Int, and the values go to the
        // constructors in the order they were written.
        val obj = json.asJsonObject
        return CrashMemoryData(
            RamData(obj["ram_available"].asInt, obj["ram_total"].asInt, obj["ram_threshold"].asInt, obj["ram_is_low"].asBoolean),
            DiskData(obj["disk_available"].asInt, obj["disk_total"].asInt)
        )
    }
}
