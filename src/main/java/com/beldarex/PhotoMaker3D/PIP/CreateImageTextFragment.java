/*
 * Shows the photo in a full-screen dialog and mirrors the EditText into textShow as the user
 * types. Three horizontal lists, all built by showRecycler, change the font, text colour and
 * background image. The gallery button goes through checkPermission to openGallery, and
 * onActivityResult replaces the shown image with the picked one. Done draws saveLayout into a
 * bitmap of the layout's size and hands it to listener before dismissing. listener starts null, so
 * the caller must assign it before Done is tapped.
 */
package com.beldarex.PhotoMaker3D.PIP;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.PhotoMaker3D.R;
import com.beldarex.PhotoMaker3D.adapter.ColorAdapter2;
import com.beldarex.PhotoMaker3D.adapter.FontAdapter;
import com.beldarex.PhotoMaker3D.adapter.GalleryAdapter;
import com.beldarex.PhotoMaker3D.ads.ApiCompatHelper;
import com.beldarex.PhotoMaker3D.bitmap.BitmapLoader;
import com.beldarex.PhotoMaker3D.other.DisplayUtil;

/**
 * Full-screen dialog that writes text over the photo at Helper.textImagePath, in a font and colour
 * picked from the lists. A gallery image or a photo from the picker can replace the photo. Done
 * hands the composed picture to listener.
 */
public class CreateImageTextFragment extends DialogFragment {

    /**
     * The two request codes are different, so a picker result and a permission result cannot be
     * confused.
     */
    private static final int RESULT_LOAD_IMG = 7;
    private static final int REQUEST_STORAGE = 8;

    /**
     * From Android 13 the picker's photos are read with READ_MEDIA_IMAGES.
     */
    static final String STORAGE_PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Stays null until the caller sets it; the Done handler calls it without a check.
     */
    public OnBitmapConvertedListener listener = null;

    /**
     * Asset paths, handed as they are to Typeface.createFromAsset when a font is tapped.
     */
    String[] fonts = new String[]{
            "fonts/crimson.ttf",
            "fonts/exo_black.ttf",
            "fonts/exo_medium.ttf",
            "fonts/exo_regular.ttf",
            "fonts/poppins_regular.ttf",
            "fonts/widget_regular.ttf"
    };

    /**
     * Parsed with Color.parseColor on tap. Each is #RRGGBB, so alpha is full; for example
     * "#F44336" is an opaque red.
     */
    String[] colors = new String[]{
            "#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
            "#2196F3", "#4CAF50", "#FFEB3B", "#FF9800", "#795548", "#607D8B"
    };

    /**
     * Asset paths loaded with BitmapLoader.loadFromAsset when tapped; the chosen one replaces the
     * shown image.
     */
    String[] gallery = new String[]{
            "gallery/g1.png",
            "gallery/g2.png",
            "gallery/g3.png",
            "gallery/g4.png",
            "gallery/g5.png",
            "gallery/g6.png"
    };

    ImageView imageView;
    TextView textShow;
    RelativeLayout saveLayout;
    /**
     * Screen width in pixels, used for both sides of each image request; for example 1080 gives
     * {1080, 1080}.
     */
    int width;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_write_text, container, false);
        imageView = view.findViewById(R.id.imageView1SetImage);
        textShow = view.findViewById(R.id.textShowSetImage);
        saveLayout = view.findViewById(R.id.saveLayoutSetImage);
        width = getResources().getDisplayMetrics().widthPixels;

        // Helper.textImagePath is read only here, so it must be set before the dialog is created.
        imageView.setImageBitmap(BitmapLoader.load(getActivity(), new int[]{width, width}, Helper.textImagePath));

        EditText editText = view.findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text, so the preview always equals the field.
                textShow.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        FontAdapter fontAdapter = new FontAdapter(fonts, getActivity());
        // Each tap builds a new Typeface from the tapped asset path.
        fontAdapter.setOnItemClickListener((v, str) -> textShow.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), str)));
        showRecycler(view, R.id.rvtext, fontAdapter);

        ColorAdapter2 colorAdapter = new ColorAdapter2(colors, getActivity(), DisplayUtil.dip2px(getActivity(), 50));
        colorAdapter.setOnItemClickListener((v, str) -> textShow.setTextColor(Color.parseColor(str)));
        showRecycler(view, R.id.rvselect, colorAdapter);

        GalleryAdapter galleryAdapter = new GalleryAdapter(gallery, getActivity());
        // Replaces only the image view; the typed text and its style stay.
        galleryAdapter.setOnItemClickListener((v, str) -> imageView.setImageBitmap(BitmapLoader.loadFromAsset(getActivity(), new int[]{width, width}, str)));
        showRecycler(view, R.id.my_recycler_image_back, galleryAdapter);

        view.findViewById(R.id.imageGallerySetImage).setOnClickListener(v -> checkPermission());

        view.findViewById(R.id.imageDoneSetImageText).setOnClickListener(v -> {
            // The preview layout, photo and text together, is drawn into the returned bitmap.
            Bitmap bitmap = Bitmap.createBitmap(saveLayout.getWidth(), saveLayout.getHeight(), Bitmap.Config.ARGB_8888);
            saveLayout.draw(new Canvas(bitmap));
            // The listener gets the bitmap before the dialog closes.
            listener.resultBitmap(bitmap);
            dismiss();
        });

        // Back closes the dialog without calling listener.
        view.findViewById(R.id.imageBackSetImageText).setOnClickListener(v -> dismiss());

        return view;
    }

    /**
     * Every list scrolls horizontally.
     */
    void showRecycler(View view, int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = view.findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the picker when storage may be read. Otherwise asks for it, first explaining why when
     * the system says a rationale is due.
     */
    void checkPermission() {
        // If the permission is already granted, the picker opens with no prompt.
        if (ContextCompat.checkSelfPermission(getActivity(), STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        } else if (ApiCompatHelper.shouldShowRequestPermissionRationale(this, STORAGE_PERMISSION)) {
            // OK sends the permission request; Cancel closes the dialog and opens nothing.
            new AlertDialog.Builder(getActivity())
                    .setMessage("Storage permission is needed to pick a photo from the gallery.")
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            ApiCompatHelper.requestPermissions(this, new String[]{STORAGE_PERMISSION}, REQUEST_STORAGE))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            ApiCompatHelper.requestPermissions(this, new String[]{STORAGE_PERMISSION}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial or an empty result opens nothing.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        }
    }

    void openGallery() {
        // ACTION_PICK on the images collection; the result carries a content Uri.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no Uri, leaves the image as it is.
        if (requestCode == RESULT_LOAD_IMG && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The content Uri is turned into a file path so BitmapLoader.load can read it at width
            // by width.
            String path = BitmapLoader.getRealPathFromURI(data.getData(), getActivity());
            imageView.setImageBitmap(BitmapLoader.load(getActivity(), new int[]{width, width}, path));
        }
    }
}
