package com.prinevia.popularscience.testing

import android.net.InetAddresses
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric answers that any resolvable name ("localhost") is a numeric address, which turns the
 * Aliyun OSS SDK to its by-address request form; a device answers only for IPv4/IPv6 literals.
 */
@Implements(InetAddresses::class)
class ShadowInetAddresses {
    companion object {
        @JvmStatic
        @Implementation
        fun isNumericAddress(address: String): Boolean = address.matches(Regex("[0-9.]+|[0-9a-fA-F:.]*:[0-9a-fA-F:.]*"))
    }
}
