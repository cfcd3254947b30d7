// Stand-in for MoPub's MoPubErrorCode: the only outcome here is "no fill".
package com.mopub.mobileads;

/**
 * Only NO_FILL, unlike MoPub's enum, which has many error codes.
 */
public enum MoPubErrorCode {
    NO_FILL
}
