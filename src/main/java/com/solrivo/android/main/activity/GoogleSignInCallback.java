package com.solrivo.android.main.activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

/*
     * Called when the user has signed in to a google account; stores the
     * account name and hands the account over to GDriveTestActivity.
     */
    public final class GoogleSignInCallback implements d3.h_2, okhttp3.r_2.b_2 {
        /**
         * onSuccess casts this to GDriveTestActivity. An instance built with the okhttp3.r_2
         * constructor would throw ClassCastException there.
         */
        public final Object target;

        public GoogleSignInCallback(GDriveTestActivity gDriveTestActivity) {
            this.target = gDriveTestActivity;
        }

        public GoogleSignInCallback(okhttp3.r_2 target) {
            this.target = target;
        }

        @Override
        public void onSuccess(Object googleSignInAccountValue) {
            GDriveTestActivity gDriveTestActivity = (GDriveTestActivity) target;
            GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) googleSignInAccountValue;
            //save the account name at preference storage
            PrefStore.putString(gDriveTestActivity, "b47", googleSignInAccount.c().name);
            gDriveTestActivity.driveHelper = Util.createDriveHelper(googleSignInAccount.c().name, gDriveTestActivity);
            // This runs only after driveHelper has been assigned.
            gDriveTestActivity.onAccountReady();
        }
    }
