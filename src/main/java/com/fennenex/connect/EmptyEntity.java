package com.fennenex.connect;

/**
 * An answer read for its status alone.
 */
public class EmptyEntity extends ServerResponse {
}
