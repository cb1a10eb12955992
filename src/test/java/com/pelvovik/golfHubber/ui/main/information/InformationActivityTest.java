/*
 * Checks that each information page type shows its title string and the text stored under
 * currentVersion as tac, pp or tou, with HTML tags gone from the shown text.
 */
package com.pelvovik.golfHubber.ui.main.information;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    /**
     * Builds the activity from the intent for the given type, idles so the database read
     * completes, then compares the title and the trimmed body.
     */
    private static void assertShows(InformationActivity.InformationType type, int title, String text) {
        InformationActivity page = Robolectric.buildActivity(InformationActivity.class,
                InformationActivity.getIntent(RuntimeEnvironment.getApplication(), type)).setup().get();
        Host.idle();
        assertEquals(page.getString(title), ((TextView) page.findViewById(R.id.title)).getText().toString());
        // Trimmed because rendered paragraph markup can leave trailing line breaks around the
        // text.
        assertEquals(text, ((TextView) page.findViewById(R.id.trm_and_condition)).getText().toString().trim());
    }

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void pagesShowTheirTextFromCurrentVersion() {
        Map<String, Object> texts = new HashMap<>();
        texts.put("tac", "<b>Terms</b> apply");
        texts.put("pp", "<p>We keep little</p>");
        texts.put("tou", "Play fair");
        // Written before any page is built, so each page reads these values when it opens.
        FirebaseDatabase.getInstance().getReference("currentVersion").updateChildren(texts);
        Host.idle();
        assertShows(InformationActivity.InformationType.TERMS_AND_CONDITION, R.string.terms, "Terms apply");
        assertShows(InformationActivity.InformationType.PRIVACY_POLICY, R.string.privacy_policy, "We keep little");
        assertShows(InformationActivity.InformationType.TERMS_OF_USE, R.string.termsOfUse, "Play fair");
    }
}
