package com.fennenex.busevents.tutorial;

/**
 * The player confirmed depositing all their cash, which moves the bank tutorial on.
 */
public class OnBankDepositAllConfirmed {
}
