// Stand-in for the Facebook SDK's GraphUser: a Facebook user's profile getters (none exist here).
package com.facebook.model;

public interface GraphUser {
    String getId();

    String getName();
}
