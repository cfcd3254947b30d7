// Stand-in for the Facebook SDK's Response: a Graph API answer; here always a failed one, whose
// result is null.
package com.facebook;

/**
 * Unlike the SDK's Response, no getError or getGraphObject is offered here.
 */
public class Response {
    Response() {
    }
}
