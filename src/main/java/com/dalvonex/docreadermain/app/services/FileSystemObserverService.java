/*
 * A started, unbound service that watches the public Download and Documents folders with
 * FileObserver. For each new file whose extension is in EXT_ARR, it posts a notification that
 * opens SplashActivity with ACTION_OPEN_FILE and the file's path. onStartCommand fills the
 * observer list once, and the stop action or onDestroy empties it.
 */
package com.dalvonex.docreadermain.app.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;

import com.dalvonex.docreadermain.SplashActivity;
import com.dalvonex.docreadermain.app.Consts;
import com.notifications.NotificationHelp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Watches the Download and Documents folders and posts a notification for each new document;
 * tapping it opens the file. The stop action stops watching and stops the service.
 */
public class FileSystemObserverService extends Service {

    public static final String ACTION_STOP = "ACTION.STOPFOREGROUND_ACTION";

    private final List<FileObserver> observers = new ArrayList<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a sticky restart the intent is null, so the null test has to come before the
        // action check.
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopWatching();
            stopSelf();
            return START_NOT_STICKY;
        }
        // Without this check, repeated starts would add a second observer for each folder and
        // double every notification.
        if (observers.isEmpty()) {
            watch(Environment.DIRECTORY_DOWNLOADS);
            watch(Environment.DIRECTORY_DOCUMENTS);
        }
        return START_STICKY;
    }

    private void watch(String type) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        // The folder is created if it is missing, since an observer on a path that does not exist
        // gets no events.
        dir.mkdirs();
        // Only files created in or moved into the folder itself count; FileObserver does not look
        // into subfolders.
        FileObserver observer = new FileObserver(dir.getAbsolutePath(), FileObserver.CREATE | FileObserver.MOVED_TO) {
            @Override
            public void onEvent(int event, String name) {
                if (name != null && name.contains(".")
                        && Consts.EXT_ARR.contains(name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT))) {
                    notifyNewFile(new File(dir, name));
                }
            }
        };
        observer.startWatching();
        observers.add(observer);
    }

    private void notifyNewFile(File file) {
        // NEW_TASK is needed to start an activity from a service context.
        Intent open = new Intent(this, SplashActivity.class)
                .setAction(Consts.ACTION_OPEN_FILE)
                .putExtra(Consts.KEY_VIEW_FILE_PATH, file.getAbsolutePath())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The path's hash serves as both request code and notification id, so a second event for
        // the same path updates its existing notification instead of adding another.
        int id = file.getAbsolutePath().hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationHelp.getInstance().showNotification("CHANNEL_NOTIFIY_NEW_FILE", id,
                "new file: " + file.getName(), file.getParent(), pendingIntent);
    }

    private void stopWatching() {
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        observers.clear();
    }

    @Override
    public void onDestroy() {
        stopWatching();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
