/*
 * Outgoing request record, sharing every field of ReceivedRequest.
 */
package com.fennenex.core.fans.mvp.model.requests;

public class SentRequest extends ReceivedRequest {
}
