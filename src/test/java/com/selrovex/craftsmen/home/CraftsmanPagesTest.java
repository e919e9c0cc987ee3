package com.selrovex.craftsmen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.home.bean.CommentBean;
import com.selrovex.craftsmen.home.ui.CraftsmanCommentActivity;
import com.selrovex.craftsmen.home.ui.CraftsmanInfoActivity;
import com.selrovex.craftsmen.home.ui.CraftsmanQualificationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

/**
 * J15: a craftsman's own info page (WeChat id for VIPs, copy it) and the qualification page;
 * J16: all comments of a craftsman filtered by rating.
 */
public class CraftsmanPagesTest extends HomeTestBase {

    /** The info page as the detail page's features_tv opens it. */
    private static CraftsmanInfoActivity openInfo(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CraftsmanInfoActivity.class)
                .putExtra("user_id", userId);
        return launch(intent);
    }

    @Test
    public void j15_infoOfVipViewerAndCopyWechat() {
        signIn("2");
        CraftsmanInfoActivity info = openInfo("133");
        TextView wechat = info.findViewById(R.id.wechat_tv);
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
        assertEquals("********", ((TextView) info.findViewById(R.id.wechat_tv)).getText().toString());
        assertFalse(info.findViewById(R.id.copy_wechat_iv).isShown());
        assertFalse(info.findViewById(R.id.qualification_tv).isShown());
    }

    @Test
    public void j15_qualificationOnHuaweiReview() {
        ShadowBuild.setManufacturer("HUAWEI");
        signIn("1");
        CraftsmanInfoActivity info = openInfo("133");
        waitFor(() -> info.findViewById(R.id.join_vip_ll).isShown());
        click(info, R.id.qualification_tv);
        Intent intent = nextStarted(info);
        assertEquals(CraftsmanQualificationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("133", intent.getStringExtra("user_id"));
        CraftsmanQualificationActivity qualification = launch(intent);
        assertNotNull(((ImageView) qualification.findViewById(R.id.image)).getBackground());
    }

    @SuppressWarnings("unchecked")
    private static List<CommentBean> shown(CraftsmanCommentActivity comments) {
        RecyclerView recy = comments.findViewById(R.id.comment_recy);
        return ((BaseQuickAdapter<CommentBean, ?>) recy.getAdapter()).getData();
    }

    @Test
    public void j16_commentsByRating() {
        signIn("1");
        CraftsmanInfoActivity info = openInfo("133");
        waitFor(() -> info.findViewById(R.id.show_all_ll).isShown());
        click(info, R.id.show_all_ll);
        Intent intent = nextStarted(info);
        assertEquals(CraftsmanCommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("comment_count", 0));
        CraftsmanCommentActivity comments = launch(intent);
        waitFor(() -> shown(comments).size() == 1);
        waitFor(() -> layout(comments) && findText(comments.findViewById(R.id.comment_recy), "商家：谢谢喜欢，欢迎再来！") != null);
        settle();

        click(comments, R.id.tab_comment_grate);
        settle();
        assertEquals(1, shown(comments).size());
        // the craftsman has no bad comment: the list empties
        click(comments, R.id.tab_comment_worse);
        waitFor(() -> shown(comments).isEmpty());
        click(comments, R.id.tab_comment_all);
        waitFor(() -> shown(comments).size() == 1);
    }

    @Test
    public void j16_mediumCommentOfAnotherCraftsman() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CraftsmanCommentActivity.class)
                .putExtra("comment_count", 1).putExtra("user_id", "255");
        CraftsmanCommentActivity comments = launch(intent);
        waitFor(() -> shown(comments).size() == 1);
        click(comments, R.id.tab_comment_grate);
        waitFor(() -> shown(comments).isEmpty());
        click(comments, R.id.tab_comment_medium);
        waitFor(() -> shown(comments).size() == 1);
        assertTrue(shown(comments).get(0).getShop_content().isEmpty());
    }
}
