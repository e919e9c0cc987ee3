/*
 * End-to-end tests of the craftsman recruitment flow against the stub server. The mine tab's
 * recruit row opens a screen that depends on the stored application: the form when there is none,
 * the reviewing screen at status 0, the failed screen at status 1 and the success screen at status
 * 2. The tests fill and submit the real views, then read the record the server keeps in "recruits"
 * and change its status in place to move the flow on.
 */
package com.selrovex.craftsmen.craftsman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.craftsman.MyIntroductionActivity;
import com.selrovex.craftsmen.client.craftsman.MySpecialtyActivity;
import com.selrovex.craftsmen.client.general.CraftsmanRecruitActivity;
import com.selrovex.craftsmen.client.general.RecruitReviewFailedActivity;
import com.selrovex.craftsmen.client.general.RecruitReviewSuccessActivity;
import com.selrovex.craftsmen.client.general.RecruitReviewingActivity;

import org.junit.Test;

import stubserver.State;

public class RecruitTest extends CraftsmanTestBase {

    /**
     * Casts the found view to EditText, so the id must name one on that screen.
     */
    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void j46_applyToBecomeCraftsmanAndFollowIt() {
        // 张小满, a plain user, opens 手艺人招募 from the mine tab: no application yet, so the form
        signIn("1");
        // User 1 has no recruit record after the reset in signIn, so the row opens the form.
        CraftsmanRecruitActivity form = openFromMine(R.id.user_recruit_ll);
        type(form, R.id.name_et, "张小满");
        click(form, R.id.gender_female_img);
        type(form, R.id.wechat_et, "xiaoman_wx");
        type(form, R.id.phone_et, "13800000001");
        ViewGroup hobbies = form.findViewById(R.id.flow_layout);
        // Unlike the introduction screen, the form has all ten hobby tags at once, so no wait is
        // needed.
        assertEquals(10, hobbies.getChildCount());
        click(SpecialtyTest.tag(hobbies, "阅读"));

        // The constellation picker opens in its own window, found by findInWindows; confirming
        // without scrolling keeps its first choice, 巨蟹座.
        click(form, R.id.constellation_ll);
        settle();
        click(findInWindows(R.id.confirm_tv));
        assertEquals("巨蟹座", text(form, R.id.constellation_tv));

        RecyclerView specialties = form.findViewById(R.id.speciality_recy);
        // A RecyclerView creates item views only after measure and layout, so it is laid out by
        // hand at 1080 by 2000; without this findViewHolderForAdapterPosition returns null.
        specialties.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        specialties.layout(0, 0, 1080, 2000);
        // The first specialty row, stored later as specialty "1".
        click(specialties.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_view));

        // the avatar and three gallery photos, each passing the face check
        ImageView head = form.findViewById(R.id.head_img);
        // Kept to see the avatar change by identity, since the picked image is set asynchronously.
        Drawable before = head.getDrawable();
        click(head);
        pickPhoto(form, 200, 200);
        waitFor(() -> head.getDrawable() != before);
        // Each round picks one gallery photo through image_9, and the nth pick shows the nth
        // delete button, so three rounds fill slots 1 to 3.
        int[] deletes = {R.id.delete_1, R.id.delete_2, R.id.delete_3};
        for (int delete : deletes) {
            click(form, R.id.image_9);
            pickPhoto(form, 240, 320);
            waitFor(() -> form.findViewById(delete).getVisibility() == View.VISIBLE);
        }

        // The map pick fills the address and the coordinates the server stores as gps_x and gps_y.
        click(form, R.id.store_address_tv);
        pickAddress(form, 29.0790, 119.6470);
        type(form, R.id.store_name_et, "婺城美业工作室");

        click(form, R.id.submit_tv);
        // Submitting closes the form and starts the reviewing screen, read from the form's queue
        // of started activities.
        waitFor(form::isFinishing);
        assertEquals(RecruitReviewingActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The first record in "recruits" whose user_id is "1", the one just created.
        JsonObject application = server.state().first("recruits", "user_id", "1");
        assertEquals(0, State.num(application, "status"));
        assertEquals("张小满", State.str(application, "name"));
        // Clicking the female icon stores sex 2; gps_x holds the latitude, 29.079.
        assertEquals(2, State.num(application, "sex"));
        assertEquals("阅读", State.str(application, "hobby"));
        assertEquals("巨蟹座", State.str(application, "constellation"));
        assertEquals("1", State.str(application, "specialty"));
        assertEquals(3, State.arr(application, "imgs").size());
        assertTrue(State.str(application, "avator").startsWith(server.baseUrl() + "/upload/"));
        assertEquals(29.079, State.dbl(application, "gps_x"), 1e-6);

        // following it from the mine tab: under review, its rows lead to the introduction and the
        // specialties; then approved
        RecruitReviewingActivity reviewing = openFromMine(R.id.user_recruit_ll);
        click(reviewing, R.id.mine_introduction_ll);
        assertEquals(MyIntroductionActivity.class.getName(), nextStarted(reviewing).getComponent().getClassName());
        click(reviewing, R.id.mine_specialty_ll);
        assertEquals(MySpecialtyActivity.class.getName(), nextStarted(reviewing).getComponent().getClassName());
        // Changing the stored record in place is enough: with status 2 the next open lands on the
        // success screen.
        application.addProperty("status", 2);
        assertEquals(RecruitReviewSuccessActivity.class, openFromMine(R.id.user_recruit_ll).getClass());
    }

    @Test
    public void rejectedApplicationIsResubmitted() {
        // A rejected record, status 1 with a reason, is seeded directly, so the failed screen
        // opens prefilled from it.
        signIn("1");
        JsonObject application = new JsonObject();
        application.addProperty("user_id", "1");
        application.addProperty("status", 1);
        application.addProperty("reason", "相册照片不清晰");
        application.addProperty("name", "张小满");
        application.addProperty("sex", 2);
        application.addProperty("wx_id", "xiaoman_wx");
        application.addProperty("phone", "13800000001");
        application.addProperty("hobby", "阅读");
        application.addProperty("specialty", "1");
        application.addProperty("constellation", "巨蟹座");
        application.addProperty("desc", "");
        application.addProperty("avator", server.baseUrl() + "/img/avatar_1.png");
        JsonArray imgs = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            imgs.add(server.baseUrl() + "/img/work_1_" + i + ".png");
        }
        application.add("imgs", imgs);
        application.addProperty("shop_name", "婺城美业工作室");
        application.addProperty("shop_address", "浙江省金华市婺城区八一南街88号");
        application.addProperty("gps_x", "29.079");
        application.addProperty("gps_y", "119.647");
        server.state().insert("recruits", application);

        RecruitReviewFailedActivity failed = openFromMine(R.id.user_recruit_ll);
        assertEquals("相册照片不清晰", text(failed, R.id.reason_tv));
        assertEquals("张小满", text(failed, R.id.name_et));
        type(failed, R.id.desc_et, "擅长日式美甲。");
        click(failed, R.id.submit_tv);
        waitFor(failed::isFinishing);
        assertEquals(RecruitReviewingActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        // Resubmitting sets status back to 0 and writes the new description, while the image list,
        // compared by content, stays as seeded since no photo was picked.
        assertEquals(0, State.num(application, "status"));
        assertEquals("擅长日式美甲。", State.str(application, "desc"));
        assertEquals(imgs, State.arr(application, "imgs"));
    }
}
