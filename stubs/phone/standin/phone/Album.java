package standin.phone;

import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stands in for the device's picture library, the media store's images
 * (content://media/external/images/media), which Robolectric does not have: a content provider for
 * the "media" authority that lists the pictures in the device's DCIM/Camera folder, newest first.
 * install() puts two photos there, as a phone in use has, and registers the provider.
 */
public final class Album extends ContentProvider {

    /** The camera folder of the device's shared storage. */
    public static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    /** Puts two photos (solid squares) in the camera folder and registers the media store. */
    public static void install() throws IOException {
        File dir = folder();
        dir.mkdirs();
        write(new File(dir, "IMG_20240501_101500.png"), 0x3F8EF5, 1714529700000L);
        write(new File(dir, "IMG_20240502_183000.png"), 0xFF9F2E, 1714645800000L);
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
    }

    /** The camera: a photo (a solid square) written where the app asked, and kept in the camera folder. */
    public static void takePhoto(Context context, Uri output) throws IOException {
        File photo = new File(folder(), "IMG_" + System.currentTimeMillis() + ".jpg");
        write(photo, 0x13CB8C, System.currentTimeMillis());
        if (output != null) {
            try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
                out.write(java.nio.file.Files.readAllBytes(photo.toPath()));
            }
        }
    }

    private static void write(File file, int rgb, long modified) throws IOException {
        BufferedImage image = new BufferedImage(640, 640, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 640; y++) {
            for (int x = 0; x < 640; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(image, file.getName().endsWith(".jpg") ? "jpg" : "png", file);
        file.setLastModified(modified);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The pictures as rows of the columns asked for (_id, _data, _display_name, _size, date_added,
     * mime_type; others null); a selection "_data like ?" keeps those under the argument's prefix.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> pictures = new ArrayList<>();
        File[] files = folder().listFiles();
        if (files != null) {
            pictures.addAll(Arrays.asList(files));
        }
        pictures.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 0; i < pictures.size(); i++) {
            File f = pictures.get(i);
            if (selectionArgs != null && !f.getAbsolutePath().startsWith(selectionArgs[0].replace("%", ""))) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                row[c] = value(columns[c], f, i + 1);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static Object value(String column, File f, int id) {
        switch (column) {
            case MediaStore.Images.Media._ID:
                return id;
            case MediaStore.Images.Media.DATA:
                return f.getAbsolutePath();
            case MediaStore.Images.Media.DISPLAY_NAME:
                return f.getName();
            case MediaStore.Images.Media.SIZE:
                return f.length();
            case MediaStore.Images.Media.DATE_ADDED:
                return f.lastModified() / 1000;
            case MediaStore.Images.Media.MIME_TYPE:
                return f.getName().endsWith(".png") ? "image/png" : "image/jpeg";
            default:
                return null;
        }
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
