package com.selrovex.craftsmen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrovex.craftsmen.AppTest;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.home.ui.HomeFragment;
import com.selrovex.craftsmen.locate.CityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J10: the home tab shows the banner, the category modules and the craftsmen of the platform.
 */
public class HomeTabTest extends AppTest {

    private FragmentActivity host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeFragment()).commitNow();
        return activity;
    }

    /** Lays the screen out as a frame would, so list rows exist as views. */
    static boolean layout(android.app.Activity activity) {
        android.view.View decor = activity.getWindow().getDecorView();
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return true;
    }

    @Test
    public void j10_homePage() {
        FragmentActivity activity = host();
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

    /** The shown view under root whose text is exactly this, or null. */
    static TextView findText(android.view.View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the city screen from the home tab's location label. */
    private CityActivity openCity(FragmentActivity home) {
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
        FragmentActivity home = host();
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
        FragmentActivity home = host();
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
