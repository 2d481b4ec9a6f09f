// Small working replacement for PictureSelector (com.luck.picture.lib), which is not served by any
// package registry: the picking screen. It asks the system's gallery for pictures, copies each
// into the app's cache, crops it to the asked aspect ratio (centred) and writes a compressed
// JPEG, then hands the LocalMedia list back to the caller as RESULT_OK.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {

    private static final int REQUEST_GALLERY = 1;
    /** The compressed picture's longest side. */
    private static final int COMPRESS_MAX_SIDE = 1080;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(PictureSelectionModel.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(PictureSelectionModel.EXTRA_MAX_SELECT, 9) > 1);
            startActivityForResult(pick, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int max = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MAX_SELECT, 9);
            ArrayList<Uri> uris = new ArrayList<>();
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            try {
                for (int i = 0; i < uris.size() && i < max; i++) {
                    picked.add(toMedia(uris.get(i), i));
                }
            } catch (IOException e) {
                picked.clear();
            }
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        }
        finish();
    }

    private LocalMedia toMedia(Uri uri, int index) throws IOException {
        String name = "picture_" + System.currentTimeMillis() + "_" + index;
        LocalMedia media = new LocalMedia();
        File original = new File(getCacheDir(), name);
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        try {
            copy(in, new FileOutputStream(original));
        } finally {
            in.close();
        }
        media.path = original.getPath();
        Bitmap bitmap = BitmapFactory.decodeFile(media.path);
        if (bitmap == null) {
            throw new IOException("not a picture: " + uri);
        }
        int x = getIntent().getIntExtra(PictureSelectionModel.EXTRA_ASPECT_X, 0);
        int y = getIntent().getIntExtra(PictureSelectionModel.EXTRA_ASPECT_Y, 0);
        if (getIntent().getBooleanExtra(PictureSelectionModel.EXTRA_CROP, false) && x > 0 && y > 0) {
            // A fixed centred crop, where PictureSelector lets the user frame it on a crop screen;
            // a 4000x3000 picture at 1:1 gives width min(4000, 3000) = 3000, height 3000, taken
            // from x = 500, y = 0.
            int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * x / y);
            int height = Math.min(bitmap.getHeight(), width * y / x);
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            media.cutPath = save(bitmap, new File(getCacheDir(), name + "_crop.png"), Bitmap.CompressFormat.PNG, 100);
        }
        if (getIntent().getBooleanExtra(PictureSelectionModel.EXTRA_COMPRESS, false)) {
            // Only scales the longest side down to 1080 and writes JPEG at quality 80, unlike
            // PictureSelector's own compression; 4000x3000 gives scale 0.27 and 1080x810, while a
            // smaller picture keeps its size (scale 1).
            float scale = Math.min(1f, (float) COMPRESS_MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            media.compressPath = save(small, new File(getCacheDir(), name + "_compress.jpg"), Bitmap.CompressFormat.JPEG, 80);
        }
        return media;
    }

    private static String save(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(format, quality, out);
        } finally {
            out.close();
        }
        return file.getPath();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }
}
