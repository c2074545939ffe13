package com.solrivo.android.main.activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

/*
     * Called when the user has signed in to a google account; stores the
     * account name and hands the account over to GDriveTestActivity.
     */
    public final class GoogleSignInCallback implements OnSuccessListener<GoogleSignInAccount> {
        /** The activity that started the sign-in. */
        public final GDriveTestActivity target;

        public GoogleSignInCallback(GDriveTestActivity gDriveTestActivity) {
            this.target = gDriveTestActivity;
        }

        @Override
        public void onSuccess(GoogleSignInAccount googleSignInAccount) {
            //save the account name at preference storage
            PrefStore.putString(target, "b47", googleSignInAccount.getAccount().name);
            target.driveHelper = Util.createDriveService(googleSignInAccount.getAccount().name, target);
            // This runs only after driveHelper has been assigned.
            target.onAccountReady();
        }
    }
