/*
 * Tests the map address picker: the device position is set through Robolectric's LocationManager
 * shadow, the picker is launched as the forms launch it, and the test waits for the detail address
 * looked up from that point before acting. The confirmed address reaches the test as a SyrEvent
 * posted on the default EventBus, which this test class subscribes to. The second case covers an
 * empty detail field and a denied location permission.
 */
package com.selrovex.craftsmen.craftsman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.amap.api.services.core.CoordinateAddress;
import com.google.gson.Gson;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.general.ConfirmStoreAddressActivity;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.mine.bean.StoreAddressBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MapAddressTest extends CraftsmanTestBase {

    /**
     * Last SyrEvent received; it stays null until the picker confirms, which the refusal case
     * asserts.
     */
    private SyrEvent picked;

    /**
     * Called by EventBus for each SyrEvent posted once a test has registered this instance.
     */
    @Subscribe
    public void onEvent(SyrEvent event) {
        picked = event;
    }

    /** The device's last fix, where the location stand-in finds it. */
    static void placeDevice(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Makes this fix the device's last known position, which the picker reads when it opens;
        // CraftsmanTestBase.pickAddress calls this before the forms open the map.
        shadowOf(manager).simulateLocation(fix);
    }

    /**
     * Zero coordinates stand for no address chosen yet, so the picker centres on the device
     * position placed beforehand.
     */
    static Intent pickerIntent() {
        // as the settle-in and recruit forms start it before an address is chosen
        return new Intent(RuntimeEnvironment.getApplication(), ConfirmStoreAddressActivity.class)
                .putExtra("lat", 0d).putExtra("lng", 0d);
    }

    @Test
    public void j47_pickAddressOnTheMap() {
        placeDevice(29.0790, 119.6470);
        EventBus.getDefault().register(this);
        ConfirmStoreAddressActivity picker = launch(pickerIntent());
        EditText detail = picker.findViewById(R.id.location_address_detail);
        EditText name = picker.findViewById(R.id.location_address);
        // The detail field is filled asynchronously from the lookup on the device point, so every
        // assertion waits for it.
        waitFor(() -> detail.getText().length() > 0);
        assertEquals(CoordinateAddress.formatAddress(29.0790, 119.6470), detail.getText().toString());
        // The default store name is the coordinates with six decimals and the suffix 号: 29.0790
        // gives 29.079000 and 119.6470 gives 119.647000.
        assertEquals("29.079000,119.647000号", name.getText().toString());

        name.setText("婺城手艺工作室");
        click(picker, R.id.confirm_ll);
        waitFor(() -> picked != null);
        // Code 19 marks the address-picked event; its info holds the address as JSON that Gson
        // maps onto StoreAddressBean.
        assertEquals(19, picked.getCode());
        StoreAddressBean address = new Gson().fromJson(picked.getInfo(), StoreAddressBean.class);
        assertEquals("婺城手艺工作室", address.getStoreName());
        assertEquals(detail.getText().toString(), address.getAddress());
        // Compared with a tolerance since the coordinates come back as doubles after the JSON
        // round trip.
        assertEquals(29.079, address.getLatitude(), 1e-6);
        assertEquals(119.647, address.getLongitude(), 1e-6);
        assertEquals(CoordinateAddress.province(29.079, 119.647), address.getProvince());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void emptyDetailIsRefusedAndRefusedLocationClosesTheMap() {
        placeDevice(29.0790, 119.6470);
        EventBus.getDefault().register(this);
        ConfirmStoreAddressActivity picker = launch(pickerIntent());
        EditText detail = picker.findViewById(R.id.location_address_detail);
        waitFor(() -> detail.getText().length() > 0);
        // A blank detail must be refused on confirm with a toast and no event posted.
        detail.setText("");
        click(picker, R.id.confirm_ll);
        settle();
        assertEquals("请输入商铺详细地址", ShadowToast.getTextOfLatestToast());
        assertNull(picked);

        // the user refuses the location permission
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ConfirmStoreAddressActivity refused = launch(pickerIntent());
        ShadowActivity.PermissionsRequest request = shadowOf(refused).getLastRequestedPermission();
        refused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("缺少定位权限", ShadowToast.getTextOfLatestToast());
        // no map to move: the refresh button does nothing
        click(refused, R.id.refresh_img);
        settle();
        // After the denial the picker closes, and its detail stays empty because no lookup ran.
        assertTrue(refused.isFinishing());
        assertEquals("", ((EditText) refused.findViewById(R.id.location_address_detail)).getText().toString());
    }
}
