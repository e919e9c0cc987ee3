/*
 * Robolectric tests of three screens for one craftsman (detail, info and comments), run against
 * the stub server whose concerns, comments and users tables the tests read and sometimes change.
 * openDetail and openInfo give the path most tests take: launch the detail page with a user_id
 * extra, wait for its name to fill, then follow the intent that features_tv starts into the info
 * page. Each step is checked on the intent a screen starts next, and that intent is then launched
 * by hand to go one screen further. Which viewer is signed in (1, 2 or none) decides what the info
 * page shows, so each test signs in first.
 */
package com.selrovex.craftsmen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.home.bean.CommentBean;
import com.selrovex.craftsmen.home.ui.BusinessQualificationActivity;
import com.selrovex.craftsmen.home.ui.CraftsmanCommentActivity;
import com.selrovex.craftsmen.home.ui.CraftsmanDetailActivity;
import com.selrovex.craftsmen.home.ui.CraftsmanInfoActivity;
import com.selrovex.craftsmen.home.ui.CraftsmanQualificationActivity;
import com.selrovex.craftsmen.other.ui.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * J14: a craftsman's page, follow and unfollow, navigate to the shop in a map app;
 * J15: a craftsman's own info page (WeChat id for VIPs, copy it) and the qualification page;
 * J16: all comments of a craftsman filtered by rating.
 */
public class CraftsmanPagesTest extends HomeTestBase {

    /** The craftsman page as the home feed, search and category screens open it, loaded. */
    static CraftsmanDetailActivity openDetail(String userId) {
        // A non-empty name is taken as the sign the craftsman has loaded. Parts that may fill
        // later, such as the shop address, are still waited for by the callers.
        CraftsmanDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), CraftsmanDetailActivity.class)
                .putExtra("user_id", userId));
        TextView name = detail.findViewById(R.id.name_tv);
        waitFor(() -> name.getText().length() > 0);
        return detail;
    }

    /** The info page, opened from the craftsman page's features_tv. */
    private static CraftsmanInfoActivity openInfo(String userId) {
        CraftsmanDetailActivity detail = openDetail(userId);
        click(detail, R.id.features_tv);
        Intent intent = nextStarted(detail);
        // Fails early if features_tv leads anywhere but the info page, before the intent is
        // launched.
        assertEquals(CraftsmanInfoActivity.class.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    private static JsonObject follow(String userId, String shopUserId) {
        // Looks through every follow row of this user for the given craftsman. Null means no
        // follow exists, which the unfollow and signed-out tests assert.
        for (JsonObject row : server.state().where("concerns", "user_id", userId)) {
            if (shopUserId.equals(row.get("shop_user_id").getAsString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void j14_followThenUnfollow() {
        signIn("1");
        CraftsmanDetailActivity detail = openDetail("215");
        TextView concern = detail.findViewById(R.id.concern_tv);
        assertEquals("苏晓", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
        // Craftsman 215 starts with no followers, so the counter moves 0 → 1 → 0 across the test.
        assertEquals("0人已关注", concern.getText().toString());
        assertTrue(detail.findViewById(R.id.like_off_ll).isShown());

        click(detail, R.id.like_off_ll);
        waitFor(() -> detail.findViewById(R.id.like_on_ll).isShown());
        assertEquals("1人已关注", concern.getText().toString());
        // The follow must reach the server's concerns table, not just the label.
        assertNotNull(follow("1", "215"));

        settle();
        click(detail, R.id.like_on_ll);
        waitFor(() -> detail.findViewById(R.id.like_off_ll).isShown());
        assertEquals("0人已关注", concern.getText().toString());
        // Unfollowing removes the row rather than flagging it, since follow finds nothing for this
        // pair.
        assertNull(follow("1", "215"));
    }

    @Test
    public void j14_followNeedsSignIn() {
        CraftsmanDetailActivity detail = openDetail("215");
        click(detail, R.id.like_off_ll);
        // With no one signed in, the tap goes to the login screen and writes nothing to concerns.
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        assertNull(follow("1", "215"));
    }

    @Test
    public void j14_navigateToShop() {
        signIn("2");
        CraftsmanDetailActivity detail = openDetail("133");
        assertEquals("婺城美业工作室", ((TextView) detail.findViewById(R.id.store_name_tv)).getText().toString());
        waitFor(() -> detail.findViewById(R.id.store_address_ll).isShown());
        click(detail, R.id.store_address_ll);
        waitFor(() -> inPopups(R.id.gaode_tv) != null);
        click(inPopups(R.id.gaode_tv));
        // No map package is installed yet, so choosing this map only shows a toast.
        assertEquals("没有安装高德地图", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing a package by that name into the shadow package manager is enough for the next
        // tap to start a route instead of a toast.
        shadowOf(detail.getPackageManager()).installPackage(amap);
        settle();
        click(detail, R.id.store_address_ll);
        waitFor(() -> inPopups(R.id.gaode_tv) != null);
        click(inPopups(R.id.gaode_tv));
        Intent route = nextStarted(detail);
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The destination is the shop's seeded position, latitude 29.079 and longitude 119.647.
        // Only the prefix is checked, so any later query parameters are free.
        assertTrue(route.getDataString().startsWith("amapuri://route/plan/?dlat=29.079&dlon=119.647"));
    }

    @Test
    public void j15_infoOfVipViewerAndCopyWechat() {
        signIn("2");
        CraftsmanInfoActivity info = openInfo("133");
        TextView wechat = info.findViewById(R.id.wechat_tv);
        // Viewer 2 sees the real id. The test then copies it and reads it back from the
        // clipboard's first item.
        waitFor(() -> "linmeimei_nail".equals(wechat.getText().toString()));
        assertEquals("林美美", ((TextView) info.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("双鱼座", ((TextView) info.findViewById(R.id.constellation_tv)).getText().toString());
        click(info, R.id.copy_wechat_iv);
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("linmeimei_nail", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void j15_infoOfPlainViewerHidesWechat() {
        signIn("1");
        CraftsmanInfoActivity info = openInfo("133");
        View joinVip = info.findViewById(R.id.join_vip_ll);
        waitFor(joinVip::isShown);
        // Viewer 1 gets an eight-star mask and the join_vip_ll prompt, and sees neither the copy
        // icon nor the qualification link.
        assertEquals("********", ((TextView) info.findViewById(R.id.wechat_tv)).getText().toString());
        assertFalse(info.findViewById(R.id.copy_wechat_iv).isShown());
        assertFalse(info.findViewById(R.id.qualification_tv).isShown());
    }

    @Test
    public void j15_infoOfPlainViewerWithoutPictures() {
        // An empty imgs array replaces the craftsman's pictures in the stored user row before the
        // page loads. The test passes once the comment count still renders, starting with its
        // bracket.
        server.state().user("133").add("imgs", new JsonArray());
        signIn("1");
        CraftsmanInfoActivity info = openInfo("133");
        TextView count = info.findViewById(R.id.comment_count_tv);
        waitFor(() -> count.getText().toString().startsWith("("));
    }

    @Test
    public void j15_qualificationOnHuaweiReview() {
        // The shadowed manufacturer is set only for this test. The same plain viewer then taps
        // qualification_tv and gets the qualification screen for user 133.
        ShadowBuild.setManufacturer("HUAWEI");
        signIn("1");
        CraftsmanInfoActivity info = openInfo("133");
        waitFor(() -> info.findViewById(R.id.join_vip_ll).isShown());
        click(info, R.id.qualification_tv);
        Intent intent = nextStarted(info);
        assertEquals(CraftsmanQualificationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("133", intent.getStringExtra("user_id"));
        CraftsmanQualificationActivity qualification = launch(intent);
        // The qualification image is checked on its background, whereas the licence below is
        // checked on its drawable.
        assertNotNull(((ImageView) qualification.findViewById(R.id.image)).getBackground());

        // the shop's business licence, from the craftsman page
        CraftsmanDetailActivity detail = openDetail("133");
        click(detail, R.id.show_qualification_ll);
        Intent licence = nextStarted(detail);
        assertEquals(BusinessQualificationActivity.class.getName(), licence.getComponent().getClassName());
        ImageView picture = launch(licence).findViewById(R.id.image);
        assertTrue(picture.isShown());
        assertNotNull(picture.getDrawable());
    }

    @SuppressWarnings("unchecked")
    private static List<CommentBean> shown(CraftsmanCommentActivity comments) {
        RecyclerView recy = comments.findViewById(R.id.comment_recy);
        // Reads the adapter's backing list rather than the laid-out rows, so counts hold even
        // before the list is drawn.
        return ((BaseQuickAdapter<CommentBean, ?>) recy.getAdapter()).getData();
    }

    @Test
    public void j16_commentsByRating() {
        signIn("1");
        CraftsmanInfoActivity info = openInfo("133");
        // Craftsman 133 has one comment: the info page shows (1), and the comments screen gets 1
        // as comment_count.
        waitFor(() -> "(1)".equals(((android.widget.TextView) info.findViewById(R.id.comment_count_tv)).getText().toString()));
        click(info, R.id.show_all_ll);
        Intent intent = nextStarted(info);
        assertEquals(CraftsmanCommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("comment_count", 0));
        CraftsmanCommentActivity comments = launch(intent);
        waitFor(() -> shown(comments).size() == 1);
        // Waits until the row is laid out with the shop's reply text, so the reply is shown with
        // the comment.
        waitFor(() -> layout(comments) && findText(comments.findViewById(R.id.comment_recy), "商家：谢谢喜欢，欢迎再来！") != null);
        settle();

        click(comments, R.id.tab_comment_grate);
        settle();
        // The single comment stays under the good tab, vanishes under the bad one and returns
        // under all.
        assertEquals(1, shown(comments).size());
        // the craftsman has no bad comment: the list empties
        click(comments, R.id.tab_comment_worse);
        waitFor(() -> shown(comments).isEmpty());
        click(comments, R.id.tab_comment_all);
        waitFor(() -> shown(comments).size() == 1);
    }

    @Test
    public void j16_mediumCommentOfAnotherCraftsman() {
        // Launched directly, with no one signed in, for craftsman 255. Its one comment is medium,
        // so it leaves the list under good and comes back under medium.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CraftsmanCommentActivity.class)
                .putExtra("comment_count", 1).putExtra("user_id", "255");
        CraftsmanCommentActivity comments = launch(intent);
        waitFor(() -> shown(comments).size() == 1);
        click(comments, R.id.tab_comment_grate);
        waitFor(() -> shown(comments).isEmpty());
        click(comments, R.id.tab_comment_medium);
        waitFor(() -> shown(comments).size() == 1);
        // That comment has no shop reply, and shop_content comes back as an empty string, not
        // null.
        assertTrue(shown(comments).get(0).getShop_content().isEmpty());
    }

    /** Taps the image at this index of the first comment's grid; returns the preview it opens. */
    private static Intent tapImage(CraftsmanCommentActivity comments, int index) {
        RecyclerView recy = comments.findViewById(R.id.comment_recy);
        // Position 0 is the first comment. Its image grid can only be reached once that row's
        // holder exists.
        waitFor(() -> layout(comments) && recy.findViewHolderForAdapterPosition(0) != null);
        ViewGroup grid = recy.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ngl_images);
        click(grid.getChildAt(index));
        return nextStarted(comments);
    }

    @Test
    public void j16_previewOfACommentWithFourImages() throws Exception {
        // Inserts a comment with four image links for craftsman 286, served from the stub server's
        // img path.
        String base = server.baseUrl() + "/img/";
        JsonObject comment = new JsonObject();
        comment.addProperty("user_id", "1");
        comment.addProperty("shop_user_id", "286");
        comment.addProperty("content", "四张图");
        JsonArray imgs = new JsonArray();
        for (String name : new String[]{"a", "b", "c", "d"}) {
            imgs.add(base + name + ".png");
        }
        comment.add("imgs", imgs);
        comment.addProperty("work_score", 5);
        comment.addProperty("created_at", "2099-01-01 00:00:00");
        // insert gives the object its id, which the finally block uses to take the row out again
        // so later tests see only the seeded comments.
        server.state().insert("comments", comment);
        try {
            CraftsmanCommentActivity comments = launch(new Intent(RuntimeEnvironment.getApplication(), CraftsmanCommentActivity.class)
                    .putExtra("comment_count", 1).putExtra("user_id", "286"));
            waitFor(() -> shown(comments).size() == 1);
            // the grid shows a, b, a filler, c, d: tapping c previews c
            Intent preview = tapImage(comments, 3);
            List<LocalMedia> media = preview.getParcelableArrayListExtra("previewSelectList");
            assertEquals(4, media.size());
            // The preview carries the full list of four and an index to start at. Grid child 3 is
            // c, the third picture, so position must point at c.png, not at child index 3.
            assertEquals(base + "c.png", media.get(preview.getIntExtra("position", -1)).getPath());
            Thread.sleep(1000);
            preview = tapImage(comments, 4);
            // The media list from the first preview is reused: child 4 must map to d, the last of
            // the four.
            assertEquals(base + "d.png", media.get(preview.getIntExtra("position", -1)).getPath());
        } finally {
            server.state().remove("comments", comment.get("id").getAsString());
        }
    }

    @Test
    public void j15_previewAfterReload() {
        signIn("2");
        CraftsmanInfoActivity info = openInfo("133");
        RecyclerView grid = info.findViewById(R.id.recycler_view);
        // At least three pictures must load before the reload event is posted.
        waitFor(() -> grid.getAdapter().getItemCount() >= 3);
        // the page reloads after a VIP purchase (event 27)
        EventBus.getDefault().post(new SyrEvent(27));
        settle();
        waitFor(() -> layout(info) && grid.findViewHolderForAdapterPosition(1) != null);
        click(grid.findViewHolderForAdapterPosition(1).itemView);
        Intent preview = nextStarted(info);
        List<LocalMedia> media = preview.getParcelableArrayListExtra("previewSelectList");
        // After the reload the preview still holds three pictures, and tapping the second starts
        // at position 1, so the reload did not add to the list.
        assertEquals(3, media.size());
        assertEquals(1, preview.getIntExtra("position", -1));
    }
}
