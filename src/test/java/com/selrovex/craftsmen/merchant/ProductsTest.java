/*
 * Tests for the merchant's products on two store screens: the paged one reached from the mine tab
 * and the simple StoreManagementActivity2. They cover listing by category and shelf tab, shelf
 * changes, opening the detail page, a tab tap during a load-more, adding and editing with a picked
 * main image, form validation and refused refreshes. Each test checks both the list shown and the
 * stub server's products table. The seed holds four products; product 1 is on sale in category "1"
 * and product 2 is in the second category, so the next product added gets id "5".
 */
package com.selrovex.craftsmen.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.merchant.ui.AddProductActivity;
import com.selrovex.craftsmen.client.merchant.ui.AddProductActivity2;
import com.selrovex.craftsmen.client.merchant.ui.StoreManagementActivity;
import com.selrovex.craftsmen.client.merchant.ui.StoreManagementActivity2;
import com.selrovex.craftsmen.home.bean.ProductBean;
import com.selrovex.craftsmen.home.ui.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

public class ProductsTest extends MerchantTestBase {

    @SuppressWarnings("unchecked")
    private static List<ProductBean> rows(RecyclerView recy) {
        // The adapter's live data list, so waits see each reload as it is applied.
        return ((BaseQuickAdapter<ProductBean, ?>) recy.getAdapter()).getData();
    }

    private static List<String> ids(RecyclerView recy) {
        List<String> ids = new ArrayList<>();
        for (ProductBean b : rows(recy)) {
            ids.add(b.getId());
        }
        return ids;
    }

    /**
     * Sets the text directly, with no key events, which is enough for the forms to read it on
     * submit.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The product list of the store screen's first page. */
    private View productPage(StoreManagementActivity activity) {
        return page(activity.findViewById(R.id.store_management_vp), 0);
    }

    /** J48: the shop's products by category and shelf state; take one off the shelf and put it back. */
    @Test
    public void j48_manageProducts() {
        StoreManagementActivity activity = openFromMine(R.id.store_management_ll);
        View page = productPage(activity);
        RecyclerView cates = page.findViewById(R.id.cate_recy);
        RecyclerView products = page.findViewById(R.id.product_recy);
        // The first category shows product 1 alone, and the category list holds six entries.
        waitFor(() -> rows(products).size() == 1);
        assertEquals(6, ((BaseQuickAdapter<?, ?>) cates.getAdapter()).getData().size());
        assertEquals(List.of("1"), ids(products));
        View row = row(products, 0);
        assertTrue(texts(row).contains("日式手绘美甲"));
        // An on-shelf row hides edit; only after going off shelf does the row show edit and
        // on-shelf.
        assertEquals(View.GONE, row.findViewById(R.id.edit_tv).getVisibility());

        click(row.findViewById(R.id.off_shelf_tv));
        // The list reloads on the same tab, which shows all shelf states, so the row stays but now
        // carries status 0.
        waitFor(() -> rows(products).size() == 1 && rows(products).get(0).getStatus() == 0);
        assertEquals("下架成功", lastToast());
        assertEquals(0, State.num(state.byId("products", "1"), "status"));
        // The row is fetched again because the list was rebound after the reload.
        row = row(products, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.on_shelf_tv).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.edit_tv).getVisibility());
        // beside the picture, with the off-shelf mark on its corner, the name and buttons are laid out
        assertTrue(row.findViewById(R.id.off_shelf_img).getRight() <= row.findViewById(R.id.product_image).getRight());
        // A width above zero means each view got space beside the picture rather than being
        // squeezed to nothing.
        for (int id : new int[]{R.id.product_name_tv, R.id.on_shelf_tv, R.id.edit_tv}) {
            assertTrue(row.findViewById(id).getWidth() > 0);
        }

        // an off-shelf product opens its detail page
        click(row);
        // The click only records the start; nextStarted returns that intent, which carries from=1
        // and the product id "1".
        Intent detail = nextStarted(activity);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("from", 0));
        assertEquals("1", detail.getStringExtra("id"));

        // Tab 1 is now empty and tab 2 lists product 1, because product 1 is off shelf; putting it
        // back empties tab 2 and stores status 1.
        click(page.findViewById(R.id.tab_1));
        waitFor(() -> rows(products).isEmpty());
        click(page.findViewById(R.id.tab_2));
        waitFor(() -> rows(products).size() == 1);
        click(row(products, 0).findViewById(R.id.on_shelf_tv));
        waitFor(() -> rows(products).isEmpty());
        assertEquals(1, State.num(state.byId("products", "1"), "status"));

        // another category, all shelf states
        click(page.findViewById(R.id.tab_0));
        waitFor(() -> ids(products).equals(List.of("1")));
        // Picking the second category row switches the list to that category, whose only product
        // is 2.
        click(row(cates, 1));
        waitFor(() -> ids(products).equals(List.of("2")));
    }

    /** J48: a tab tapped while the next page loads shows that tab's products alone. */
    @Test
    public void j48_tabTappedWhileTheNextPageLoads() {
        // Twenty id-less copies of product 1 get new ids on insert, leaving 21 on-shelf products
        // in category 1; the first page shows 20, so reaching the end starts a load-more.
        for (int i = 0; i < 20; i++) {
            JsonObject copy = state.byId("products", "1").deepCopy();
            copy.remove("id");
            state.insert("products", copy);
        }
        StoreManagementActivity activity = openFromMine(R.id.store_management_ll);
        View page = productPage(activity);
        RecyclerView products = page.findViewById(R.id.product_recy);
        waitFor(() -> rows(products).size() == 20);
        // the server answers only once the off-shelf tab has been tapped during the load-more
        synchronized (state) {
            products.scrollToPosition(products.getAdapter().getItemCount() - 1);
            // Laying out and idling binds the last row, which starts the load-more; isLoading
            // confirms that it is pending before the tab is tapped.
            layout(activity);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(((BaseQuickAdapter<?, ?>) products.getAdapter()).isLoading());
            click(page.findViewById(R.id.tab_2));
        }
        // Once settled, the late page must not be appended to the off-shelf tab, which has no
        // products because all 21 are on shelf.
        settle();
        assertTrue(rows(products).isEmpty());
    }

    /** J49: add a product with its main image, then edit it; the list shows it. */
    @Test
    public void j49_addAndEditProduct() throws Exception {
        StoreManagementActivity store = openFromMine(R.id.store_management_ll);
        View page = productPage(store);
        RecyclerView products = page.findViewById(R.id.product_recy);
        waitFor(() -> rows(products).size() == 1);
        click(page.findViewById(R.id.add_product_tv));
        // The add button passes the selected category's id, "1", to the form.
        Intent intent = nextStarted(store);
        assertEquals("1", intent.getStringExtra("cate_id"));
        AddProductActivity add = launch(intent);

        type(add, R.id.product_name_et, "法式渐变美甲");
        type(add, R.id.product_price_et, "198");
        type(add, R.id.product_discount_et, "158");
        type(add, R.id.product_stock_et, "30");
        // the main image picked in the album
        File picture = File.createTempFile("product", ".png");
        // The file the album result will point to is filled with an image served by the stub
        // server.
        try (InputStream in = new URL(server.baseUrl() + "/img/new_product.png").openStream()) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        click(add, R.id.main_img);
        // The main image click starts the album picker; the test answers that intent with
        // RESULT_OK and a Photo list under the key the screen reads.
        Intent pick = shadowOf(add).getNextStartedActivity();
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo("product.png", Uri.fromFile(picture), picture.getPath(), 0, 96, 96, picture.length(), 0,
                "image/png"));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                "keyOfEasyPhotosResult", photos));
        // A drawable on main_img shows that the screen accepted the picked photo.
        waitFor(() -> ((ImageView) add.findViewById(R.id.main_img)).getDrawable() != null);

        click(add, R.id.reservation_btn);
        waitFor(() -> "添加成功".equals(lastToast()));
        // The new product is the fifth row, so its id is "5"; the discount typed as "158" is
        // stored as "158.00", with use_time filled by default and status 0, off shelf.
        JsonObject added = state.byId("products", "5");
        assertEquals("法式渐变美甲", State.str(added, "content"));
        assertEquals("1", State.str(added, "cate_id"));
        assertEquals("158.00", State.str(added, "discount_price"));
        assertEquals(30, State.num(added, "count"));
        assertEquals("平台24小时可用", State.str(added, "use_time"));
        assertEquals(0, State.num(added, "status"));
        String image = State.str(added, "main_img");
        assertTrue(image, image.startsWith(server.baseUrl() + "/upload/"));
        // waitPassing advances the main looper because the form closes and the list reloads after
        // 1 s; the new product is listed before product 1.
        waitPassing(() -> ids(products).equals(List.of("5", "1")));
        assertTrue(add.isFinishing());

        // The new product is off shelf, so its row offers edit.
        click(row(products, 0).findViewById(R.id.edit_tv));
        AddProductActivity edit = launch(nextStarted(store));
        assertEquals("法式渐变美甲", ((EditText) edit.findViewById(R.id.product_name_et)).getText().toString());
        type(edit, R.id.product_discount_et, "148");
        click(edit, R.id.reservation_btn);
        waitFor(() -> "修改成功".equals(lastToast()));
        assertEquals("148.00", State.str(added, "discount_price"));
        // The same main_img and a table of five rows show that editing updates product 5 in place
        // rather than adding a row.
        assertEquals(image, State.str(added, "main_img"));
        assertEquals(5, state.table("products").size());
    }

    /** A form with a required field left empty is not sent. */
    @Test
    public void productFormMissingField() {
        // The form is launched directly with category extras, without going through the store
        // screen.
        AddProductActivity add = launch(new Intent(RuntimeEnvironment.getApplication(), AddProductActivity.class)
                .putExtra("cate_id", "1").putExtra("cate_name", "美甲"));
        type(add, R.id.product_price_et, "198");
        type(add, R.id.product_discount_et, "158");
        type(add, R.id.product_stock_et, "30");
        click(add, R.id.reservation_btn);
        // The toast is read right after the click with no wait, so validation runs synchronously;
        // the name is reported missing here, and the stock after it.
        assertEquals("请填写商品名称", lastToast());
        type(add, R.id.product_name_et, "法式渐变美甲");
        type(add, R.id.product_stock_et, "");
        click(add, R.id.reservation_btn);
        assertEquals("请填写商品库存", lastToast());
        settle();
        // After settling, the table still holds the four seeded products, so neither click sent
        // anything.
        assertEquals(4, state.table("products").size());
        assertFalse(add.isFinishing());
    }

    /** J48, J49 (simple form): the settle-in status screens' store screen adds a product. */
    @Test
    public void j48_j49_simpleStoreScreen() {
        // The simple store screen is launched directly and lists product 1 for the signed-in
        // merchant's shop.
        StoreManagementActivity2 store = launch(new Intent(RuntimeEnvironment.getApplication(),
                StoreManagementActivity2.class));
        RecyclerView products = store.findViewById(R.id.product_recy);
        waitFor(() -> ids(products).equals(List.of("1")));
        click(store, R.id.add_product_tv);
        AddProductActivity2 add = launch(nextStarted(store));
        type(add, R.id.product_name_et, "手部护理");
        type(add, R.id.product_price_et, "88");
        type(add, R.id.product_discount_et, "68");
        // The simple form is sent without a stock value and still succeeds.
        click(add, R.id.reservation_btn);
        waitFor(() -> "添加成功".equals(lastToast()));
        waitPassing(() -> ids(products).equals(List.of("5", "1")));
        // The typed "68" is stored as "68.00".
        assertEquals("68.00", State.str(state.byId("products", "5"), "discount_price"));
    }

    /** A refused reload of the products stops the pull's spinner, on both store screens. */
    @Test
    public void refusedRefreshStopsSpinner() {
        View page = productPage(openFromMine(R.id.store_management_ll));
        waitFor(() -> ids(page.findViewById(R.id.product_recy)).equals(List.of("1")));
        StoreManagementActivity2 simple = launch(new Intent(RuntimeEnvironment.getApplication(),
                StoreManagementActivity2.class));
        waitFor(() -> ids(simple.findViewById(R.id.product_recy)).equals(List.of("1")));
        // Both screens have finished their first load before the shop is removed, so each refused
        // pull follows a successful load.
        state.remove("shops", "1");
        // The simple screen is searched from its window's decor view, so one loop serves both
        // screens.
        for (View screen : List.of(page, simple.getWindow().getDecorView())) {
            assertRefusedPullStopsSpinner(screen.findViewById(R.id.swipe), screen.findViewById(R.id.product_recy));
        }
    }
}
