package com.fennenex.busevents.tutorial;

/**
 * An item was bought in a shop, which moves the shop tutorial on.
 */
public class OnTutorialEquipmentPurchased {
}
