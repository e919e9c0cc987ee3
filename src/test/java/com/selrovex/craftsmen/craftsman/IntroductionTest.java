/*
 * Drives the introduction editor through the mine tab against the stub server, then reads the
 * server's stored user back to check what the screen submitted. A seeded user edits hobbies,
 * description and gallery photos, and the test checks the stored hobby string, description and
 * image list. The other two cases cover a help click after the introduction failed to load and a
 * submit with fewer than three gallery photos, which must leave the stored images and the screen
 * as they were.
 */
package com.selrovex.craftsmen.craftsman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.craftsman.MyIntroductionActivity;
import com.selrovex.craftsmen.home.ui.JsWebviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class IntroductionTest extends CraftsmanTestBase {

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * TextView whose whole text equals the given string, or null when nothing in the subtree
     * matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in index order, so when two labels match, the one in the
                // earlier child's subtree wins.
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void j43_editMyIntroduction() {
        // 林美美: 旅行 and 摄影, 双鱼座, three gallery photos
        JsonObject user = signIn("133");
        // Copied before the screen runs because the server changes this same user object in place,
        // as the later reads of user show; without the copy the first-image check would compare
        // the array with itself.
        JsonArray before = State.arr(user, "imgs").deepCopy();
        MyIntroductionActivity intro = openFromMine(R.id.mine_introduction_ll);
        ViewGroup hobbies = intro.findViewById(R.id.flow_layout);
        // The ten hobby tags arrive asynchronously, so checking a tag before they are there would
        // search an empty layout.
        waitFor(() -> hobbies.getChildCount() == 10);
        assertTrue(SpecialtyTest.checked(SpecialtyTest.tag(hobbies, "摄影")));
        assertEquals("双鱼座", text(intro, R.id.constellation_tv));
        // delete_3 being shown means the third gallery slot holds a photo, matching the three
        // seeded images.
        assertTrue(intro.findViewById(R.id.delete_3).isShown());

        // the help page from the title bar
        click(withText(intro.findViewById(R.id.title_bar), "帮助"));
        Intent help = nextStarted(intro);
        assertEquals(JsWebviewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/h5/introduce_help", help.getStringExtra("url"));

        // Clicking a selected tag turns it off and clicking an unselected one turns it on, so 旅行
        // stays and the stored hobby string becomes "旅行,阅读".
        click(SpecialtyTest.tag(hobbies, "摄影"));
        click(SpecialtyTest.tag(hobbies, "阅读"));
        ((EditText) intro.findViewById(R.id.desc_et)).setText("十年美甲经验。");
        // The counter shows the text length over 200: the description has seven characters,
        // counting its closing full stop, so it reads 7/200.
        assertEquals("7/200", text(intro, R.id.desc_count_tv));
        // image_9 is the add slot; the picked photo fills the fourth position, which is why
        // delete_4 becoming visible is awaited.
        click(intro, R.id.image_9);
        pickPhoto(intro, 240, 320);
        waitFor(() -> intro.findViewById(R.id.delete_4).getVisibility() == View.VISIBLE);

        click(intro, R.id.submit_tv);
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("旅行,阅读", State.str(user, "hobby"));
        assertEquals("十年美甲经验。", State.str(user, "desc"));
        JsonArray imgs = State.arr(user, "imgs");
        assertEquals(4, imgs.size());
        // The first stored image is unchanged, and the new upload lands at index 3 with a URL
        // under the server's /upload/ path.
        assertEquals(before.get(0), imgs.get(0));
        assertTrue(imgs.get(3).getAsString().startsWith(server.baseUrl() + "/upload/"));
        // Runs pending main-thread work so the screen's close after the success toast has happened
        // before isFinishing is checked.
        settle();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void helpDoesNothingWhileTheIntroductionFailedToLoad() {
        signIn("133");
        // With the token revoked the screen's load fails while the app still holds a token; the
        // help click must then start nothing.
        server.state().revokeUserTokens("133");
        // Launched directly because openFromMine waits for the profile to load, which a revoked
        // token would keep from happening.
        MyIntroductionActivity intro = launch(new Intent(RuntimeEnvironment.getApplication(), MyIntroductionActivity.class));
        settle();
        click(withText(intro.findViewById(R.id.title_bar), "帮助"));
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void fewerThanThreeGalleryPhotosAreRefused() {
        JsonObject user = signIn("133");
        MyIntroductionActivity intro = openFromMine(R.id.mine_introduction_ll);
        waitFor(() -> intro.findViewById(R.id.delete_3).isShown());
        // Removing the second photo leaves two, so the third delete button hides.
        click(intro, R.id.delete_rl_2);
        assertFalse(intro.findViewById(R.id.delete_3).isShown());
        click(intro, R.id.submit_tv);
        settle();
        // The minimum of three is checked on submit, before anything is sent, so the stored array
        // keeps its three entries.
        assertEquals("相册添加图片最少3张", ShadowToast.getTextOfLatestToast());
        assertEquals(3, State.arr(user, "imgs").size());
        assertFalse(intro.isFinishing());
    }
}
