package com.fennenex.busevents.shop;

/**
 * The player chose to connect an account to earn free coins.
 */
public class OnConnectItemClick {
}
