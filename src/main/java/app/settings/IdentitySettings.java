/*
 * Carries identity details such as app id, version code, device model, brand, carrier, OS version,
 * region, locale and location, each optionally inherited from a parent node. Every getter except
 * isTestMode returns this node's field when it is non-null, else the parent's result, else null.
 * There are no built-in defaults, so unset values reach callers as null. isTestMode has no field
 * and resolves entirely at the root.
 */
package app.settings;

import app.model.Descriptor;

public final class IdentitySettings implements SettingsNode {
    public String deviceModel;
    public Descriptor location;
    public String brand;
    public String carrierName;
    /**
     * Boxed so that null can mean unset; a stored 0 is a real value and is returned without asking
     * the parent.
     */
    public Integer appVersionCode;
    public Descriptor locale;
    public String appId;
    /**
     * Every getter recurses through this link, so the chain must end in null and must not loop.
     */
    public IdentitySettings parent;
    public String productName;
    public String region;
    public String osVersion;

    /**
     * Example: this node null with parent 42 gives 42; null at every level gives null.
     */
    public final Integer getAppVersionCode() {
        Integer num = this.appVersionCode;
        if (num == null) {
            IdentitySettings identitySettings = this.parent;
            num = identitySettings != null ? identitySettings.getAppVersionCode() : null;
        }
        return num;
    }

    public final String getAppId() {
        String str = this.appId;
        if (str == null) {
            IdentitySettings identitySettings = this.parent;
            str = identitySettings != null ? identitySettings.getAppId() : null;
        }
        return str;
    }

    public final String getCarrierName() {
        String str = this.carrierName;
        if (str == null) {
            IdentitySettings identitySettings = this.parent;
            str = identitySettings != null ? identitySettings.getCarrierName() : null;
        }
        return str;
    }

    public final String getDeviceModel() {
        String str = this.deviceModel;
        if (str == null) {
            IdentitySettings identitySettings = this.parent;
            str = identitySettings != null ? identitySettings.getDeviceModel() : null;
        }
        return str;
    }

    public final String getBrand() {
        String str = this.brand;
        if (str == null) {
            IdentitySettings identitySettings = this.parent;
            str = identitySettings != null ? identitySettings.getBrand() : null;
        }
        return str;
    }

    /**
     * Location and locale are both Descriptor values, resolved by the same nearest-non-null rule.
     */
    public final Descriptor getLocation() {
        Descriptor descriptor = this.location;
        if (descriptor == null) {
            IdentitySettings identitySettings = this.parent;
            descriptor = identitySettings != null ? identitySettings.getLocation() : null;
        }
        return descriptor;
    }

    public final Descriptor getLocale() {
        Descriptor descriptor = this.locale;
        if (descriptor == null) {
            IdentitySettings identitySettings = this.parent;
            descriptor = identitySettings != null ? identitySettings.getLocale() : null;
        }
        return descriptor;
    }

    public final String getRegion() {
        String str = this.region;
        if (str == null) {
            IdentitySettings identitySettings = this.parent;
            str = identitySettings != null ? identitySettings.getRegion() : null;
        }
        return str;
    }

    /**
     * No node stores this flag, and the root returns false, so every node returns false.
     */
    public final boolean isTestMode() {
        IdentitySettings identitySettings = this.parent;
        Boolean testMode = identitySettings != null ? Boolean.valueOf(identitySettings.isTestMode()) : null;
        return testMode != null ? testMode.booleanValue() : false;
    }

    public final String getProductName() {
        String str = this.productName;
        if (str == null) {
            IdentitySettings identitySettings = this.parent;
            str = identitySettings != null ? identitySettings.getProductName() : null;
        }
        return str;
    }

    public final String getOsVersion() {
        String str = this.osVersion;
        if (str == null) {
            IdentitySettings identitySettings = this.parent;
            str = identitySettings != null ? identitySettings.getOsVersion() : null;
        }
        return str;
    }
}
