package billing.product

import preference.Preference.ValueConverter

class EnumConverter : ValueConverter {

    override fun deserialize(value: String): Any {
        // Text that is not a number, or a code no ProductType has, falls back to UNKNOWN instead
        // of failing.
        return value.toIntOrNull()?.let { code ->
            ProductType.values().firstOrNull { it.code == code }
        } ?: ProductType.UNKNOWN
    }

    override fun serialize(value: Any): String {
        return (value as ProductType).code.toString()
    }

}
