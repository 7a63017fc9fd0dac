/*
 * Drives picture picking through system activities: takePhoto and openAlbum start the camera or
 * album, cropImage starts a crop, and each answer arrives in the activity's onActivityResult under
 * the request code given. The handleImage methods turn the album's result intent into a file path,
 * and scale or optimizeBigPic then write a smaller JPEG copy for upload. Files shared with other
 * apps go out as FileProvider uris from Nougat on.
 */
package me.priviza.youyouyun.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera, album and system crop, plus shrinking pictures before upload. Results come back to the
 * activity with the request code passed in.
 */
public class PhotoUtils {

    /**
     * Must match the authority of a FileProvider the app declares. Otherwise getUriForFile throws
     * IllegalArgumentException, as it also does when the file lies outside the provider's
     * configured paths.
     */
    private static final String AUTHORITY = "me.priviza.youyouyun.fileprovider";

    /**
     * Opens the camera to write a photo to outPath; returns that file.
     */
    public static File takePhoto(Activity activity, String outPath, int requestCode) {
        File file = new File(outPath);
        // Creates the folder first so the camera has somewhere to write.
        FileUtils.createDir(file.getParentFile());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, file));
        // Grants the camera app access to the content uri. With EXTRA_OUTPUT set, the result
        // intent carries no picture, so the returned file is how the caller finds it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return file;
    }

    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path of an album result from KitKat on, where the picked uri may be a document.
     */
    public static String handleImageAfterKitKat(Activity activity, Intent data) {
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids look like "image:1234"; the part after the colon is the row
                // id queried by _ID.
                String id = docId.split(":")[1];
                return getImagePath(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{id});
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Some download ids carry the path directly after "raw:".
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    return getImagePath(activity, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // A download id that is neither raw nor numeric gives no path.
                    return null;
                }
            }
            // Documents of other providers give no path.
            return null;
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return getImagePath(activity, uri, null, null);
    }

    /**
     * The file path of an album result before KitKat.
     */
    public static String handleImageBeforeKitKat(Activity activity, Intent data) {
        return getImagePath(activity, data.getData(), null, null);
    }

    /**
     * Starts the system crop of in into out at outputX by outputY, keeping that aspect.
     */
    public static void cropImage(Activity activity, File in, File out, int outputX, int outputY, int requestCode) {
        // The output size doubles as the aspect, e.g. 300 by 300 crops 1:1.
        cropImage(activity, in, out, outputX, outputY, outputX, outputY, requestCode);
    }

    public static void cropImage(Activity activity, File in, File out, int aspectX, int aspectY,
                                 int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getUri(activity, in), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // The crop is written to out instead of returned in the intent, which avoids passing large
        // bitmaps through extras.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file itself if it has at most maxBytes (or cannot be copied); otherwise a JPEG copy in
     * the cache folder, halved in size until it fits.
     */
    public static File scale(File file, long maxBytes) {
        // The result may be the input itself, so a caller must not delete it as a temporary copy
        // unless it differs from file.
        if (file.length() <= maxBytes) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass re-encodes at full size, so a large PNG may already fit as JPEG.
        options.inSampleSize = 1;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        do {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // reset drops the previous pass's bytes so that out.size() measures only this one.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            bitmap.recycle();
            // Each pass halves width and height, e.g. 4000×3000 decodes at 2000×1500 with sample
            // 2, about a quarter of the pixels.
            options.inSampleSize *= 2;
        } while (out.size() > maxBytes);
        return write(out, file);
    }

    /**
     * A JPEG copy in the cache folder that fits within maxWidth by maxHeight, at that quality.
     */
    public static File optimizeBigPic(File file, int maxWidth, int maxHeight, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // Sampling doubles only while both halved sides stay at or above the limits. For example,
        // 4000×3000 with limits of 800 by 800 stops at sample 2 and decodes 2000×1500.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Never above 1, so images are not enlarged. The example gives min(0.4, 0.53) = 0.4,
        // scaled to 800×600.
        float ratio = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (ratio < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                    Math.round(bitmap.getHeight() * ratio), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        bitmap.recycle();
        return write(out, file);
    }

    /**
     * A FileProvider uri from Nougat on, where file uris may not leave the app.
     */
    private static Uri getUri(Activity activity, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    private static String getImagePath(Activity activity, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first row's DATA column is read; no row or no cursor leaves null.
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Writes the bytes to a new cache file; the fallback file if that fails.
     */
    private static File write(ByteArrayOutputStream out, File fallback) {
        try {
            // Without a folder argument, createTempFile uses java.io.tmpdir, which on Android is
            // the app's cache folder; each call makes a new uniquely named file.
            File result = File.createTempFile("photo_", ".jpg");
            FileOutputStream fos = new FileOutputStream(result);
            try {
                out.writeTo(fos);
            } finally {
                // Closing in finally keeps the stream from leaking when writeTo throws; the
                // IOException still reaches the fallback below.
                fos.close();
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return fallback;
        }
    }
}
