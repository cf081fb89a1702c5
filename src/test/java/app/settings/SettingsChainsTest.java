/*
 * Checks the four layered settings classes, whose getters look at their own field, then the parent
 * chain, then a default. FeatureSettings and ServiceSettings treat zero and null as unset.
 * IdentitySettings treats only null as unset, so 0 is a real value. LayeredSettings takes the
 * nearest non-null override flag. Tests change layers between assertions, so each getter reads the
 * chain at call time.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.config.ConfigDefaults;
import app.feature.FeatureDefaults;
import app.model.Descriptor;
import app.storage.Storage;

import org.junit.Test;

public class SettingsChainsTest {

    @Test
    public void featureSettingsResolveLayerThenParentThenDefault() {
        FeatureSettings root = new FeatureSettings();
        root.maxAttempts = 5;
        // Root flips analytics away from its default and middle sets it back. The leaf sees
        // middle's value, so an explicit value equal to the default still hides the root's.
        root.analyticsEnabled = !FeatureDefaults.analyticsEnabled;
        root.crashReporting = false;
        root.name = "root";
        // An empty anonymous Storage serves only as an identity for the assertSame below.
        Storage storage = new Storage() {};
        root.storage = storage;
        FeatureSettings middle = new FeatureSettings();
        middle.parent = root;
        middle.analyticsEnabled = FeatureDefaults.analyticsEnabled;
        middle.name = "";
        FeatureSettings leaf = new FeatureSettings();
        leaf.parent = middle;
        leaf.debugMode = true;

        assertTrue(leaf.isDebugMode());
        assertEquals(FeatureDefaults.analyticsEnabled, leaf.isAnalytics());
        // Root's false beats the default, which the bare chain below shows is true.
        assertFalse(leaf.isCrashReporting());
        assertEquals(5, leaf.getMaxAttempts());
        assertSame(storage, leaf.getStorage());
        // An explicit empty name is a value; it hides the root's name.
        assertEquals("", leaf.getName());
        // No layer sets networkEnabled, so the default comes through.
        assertEquals(FeatureDefaults.networkEnabled, leaf.isNetworkEnabled());

        // Unset on every layer: zero and null fall through to the defaults.
        FeatureSettings bare = new FeatureSettings();
        bare.parent = new FeatureSettings();
        // Zero maxAttempts on both layers is unset, giving the default 2.
        assertEquals(2, bare.getMaxAttempts());
        assertEquals("", bare.getName());
        assertNull(bare.getDisplayName());
        assertTrue(bare.isCrashReporting());
        assertFalse(bare.isDebugMode());
        assertEquals(FeatureDefaults.persistent, bare.isPersistent());
    }

    @Test
    public void identitySettingsTakeTheNearestNonNullValue() {
        Descriptor locale = new Descriptor() {};
        IdentitySettings root = new IdentitySettings();
        root.appId = "root-app";
        root.appVersionCode = 12;
        root.locale = locale;
        IdentitySettings middle = new IdentitySettings();
        middle.parent = root;
        middle.appId = "mid-app";
        // Middle's 0 hides root's 12.
        middle.appVersionCode = 0;
        IdentitySettings leaf = new IdentitySettings();
        leaf.parent = middle;

        assertEquals("mid-app", leaf.getAppId());
        // 0 is a real version code; only null is unset.
        assertEquals(Integer.valueOf(0), leaf.getAppVersionCode());
        assertSame(locale, leaf.getLocale());
        assertNull(leaf.getBrand());
    }

    @Test
    public void layeredSettingsOverrideFlagWinsOverParent() {
        LayeredSettings root = new LayeredSettings();
        root.overrideFlag = true;
        LayeredSettings middle = new LayeredSettings();
        middle.parent = root;
        LayeredSettings leaf = new LayeredSettings();
        leaf.parent = middle;

        // Leaf and middle are null, so root's true decides.
        assertTrue(leaf.isCacheEnabled());
        middle.overrideFlag = false;
        assertFalse(leaf.isCacheEnabled());
        leaf.overrideFlag = true;
        assertTrue(leaf.isCacheEnabled());
        root.overrideFlag = null;
        middle.overrideFlag = null;
        leaf.overrideFlag = null;
        // With every flag null the result is false.
        assertFalse(leaf.isCacheEnabled());

        assertEquals(ConfigDefaults.maxAttempts, leaf.getMaxAttempts());
        assertEquals(ConfigDefaults.delayMillis, leaf.getDelayMillis());
        assertEquals(ConfigDefaults.readTimeoutMillis, leaf.getReadTimeoutMillis());
        assertEquals(1, leaf.getRetryCount());
    }

    @Test
    public void serviceSettingsTreatZeroPriorityAsUnset() {
        ServiceSettings root = new ServiceSettings();
        root.priority = 7;
        root.label = "root";
        ServiceSettings leaf = new ServiceSettings();
        leaf.parent = root;
        leaf.tag = "leaf";

        assertEquals(7, leaf.getPriority());
        assertEquals("root", leaf.getLabel());
        assertEquals("leaf", leaf.getTag());
        // Setting root's priority to 0 makes it unset again, so the default 2 applies where 7
        // stood.
        root.priority = 0;
        assertEquals(2, leaf.getPriority());
        assertNull(leaf.getDescription());
    }
}
