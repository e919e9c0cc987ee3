// Stand-in for JPush (cn.jpush.android), not served: base of the app's push service; the stand-in
// receives no pushes, so the service offers no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
