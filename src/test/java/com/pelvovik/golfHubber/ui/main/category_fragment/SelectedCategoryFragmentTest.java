/*
 * Checks, under Robolectric, that a category screen keeps the title of the category it was built
 * for after a second category screen has been built. Only the first instance is placed in the home
 * activity, and the test then reads its centre title.
 */
package com.pelvovik.golfHubber.ui.main.category_fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.category_adapter.CategoryModel;
import com.pelvovik.golfHubber.ui.main.home.FeedHost;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectedCategoryFragmentTest {

    @Before
    public void setUp() {
        // FeedHost state is reset before each test, so nothing from an earlier test carries into
        // this one.
        FeedHost.reset();
    }

    private static CategoryModel category(String id, String name) {
        CategoryModel model = new CategoryModel();
        model.setCategoryId(id);
        model.setName(name);
        return model;
    }

    @Test
    public void eachCategoryScreenKeepsItsOwnCategoryTitle() {
        Host.signedInUser("cat");
        HomeActivity home = FeedHost.openHome();
        SelectedCategoryFragment tips = SelectedCategoryFragment.getInstance(category("c1", "Tips"));
        // This second instance is built but never shown. The assertion passes only if building it
        // leaves the shown screen's title as "Tips" and not "News".
        SelectedCategoryFragment.getInstance(category("c2", "News"));
        FragmentFlowUtils.replaceFragment(home.getSupportFragmentManager(), tips, SelectedCategoryFragment.TAG,
                FragmentFlowUtils.TransitionType.NONE, false);
        Host.idle();
        // The title is read from the activity's view tree after Host.idle(), with the "Tips"
        // screen on top.
        assertEquals("Tips", ((TextView) home.findViewById(R.id.tv_center)).getText().toString());
    }
}
