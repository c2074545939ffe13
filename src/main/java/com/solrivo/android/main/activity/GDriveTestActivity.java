/*
 * Runs a one-shot sign-in: onCreate launches the Google sign-in intent, onActivityResult hands the
 * returned account to GoogleSignInCallback, and onAccountReady then either backs up the word
 * database to Drive or shows a toast. A cancelled or failed sign-in and onAccountReady all end in
 * finish, so the screen does not stay open once the flow is over.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.DriveScopes;
import com.solrivo.android.main.utility.Util;

/**
 * The Google Drive sign-in screen. It asks Google sign-in for an account with access to the
 * app's own Drive files; GoogleSignInCallback stores the account ("b47") and builds the
 * driveHelper, and a first Drive backup then runs.
 */
public class GDriveTestActivity extends AppCompatActivity {

    /**
     * Tags the sign-in launch so that onActivityResult ignores the results of any other request.
     */
    static final int REQUEST_SIGN_IN = 400;

    /** Set by GoogleSignInCallback; null when the account gives no Drive access. */
    public GoogleDriveHelper driveHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after a recreation such as rotation, the sign-in screen launched
        // earlier is still running and its result still arrives, so launching again would open a
        // second one.
        if (savedInstanceState == null) {
            // Asks for the email and the DRIVE_FILE scope, which limits Drive access to files the
            // app itself creates or opens.
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                    .build();
            startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), REQUEST_SIGN_IN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SIGN_IN) {
            return;
        }
        // A cancelled sign-in or a missing result intent closes the screen without any backup.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        GoogleSignIn.getSignedInAccountFromIntent(data)
                .addOnSuccessListener(new GoogleSignInCallback(this))
                .addOnFailureListener(e -> finish());
    }

    /**
     * Called once the signed-in account is stored and driveHelper is built.
     */
    void onAccountReady() {
        if (driveHelper == null) {
            Util.showToastOnMainThread(this, "Google Drive is not available for this account", Toast.LENGTH_LONG);
        } else {
            Util.backupToDrive(this, Util.openWordDatabase(getApplicationContext()));
        }
        finish();
    }
}
