package com.fennenex.core.home.presenter;

/**
 * The home screen, as the parts it shows know it.
 */
public interface HomeNavigator {
}
