/*
 * Backs a list or grid with the public appInstances list. getView builds a fresh item_app cell and
 * sets the app name. The icon comes from a cache shared by the whole process, or is fetched on a
 * new thread and posted to the UI thread. Tapping a cell starts ACTION_VIEW on the market details
 * URI for the app's package.
 */
package com.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.control.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cells of promoted apps: name and icon (loaded off the main thread). A tap opens the app's store
 * page.
 */
public class AppsAdapter extends BaseAdapter {

    /**
     * Callers fill this list directly. getCount reads its size on every call, so changes appear
     * once the adapter is notified.
     */
    public ArrayList<AppInstance> appInstances = new ArrayList<>();

    /** Icons already loaded, by address, so that a cell bound again does not fetch again. */
    private static final Map<String, Bitmap> ICONS = new ConcurrentHashMap<>();

    private final Activity activity;

    public AppsAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return appInstances.size();
    }

    @Override
    public Object getItem(int position) {
        return appInstances.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call inflates a new cell, and the ImageView captured
        // below belongs to this cell alone.
        View view = activity.getLayoutInflater().inflate(R.layout.item_app, parent, false);
        AppInstance app = appInstances.get(position);
        ((TextView) view.findViewById(R.id.app_name)).setText(app.name);
        ImageView icon = view.findViewById(R.id.app_icon);
        // The cache is static, so icons are shared across every adapter instance and keyed by icon
        // address.
        Bitmap cached = ICONS.get(app.iconUrl);
        if (cached != null) {
            icon.setImageBitmap(cached);
        } else {
            new Thread(() -> {
                try (InputStream in = new URL(app.iconUrl).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Only successful decodes are cached, and a null result is still posted, which
                    // leaves the cell without an image.
                    if (bitmap != null) {
                        ICONS.put(app.iconUrl, bitmap);
                    }
                    // View changes must run on the main thread, so the bitmap is handed back
                    // through runOnUiThread.
                    activity.runOnUiThread(() -> icon.setImageBitmap(bitmap));
                } catch (IOException e) {
                    // A bad address or a network failure is only logged, and the cell keeps no
                    // icon.
                    Log.w("AppsAdapter", "no icon for " + app.name + ": " + e);
                }
            }).start();
        }
        view.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + app.packageName))));
        return view;
    }
}
