/*
 * Holds one network endpoint's URL, scheme code, method code, extra headers and token, chained to
 * an optional parent node. Each getter returns this node's own value when it is set and otherwise
 * asks the parent, recursing up the chain. Int fields use 0 to mean unset, and the root falls back
 * to 2 for them. Encoder, formatter, compressor and retries have no field here, so they always
 * resolve at the root.
 */
package app.settings;

import app.config.ConfigDefaults;
import app.encoding.Encoder;
import app.net.Compressor;
import app.net.Formatter;

import android.net.Uri;

import java.util.Map;

public final class EndpointConfig implements SettingsNode {
    /**
     * 1 for http and 2 for https, as set by the string constructor; 0 means unset, which only the
     * no-arg constructor leaves.
     */
    public int scheme;
    public int method;
    public Map headers;
    public String url;
    /**
     * Every getter recurses through this link, so the chain must end in a null parent and must not
     * loop back on itself.
     */
    public EndpointConfig parent;
    public String token;

    // Endpoints without a scheme, or with one other than http, are treated as https.
    public EndpointConfig(String endpoint, int method) {
        this.method = method;
        String uriScheme = Uri.parse(endpoint).getScheme();
        if (uriScheme == null) {
            this.scheme = 2;
            this.url = "https://".concat(endpoint);
            return;
        }
        if (uriScheme.equals("https")) {
            this.scheme = 2;
            this.url = endpoint;
        } else if (uriScheme.equals("http")) {
            this.scheme = 1;
            this.url = endpoint;
        } else {
            this.scheme = 2;
            this.url = "https://".concat(endpoint);
        }
    }

    public final String getToken() {
        String str = this.token;
        if (str == null) {
            EndpointConfig endpointConfig = this.parent;
            return endpointConfig != null ? endpointConfig.getToken() : null;
        }
        return str;
    }

    public final String getUrl() {
        String str = this.url;
        if (str == null) {
            EndpointConfig endpointConfig = this.parent;
            return endpointConfig != null ? endpointConfig.getUrl() : null;
        }
        return str;
    }

    /**
     * A parent never returns 0, because its own getMethod falls back to 2, so the inner check
     * matters only at a root. Example: child 0 with parent 3 gives 3; child 0 with no parent gives
     * 2.
     */
    public final int getMethod() {
        int value = this.method;
        if (value == 0) {
            EndpointConfig endpointConfig = this.parent;
            value = endpointConfig != null ? endpointConfig.getMethod() : 0;
            if (value == 0) {
                return 2;
            }
        }
        return value;
    }

    /**
     * No node stores an encoder, so the walk always reaches the root and the result is null.
     * Formatter and compressor below behave the same way.
     */
    public final Encoder getEncoder() {
        EndpointConfig endpointConfig = this.parent;
        if (endpointConfig != null) {
            return endpointConfig.getEncoder();
        }
        return null;
    }

    public final Formatter getFormatter() {
        EndpointConfig endpointConfig = this.parent;
        if (endpointConfig != null) {
            return endpointConfig.getFormatter();
        }
        return null;
    }

    public final Compressor getCompressor() {
        EndpointConfig endpointConfig = this.parent;
        if (endpointConfig != null) {
            return endpointConfig.getCompressor();
        }
        return null;
    }

    public final int getScheme() {
        int value = this.scheme;
        if (value == 0) {
            EndpointConfig endpointConfig = this.parent;
            value = endpointConfig != null ? endpointConfig.getScheme() : 0;
            if (value == 0) {
                return 2;
            }
        }
        return value;
    }

    public final Map getExtraHeaders() {
        Map map = this.headers;
        if (map == null) {
            EndpointConfig endpointConfig = this.parent;
            return endpointConfig != null ? endpointConfig.getExtraHeaders() : null;
        }
        return map;
    }

    /**
     * No node stores a retry count, so every node returns what ConfigDefaults.retries holds when
     * the root reads it.
     */
    public final Integer getRetries() {
        EndpointConfig endpointConfig = this.parent;
        Integer value = endpointConfig != null ? endpointConfig.getRetries() : null;
        return value == null ? ConfigDefaults.retries : value;
    }

    /**
     * Leaves every field at 0 or null, so each getter defers to the parent or to the built-in
     * defaults.
     */
    public EndpointConfig() {}
}
