/*
 * Two end-to-end checks against the stub server reached through `server`. The update transport is
 * driven directly through its callback interface, and its answers are collected into arrays that
 * the test thread polls with waitFor. The geocoding screen is launched, and its answer is read
 * back from Robolectric's captured log.
 */
package com.selrovex.craftsmen.loose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selrovex.craftsmen.AppTest;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.XHttpUpdateHttpService;
import com.selrovex.craftsmen.home.ui.MyTestActivity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

/** J9 (the update library's transport) and J57 (the geocoding check screen). */
public class LooseEndsTest extends AppTest {

    /**
     * Plays the update library's part: a version check by GET and by POST, one on a misspelt path
     * (HTTP 404, an error), then the package download.
     */
    @Test
    public void j9_updateTransport() throws Exception {
        IUpdateHttpService service = new XHttpUpdateHttpService();
        // Slot 0 takes the GET answer, slot 1 the POST answer and slot 2 the misspelt path's
        // answer; null means no answer yet.
        String[] answers = new String[3];
        service.asyncGet(server.baseUrl() + Urls.GetAppVersion, new HashMap<>(), callback(answers, 0));
        service.asyncPost(server.baseUrl() + Urls.GetAppVersion, new HashMap<>(), callback(answers, 1));
        // The misspelt path has no route on the server, so this request must end in onError with
        // status 404.
        service.asyncGet(server.baseUrl() + "/api/get_app_versoin", new HashMap<>(), callback(answers, 2));
        // The three requests are asynchronous and may finish in any order, so waiting for all
        // three slots keeps the assertions from reading a null.
        waitFor(() -> answers[0] != null && answers[1] != null && answers[2] != null);
        assertTrue(answers[0], answers[0].contains("\"download_url\""));
        assertTrue(answers[1], answers[1].contains("\"download_url\""));
        // This string comes from the error branch of callback, which writes "error " followed by
        // the failure's code.
        assertEquals("error 404", answers[2]);

        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Single-element arrays let the anonymous callback, which may only capture effectively
        // final locals, hand its outcome back to the test thread.
        File[] done = new File[1];
        Throwable[] failed = new Throwable[1];
        service.download(server.baseUrl() + "/download/craftsmen.apk", dir.getPath(), "update.apk",
                new IUpdateHttpService.DownloadCallback() {
                    public void onStart() {
                    }

                    public void onProgress(float progress, long total) {
                    }

                    public void onSuccess(File file) {
                        done[0] = file;
                    }

                    public void onError(Throwable t) {
                        failed[0] = t;
                    }
                });
        // Either outcome ends the wait; checking that failed is null first gives a clear failure
        // instead of a NullPointerException on done[0].
        waitFor(() -> done[0] != null || failed[0] != null);
        assertNull(failed[0]);
        // A non-empty file shows that the body was written, not only that success was reported.
        assertTrue(Files.size(done[0].toPath()) > 0);
    }

    /**
     * Builds the callback for one slot: success stores the raw body, and failure stores "error "
     * plus the failure's code.
     */
    private static IUpdateHttpService.Callback callback(String[] answers, int index) {
        return new IUpdateHttpService.Callback() {
            public void onSuccess(String result) {
                answers[index] = result;
            }

            public void onError(Throwable t) {
                // The cast expects the transport to report failures as the Novate Throwable, whose
                // getCode yields 404 here; any other Throwable type would throw ClassCastException
                // inside this callback.
                answers[index] = "error " + ((com.tamic.novate.Throwable) t).getCode();
            }
        };
    }

    /** MyTestActivity geocodes its fixed query through the map service and logs the answer it receives. */
    @Test
    public void j57_geocodeCheckScreen() {
        launch(new Intent(RuntimeEnvironment.getApplication(), MyTestActivity.class));
        // Polling until a message starting with "GeocodeResult" appears under the "LogUtils" tag
        // waits out the asynchronous answer from the map service.
        waitFor(() -> ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(l -> l.msg.startsWith("GeocodeResult")));
        String logged = ShadowLog.getLogsForTag("LogUtils").stream()
                .filter(l -> l.msg.startsWith("GeocodeResult")).findFirst().get().msg;
        // Only the shape of the logged result is checked, that it carries "(" and ","; no
        // particular value is asserted.
        assertTrue(logged, logged.contains("(") && logged.contains(","));
    }
}
