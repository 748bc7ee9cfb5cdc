/*
 * Each onResume rebuilds the path list with loadPhotos, switches the empty-state view, and sets a
 * fresh PhotosAdapter. The one photos list is shared by the adapter, its item count and
 * onPhotoClick. A tap passes the whole list and the tapped index to CreatePhotoViewActivity, so
 * the viewer can page through every picture.
 */
package com.beldarex.PhotoMaker3D;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.PhotoMaker3D.adapter.PhotoPixClickListener;
import com.beldarex.PhotoMaker3D.bitmap.BitmapLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Grid of the pictures the editors saved, newest first. The list is read from where the save
 * code writes: MediaStore under Pictures/app_folder2 from Android Q on, the app_folder on
 * external storage before it. Tapping a picture opens CreatePhotoViewActivity at it.
 */
public class MyCreations extends AppCompatActivity implements PhotoPixClickListener {

    RecyclerView recyclerMyPhotos;
    View relDataNotFound;
    /**
     * The adapter reads this field live, so after replacing the list a new adapter must be set, as
     * onResume does.
     */
    ArrayList<String> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photos);
        recyclerMyPhotos = findViewById(R.id.recyclerMyPhotos);
        relDataNotFound = findViewById(R.id.relDataNotFound);
        // Three thumbnails per row.
        recyclerMyPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each return, so pictures saved meanwhile show up.
        photos = loadPhotos();
        // The empty-state view shows only when loadPhotos found nothing.
        relDataNotFound.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerMyPhotos.setAdapter(new PhotosAdapter());
    }

    /**
     * Returns file paths, newest first. The list is empty when the query gives no cursor, when no
     * rows match, or when the folder cannot be listed.
     */
    ArrayList<String> loadPhotos() {
        ArrayList<String> list = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String folder = Environment.DIRECTORY_PICTURES + File.separator + getString(R.string.app_folder2);
            // MediaStore keeps RELATIVE_PATH with a trailing separator. Ids grow with each insert,
            // so the highest id is the newest save.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.MediaColumns.RELATIVE_PATH + " IN (?, ?)",
                    new String[]{folder, folder + File.separator},
                    MediaStore.MediaColumns._ID + " DESC");
            // A null cursor leaves the list empty instead of failing.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column 0 is DATA, the only projected column, so each entry is a file path.
                    list.add(cursor.getString(0));
                }
                cursor.close();
            }
        } else {
            // The folder path is built the same way saveImage builds it, and every entry in the
            // folder is listed, whatever its type.
            File[] files = new File(Environment.getExternalStorageDirectory().toString() + getString(R.string.app_folder)).listFiles();
            if (files != null) {
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        // b is compared before a, so the order is descending. For example, times
                        // 500 and 900 put the 900 file first.
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                for (File file : files) {
                    list.add(file.getAbsolutePath());
                }
            }
        }
        return list;
    }

    @Override
    public void onPhotoClick(String photo) {
        Intent intent = new Intent(this, CreatePhotoViewActivity.class);
        intent.putStringArrayListExtra("photos", photos);
        // indexOf gives the first position holding that path, and the viewer opens there.
        intent.putExtra("position", photos.indexOf(photo));
        startActivity(intent);
    }

    class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_photos;

            ViewHolder(View view) {
                super(view);
                iv_photos = view.findViewById(R.id.iv_photos);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_my_create_photos, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final String photo = photos.get(position);
            // The thumbnail is decoded on the main thread at each bind, with a 300 by 300 size
            // passed to BitmapLoader.
            holder.iv_photos.setImageBitmap(BitmapLoader.load(MyCreations.this, new int[]{300, 300}, photo));
            holder.itemView.setTag(photo);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // photo is captured per bind, so a recycled holder opens the path it currently
                    // shows.
                    onPhotoClick(photo);
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
