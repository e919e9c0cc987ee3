package com.selrovex.craftsmen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrovex.craftsmen.AppTest;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.home.ui.HomeFragment;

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
        waitFor(() -> layout(activity) && ((BaseQuickAdapter<?, ?>) recy.getAdapter()).getData().size() == 4);
        ViewPager cateVp = activity.findViewById(R.id.home_cate_vp);
        waitFor(() -> layout(activity) && cateVp.getAdapter().getCount() == 1);
        RecyclerView catePage = (RecyclerView) cateVp.getChildAt(0);
        assertEquals(6, catePage.getAdapter().getItemCount());
        TextView location = activity.findViewById(R.id.location_tv);
        assertTrue(location.getText().length() > 0);
    }
}
