/*
 * Checks the share entry point. The app must be offered for shared plain text and for text
 * processing, and a shared word is then shown with its meaning, spoken in the chosen voice,
 * forwarded to the main screen, or posted as a notification, depending on the stored share mode.
 * Lookups finish off the main thread, so tests poll up to 250 times with 20 ms sleeps, about five
 * seconds, idling the looper each round. The share mode is set through
 * ActivitySettingsTest.choose, which taps the settings list as a user would.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;

import data.DictionaryFixture;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest extends DictionaryFixture {

    @Test
    public void sharedWordShowsItsMeaning() throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Accept");
        // the app is offered for shared text, as for text selected in another app
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent.setPackage(context.getPackageName()), 0);
        assertEquals(ShareActivity.class.getName(), found.get(0).activityInfo.name);
        Intent process = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").setPackage(context.getPackageName());
        // Exactly one activity of this app must handle PROCESS_TEXT for plain text.
        assertEquals(1, context.getPackageManager().queryIntentActivities(process, 0).size());

        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        TextView meaning = activity.findViewById(R.id.parts_of_speech);
        // Stops as soon as the expected meaning appears in the view.
        for (int i = 0; i < 250 && !meaning.getText().toString().contains("ਸਵੀਕਾਰ ਕਰਨਾ"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(meaning.getText().toString().contains("ਸਵੀਕਾਰ ਕਰਨਾ"));
    }

    @Test
    public void sharedUnknownWordShowsOnce() throws Exception {
        // A word not in the data. The view must end up showing only the word itself, once, after
        // trimming.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Blorptexa");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        TextView meaning = activity.findViewById(R.id.parts_of_speech);
        // Stops at the first text of any kind, so a repeated word appended later would not be
        // caught by this loop.
        for (int i = 0; i < 250 && meaning.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Blorptexa", meaning.getText().toString().trim());
    }

    @Test
    public void britishVoiceSpeaksBritishEnglish() throws Exception {
        // Voice setting 1 is stored before the activity starts. The init callback is then invoked
        // directly with SUCCESS so the activity goes on to choose its language.
        PrefStore.putInt(context, "b32", 1);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Accept");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        shadowOf(activity.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Waits until a language has been set, which must then be Locale.UK.
        waitFor(() -> shadowOf(activity.textToSpeech).getCurrentLanguage() != null);
        assertEquals(Locale.UK, shadowOf(activity.textToSpeech).getCurrentLanguage());
    }

    @Test
    public void forwardAndNotificationModesShowNoWindow() throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Ability");
        // shared text chosen to open in the main screen hands it to the app
        ActivitySettingsTest.choose(2, R.id.share_mode_list, 1);
        ShareActivity forwarding = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertTrue(forwarding.isFinishing());
        Intent opened = shadowOf(forwarding).getNextStartedActivity();
        assertEquals(DictionaryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Ability", opened.getStringExtra(Intent.EXTRA_TEXT));

        // shared text chosen as a notification posts the meaning
        ActivitySettingsTest.choose(2, R.id.share_mode_list, 2);
        ShareActivity notifying = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertTrue(notifying.isFinishing());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 250 && shadowOf(nm).getNotification(4) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(shadowOf(shadowOf(nm).getNotification(4)).getContentText().toString().contains("ਯੋਗਤਾ"));
    }

    @Test
    public void termsScreenShowsTermsWithAppName() {
        // Unrelated to sharing: the terms screen's first text view must contain
        // AppConstants.APP_TITLE.
        ShowTermsAndCondition activity = Robolectric.buildActivity(ShowTermsAndCondition.class).setup().get();
        TextView terms = activity.findViewById(R.id.terms_and_condition1);
        assertTrue(terms.getText().toString().contains(AppConstants.APP_TITLE));
    }
}
