// Stand-in for Google sign-in (play-services-auth; not served by the registries here): the account that
// googlesignin/GoogleSignInCache reads back from its stored JSON. Nothing reads the account's fields, so
// it keeps none; malformed JSON still fails as the cache expects.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }

    /** Reads an account from its stored JSON; throws JSONException when the JSON is malformed. */
    public static GoogleSignInAccount fromJson(String json) throws JSONException {
        new JSONObject(json);
        return new GoogleSignInAccount();
    }
}
