package com.selrovex.craftsmen.craftsman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.selrovex.craftsmen.AppTest;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.general.ConfirmStoreAddressActivity;
import com.selrovex.craftsmen.common.manager.PersonalInfoManager;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.mine.bean.PersonalInfoBean;
import com.selrovex.craftsmen.mine.ui.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import stubserver.State;

/** Helpers of this area's tests. */
public abstract class CraftsmanTestBase extends AppTest {

    /** Fresh server data, and the app signed in as the seeded user through the preferences, as a login leaves them. */
    static JsonObject signIn(String userId) {
        State st = server.state();
        st.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(Constant.TOKEN, st.issueToken(userId)).commit();
        return st.user(userId);
    }

    /**
     * The mine tab (MineFragment, as the main screen hosts it) of the signed-in user, once its profile
     * came in; a click on the row opens the screen, which is started as the host would.
     */
    static <T extends Activity> T openFromMine(int rowId) {
        PersonalInfoManager.getInstance().setPersonalInfoBean(new PersonalInfoBean());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        waitFor(() -> PersonalInfoManager.getInstance().getPersonalInfoBean().getId() != null);
        View row = mine.getView().findViewById(rowId);
        if (!row.isShown()) {
            throw new AssertionError("row not shown to this user");
        }
        drainStarted(host);
        click(row);
        return launch(nextStarted(host));
    }

    /** Robolectric keeps one queue of started activities for all: drop what earlier steps left in it. */
    static void drainStarted(Activity any) {
        while (shadowOf(any).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /**
     * The user picks a picture in the album the screen opened (EasyPhotos, started for a result): an
     * image file of that size, answered as the album answers.
     */
    static void pickPhoto(Activity screen, int width, int height) {
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        if (album == null) {
            throw new AssertionError("no album opened");
        }
        drainStarted(screen);
        try {
            File file = File.createTempFile("photo", ".png", screen.getCacheDir());
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    image.setRGB(x, y, (x * 255 / width) << 16 | (y * 255 / height) << 8 | (photos++ * 40 & 0xff));
                }
            }
            ImageIO.write(image, "png", file);
            ArrayList<Photo> picked = new ArrayList<>();
            picked.add(new Photo(file.getName(), Uri.fromFile(file), file.getAbsolutePath(), file.lastModified(),
                    width, height, file.length(), 0, "image/png"));
            shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", picked));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static int photos;

    /** The map screen the form opened: the device stands at the point, the user confirms what the map found. */
    static void pickAddress(Activity form, double lat, double lng) {
        MapAddressTest.placeDevice(lat, lng);
        Intent map = nextStarted(form);
        ConfirmStoreAddressActivity picker = launch(map);
        TextView detail = picker.findViewById(R.id.location_address_detail);
        waitFor(() -> detail.getText().length() > 0);
        click(picker, R.id.confirm_ll);
        waitFor(picker::isFinishing);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
