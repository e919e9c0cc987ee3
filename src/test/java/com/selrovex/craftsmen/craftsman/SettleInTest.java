/*
 * End-to-end tests of merchant settle-in, shaped like the recruit tests but against the
 * "settlements" records. The form takes an address from the map, a licence photo and one ID card
 * side, and after submit the record's status decides which screen the mine tab's row opens. While
 * under review the user can already manage a store and add a product. A rejected record is seeded
 * with status 1 and resubmitted from the failed screen, which also renames the user's shop.
 */
package com.selrovex.craftsmen.craftsman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.general.BusinessReviewFailedActivity;
import com.selrovex.craftsmen.client.general.BusinessReviewSuccessActivity;
import com.selrovex.craftsmen.client.general.BusinessReviewingActivity;
import com.selrovex.craftsmen.client.general.BusinessSettledActivity;
import com.selrovex.craftsmen.client.merchant.ui.AddProductActivity2;
import com.selrovex.craftsmen.client.merchant.ui.StoreManagementActivity2;
import com.selrovex.craftsmen.home.bean.ProductBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.State;

public class SettleInTest extends CraftsmanTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void j45_applyForSettleInAndFollowIt() {
        // 张小满, a plain user, opens 商家入驻 from the mine tab: no application yet, so the form
        signIn("1");
        State st = server.state();
        // User 1 has no settlement record after the reset, so the row opens the form.
        BusinessSettledActivity form = openFromMine(R.id.business_settled_ll);

        click(form, R.id.store_address_tv);
        pickAddress(form, 29.0790, 119.6470);
        // The address pick also fills the store name with the coordinate default (six decimals
        // plus 号), which the test then overwrites.
        assertEquals("29.079000,119.647000号", text(form, R.id.store_name_et));
        ((EditText) form.findViewById(R.id.store_name_et)).setText("小满美甲");

        // the licence, read by OCR, and the portrait side of the ID card
        click(form, R.id.upload_img);
        // The licence image; the wait ends once upload_img shows a drawable.
        pickPhoto(form, 320, 240);
        ImageView licence = form.findViewById(R.id.upload_img);
        waitFor(() -> licence.getDrawable() != null);
        click(form, R.id.upload_id_card_back);
        pickPhoto(form, 320, 200);
        // Picking the back side hides its upload button, which marks the pick as taken; settle
        // then runs what is still queued before submit.
        waitFor(() -> form.findViewById(R.id.upload_id_card_back).getVisibility() == View.GONE);
        settle();

        click(form, R.id.submit_tv);
        waitFor(form::isFinishing);
        assertEquals(BusinessReviewingActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        JsonObject application = st.first("settlements", "user_id", "1");
        assertEquals(0, State.num(application, "status"));
        assertEquals("小满美甲", State.str(application, "shop_name"));
        assertTrue(State.str(application, "business_license").startsWith(server.baseUrl() + "/upload/"));
        assertTrue(State.str(application, "identity_card_back").startsWith(server.baseUrl() + "/upload/"));
        // Only the back side was picked, so the front is stored as an empty string and is not
        // required.
        assertEquals("", State.str(application, "identity_card_front"));

        // following it from the mine tab: under review, its products prepared meanwhile, then approved
        BusinessReviewingActivity reviewing = openFromMine(R.id.business_settled_ll);
        click(reviewing, R.id.store_management_ll);
        // Store management is reached from the reviewing screen, each step launching the intent
        // the previous screen started.
        StoreManagementActivity2 store = launch(nextStarted(reviewing));
        click(store, R.id.add_product_tv);
        AddProductActivity2 add = launch(nextStarted(store));
        ((EditText) add.findViewById(R.id.product_name_et)).setText("手部护理");
        ((EditText) add.findViewById(R.id.product_price_et)).setText("88");
        ((EditText) add.findViewById(R.id.product_discount_et)).setText("68");
        // Saving the product; the store's list refreshes asynchronously.
        click(add, R.id.reservation_btn);
        RecyclerView products = store.findViewById(R.id.product_recy);
        waitFor(() -> {
            // Each poll advances the main looper by 200 ms so delayed posts run; the wait ends
            // once the adapter holds exactly one row named 手部护理.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The unchecked cast is why the method suppresses warnings: the adapter's type
            // arguments are erased at runtime.
            List<ProductBean> rows = ((BaseQuickAdapter<ProductBean, ?>) products.getAdapter()).getData();
            return rows.size() == 1 && "手部护理".equals(rows.get(0).getContent());
        });
        // Status 2 in the stored record makes the next open land on the success screen.
        application.addProperty("status", 2);
        assertEquals(BusinessReviewSuccessActivity.class, openFromMine(R.id.business_settled_ll).getClass());
    }

    @Test
    public void missingNameOrLicenceIsRefused() {
        signIn("1");
        BusinessSettledActivity form = openFromMine(R.id.business_settled_ll);
        // An empty form stops at the first missing field, the store name; this toast appears
        // without settling, while the licence check after naming the store needs settle.
        click(form, R.id.submit_tv);
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.store_name_et)).setText("小满美甲");
        click(form, R.id.submit_tv);
        settle();
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // Neither refusal sends anything, so no settlement record exists for user 1.
        assertNull(server.state().first("settlements", "user_id", "1"));
    }

    @Test
    public void rejectedApplicationIsCorrectedAndResubmitted() {
        signIn("1");
        // Seeded rejected record with a licence but no ID card images; the failed screen prefills
        // the store name from shop_name.
        JsonObject application = new JsonObject();
        application.addProperty("user_id", "1");
        application.addProperty("status", 1);
        application.addProperty("reason", "店铺名称与营业执照不一致");
        application.addProperty("shop_name", "小满");
        application.addProperty("address", "浙江省金华市婺城区八一南街1号");
        application.addProperty("gps_x", 29.079);
        application.addProperty("gps_y", 119.647);
        application.addProperty("business_license", server.baseUrl() + "/img/license_new.png");
        server.state().insert("settlements", application);

        BusinessReviewFailedActivity failed = openFromMine(R.id.business_settled_ll);
        assertEquals("店铺名称与营业执照不一致", text(failed, R.id.reason_tv));
        assertEquals("小满", text(failed, R.id.store_name_et));
        ((EditText) failed.findViewById(R.id.store_name_et)).setText("小满美甲工作室");
        click(failed, R.id.submit_tv);
        waitFor(failed::isFinishing);
        assertEquals(BusinessReviewingActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        // Resubmitting resets status to 0 and the reason to empty, writes the new name to both the
        // application and the user's "shops" record, and keeps the licence URL since no new one
        // was picked.
        assertEquals(0, State.num(application, "status"));
        assertEquals("", State.str(application, "reason"));
        assertEquals("小满美甲工作室", State.str(application, "shop_name"));
        assertEquals("小满美甲工作室", State.str(server.state().first("shops", "user_id", "1"), "shop_name"));
        assertEquals(server.baseUrl() + "/img/license_new.png", State.str(application, "business_license"));
    }
}
