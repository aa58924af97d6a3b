package com.valrotra.lib.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import unnamed.FilePathHolder;

public class OpenActivity extends BaseActivity implements FilePathHolder {
    /**
     * Static, so the path outlives this activity instance. It is only overwritten when resolution
     * succeeds, so on a failed resolution the previous path is kept.
     */
    private static String filePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getRealFilePath(getIntent());
        // When no start class is configured, the path is still stored but nothing is launched.
        if (BaseActivity.startActivityClazz != null) {
            Intent intent = new Intent(this, BaseActivity.startActivityClazz);
            startActivity(intent);
        }

    }

    public static String getFilePath() {
        return filePath;
    }

    /**
     * Takes no argument and always resets the path to null.
     */
    public static void setFilePath() {
        filePath = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("Unity", "----onNewIntent-----");
        getRealFilePath(intent);
    }

    /**
     * SEND reads the URI from EXTRA_STREAM and VIEW reads it from the intent data; any other
     * action leaves filePath untouched.
     */
    private void getRealFilePath(Intent intent) {
        String action = intent.getAction();
        Log.i("Unity", "getRealFilePath action--->" + action);
        if (Intent.ACTION_VIEW.equals(action) || Intent.ACTION_SEND.equals(action)) {

            Uri uri;
            if (Intent.ACTION_SEND.equals(action)) {
                uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
            } else {
                uri = intent.getData();
            }
            if (uri == null) {
                return;
            }

            Log.i("Unity", "ACTION_VIEW--uri->" + uri);
            if (uri.toString().startsWith("file://")) {
                filePath = uri.toString();

            } else {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                if (cursor == null) {
                    return;
                }
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // The cursor is closed before returning when the column is missing or no row
                // exists.
                if (column_index < 0 || !cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }
                filePath = "file://" + cursor.getString(column_index);
                cursor.close();
            }
            try {
                if (uri.toString().startsWith("file://")) {
                    filePath = URLDecoder.decode(filePath, "UTF-8");
                }
                Log.i("Unity", "filePath--->" + filePath);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

}
