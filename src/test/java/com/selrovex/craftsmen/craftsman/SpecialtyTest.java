/*
 * Robolectric tests of the specialty picker reached from the mine page, a flow layout of six tag
 * views. Each tag has a text_tv label and a check_img tick whose visibility marks it as selected.
 * tag finds a child by its label and checked reads its tick, so each test toggles tags by label
 * and then confirms. The saved choice is read back from the stub server's user row as a
 * comma-joined cate_id string, which starts as "1,2" for user 133.
 */
package com.selrovex.craftsmen.craftsman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.craftsman.MySpecialtyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class SpecialtyTest extends CraftsmanTestBase {

    /** The tag showing this text. */
    static View tag(ViewGroup flow, String text) {
        // Scans every child and skips children without a text_tv. A label that no child shows ends
        // in an AssertionError that names it, so the test fails with the missing tag's text.
        for (int i = 0; i < flow.getChildCount(); i++) {
            TextView name = flow.getChildAt(i).findViewById(R.id.text_tv);
            if (name != null && name.getText().toString().equals(text)) {
                return flow.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + text);
    }

    static boolean checked(View tag) {
        return tag.findViewById(R.id.check_img).getVisibility() == View.VISIBLE;
    }

    @Test
    public void j44_chooseSpecialties() {
        // 林美美 does 美甲 and 美妆 (cate_id 1,2)
        JsonObject user = signIn("133");
        MySpecialtyActivity specialty = openFromMine(R.id.mine_specialty_ll);
        ViewGroup flow = specialty.findViewById(R.id.flow_layout);
        waitFor(() -> flow.getChildCount() == 6);
        assertTrue(checked(tag(flow, "美甲")));
        assertTrue(checked(tag(flow, "美妆")));
        assertFalse(checked(tag(flow, "调酒")));
        // a selected tag is as wide as its text, its tick on it
        View nails = tag(flow, "美甲");
        // Half the flow's width is the bound, so a tag stretched across a whole row fails here.
        assertTrue(nails.getWidth() < flow.getWidth() / 2);
        assertTrue(nails.findViewById(R.id.check_img).getRight() <= nails.findViewById(R.id.text_tv).getRight());

        click(tag(flow, "美甲"));
        click(tag(flow, "调酒"));
        assertFalse(checked(tag(flow, "美甲")));
        assertTrue(checked(tag(flow, "调酒")));
        click(specialty, R.id.confirm_tv);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Starting from 1,2, dropping 美甲 (1) and adding 调酒 leaves 2,4, so 调酒 carries id 4.
        assertEquals("2,4", State.str(user, "cate_id"));
        settle();
        assertTrue(specialty.isFinishing());
    }

    @Test
    public void noSpecialtyChosenIsRefused() {
        JsonObject user = signIn("133");
        MySpecialtyActivity specialty = openFromMine(R.id.mine_specialty_ll);
        ViewGroup flow = specialty.findViewById(R.id.flow_layout);
        waitFor(() -> flow.getChildCount() == 6);
        click(tag(flow, "美甲"));
        click(tag(flow, "美妆"));
        click(specialty, R.id.confirm_tv);
        settle();
        assertEquals("请选择职业", ShadowToast.getTextOfLatestToast());
        // Both preset tags are cleared, so nothing is selected. The refusal leaves the server's
        // 1,2 untouched and the screen open.
        assertEquals("1,2", State.str(user, "cate_id"));
        assertFalse(specialty.isFinishing());
    }
}
