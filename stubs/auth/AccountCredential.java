/*
 * The account is taken as signed in and its access token comes from SignInStandIn, where
 * GoogleAccountCredential.getToken asks Google Play services through GoogleAuthUtil.
 */
package auth;

import android.accounts.Account;
import android.content.Context;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import signin.SignInStandIn;

/**
 * STAND-IN for the token step of Google sign-in (Google Play services, which is not rebuilt).
 * It is the real GoogleAccountCredential, so the real Drive client sends its requests through it,
 * but the account is taken as signed in and the access token comes from SignInStandIn instead of
 * GoogleAuthUtil.
 */
public class AccountCredential extends GoogleAccountCredential {

    public AccountCredential(Context context, String scope) {
        super(context, scope);
    }

    public AccountCredential selectAccount(String accountName) {
        setSelectedAccount(accountName == null ? null : new Account(accountName, "com.google"));
        return this;
    }

    public String getAccountName() {
        return getSelectedAccountName();
    }

    @Override
    public String getToken() {
        return SignInStandIn.tokenFor(getSelectedAccountName());
    }
}
