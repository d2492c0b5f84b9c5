/*
 * Looks up the default Google sign-in account in the shared-preferences file
 * com.google.android.gms.signin. getInstance lazily creates one process-wide instance under a
 * static lock. getSignedInAccount reads the default-account value, uses it to build a second key,
 * and parses the JSON stored under that key into a GoogleSignInAccount. Every preference read goes
 * through getStoredValue, which holds the per-instance lock.
 */
package googlesignin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

// Reads the stored Google sign-in account from shared preferences.
public class GoogleSignInCache
{
    /** Returns the default account that the user signed in with, or {@code null} if none. */
    public GoogleSignInAccount getSignedInAccount() {
        String defaultAccountKey = getStoredValue("defaultGoogleSignInAccount");
        GoogleSignInAccount defaultAccount = null;
        if (!TextUtils.isEmpty(defaultAccountKey)) {
            // For a stored default value of abc, the account JSON is read from
            // googleSignInAccount:abc. A missing or empty default value skips this step and the
            // method returns null.
            String defaultAccountJson = getStoredValue(buildKey("googleSignInAccount", defaultAccountKey));
            if (defaultAccountJson != null) {
                try {
                    // Malformed JSON is swallowed, so a parse failure also returns null rather
                    // than throwing.
                    defaultAccount = GoogleSignInAccount.fromJson(defaultAccountJson);
                } catch (JSONException ignored) {
                }
            }
        }
        return defaultAccount;
    }

    protected final String getStoredValue(@NonNull String key) {
        lock.lock();
        try {
            return preferences.getString(key, null);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Builds a stored key with the given name and suffix.
     */
    private static final String buildKey(String name, String suffix) {
        return name + ":" + suffix;
    }

    private static GoogleSignInCache instance = null;
    private static final Lock instanceLock = new ReentrantLock();

    private final Lock lock = new ReentrantLock();
    private final SharedPreferences preferences;

    GoogleSignInCache(@NonNull Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        preferences =
                context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    /**
     * Returns an instance of the {@link GoogleSignInCache}.
     */
    @NonNull
    public static GoogleSignInCache getInstance(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        instanceLock.lock();
        try {
            if (instance == null) {
                // The application context is stored so the singleton does not hold the caller's
                // context. Later calls with other contexts get this first instance.
                instance = new GoogleSignInCache(context.getApplicationContext());
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }
}
