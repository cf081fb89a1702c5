/*
 * Turns a parsed challenge into Authorization header values. The Basic scheme sends user:password
 * in base64. Every other scheme value, not just DIGEST, falls through to the MD5 digest answer.
 * That answer uses the challenge's realm and nonce and adds opaque when the challenge had one.
 */
package rtsp;

import android.net.Uri;
import android.util.Base64;

import com.amap.api.col._3sl.c0_2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** A WWW-Authenticate challenge (scheme 1 Basic, 2 Digest) and the answers to it. */
public final class AuthInfo {
    public static final int BASIC = 1;
    public static final int DIGEST = 2;

    public final int scheme;
    public final String realm;
    public final String nonce;
    public final String opaque;

    public AuthInfo(int scheme, String realm, String nonce, String opaque) {
        this.scheme = scheme;
        this.realm = realm;
        this.nonce = nonce;
        this.opaque = opaque;
    }

    /** The Authorization value for a request; credentials hold user (b_3) and password (c_3). */
    public String authorization(c0_2 credentials, Uri uri, int method) {
        String user = (String) credentials.b_3;
        String password = (String) credentials.c_3;
        if (scheme == BASIC) {
            // NO_WRAP keeps the value on one header line. Example: user a, password b gives "Basic
            // YTpi".
            return "Basic " + Base64.encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        // RFC 2617 digest without qop: MD5(MD5(user:realm:password):nonce:MD5(method:uri)).
        String requestUri = RtspMessageUtil.withoutUserInfo(uri).toString();
        String ha1 = md5(user + ":" + realm + ":" + password);
        // The hash and the uri field use the same user-info-free string, so the server can
        // recompute the response from what it receives.
        String ha2 = md5(RtspMessageUtil.methodName(method) + ":" + requestUri);
        String response = md5(ha1 + ":" + nonce + ":" + ha2);
        String value = "Digest username=\"" + user + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                + "\", uri=\"" + requestUri + "\", response=\"" + response + "\"";
        // Opaque is echoed back unchanged when present and left out when null.
        return opaque == null ? value : value + ", opaque=\"" + opaque + "\"";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0 to 255 makes each byte two lowercase hex digits: byte -1 gives ff,
                // and the 16-byte digest gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not an expected path; it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
