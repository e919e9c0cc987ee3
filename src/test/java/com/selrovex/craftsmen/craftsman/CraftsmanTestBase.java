package com.selrovex.craftsmen.craftsman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.selrovex.craftsmen.AppTest;
import com.selrovex.craftsmen.common.manager.PersonalInfoManager;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.mine.bean.PersonalInfoBean;
import com.selrovex.craftsmen.mine.ui.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/** Helpers of this area's tests. */
public abstract class CraftsmanTestBase extends AppTest {

    /** Fresh server data, and the app signed in as the seeded user through the preferences, as a login leaves them. */
    static JsonObject signIn(String userId) {
        State st = server.state();
        st.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(Constant.TOKEN, st.issueToken(userId)).commit();
        return st.user(userId);
    }

    /**
     * The mine tab (MineFragment, as the main screen hosts it) of the signed-in user, once its profile
     * came in; a click on the row opens the screen, which is started as the host would.
     */
    static <T extends Activity> T openFromMine(int rowId) {
        PersonalInfoManager.getInstance().setPersonalInfoBean(new PersonalInfoBean());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        waitFor(() -> PersonalInfoManager.getInstance().getPersonalInfoBean().getId() != null);
        View row = mine.getView().findViewById(rowId);
        if (!row.isShown()) {
            throw new AssertionError("row not shown to this user");
        }
        click(row);
        return launch(nextStarted(host));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The shown view with this id in the newest window holding one. BasePopup puts its content in a
     * view that findViewById does not enter (a root namespace), so the windows are walked child by child.
     */
    static View findShown(int id) {
        java.util.List<View> roots = rootViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = walk(roots.get(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View walk(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = walk(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
