package com.lorrafen.extensions

import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

/**
 * Reads all the input to text string and closes stream.
 */
fun InputStream.readAndClose(charset: Charset = Charsets.UTF_8): String =
    InputStreamReader(this, charset).buffered().use { it.readText() }
