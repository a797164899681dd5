package app.util;

import app.anim.AnimatorUtil;

import java.net.URL;

/**
 * Vendor key, resource URL and verification parameters of a verification script.
 */
public final class VerificationConfig {
    public final String vendorKey;
    public final URL resourceUrl;
    public final String verificationParameters;

    public VerificationConfig(final String vendorKey, final URL resourceUrl, final String verificationParameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParameters = verificationParameters;
    }


    /**
     * Creates a config after checking the vendor key and the verification parameters.
     */
    public static VerificationConfig create(final String vendorKey, final URL resourceUrl, final String verificationParameters) {
        AnimatorUtil.checkNotEmpty(vendorKey, "VendorKey is null or empty");
        AnimatorUtil.checkNotEmpty(verificationParameters, "VerificationParameters is null or empty");
        return new VerificationConfig(vendorKey, resourceUrl, verificationParameters);
    }
}
