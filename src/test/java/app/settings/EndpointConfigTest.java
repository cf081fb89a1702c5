/*
 * Checks how EndpointConfig derives its scheme and URL from the endpoint string, and how each
 * getter walks the parent chain to the nearest layer that sets a value before it falls back to a
 * default. Zero and null count as unset on every layer.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.config.ConfigDefaults;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndpointConfigTest {

    @Test
    public void schemeAndUrlComeFromTheEndpoint() {
        String[][] cases = {
            {"https://a", "2", "https://a"},
            {"http://a", "1", "http://a"},
            {"a", "2", "https://a"},
            {"HTTPS://a", "2", "https://HTTPS://a"},
        };
        for (String[] c : cases) {
            EndpointConfig config = new EndpointConfig(c[0], 0);
            // The endpoint is the assertion message, so a failure names its row.
            assertEquals(c[0], Integer.parseInt(c[1]), config.getScheme());
            assertEquals(c[0], c[2], config.getUrl());
        }
    }

    @Test
    public void eachValueComesFromTheNearestLayerThatSetsIt() {
        Map headers = Collections.singletonMap("k", "v");
        EndpointConfig root = new EndpointConfig();
        root.token = "root-token";
        root.headers = headers;
        EndpointConfig middle = new EndpointConfig("http://mid", 3);
        middle.parent = root;
        middle.token = "mid-token";
        EndpointConfig leaf = new EndpointConfig();
        leaf.parent = middle;

        assertEquals("mid-token", leaf.getToken());
        assertEquals("http://mid", leaf.getUrl());
        // Leaf sets nothing, so method 3 comes from middle's constructor argument and scheme 1
        // from middle's http URL.
        assertEquals(3, leaf.getMethod());
        assertEquals(1, leaf.getScheme());
        assertSame(headers, leaf.getExtraHeaders());
        // No layer sets retries or an encoder, so the default and null come through.
        assertEquals(ConfigDefaults.retries, leaf.getRetries());
        assertNull(leaf.getEncoder());

        // Zero and null are unset everywhere: the defaults apply.
        EndpointConfig bare = new EndpointConfig();
        bare.parent = new EndpointConfig();
        assertEquals(2, bare.getMethod());
        assertEquals(2, bare.getScheme());
        assertNull(bare.getToken());
        assertNull(bare.getExtraHeaders());
    }
}
