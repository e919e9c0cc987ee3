package com.selrovex.craftsmen.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrovex.craftsmen.AppTest;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.other.ui.TestActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The home tab's tests start on the main screen (TestActivity, home tab shown first), from the seeded data.
 */
public abstract class HomeTestBase extends AppTest {

    /** Each test starts from the seed, whatever the tests before it changed. */
    @Before
    public void resetState() {
        server.state().reset();
    }

    static TestActivity mainScreen() {
        return Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    static void signIn(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(Constant.TOKEN, server.state().issueToken(userId)).commit();
    }

    /** The shown TextView under root whose text is exactly this, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The shown view with this id in the newest window holding one; walks the children itself, as
     * BasePopup's window root does not pass findViewById on to the popup's content.
     */
    static View inPopups(int id) {
        List<View> roots = rootViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = walk(roots.get(i), id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View walk(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = walk(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
