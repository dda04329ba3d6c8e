package com.lorrafen.billing

import android.util.Base64
import com.lorrafen.billing.log.BillingLog
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

/**
 * Use to perform signed data verification.
 */
object BillingSecurity {

    private const val KEY_FACTORY_ALGORITHM = "RSA"

    /**
     * This must match the algorithm the signer used. The digest is SHA-1 with an RSA key.
     */
    private const val SIGNATURE_ALGORITHM = "SHA1withRSA"

    /**
     * Verifies the signed data against the signature using the given public key.
     *
     * @param base64PublicKey Your App Base64 public key
     *
     * @param signedData Signed data to validate signature.
     *
     * @param signature  Base64 encoded signature string.
     *
     * @return true if the signature is valid, otherwise false.
     */
    @Throws(IOException::class)
    fun verifyPurchase(
        base64PublicKey: String,
        signedData: String,
        signature: String
    ): Boolean {
        // Empty input returns false without parsing the key, so it never throws.
        return if (signedData.isEmpty() || base64PublicKey.isEmpty() || signature.isEmpty()) {
            BillingLog.w("Purchase verification failed: missing data.")
            false
        } else {
            val key: PublicKey = generatePublicKey(base64PublicKey)
            verify(key, signedData, signature)
        }
    }

    /**
     * Generates a PublicKey instance from a string containing the
     * Base64-encoded public encodedPublicKey.
     *
     * @param encodedPublicKey Base64-encoded public encodedPublicKey
     * @throws IOException             if the key specification is invalid
     */
    @Throws(IOException::class)
    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        try {
            val decodedKey: ByteArray = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            val keyFactory: KeyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
            return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            // A missing RSA provider is a platform fault, so it is rethrown unchecked rather than
            // treated as a failed verification.
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            val msg = "Invalid key specification: $e"
            BillingLog.w(msg)
            // A malformed key becomes an IOException. Callers can then tell a bad key from a bad
            // signature, which returns false.
            throw IOException(msg)
        }
    }

    /**
     * Verifies that the signature matches the computed
     * signature on the data. Returns true if the data is correctly signed.
     * @return true if the data and signature match
     */
    private fun verify(
        publicKey: PublicKey,
        signedData: String,
        signature: String
    ): Boolean {
        val signatureBytes: ByteArray
        try {
            // An undecodable signature gives false rather than an exception.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            BillingLog.w("Base64 decoding failed.")
            return false
        }
        try {
            val sig: Signature = Signature.getInstance(SIGNATURE_ALGORITHM)
            sig.initVerify(publicKey)
            // Kotlin encodes the string as UTF-8. The signature must cover exactly these bytes.
            sig.update(signedData.toByteArray())
            if (!sig.verify(signatureBytes)) {
                BillingLog.w("Signature verification failed.")
                return false
            }
            return true
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            // Key and signature errors fall through to the false result below.
            BillingLog.w("Invalid key specification.")
        } catch (e: SignatureException) {
            BillingLog.w("Signature exception.")
        }
        return false
    }
}
