/*
 * Shows the app's terms and conditions, filled in with the app title, plus a privacy notice
 * rendered from inline HTML in a WebView. onCreate can close the screen at once when the
 * "need_to_finish" extra is true. onWindowFocusChanged scrolls to the privacy section when
 * "for_policy" is true, and any menu item, including the up arrow, closes the screen.
 */
package com.solrivo.android.main.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.Util;

public class ShowTermsAndCondition extends AppCompatActivity {
    /**
     * Loaded into the WebView as text/html in UTF-8 and shown below the terms.
     */
    String privacyPolicyHtml = "<p>This app uses StartApp to enable/provide you with a personalized advertising experience. By clicking, 'continue' you agree to share your personal data on StartApp's Network and its Business Partners and agree to the Start app   <a href=\"https://www.startapp.com/policy/privacy-policy/\">privacy policy</a> in order to allow StartApp and its Partners to provide you with relevant ads.</p>";

    /**
     * Assumes the id refers to a TextView in the current layout; any other view type makes the
     * cast throw.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the window uses it.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getBooleanExtra("need_to_finish", false)) {
            finish();
            return;
        }
        try {
            // If the layout cannot be inflated, the user sees a toast and the activity closes
            // before any view is looked up.
            setContentView(R.layout.show_terms_and_condtion);
        } catch (Exception e) {
            e.printStackTrace();
            Util.showToast(ShowTermsAndCondition.this, "Unexpected error occurred, Please try again", Toast.LENGTH_LONG);
            finish();
            return;
        }
        setText(R.id.terms_and_condition1, getString(R.string.terms_condition_description1, AppConstants.APP_TITLE));
        // The second terms paragraph is uppercased in the default locale.
        setText(R.id.terms_and_condition2, getString(R.string.terms_condition_description2, AppConstants.APP_TITLE).toUpperCase());
        setText(R.id.terms_and_condition3, getString(R.string.terms_condition_description3, AppConstants.APP_TITLE));
        setText(R.id.terms_and_condition11, getString(R.string.terms_condition_description11, AppConstants.APP_TITLE, AppConstants.APP_TITLE));
        setText(R.id.terms_and_condition12, getString(R.string.terms_condition_description12, AppConstants.APP_TITLE, AppConstants.APP_TITLE));

        WebView webView = findViewById(R.id.start_apps_privacy_policy);
        // The dimension is in pixels and is divided by density to get the dp size WebView expects;
        // for example, 32 px at density 2.0 gives 16.
        int fontSize = (int) (ShowTermsAndCondition.this.getResources().getDimension(R.dimen.welcome_text_view_child) / ShowTermsAndCondition.this.getResources().getDisplayMetrics().density);

        webView.getSettings().setDefaultFontSize(fontSize);
        webView.loadData(privacyPolicyHtml, "text/html", "UTF-8");

        try {
            // The action bar may be absent in this theme, so each call is wrapped and a failure is
            // only logged.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home/up button, closes the screen.
        finish();
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on each focus change, after layout, so getTop returns the section's real offset
        // inside the scroll view.
        if (getIntent().getBooleanExtra("for_policy", false)) {


            int offset = findViewById(R.id.section_privacy_policy).getTop();
            ScrollView scrollView = (ScrollView) findViewById(R.id.scroller);
            // From API 17 on the scroll view sets its position with setScrollY; on older versions
            // it uses scrollTo with an x offset of 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                scrollView.setScrollY(offset);
            } else {
                scrollView.scrollTo(0, offset);
            }
        }
    }
}
