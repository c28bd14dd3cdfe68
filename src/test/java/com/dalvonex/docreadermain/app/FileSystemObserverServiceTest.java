/*
 * Robolectric tests of FileSystemObserverService. The first watches the public Downloads folder
 * and checks that a new PDF gives a single notification on CHANNEL_NOTIFIY_NEW_FILE, which opens
 * SplashActivity with ACTION_OPEN_FILE and the file path. It also checks that ACTION_STOP stops
 * the service. The second checks that the app starts the service and sends it ACTION_STOP once the
 * "noti" preference is false.
 */
package com.dalvonex.docreadermain.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;

import androidx.preference.PreferenceManager;

import com.dalvonex.docreadermain.SplashActivity;
import com.dalvonex.docreadermain.app.services.FileSystemObserverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileSystemObserverServiceTest {

    @Test
    public void aNewDocumentIsNotifiedAndTheStopActionStops() throws Exception {
        // create and the first startCommand begin the watch before any files are made.
        ServiceController<FileSystemObserverService> controller =
                Robolectric.buildService(FileSystemObserverService.class).create().startCommand(0, 1);
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The .tmp file comes first, and since exactly one notification is expected, it must not
        // be reported.
        new File(download, "temp.tmp").createNewFile();
        File pdf = new File(download, "report.pdf");
        pdf.createNewFile();

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        ShadowNotificationManager notifications = shadowOf(manager);
        // Events arrive on another thread, so this polls up to 100 times at 50 ms, about 5
        // seconds, for the first notification.
        for (int i = 0; i < 100 && notifications.getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // A further wait gives any second notification time to arrive before the count is checked.
        Thread.sleep(300);
        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(1, posted.size());
        assertNotNull(manager.getNotificationChannel("CHANNEL_NOTIFIY_NEW_FILE"));
        assertEquals("CHANNEL_NOTIFIY_NEW_FILE", posted.get(0).getChannelId());
        assertEquals("new file: report.pdf", shadowOf(posted.get(0)).getContentTitle().toString());
        // The pending intent's saved intent shows where tapping the notification leads.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Consts.ACTION_OPEN_FILE, open.getAction());
        assertEquals(pdf.getAbsolutePath(), open.getStringExtra(Consts.KEY_VIEW_FILE_PATH));

        // After the stop command, a new PDF must add no notification, so the count stays at 1.
        controller.withIntent(new Intent(FileSystemObserverService.ACTION_STOP)).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        new File(download, "later.pdf").createNewFile();
        Thread.sleep(300);
        assertEquals(1, notifications.getAllNotifications().size());
    }

    @Test
    public void withNotificationsOffTheAppStopsTheService() {
        DocReaderApplication app = DocReaderApplication.getInstance();
        // The Application already started the service when Robolectric created it.
        assertEquals(FileSystemObserverService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // commit writes synchronously, so the value is stored before onCreate runs again.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("noti", false).commit();
        app.onCreate();
        // Running onCreate again makes the app re-read the preference, and it now sends the stop
        // action instead.
        assertEquals(FileSystemObserverService.ACTION_STOP, shadowOf(app).getNextStartedService().getAction());
    }
}
