/*
 * Decodes the photo named by the launching intent and draws frame 0 over it. It then lists the
 * thumbnails in a horizontal RecyclerView, where a tap redraws the preview with setFrame at the
 * tapped index. Save runs saveImage on an AsyncTask and stores the Uri in the static field.
 * openShareActivity then takes one of three routes: a null Uri gives a retry toast; online, it
 * records the AdUntil code and goes through callenew_ad; offline, it opens ShareActivity with the
 * Uri directly. The static helpers receive the activity, its AdUntil and its dialog as arguments,
 * so MirrorImageActivity runs the same save-and-share path with code 5.
 */
package com.beldarex.PhotoMaker3D;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.PhotoMaker3D.PIP.RecyclerItemClickListener;
import com.beldarex.PhotoMaker3D.PIP.StickerAdapter;
import com.beldarex.PhotoMaker3D.ads.AdUntil;
import com.google.android.ump.UserMessagingPlatform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Objects;

/**
 * 3D frames editor. It shows the photo from the "image" extra under a frame picked from the row
 * of frame thumbnails, and saves the two as one JPEG before the share screen opens. The gallery
 * helpers are static so the PIP and mirror save tasks use them too.
 */
public class EditActivity_3D extends AppCompatActivity {

    /** Set by the save; AdUntil code 4 hands it to the share screen. */
    public static Uri savedImageUri;
    // The frames and their thumbnails, in the same order.
    Integer[] borderImage = new Integer[]{R.drawable.border_0, R.drawable.border_1,
            R.drawable.border_2, R.drawable.border_3, R.drawable.border_4, R.drawable.border_5,
            R.drawable.border_6, R.drawable.border_7, R.drawable.border_8, R.drawable.border_9,
            R.drawable.border_10, R.drawable.border_11, R.drawable.border_12, R.drawable.border_13,
            R.drawable.border_14, R.drawable.border_15, R.drawable.border_16, R.drawable.border_17,
            R.drawable.border_18, R.drawable.border_19};
    /**
     * The thumbnail list's tap position indexes borderImage directly, so both arrays must keep the
     * same length; each has 20 entries, positions 0 to 19.
     */
    Integer[] borderThumb = new Integer[]{R.drawable.border_0_thumb, R.drawable.border_1_thumb,
            R.drawable.border_2_thumb, R.drawable.border_3_thumb, R.drawable.border_4_thumb,
            R.drawable.border_5_thumb, R.drawable.border_6_thumb, R.drawable.border_7_thumb,
            R.drawable.border_8_thumb, R.drawable.border_9_thumb, R.drawable.border_10_thumb,
            R.drawable.border_11_thumb, R.drawable.border_12_thumb, R.drawable.border_13_thumb,
            R.drawable.border_14_thumb, R.drawable.border_15_thumb, R.drawable.border_16_thumb,
            R.drawable.border_17_thumb, R.drawable.border_18_thumb, R.drawable.border_19_thumb};
    /**
     * photoBitmap stays the unframed original. framedBitmap is rebuilt from it on each frame
     * change and is what the save writes, so frames never pile up.
     */
    Bitmap photoBitmap, framedBitmap;
    ImageView imageView;
    private AdUntil adUntil;
    private ProgressDialog pdialog;

    /**
     * Adds the JPEG written at path to the MediaStore images table and returns its row's Uri.
     */
    public static Uri addImageToGallery(Context context, String path) {
        // DATA carries the absolute path of the already written file, so the new row points at it.
        // insert may return null, which saveImage passes back unchanged.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, path);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Asks the media scanner to pick up the file or folder at path. */
    public static void notifyMediaScannerService(Context context, String path) {
        // The null callback means the caller gets no notice when the scan ends; the scan runs
        // asynchronously.
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }

    /**
     * Writes bitmap as a JPEG the way PipFragment's save task does: through MediaStore under
     * Pictures/app_folder2 on Q and later, else into app_folder on external storage. Returns the
     * picture's Uri.
     */
    public static Uri saveImage(Context context, Bitmap bitmap) {
        // Names differ by the millisecond clock. For example, a save at 123456789 ms gets the
        // app_file text followed by 123456789.jpg.
        String fileName = context.getString(R.string.app_file) + (System.currentTimeMillis()) + ".jpg";
        try {
            // From Q on, the picture is written through a MediaStore row by RELATIVE_PATH. Older
            // versions open a File on external storage directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + File.separator + context.getString(R.string.app_folder2));
                // The row is created before any bytes are written. requireNonNull turns a null row
                // into a NullPointerException, which the catch below turns into a null result.
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                // Quality 100 is the highest JPEG setting that compress accepts.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                notifyMediaScannerService(context, imageUri.getPath());
                return imageUri;
            } else {
                // The folder path joins the storage root and the app_folder text with no separator
                // added, so app_folder must begin with its own separator.
                File folder = new File(Environment.getExternalStorageDirectory().toString() + context.getString(R.string.app_folder));
                if (!folder.exists()) {
                    // If the folder cannot be made, the FileOutputStream below throws and the
                    // method returns null.
                    folder.mkdirs();
                }
                File newFile = new File(folder, fileName);
                FileOutputStream fOut = new FileOutputStream(newFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();

                // The returned Uri is the gallery row for the file, while the scan is run on the
                // whole folder.
                Uri imageUri = addImageToGallery(context, newFile.getAbsolutePath());
                notifyMediaScannerService(context, folder.getAbsolutePath());
                return imageUri;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        adUntil = new AdUntil(this);
        adUntil.init_firebase(this, "3D Frames");
        pdialog = new ProgressDialog(this);

        imageView = findViewById(R.id.image);
        photoBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("image"));
        // Frame 0 is drawn before any tap, so framedBitmap exists by the time Save can be pressed.
        setFrame(0);

        RecyclerView recyclerView = findViewById(R.id.recyclerViewBorder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new StickerAdapter(borderThumb, this, false));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position is the same index in borderThumb and borderImage.
                        setFrame(position);
                    }
                }));

        findViewById(R.id.imageSaveBase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save runs off the main thread; onPostExecute then continues on the main
                // thread.
                new saveImageTask().execute();
            }
        });
    }

    /** Draws frame position, stretched to the photo's size, over a copy of the photo. */
    void setFrame(int position) {
        // A mutable ARGB_8888 copy is needed because a Canvas can only draw into a mutable bitmap.
        // Drawing on photoBitmap itself would stack each new frame over the old ones.
        framedBitmap = photoBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap frame = BitmapFactory.decodeResource(getResources(), borderImage[position]);
        // A null source rect takes the whole frame, and the destination is the full photo, so the
        // frame is stretched without keeping its aspect. For example, a 600x400 frame over a
        // 1200x1200 photo becomes 1200x1200.
        new Canvas(framedBitmap).drawBitmap(frame, null,
                new Rect(0, 0, framedBitmap.getWidth(), framedBitmap.getHeight()), null);
        imageView.setImageBitmap(framedBitmap);
    }

    /**
     * Takes no parameters; only the Uri result is used.
     */
    private class saveImageTask extends AsyncTask<String, String, Uri> {
        @Override
        protected Uri doInBackground(String... params) {
            // Saves framedBitmap as it is when the background work starts, that is, the frame last
            // picked.
            return saveImage(EditActivity_3D.this, framedBitmap);
        }

        @Override
        protected void onPostExecute(Uri result) {
            savedImageUri = result;
            openShareActivity(EditActivity_3D.this, adUntil, pdialog, 4, savedImageUri);
        }
    }

    /** As PipFragment.callenew_ad: the ad, if one comes within 2000 ms, then AdUntil's screen. */
    static void callenew_ad(final AppCompatActivity activity, final AdUntil adUntil, final ProgressDialog pdialog) {
        // A loaded interstitial is shown at once, with no dialog and no wait.
        if (AdUntil.interstitial != null) {
            AdUntil.interstitial.show(activity);
        } else {
            // A new ad is requested only when UMP consent allows ads. The dialog and the 2000 ms
            // wait run either way.
            if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
                adUntil.loadAd_newAd();
            }
            pdialog.setMessage("Loading...");
            pdialog.show();
            // Not cancelable, so Back cannot close the dialog during the wait.
            pdialog.setCancelable(false);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // If the activity was destroyed during the wait, nothing is shown or started.
                    if (activity.isDestroyed()) return;

                    if (pdialog != null && pdialog.isShowing())
                        pdialog.dismiss();

                    // Shows the ad if it loaded within the wait. Otherwise AdUntil.callActivity
                    // gets the code stored by openShareActivity.
                    if (AdUntil.interstitial != null)
                        AdUntil.interstitial.show(activity);
                    else {
                        adUntil.callActivity(AdUntil.activity_num_util);
                    }
                }
            }, 2000);
        }
    }

    /**
     * As PipFragment.openShareActivity, for the editor that saved savedUri: connected, through the ad
     * and AdUntil's code; offline, the share screen at once.
     */
    public static void openShareActivity(AppCompatActivity activity, AdUntil adUntil, ProgressDialog pdialog, int code, Uri savedUri) {
        // null is what saveImage returns on any failure.
        if (savedUri == null) {
            Toast.makeText(activity, R.string.please_try_again, Toast.LENGTH_SHORT).show();
            return;
        }
        if (AdUntil.isConnectingToInternet(activity)) {
            // The code goes into a static field so the delayed runnable can read it later: 4 from
            // this editor, 5 from the mirror editor.
            AdUntil.activity_num_util = code;
            callenew_ad(activity, adUntil, pdialog);
        } else {
            Toast.makeText(activity, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, ShareActivity.class);
            // The share screen gets the Uri as a string under the "Saved Image" key.
            intent.putExtra("Saved Image", savedUri.toString());
            activity.startActivity(intent);
            // Finishing removes the editor, so Back from the share screen does not return to it.
            activity.finish();
        }
    }
}
