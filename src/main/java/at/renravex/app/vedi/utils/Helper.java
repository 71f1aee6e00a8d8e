package at.renravex.app.vedi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Helper {

    /**
     * Null and empty both give null.
     */
    public static String getStringOrNull(String string) {
        return string == null || string.isEmpty() ? null : string;
    }

    /**
     * Russian plural form for number: 1, 21 take one; 2-4, 22 take twoFour; 5-20, 25, 111 take
     * fiveMore.
     */
    public static String getEndingsForm(int number, String one, String twoFour, String fiveMore) {
        int n = Math.abs(number) % 100;
        if (n >= 11 && n <= 14) return fiveMore;
        n %= 10;
        if (n == 1) return one;
        if (n >= 2 && n <= 4) return twoFour;
        return fiveMore;
    }

    /**
     * For example, 1 gives "1 месяц", 3 "3 месяца" and 6 "6 месяцев".
     */
    public static String getMonthsForHumanRu(int months) {
        return months + " " + getEndingsForm(months, "месяц", "месяца", "месяцев");
    }

    /**
     * A file path for a file or gallery Uri. Content without a file of its own is copied into the
     * cache directory. Null when the content can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, count);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }

    public static void saveBitmapToFile(File file, Bitmap bitmap) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Opens the system chooser to share text.
     */
    public static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Поделиться"));
    }
}
