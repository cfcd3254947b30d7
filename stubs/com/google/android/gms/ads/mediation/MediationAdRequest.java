// Stand-in for Google Mobile Ads' MediationAdRequest: used only as a parameter type.
package com.google.android.gms.ads.mediation;

/**
 * Has no methods, unlike the real interface, which exposes keywords and test settings.
 */
public interface MediationAdRequest {
}
