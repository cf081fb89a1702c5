package app.trust

import java.security.cert.X509Certificate

/** Finds the trusted certificate that issued cert, or null. */
interface TrustRootLookup {
    fun findTrustAnchor(cert: X509Certificate): X509Certificate?
}
