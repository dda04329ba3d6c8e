/*
 * Wraps file writes and deletes as RxJava Completables that act only when subscribed. Writing a
 * response body creates missing parent directories and reports any failure through onError, while
 * deletion swallows errors and always completes.
 */
package com.lorrafen.lanvitec.utils

import com.lorrafen.lanvitec.log.LanviTecLog
import io.reactivex.Completable
import java.io.File
import java.io.FileOutputStream
import okhttp3.ResponseBody

internal fun File.writeResponseCompletable(responseBody: ResponseBody?): Completable {
    return Completable.create { emitter ->
        try {
            if (responseBody == null) {
                emitter.onError(RuntimeException("Can't write response, body is null"))
                return@create
            }

            // A path with no parent throws NullPointerException here, which the catch below turns
            // into onError.
            val parent = parentFile!!
            if (!parent.exists()) {
                parent.mkdirs()
            }

            FileOutputStream(this).use { fos ->
                fos.write(responseBody.bytes())
                emitter.onComplete()
            }
        } catch (ex: Exception) {
            LanviTecLog.e("Failed to save file: ${ex.localizedMessage}")
            emitter.onError(RuntimeException(ex))
        }
    }
}

internal fun File.safeDeleteCompletable(): Completable {
    return Completable.create { emitter ->
        LanviTecLog.v("Safe delete is requested for file: $absolutePath")
        try {
            if (exists()) {
                // Works for both single files and directory trees; its false result on a partial
                // failure is ignored.
                deleteRecursively()
            }
        } catch (ex: Exception) {
            //ignore
        } finally {
            emitter.onComplete()
        }
    }
}
