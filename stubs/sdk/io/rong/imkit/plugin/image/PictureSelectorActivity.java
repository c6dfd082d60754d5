/*
 * Stand-in for the RongCloud chat SDK (io.rong.imkit.plugin.image.PictureSelectorActivity), written from this project's callers
 * only. The RongCloud Android client is not served by the package registries available here, so
 * the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.imkit.plugin.image;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.sports.club.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pictures it can find (the media store's images, newest first, then the files in the
 * app's own Pictures folder), lets the user tick some and returns their Uris under
 * EXTRA_PICTURES with RESULT_OK.
 */
public class PictureSelectorActivity extends Activity {

    public static final String EXTRA_PICTURES = "io.rong.imkit.extra.PICTURES";

    private final List<Uri> pictures = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        findMediaStorePictures(names);
        findFolderPictures(names);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout listFrame = new FrameLayout(this);
        listView = new ListView(this);
        listView.setId(R.id.rc_picture_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The pictures appear as a plain text list of file names with check boxes. The RongCloud
        // SDK's selector shows a grid of thumbnails with a folder choice and a preview.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        TextView empty = new TextView(this);
        empty.setId(R.id.rc_empty);
        empty.setGravity(Gravity.CENTER);
        empty.setText("没有找到图片");
        listView.setEmptyView(empty);
        listFrame.addView(listView);
        listFrame.addView(empty);
        Button send = new Button(this);
        send.setId(R.id.rc_picture_send);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnChecked();
            }
        });
        root.addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void findMediaStorePictures(List<String> names) {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                pictures.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                names.add(cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
    }

    private void findFolderPictures(List<String> names) {
        File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp")) {
                pictures.add(Uri.fromFile(file));
                names.add(file.getName());
            }
        }
    }

    private void returnChecked() {
        ArrayList<Uri> checked = new ArrayList<>();
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        // There is no upper limit on how many pictures may be ticked. The RongCloud SDK's selector
        // caps one send at nine pictures.
        for (int i = 0; i < pictures.size(); i++) {
            if (positions.get(i)) {
                checked.add(pictures.get(i));
            }
        }
        if (checked.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_PICTURES, checked));
        finish();
    }
}
