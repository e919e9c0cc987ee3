/*
 * Robolectric tests of the home tab and the screens it opens: the feed, the category pager, the
 * location label with its city picker, search and the six category screens. Expected counts are
 * taken from the stub server's users table at run time (rows with type 2, filtered by city or
 * cate_id where needed) rather than fixed. Location comes from a last-known GPS fix put into the
 * shadow location manager before the home screen starts. The category-screen tests loop over
 * CATEGORY_SCREENS, pairing each screen with cate_id index+1 and craft_type 2, to check a failed
 * refresh and a refresh racing a load-more on all six.
 */
package com.selrovex.craftsmen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.home.bean.CraftsmanHomeBean;
import com.selrovex.craftsmen.home.category.BartenderActivity;
import com.selrovex.craftsmen.home.category.BeautyBodyActivity;
import com.selrovex.craftsmen.home.category.ChineseMedicineActivity;
import com.selrovex.craftsmen.home.category.CraftsmanListActivity;
import com.selrovex.craftsmen.home.category.MakeupsActivity;
import com.selrovex.craftsmen.home.category.NailArtActivity;
import com.selrovex.craftsmen.home.ui.CraftsmanDetailActivity;
import com.selrovex.craftsmen.home.ui.SearchActivity;
import com.selrovex.craftsmen.locate.CityActivity;
import com.selrovex.craftsmen.other.ui.TestActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * J10: the home tab shows the banner, the category modules and the craftsmen of the platform.
 * J11: its location label opens the city list; an open city comes back to the label.
 * J12: search craftsmen. J13: a category module opens the craftsmen of that category.
 */
public class HomeTabTest extends HomeTestBase {

    /** The phone's last fix in Hangzhou, where the location service finds it. */
    private static void locateInHangzhou() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2741);
        here.setLongitude(120.1551);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Set before mainScreen, so the fix is already in place when the home tab starts.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void j10_homePage() throws Exception {
        locateInHangzhou();
        TestActivity activity = mainScreen();
        RecyclerView recy = activity.findViewById(R.id.home_recy);
        // Counts users of type 2; the feed must list every one of them.
        long craftsmen = server.state().table("users").stream().filter(u -> u.get("type").getAsInt() == 2).count();
        waitFor(() -> layout(activity) && ((BaseQuickAdapter<?, ?>) recy.getAdapter()).getData().size() == craftsmen);
        ViewPager cateVp = activity.findViewById(R.id.home_cate_vp);
        waitFor(() -> layout(activity) && cateVp.getAdapter().getCount() == 1);
        RecyclerView catePage = (RecyclerView) cateVp.getChildAt(0);
        // All six categories fit on the pager's single page.
        assertEquals(6, catePage.getAdapter().getItemCount());
        // located: the city of the device's position and its weather
        TextView location = activity.findViewById(R.id.location_tv);
        waitFor(() -> location.getText().toString().equals("杭州"));
        TextView weather = activity.findViewById(R.id.weather_tv);
        waitFor(() -> weather.getText().toString().endsWith("℃"));
        // a pull-to-refresh lists the craftsmen of the located city; the home tab turns one away
        // while a load-more runs
        waitFor(() -> !((BaseQuickAdapter<?, ?>) recy.getAdapter()).isLoading());
        pullToRefresh(activity.findViewById(R.id.swipe));
        // After the refresh only craftsmen in 杭州 remain, so the count drops from all type-2 users
        // to those whose city is 杭州.
        long hangzhou = server.state().table("users").stream()
                .filter(u -> u.get("type").getAsInt() == 2 && "杭州".equals(u.get("city").getAsString())).count();
        waitFor(() -> ((BaseQuickAdapter<?, ?>) recy.getAdapter()).getData().size() == hangzhou);
    }

    /** Opens the city screen from the home tab's location label. */
    private CityActivity openCity(TestActivity home) {
        click(home, R.id.location_ll);
        Intent intent = nextStarted(home);
        assertEquals(CityActivity.class.getName(), intent.getComponent().getClassName());
        // The city screen is given a current extra; only its presence is checked.
        assertTrue(intent.hasExtra("current"));
        CityActivity city = launch(intent);
        layout(city);
        return city;
    }

    @Test
    public void j11_chooseCity() {
        locateInHangzhou();
        TestActivity home = mainScreen();
        TextView location = home.findViewById(R.id.location_tv);
        waitFor(() -> "杭州".equals(location.getText().toString()));
        // the locate row names the located city, which is served
        CityActivity located = openCity(home);
        TextView current = located.findViewById(R.id.current_city_tv);
        // Tapping the located city closes the screen; the label already reads 杭州.
        assertEquals("杭州", current.getText().toString());
        click(current);
        waitFor(located::isFinishing);
        settle();

        CityActivity city = openCity(home);
        // the list comes from the city database: hot cities, then cities by letter
        assertNotNull(findText(city.getWindow().getDecorView(), "热门城市"));
        // 金华 is served, so tapping it closes the screen and updates both the label and the
        // weather.
        click(findText(city.getWindow().getDecorView(), "金华"));
        waitFor(city::isFinishing);
        waitFor(() -> "金华".equals(location.getText().toString()));
        // the weather of the chosen city
        TextView weather = home.findViewById(R.id.weather_tv);
        waitFor(() -> weather.getText().toString().endsWith("℃"));
    }

    @Test
    public void j11_searchCityNotOpen() {
        TestActivity home = mainScreen();
        CityActivity city = openCity(home);
        EditText search = city.findViewById(R.id.search_et);
        // A pinyin prefix finds 上海 in the city database.
        search.setText("shang");
        RecyclerView results = city.findViewById(R.id.search_recy);
        layout(city);
        TextView shanghai = findText(results, "上海");
        assertNotNull(shanghai);
        // The click handler sits on the row, which is the text view's parent.
        click((android.view.View) shanghai.getParent());
        // 上海 is not served: the screen stays open and shows no_service_img, and the label keeps
        // its city.
        waitFor(() -> city.findViewById(R.id.no_service_img).isShown());
        assertFalse(city.isFinishing());
        assertNotEquals("上海", ((TextView) home.findViewById(R.id.location_tv)).getText().toString());

        search.setText("没有这个城市");
        // Text that matches no city shows no_data_ll, checked without a further layout pass.
        assertTrue(city.findViewById(R.id.no_data_ll).isShown());
    }

    /** The row of a list at a data position (after its header), laid out. */
    static android.view.View row(android.app.Activity activity, RecyclerView recy, int position) {
        waitFor(() -> layout(activity) && recy.findViewHolderForAdapterPosition(position) != null);
        // Returns the holder's item view once layout has created it; the wait repeats the layout
        // until then.
        return recy.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void j10_feedRowOpensCraftsman() {
        TestActivity home = mainScreen();
        RecyclerView recy = home.findViewById(R.id.home_recy);
        waitFor(() -> !((BaseQuickAdapter<?, ?>) recy.getAdapter()).getData().isEmpty());
        CraftsmanHomeBean first = (CraftsmanHomeBean) ((BaseQuickAdapter<?, ?>) recy.getAdapter()).getData().get(0);
        // Adapter position 1 holds data item 0 because the feed has a header at position 0.
        click(row(home, recy, 1));
        Intent intent = nextStarted(home);
        assertEquals(CraftsmanDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(first.getUser_id(), intent.getStringExtra("user_id"));
    }

    @Test
    public void j12_search() {
        TestActivity home = mainScreen();
        click(home, R.id.search_ll);
        Intent intent = nextStarted(home);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = launch(intent);
        RecyclerView results = search.findViewById(R.id.search_recy);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) results.getAdapter();

        // nothing typed: only a hint, no request
        click(search, R.id.search_tv);
        // Searching with an empty box only shows a toast and leaves the list empty.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(adapter.getData().isEmpty());

        ((EditText) search.findViewById(R.id.search_et)).setText("日式美甲");
        click(search, R.id.search_tv);
        waitFor(() -> adapter.getData().size() == 1);
        // 日式美甲 matches one craftsman, user 133. The search list's row at position 0 then opens the
        // detail page with that id.
        assertEquals("133", ((CraftsmanHomeBean) adapter.getData().get(0)).getUser_id());
        click(row(search, results, 0));
        Intent detail = nextStarted(search);
        assertEquals(CraftsmanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("133", detail.getStringExtra("user_id"));

        // a word no craftsman has: the list empties
        settle();
        ((EditText) search.findViewById(R.id.search_et)).setText("不存在的手艺");
        click(search, R.id.search_tv);
        waitFor(() -> adapter.getData().isEmpty());
    }

    /** Opens the category module with this name on the home tab. */
    private static Intent openCate(TestActivity home, String name) {
        ViewPager cateVp = home.findViewById(R.id.home_cate_vp);
        // Waits for the pager's adapter, its single page and the named label together, since any
        // of them can be late.
        waitFor(() -> layout(home) && cateVp.getAdapter() != null && cateVp.getAdapter().getCount() == 1
                && findText(cateVp, name) != null);
        // The listener is on the module cell, so the label's parent is clicked.
        click((android.view.View) findText(cateVp, name).getParent());
        return nextStarted(home);
    }

    @Test
    public void j13_category() {
        TestActivity home = mainScreen();
        Intent intent = openCate(home, "美甲");
        assertEquals(NailArtActivity.class.getName(), intent.getComponent().getClassName());
        // 美甲 is category 1, sent as a string cate_id.
        assertEquals("1", intent.getStringExtra("cate_id"));
        NailArtActivity nailArt = launch(intent);
        assertEquals("美甲", ((TextView) nailArt.findViewById(R.id.craft_type_tv)).getText().toString());
        RecyclerView grid = nailArt.findViewById(R.id.home_recy);
        // Counts type-2 users whose comma-joined cate_id has 1 as a whole entry, so an entry of 11
        // would not count.
        long expected = server.state().table("users").stream()
                .filter(u -> u.get("type").getAsInt() == 2 && java.util.Arrays.asList(u.get("cate_id").getAsString().split(",")).contains("1"))
                .count();
        waitFor(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == expected);
        // the hot craftsmen above the grid
        // a tap before the hot list has arrived does nothing, so tap until it leads on
        waitFor(() -> nailArt.findViewById(R.id.top_1_rl).performClick()
                && org.robolectric.Shadows.shadowOf(nailArt).peekNextStartedActivity() != null);
        Intent detail = nextStarted(nailArt);
        assertEquals(CraftsmanDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void j13_otherCategoriesOpenTheirScreens() {
        TestActivity home = mainScreen();
        assertEquals(BartenderActivity.class.getName(), openCate(home, "调酒").getComponent().getClassName());
        settle();
        Intent pickEar = openCate(home, "采耳");
        // 采耳 has no screen of its own: it opens the generic list with craft_type 2, which lists
        // one craftsman.
        assertEquals(CraftsmanListActivity.class.getName(), pickEar.getComponent().getClassName());
        assertEquals(2, pickEar.getIntExtra("craft_type", 0));
        CraftsmanListActivity list = launch(pickEar);
        RecyclerView grid = list.findViewById(R.id.home_recy);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 1);
    }

    /** The category screens, in the order of the seeded categories 1 to 6 that lead to them. */
    private static final Class<?>[] CATEGORY_SCREENS = {NailArtActivity.class, MakeupsActivity.class,
            BeautyBodyActivity.class, BartenderActivity.class, ChineseMedicineActivity.class, CraftsmanListActivity.class};

    private static Activity openCategoryScreen(int index) {
        // craft_type 2 matches what 采耳 passes to the generic list.
        return launch(new Intent(RuntimeEnvironment.getApplication(), CATEGORY_SCREENS[index])
                .putExtra("cate_id", String.valueOf(index + 1)).putExtra("craft_type", 2));
    }

    /** The server cannot be reached: a pull-to-refresh on a category screen fails and its spinner stops. */
    @Test
    public void j13_failedRefreshStopsTheSpinner() throws Exception {
        // Port 1 on the loopback address refuses connections, so every request from these screens
        // fails.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        for (int i = 0; i < CATEGORY_SCREENS.length; i++) {
            Activity screen = openCategoryScreen(i);
            // The first load is allowed to fail before pulling, so the spinner checked is the one
            // the pull started.
            settle();
            SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe);
            pullToRefresh(swipe);
            waitFor(() -> !swipe.isRefreshing());
        }
    }

    /** The list's end comes into view while a pull-to-refresh loads: each craftsman is still listed once. */
    @Test
    public void j13_loadMoreDuringRefresh() throws Exception {
        for (int i = 0; i < CATEGORY_SCREENS.length; i++) {
            Activity screen = openCategoryScreen(i);
            RecyclerView grid = screen.findViewById(R.id.home_recy);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
            waitFor(() -> !adapter.getData().isEmpty());
            assertFalse(adapter.isLoading());
            SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe);
            // the server answers only once the list has been scrolled to its end
            synchronized (server.state()) {
                pullToRefresh(screen.findViewById(R.id.swipe));
                grid.scrollToPosition(adapter.getItemCount() - 1);
                layout(screen);
                // Idling the main looper inside the lock lets the scroll start its load-more
                // before any answer comes back.
                shadowOf(Looper.getMainLooper()).idle();
            }
            waitFor(() -> !swipe.isRefreshing());
            settle();
            String cateId = String.valueOf(i + 1);
            long expected = server.state().table("users").stream()
                    .filter(u -> u.get("type").getAsInt() == 2 && java.util.Arrays.asList(u.get("cate_id").getAsString().split(",")).contains(cateId))
                    .count();
            // The list must hold exactly as many rows as seeded craftsmen in category i+1. A page
            // added by both requests would push it above that.
            assertEquals(CATEGORY_SCREENS[i].getSimpleName(), expected, adapter.getData().size());
        }
    }
}
