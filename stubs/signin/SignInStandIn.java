/*
 * Nothing is checked or fetched: tokenFor derives a fixed token from the name, and each
 * linkDropbox call stores a fresh random one.
 */
package signin;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.solrivo.android.main.utility.PrefStore;

import java.util.UUID;

/**
 * STAND-IN for the sign-in services, which are not rebuilt: Google sign-in (Google Play
 * services) and Dropbox's link step. It gives what those services hand to the app: the sign-in
 * screen's answer for a Google account, an access token for it, and a Dropbox access token
 * stored under "b53" where the app reads it.
 */
public class SignInStandIn {

    /**
     * The result Intent that Google's sign-in screen returns for the given account.
     */
    public static Intent googleSignInResult(String accountName) {
        return new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.fromAccount(new Account(accountName, "com.google")));
    }

    /**
     * The access token of a signed-in Google account.
     */
    public static String tokenFor(String accountName) {
        return "google-" + accountName;
    }

    /**
     * Links a Dropbox account: stores a new access token under "b53" and returns it.
     */
    public static String linkDropbox(Context context) {
        String token = UUID.randomUUID().toString();
        PrefStore.putString(context, "b53", token);
        return token;
    }
}
