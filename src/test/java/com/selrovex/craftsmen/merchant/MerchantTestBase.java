package com.selrovex.craftsmen.merchant;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selrovex.craftsmen.AppTest;
import com.selrovex.craftsmen.common.manager.PersonalInfoManager;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.mine.bean.PersonalInfoBean;
import com.selrovex.craftsmen.mine.ui.MineFragment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

/** Signed in as the seeded merchant 王店长 (user 10, shop 1, WeChat bound) against a fresh seed. */
public abstract class MerchantTestBase extends AppTest {

    protected static final String MERCHANT = "10";
    protected State state;

    @Before
    public void setUpMerchant() {
        state = server.state();
        state.reset();
        signIn(MERCHANT);
    }

    protected void signIn(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(Constant.TOKEN, state.issueToken(userId)).commit();
    }

    /**
     * The mine tab (MineFragment, as the main screen hosts it) of the signed-in user, once its profile
     * came in; a click on the row opens the screen, which is started as the host would.
     */
    protected <T extends Activity> T openFromMine(int rowId) {
        PersonalInfoManager.getInstance().setPersonalInfoBean(new PersonalInfoBean());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        waitFor(() -> PersonalInfoManager.getInstance().getPersonalInfoBean().getId() != null);
        click(mine.getView().findViewById(rowId));
        Intent intent = nextStarted(host);
        return launch(intent);
    }

    /** A paid order of shop 1 for product 1 with the given codes, all unused. */
    protected JsonObject addOrder(String userId, int status, String... codes) {
        JsonObject o = new JsonObject();
        o.addProperty("trade_no", "T" + System.nanoTime());
        o.addProperty("user_id", userId);
        o.addProperty("shop_id", "1");
        o.addProperty("shop_user_id", "133");
        o.addProperty("product_id", "1");
        o.addProperty("count", codes.length);
        o.addProperty("price", "168.00");
        o.addProperty("discount_price", "128.00");
        o.addProperty("total_price", String.format("%.2f", 128.0 * codes.length));
        o.addProperty("real_total_price", String.format("%.2f", 128.0 * codes.length));
        o.addProperty("status", status);
        o.addProperty("pay_time", State.now());
        JsonArray list = new JsonArray();
        for (String code : codes) {
            JsonObject c = new JsonObject();
            c.addProperty("code", code);
            c.addProperty("status", 0);
            list.add(c);
        }
        o.add("codes", list);
        return state.insert("orders", o);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of every TextView under the view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The laid-out rows of a list (the empty view excluded by caller as needed). */
    protected static View row(RecyclerView recy, int position) {
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recy.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = recy.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    protected static int count(RecyclerView recy) {
        return recy.getAdapter() == null ? 0 : recy.getAdapter().getItemCount();
    }
}
