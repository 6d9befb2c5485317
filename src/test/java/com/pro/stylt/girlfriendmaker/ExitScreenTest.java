/*
 * Tests the exit screen and the more-apps list it opens, filling the static ExitActivity.appList
 * before each screen is built. With an empty list the more-apps button is hidden, yes finishes
 * without starting anything, and no finishes and starts GirlfriendStartActivity. With two entries
 * the button opens ListAppActivity, whose rows show each name, and tapping a row opens that
 * entry's store link.
 */
package com.pro.stylt.girlfriendmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pro.stylt.girlfriendmaker.Activity.ExitActivity;
import com.pro.stylt.girlfriendmaker.Activity.GirlfriendStartActivity;
import com.pro.stylt.girlfriendmaker.Activity.ListAppActivity;
import com.zalderia.wallpaper.model.PostItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(AppTestRunner.class)
public class ExitScreenTest {

    /**
     * Builds a list entry whose name, store link and icon follow from the given name, so rows can
     * be told apart by their text and link.
     */
    private static PostItem app(String name) {
        PostItem post = new PostItem();
        post.setMessage(name);
        post.setAppLink("https://play.google.com/store/apps/details?id=com.example." + name);
        post.setAppIcon("http://content.example/icons/selfie.png");
        return post;
    }

    @Test
    public void yesLeavesAndNoReturnsToTheStartScreen() {
        // The field is static, so it is set to a fresh empty list to drop whatever another test
        // put there.
        ExitActivity.appList = new ArrayList<>();
        ExitActivity leave = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // An empty app list hides the more-apps button.
        assertEquals(View.GONE, leave.findViewById(R.id.btn_more_apps).getVisibility());
        leave.findViewById(R.id.btn_yes).performClick();
        assertTrue(leave.isFinishing());
        assertNull(shadowOf(leave).getNextStartedActivity());

        ExitActivity stay = Robolectric.buildActivity(ExitActivity.class).setup().get();
        stay.findViewById(R.id.btn_no).performClick();
        assertTrue(stay.isFinishing());
        assertEquals(GirlfriendStartActivity.class.getName(), shadowOf(stay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsListsTheAppsAndARowOpensItsLink() {
        ExitActivity.appList = new ArrayList<>();
        ExitActivity.appList.add(app("one"));
        ExitActivity.appList.add(app("two"));
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // With two entries, tapping the button must start ListAppActivity.
        exit.findViewById(R.id.btn_more_apps).performClick();
        Intent more = shadowOf(exit).getNextStartedActivity();
        assertEquals(ListAppActivity.class.getName(), more.getComponent().getClassName());

        ListAppActivity list = Robolectric.buildActivity(ListAppActivity.class, more).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyler_view);
        // Both entries are laid out as rows, so child 1 is the second entry, named two.
        assertEquals(2, rows.getChildCount());
        assertEquals("two", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_app_name)).getText().toString());
        rows.getChildAt(1).performClick();
        // The opened link is read from the application-level queue of started intents.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The ACTION_VIEW intent carries the row's store link unchanged as its data.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.two", opened.getDataString());
    }
}
