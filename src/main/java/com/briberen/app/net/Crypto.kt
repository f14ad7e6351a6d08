/*
 * The seed asset is encrypted on purpose and its decoder is not part of this code: decryptSeed
 * always fails, so Repository.loadAssets takes its fallback of empty data.
 */
package com.briberen.app.net

object Crypto {
    fun decryptSeed(bytes: ByteArray): String =
        throw UnsupportedOperationException("seed decoding is not available")
}
