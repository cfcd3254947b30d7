package com.fennenex.busevents.billingprocessor;

/**
 * The store's billing is ready.
 */
public class OnBillingInitialized {
}
