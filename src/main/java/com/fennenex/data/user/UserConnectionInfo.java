/*
 * Gson fills the three fields from the "anonima", "facebook" and "cuenta_ftb" keys of the
 * connections object. A key missing from the answer leaves its field null, and each getter returns
 * the field unchecked, so callers must handle null.
 */
package com.fennenex.data.user;

import com.fennenex.data.user.model.AnonymousConnectionInfo;
import com.fennenex.data.user.model.FacebookConnectionInfo;
import com.fennenex.data.user.model.FtbAccountConnectionInfo;
import com.google.gson.annotations.SerializedName;

/**
 * The player's ways of signing in, each with the shields it rewards once done.
 */
public class UserConnectionInfo {
    @SerializedName("anonima") private AnonymousConnectionInfo anonymousConnectionInfo;
    @SerializedName("facebook") private FacebookConnectionInfo facebookConnectionInfo;
    @SerializedName("cuenta_ftb") private FtbAccountConnectionInfo ftbAccountConnectionInfo;

    public AnonymousConnectionInfo getAnonymousConnectionInfo() {
        return anonymousConnectionInfo;
    }

    public FacebookConnectionInfo getFacebookConnectionInfo() {
        return facebookConnectionInfo;
    }

    public FtbAccountConnectionInfo getFtbAccountConnectionInfo() {
        return ftbAccountConnectionInfo;
    }
}
