/*
 * Tests for a craftsman binding to and unbinding from a shop. They use BindBusinessActivity,
 * reached from the mine tab, and BusinessListActivity, where a shop is searched and picked. The
 * user JsonObject that signIn returns is edited to set up each case and read again after the app's
 * requests to check shop_id and shop_audit_status. The paging tests insert 20 more shops so the
 * list has a second page, and they control when the server answers by holding its state lock.
 */
package com.selrovex.craftsmen.craftsman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.craftsman.BindBusinessActivity;
import com.selrovex.craftsmen.client.craftsman.BusinessListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubserver.State;

public class BindShopTest extends CraftsmanTestBase {

    @Test
    public void j42_bindToShop() {
        // 林美美, a craftsman who left her shop, opens 绑定商家 from the mine tab
        JsonObject user = signIn("133");
        user.remove("shop_id");
        // With both fields gone, 林美美 is unbound, so the bind form shows.
        user.remove("shop_audit_status");
        BindBusinessActivity bind = openFromMine(R.id.bind_business_ll);
        settle();
        assertTrue(bind.findViewById(R.id.root_view).isShown());

        // pick the shop from the list, searching it by name
        click(bind, R.id.show_business_ll);
        BusinessListActivity list = launch(nextStarted(bind));
        RecyclerView recy = list.findViewById(R.id.search_recy);
        // Waits until the unfiltered first page has loaded, so the search below replaces it.
        waitFor(() -> recy.getAdapter().getItemCount() >= 2);
        EditText search = list.findViewById(R.id.search_et);
        search.setText("西湖");
        // Fires the search as the keyboard's search key does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // shopNames joins the rows with commas, so an exact match means the search left exactly
        // one row.
        waitFor(() -> shopNames(recy).equals("西湖手艺馆"));
        // Tapping the row finishes the list and hands the chosen shop back to the bind screen.
        recy.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(list.isFinishing());
        assertEquals("西湖手艺馆", ((TextView) bind.findViewById(R.id.business_tv)).getText().toString());
        click(bind, R.id.bind_business_tv);
        waitFor(() -> bind.findViewById(R.id.no_data_ll).isShown());
        assertEquals("2", State.str(user, "shop_id"));
        // Binding sets shop_id to 2 and resets the audit status to 0 until the shop answers.
        assertEquals(0, State.num(user, "shop_audit_status"));

    }

    @Test
    public void j42_aShopNameWithAnAmpersandCanBePicked() {
        JsonObject user = signIn("133");
        user.remove("shop_id");
        // Shop 2's name gains an ampersand, to check that it passes unchanged through search, pick
        // and bind.
        server.state().byId("shops", "2").addProperty("shop_name", "西湖&手艺馆");
        BindBusinessActivity bind = openFromMine(R.id.bind_business_ll);
        settle();
        click(bind, R.id.show_business_ll);
        BusinessListActivity list = launch(nextStarted(bind));
        RecyclerView recy = list.findViewById(R.id.search_recy);
        EditText search = list.findViewById(R.id.search_et);
        search.setText("西湖");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shopNames(recy).equals("西湖&手艺馆"));
        recy.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("西湖&手艺馆", ((TextView) bind.findViewById(R.id.business_tv)).getText().toString());
        click(bind, R.id.bind_business_tv);
        waitFor(() -> "2".equals(State.str(user, "shop_id")));
    }

    @Test
    public void j42_unbindFromShop() {
        // 林美美 is bound to 婺城美业工作室 and the shop has accepted her
        JsonObject user = signIn("133");
        BindBusinessActivity bound = openFromMine(R.id.bind_business_ll);
        TextView button = bound.findViewById(R.id.bind_business_tv);
        // The button reads 解绑商家 only once the bound shop has loaded. While bound, the shop picker
        // is disabled.
        waitFor(() -> button.getText().toString().equals("解绑商家"));
        assertFalse(bound.findViewById(R.id.show_business_ll).isEnabled());
        click(button);
        settle();
        // The confirm button sits in the popup's own window, so it is found across all windows.
        click(findInWindows(R.id.confirm_tv));
        waitFor(() -> button.getText().toString().equals("绑定商家"));
        assertFalse(user.has("shop_id"));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("请选择绑定商家", ((TextView) bound.findViewById(R.id.business_tv)).getText().toString());
    }

    @Test
    public void bindWithoutShopAsksToChooseAndRefusedBindingShowsTheShop() {
        JsonObject user = signIn("1");
        BindBusinessActivity bind = launch(new Intent(RuntimeEnvironment.getApplication(), BindBusinessActivity.class));
        settle();
        click(bind, R.id.bind_business_tv);
        assertEquals("请选择绑定商家", ShadowToast.getTextOfLatestToast());
        // Without a chosen shop, only the toast shows and nothing is written to the user.
        assertFalse(user.has("shop_id"));

        // a refused request: the shop is shown again and pressing bind asks anew
        user.addProperty("shop_id", "1");
        // Shop 1 with status 1 is the refused case this part of the test sets up.
        user.addProperty("shop_audit_status", 1);
        BindBusinessActivity refused = launch(new Intent(RuntimeEnvironment.getApplication(), BindBusinessActivity.class));
        TextView shop = refused.findViewById(R.id.business_tv);
        waitFor(() -> shop.getText().toString().equals("婺城美业工作室"));
        click(refused, R.id.bind_business_tv);
        // Pressing bind again sends a new request: the status returns to 0 and the shop stays 1.
        waitFor(() -> State.num(user, "shop_audit_status") == 0);
        assertEquals("1", State.str(user, "shop_id"));
    }

    @Test
    public void nextPageKeepsTheSearchedQueryAndAFailedRefreshStopsTheSpinner() throws Exception {
        signIn("133");
        State st = server.state();
        // Twenty added shops fill a first page of 20, so scrolling to the end has to load more.
        for (int i = 1; i <= 20; i++) {
            JsonObject shop = new JsonObject();
            shop.addProperty("shop_name", "婺城分店" + i);
            shop.addProperty("address", "浙江省金华市婺城区");
            shop.addProperty("status", 2);
            st.insert("shops", shop);
        }
        BusinessListActivity list = launch(new Intent(RuntimeEnvironment.getApplication(), BusinessListActivity.class));
        RecyclerView recy = list.findViewById(R.id.search_recy);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recy.getAdapter();
        waitFor(() -> adapter.getData().size() == 20);
        // text typed but not searched: scrolling down still pages the whole list
        ((EditText) list.findViewById(R.id.search_et)).setText("西湖");
        recy.scrollToPosition(adapter.getItemCount() - 1);
        // The next page brings the count to 22 even though 西湖 is typed, because text that was
        // never searched does not filter paging.
        waitFor(() -> adapter.getData().size() == 22);
        settle();

        // the session has run out: the pulled refresh fails and its spinner stops
        st.revokeUserTokens("133");
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe);
        pullToRefresh(swipe);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The failed refresh still stops the spinner.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void j42_searchWhileTheNextPageLoads() {
        signIn("133");
        for (int i = 1; i <= 20; i++) {
            JsonObject shop = new JsonObject();
            shop.addProperty("shop_name", "婺城分店" + i);
            shop.addProperty("status", 2);
            server.state().insert("shops", shop);
        }
        BusinessListActivity list = launch(new Intent(RuntimeEnvironment.getApplication(), BusinessListActivity.class));
        RecyclerView recy = list.findViewById(R.id.search_recy);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recy.getAdapter();
        waitFor(() -> adapter.getData().size() == 20);
        EditText search = list.findViewById(R.id.search_et);
        search.setText("西湖");
        // the server answers only once the search has been sent during the load-more
        synchronized (server.state()) {
            recy.scrollToPosition(adapter.getItemCount() - 1);
            layout(list);
            shadowOf(Looper.getMainLooper()).idle();
            // The load-more has started, so the search below is sent while it is still loading.
            assertTrue(adapter.isLoading());
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        settle();
        // Only the search's single match remains, so the late page was not appended to it.
        assertEquals(1, adapter.getData().size());
    }

    static String shopNames(RecyclerView recy) {
        StringBuilder names = new StringBuilder();
        // Walks the laid-out child views rather than the adapter's data, skipping rows without a
        // shop name view.
        for (int i = 0; i < recy.getChildCount(); i++) {
            TextView name = recy.getChildAt(i).findViewById(R.id.shop_name_tv);
            if (name != null) {
                names.append(names.length() > 0 ? "," : "").append(name.getText());
            }
        }
        return names.toString();
    }
}
