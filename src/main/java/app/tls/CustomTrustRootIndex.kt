/*
 * Implements TrustRootLookup by invoking a reflected lookup method on an X509TrustManager and
 * returning the trusted certificate of the anchor that method yields. As a data class, its
 * equality and hash come from the trust manager and the method it holds.
 */
package app.tls

import app.trust.TrustRootLookup
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * 自定义信任根索引，通过反射调用查找方法定位证书的信任锚点
 */
internal data class CustomTrustRootIndex(
    private val trustManager: X509TrustManager,
    private val findByIssuerAndSignatureMethod: Method
) : TrustRootLookup {
    /**
     * 通过反射调用的查找方法定位信任锚点，未找到或查找方法抛出异常时返回 null
     */
    override fun findTrustAnchor(cert: X509Certificate): X509Certificate? {
        return try {
            // The certificate is the single argument of the reflected call; a null anchor becomes
            // null through the safe call.
            val trustAnchor = findByIssuerAndSignatureMethod.invoke(trustManager, cert) as TrustAnchor?
            trustAnchor?.trustedCert
        } catch (e: IllegalAccessException) {
            // Being unable to call the method at all is raised as an error rather than reported as
            // a missing anchor.
            throw AssertionError("unable to get issues and signature", e)
        } catch (e: InvocationTargetException) {
            // InvocationTargetException wraps whatever the lookup method itself threw, so any such
            // throw counts as no anchor.
            null
        }
    }
}
