package com.dalnevia.teacher.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import com.dalnevia.teacher.model.picker.FileBean;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.dalnevia.teacher.ui.base.SupportFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Pictures on the device (files and their MediaStore rows) and a page that starts pickers and viewers for a result. */
final class MediaFixture {
    static final List<String> PATHS = new ArrayList<>();

    private MediaFixture() {
    }

    /** Camera/a.png, Camera/b.png, Camera/c.png (400x300) and Screenshots/d.png, newest first as MediaStore gives them. */
    static void seed() throws IOException {
        PATHS.clear();
        File root = RuntimeEnvironment.getApplication().getFilesDir();
        for (String name : new String[]{"Camera/a.png", "Camera/b.png", "Camera/c.png", "Screenshots/d.png"}) {
            File file = new File(root, name);
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * PATHS.size(), 120, 200));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PATHS.add(file.getPath());
        }
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** The MediaStore files table, holding the seeded pictures. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : PATHS) {
                cursor.addRow(new Object[]{path, "image/png", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 0L});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A page of the app that opens the picker or a viewer and keeps what comes back. */
    public static class Caller extends SupportFragment {
        ArrayList<FileBean> picked;
        Bundle result;

        @Override
        protected Object initRootContainer() {
            return new FrameLayout(requireContext());
        }

        @Override
        public void afterMediaPicker(int requestCode, Bundle data, ArrayList<FileBean> selectedItems) {
            picked = selectedItems;
        }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
            super.onFragmentResult(requestCode, resultCode, data);
            result = data;
        }

        /** Seeds the pictures, starts the app logged out past the agreement and opens a caller over the login page. */
        static Caller open() throws IOException {
            seed();
            ProxyActivity activity = com.dalnevia.teacher.TestSupport.launchToLogin();
            activity.getSupportDelegate().start(new Caller());
            return com.dalnevia.teacher.TestSupport.waitForTop(activity, Caller.class);
        }
    }
}
