/*
 * Launches the launcher screen, waits until the app list shows a row for every adapter item, then
 * prints the app name, whether each of five menu buttons is shown, and the name on each app row.
 * It asserts nothing and fails only if the wait times out.
 */
package com.pro.stylt.girlfriendmaker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pro.stylt.girlfriendmaker.Activity.GirlfriendStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The start example (./start runs it): launches the app's launcher screen under Robolectric, lets
 * the app list arrive from the stand-in server and prints what the screen shows.
 */
@RunWith(AppTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        GirlfriendStartActivity screen = Robolectric.buildActivity(GirlfriendStartActivity.class).setup().get();
        RecyclerView apps = screen.recyclerView;
        // Checks for the adapter before counting rows; equal counts mean every item from the
        // adapter has a bound row on screen.
        TestSupport.idleUntil(() -> apps.getAdapter() != null && apps.getChildCount() == apps.getAdapter().getItemCount());
        System.out.println("== " + screen.getString(R.string.app_name) + ": the start screen ==");
        int[] buttons = {R.id.img_lets_start, R.id.img_shimmer, R.id.img_save_photo, R.id.img_more_app, R.id.img_rate_us};
        for (int id : buttons) {
            View button = screen.findViewById(id);
            // getResourceEntryName turns each view id back into its name in the resources for
            // printing.
            System.out.println("button " + screen.getResources().getResourceEntryName(id) + (button.isShown() ? " (shown)" : " (hidden)"));
        }
        for (int i = 0; i < apps.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) apps.getChildAt(i);
            System.out.println("app row " + (i + 1) + ": " + ((TextView) row.findViewById(R.id.txt_app_name)).getText());
        }
    }
}
