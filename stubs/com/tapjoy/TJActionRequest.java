// Stand-in for Tapjoy's TJActionRequest: used only as a parameter type.
package com.tapjoy;

/**
 * Has no methods, unlike Tapjoy's, which has completed and cancelled.
 */
public interface TJActionRequest {
}
