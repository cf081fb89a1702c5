/*
 * Checks CustomTrustRootIndex, which is given a trust manager and the reflective Method of its
 * lookup. It calls that lookup for a certificate and returns the anchor's certificate or null.
 * Roots plays a trust manager holding one root. The test takes two certificates from the JDK's
 * cacerts store and expects the first to map to itself and the second to none.
 */
package app.tls;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

public class CustomTrustRootIndexTest {
    /** A trust manager whose lookup, as the platform's, gives the one root it holds for what it issued, else null. */
    public static final class Roots extends javax.net.ssl.X509ExtendedTrustManager {
        /**
         * The one certificate this manager can anchor.
         */
        final X509Certificate root;

        Roots(X509Certificate root) {
            this.root = root;
        }

        /**
         * The issuer must equal the root's subject, else the result is null. A matching issuer
         * whose signature fails verification throws from verify instead of returning null.
         */
        public TrustAnchor findTrustAnchorByIssuerAndSignature(X509Certificate cert) throws Exception {
            if (!cert.getIssuerX500Principal().equals(root.getSubjectX500Principal())) {
                return null;
            }
            cert.verify(root.getPublicKey());
            return new TrustAnchor(root, null);
        }

        /**
         * The check methods do nothing, since only the lookup is exercised.
         */
        public void checkClientTrusted(X509Certificate[] chain, String authType, java.net.Socket socket) {}
        public void checkServerTrusted(X509Certificate[] chain, String authType, java.net.Socket socket) {}
        public void checkClientTrusted(X509Certificate[] chain, String authType, javax.net.ssl.SSLEngine engine) {}
        public void checkServerTrusted(X509Certificate[] chain, String authType, javax.net.ssl.SSLEngine engine) {}
        public void checkClientTrusted(X509Certificate[] chain, String authType) {}
        public void checkServerTrusted(X509Certificate[] chain, String authType) {}
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    @Test
    public void findsTheAnchorOrNone() throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        try (FileInputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            // A null password loads the store without an integrity check.
            store.load(in, null);
        }
        java.util.Enumeration<String> aliases = store.aliases();
        X509Certificate root = (X509Certificate) store.getCertificate(aliases.nextElement());
        X509Certificate other = (X509Certificate) store.getCertificate(aliases.nextElement());
        Roots roots = new Roots(root);
        CustomTrustRootIndex index = new CustomTrustRootIndex(roots,
                Roots.class.getMethod("findTrustAnchorByIssuerAndSignature", X509Certificate.class));
        assertSame(root, index.findTrustAnchor(root));
        // The test relies on the second certificate's issuer differing from the first one's
        // subject, so the lookup returns null.
        assertNull(index.findTrustAnchor(other));
    }
}
