// Stand-in for the obfuscated HTTP client's TLS handshake: cipher suite and peer certificates.
package S6;

import java.security.cert.Certificate;

public final class r_2 {
    public final String a;
    public final Certificate[] b;

    public r_2(String cipherSuite, Certificate[] peerCertificates) {
        a = cipherSuite;
        b = peerCertificates;
    }
}
