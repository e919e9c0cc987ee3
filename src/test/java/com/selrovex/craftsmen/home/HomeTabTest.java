package com.selrovex.craftsmen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.locate.CityActivity;
import com.selrovex.craftsmen.other.ui.TestActivity;

import org.junit.Test;

/**
 * J10: the home tab shows the banner, the category modules and the craftsmen of the platform.
 * J11: its location label opens the city list; an open city comes back to the label.
 */
public class HomeTabTest extends HomeTestBase {

    @Test
    public void j10_homePage() {
        TestActivity activity = mainScreen();
        RecyclerView recy = activity.findViewById(R.id.home_recy);
        long craftsmen = server.state().table("users").stream().filter(u -> u.get("type").getAsInt() == 2).count();
        waitFor(() -> layout(activity) && ((BaseQuickAdapter<?, ?>) recy.getAdapter()).getData().size() == craftsmen);
        ViewPager cateVp = activity.findViewById(R.id.home_cate_vp);
        waitFor(() -> layout(activity) && cateVp.getAdapter().getCount() == 1);
        RecyclerView catePage = (RecyclerView) cateVp.getChildAt(0);
        assertEquals(6, catePage.getAdapter().getItemCount());
        TextView location = activity.findViewById(R.id.location_tv);
        assertTrue(location.getText().length() > 0);
    }

    /** Opens the city screen from the home tab's location label. */
    private CityActivity openCity(TestActivity home) {
        click(home, R.id.location_ll);
        Intent intent = nextStarted(home);
        assertEquals(CityActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("current"));
        CityActivity city = launch(intent);
        layout(city);
        return city;
    }

    @Test
    public void j11_chooseCity() {
        TestActivity home = mainScreen();
        CityActivity city = openCity(home);
        // the list comes from the city database: hot cities, then cities by letter
        assertNotNull(findText(city.getWindow().getDecorView(), "热门城市"));
        click(findText(city.getWindow().getDecorView(), "金华"));
        waitFor(city::isFinishing);
        TextView location = home.findViewById(R.id.location_tv);
        waitFor(() -> "金华".equals(location.getText().toString()));
    }

    @Test
    public void j11_searchCityNotOpen() {
        TestActivity home = mainScreen();
        CityActivity city = openCity(home);
        EditText search = city.findViewById(R.id.search_et);
        search.setText("shang");
        RecyclerView results = city.findViewById(R.id.search_recy);
        layout(city);
        TextView shanghai = findText(results, "上海");
        assertNotNull(shanghai);
        click((android.view.View) shanghai.getParent());
        waitFor(() -> city.findViewById(R.id.no_service_img).isShown());
        assertFalse(city.isFinishing());
        assertNotEquals("上海", ((TextView) home.findViewById(R.id.location_tv)).getText().toString());

        search.setText("没有这个城市");
        assertTrue(city.findViewById(R.id.no_data_ll).isShown());
    }
}
