package com.selrovex.craftsmen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program as a phone would: the stand-in server, then SplashActivity from the launcher under
 * Robolectric (permissions granted), and prints each screen it reaches. Where a screen waits for the user
 * (the consent popup, the guide's last page) it says so and does what the user does.
 * Run: mvn -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
public class Launcher extends AppTest {

    @Test
    public void launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.selrovex.craftsmen", "com.selrovex.craftsmen.other.ui.SplashActivity");
        Activity screen = launch(intent);
        for (int step = 0; step < 8 && screen != null; step++) {
            settle();
            print(screen);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                next = actAsUser(screen);
            }
            if (next == null) {
                break;
            }
            screen = launch(next);
        }
    }

    /** The user's part where a screen waits for it: tick and agree in the consent popup, tap the guide's last page. */
    private Intent actAsUser(Activity screen) {
        View agree = findInWindows(R.id.agree_ll);
        if (agree != null) {
            System.out.println("(user ticks the box and agrees)");
            click(findInWindows(R.id.check_img_ll));
            click(agree);
        } else if (screen.findViewById(R.id.xbanner) != null) {
            System.out.println("(user taps the guide's last page)");
            androidx.viewpager.widget.ViewPager pager = find(screen.findViewById(R.id.xbanner), androidx.viewpager.widget.ViewPager.class);
            if (pager == null) {
                return null;
            }
            pager.setCurrentItem(2, false);
            settle();
            // only the last page leads on; the pages beside it ignore a tap
            for (int i = 0; i < pager.getChildCount(); i++) {
                click(pager.getChildAt(i));
            }
        } else {
            return null;
        }
        settle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (View root : rootViews()) {
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            if (!texts.isEmpty()) {
                System.out.println("   " + String.join(" | ", texts));
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
