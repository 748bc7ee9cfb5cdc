/*
 * Shows a full-screen dialog where a given bitmap is previewed on a GPUImageView and restyled by
 * tapping items in a horizontal strip, then hands the rendered result back through listener. Two
 * tabs swap the strip's adapter and what a tap means. stylishShown chooses between FilterHelper
 * filters, indexed by position, and the artistic effects: positions 0 to 4 run LutEffect and
 * positions 5 to 7 run the bitmap methods here. Each effect is computed from the original bitmap,
 * so effects replace each other rather than stack.
 */
package com.beldarex.PhotoMaker3D.PIP;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.PhotoMaker3D.PIP.lib.InstaFilter;
import com.beldarex.PhotoMaker3D.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ImageEffectFragment extends DialogFragment {

    GPUImageView mImageView;

    RecyclerView imageRecycler;

    /**
     * Must be set by the caller before Done is tapped. If it is null, the call inside the save
     * callback throws and the user sees the retry toast instead.
     */
    public OnBitmapConvertedListener listener = null;

    StickerAdapter stickerAdapter;

    /**
     * True while the stylish tab is active. onItemClick reads it to decide whether a position is a
     * FilterHelper index or an artistic effect.
     */
    boolean stylishShown = true;

    /**
     * Fifteen thumbnails for the stylish tab, one for each FilterHelper index 0 to 14, so a tapped
     * position goes straight to getFilter.
     */
    Integer[] backImage1 = new Integer[]{
            R.drawable.sca1,
            R.drawable.sca2,
            R.drawable.sca3,
            R.drawable.sca4,
            R.drawable.sca5,
            R.drawable.sca6,
            R.drawable.sca7,
            R.drawable.sca8,
            R.drawable.sca9,
            R.drawable.sca10,
            R.drawable.sca11,
            R.drawable.sca12,
            R.drawable.sca13,
            R.drawable.sca14,
            R.drawable.sca15
    };

    /**
     * Eight thumbnails for the artistic tab, matching the positions 0 to 7 that onItemClick
     * handles.
     */
    Integer[] backImage2 = new Integer[]{
            R.drawable.scb1,
            R.drawable.scb2,
            R.drawable.scb3,
            R.drawable.scb4,
            R.drawable.scb5,
            R.drawable.scb6,
            R.drawable.scb7,
            R.drawable.scb7,
    };

    /**
     * The source image. It is only assigned in the constructor, so every effect and every tab
     * switch can start again from it.
     */
    Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LOMO);
        // Closing here, together with the null return from onCreateView, keeps a dialog without a
        // bitmap from ever building its views.
        if (bitmap == null)
            dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.MATCH_PARENT;
            // MATCH_PARENT in both directions makes the dialog window fill the screen. This runs
            // in onStart, where getDialog() already returns the dialog.
            dialog.getWindow().setLayout(width, height);
        }
    }

    public ImageEffectFragment(){
        super();
    }

    /**
     * The bitmap is required, because onCreateView reads its size. The no-argument constructor,
     * which the system uses to recreate the dialog, leaves it null, and the dialog then closes.
     */
    public ImageEffectFragment(Bitmap bitmap){
        super();
        this.bitmap = bitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (bitmap == null)
            return null;
        View view = inflater.inflate(R.layout.image_filter, container, false);
        mImageView = view.findViewById(R.id.gpuImage);
        // The strip opens on the stylish tab, which matches the initial true value of
        // stylishShown.
        stickerAdapter = new StickerAdapter(backImage1, getActivity(), true);

        mImageView.setImage(bitmap);
        // Starts the preview with filter 0, which matches the first stylish thumbnail. A null
        // result, which happens if that filter fails to build, leaves the view with no filter set.
        InstaFilter instaFilter = FilterHelper.getFilter(getActivity(), 0);
        if (instaFilter != null)
            mImageView.setFilter(instaFilter);

        // Asks for a view of the bitmap's pixel size, so the layout gets one pixel for each image
        // pixel.
        mImageView.getLayoutParams().height = bitmap.getHeight();
        mImageView.getLayoutParams().width = bitmap.getWidth();

        view.findViewById(R.id.doneFilter).setOnClickListener(view12 -> {
            Toast.makeText(getActivity(), "filter applied", Toast.LENGTH_SHORT).show();
            mImageView.requestRender();
            // Renders the current image and filter to the device pictures as GPUImage/save.jpg,
            // then reads it back through the content resolver. If that fails, the user is asked to
            // try again and the dialog stays open.
            mImageView.saveToPictures("GPUImage/", "save.jpg", uri -> {
                try {
                    listener.resultBitmap(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri));
                    ImageEffectFragment.this.dismiss();
                    ImageEffectFragment.this.dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.please_try_again, Toast.LENGTH_SHORT).show();
                }
            });
        });

        view.findViewById(R.id.backFilterEffect).setOnClickListener(view1 -> dismiss());

        showRecycler(view);
        showBottomEffect(view);

        return view;
    }

    LutEffect lutEffect;

    void showRecycler(View view) {
        imageRecycler = view.findViewById(R.id.my_recycler_filter);
        imageRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        imageRecycler.setHasFixedSize(true);
        imageRecycler.setAdapter(stickerAdapter);
        imageRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (stylishShown) {

                    try {
                        // getFilter builds a new filter on every tap. Any exception is swallowed
                        // and the preview keeps its previous filter.
                        InstaFilter instaFilter = FilterHelper.getFilter(getActivity(), position);
                        if (instaFilter != null) {
                            mImageView.setFilter(instaFilter);
                            mImageView.requestRender();
                        }
                    } catch (Exception ignore) {
                    }

                } else {
                    // Positions 0 to 4 first reset the preview to the original. LutEffect then
                    // takes the bitmap and the position, and its listener puts the resulting copy
                    // into the view.
                    if (position <= 4) {
                        mImageView.setImage(bitmap);
                        lutEffect = new LutEffect(getActivity(), bitmap, position);
                        lutEffect.execute();
                        lutEffect.listener = new OnBitmapConvertedListener() {
                            @Override
                            public void resultBitmap(Bitmap bitmap) {
                                mImageView.setImage(bitmap);
                                mImageView.requestRender();
                            }
                        };
                    } else if (position == 5) {
                        // Positions 5 to 7 each work on the original bitmap on the UI thread:
                        // brightness +35, saturation 2, and a colour rotation of 50 degrees. Any
                        // other position does nothing.
                        mImageView.setImage(doBrightness(bitmap, 35));
                        mImageView.requestRender();
                    } else if (position == 6) {
                        mImageView.setImage(updateSat(bitmap, 2.0f));
                        mImageView.requestRender();
                    } else if (position == 7) {
                        mImageView.setImage(tintImage(bitmap, 50));
                        mImageView.requestRender();
                    }
                }
            }
        }));
    }

    void showBottomEffect(View view) {

        RelativeLayout buttonArtistic = view.findViewById(R.id.buttonArtistic);
        RelativeLayout buttonStylish = view.findViewById(R.id.buttonStylish);
        ImageView imageBottomStylish = view.findViewById(R.id.imageBottomStylish);
        ImageView imageBottomArtist = view.findViewById(R.id.imageBottomArtist);

        // The stylish indicator starts visible, to match the adapter and stylishShown set up in
        // onCreateView.
        imageBottomArtist.setVisibility(View.GONE);
        imageBottomStylish.setVisibility(View.VISIBLE);

        // Each tab installs a new adapter, scrolls to the start, sets stylishShown and resets the
        // preview to the original bitmap with filter 0, so an effect chosen in the other tab does
        // not carry over.
        buttonStylish.setOnClickListener(view1 -> {
            stickerAdapter = new StickerAdapter(backImage1, getActivity(), true);
            imageRecycler.setAdapter(stickerAdapter);
            imageRecycler.scrollToPosition(0);
            InstaFilter instaFilter = FilterHelper.getFilter(getActivity(), 0);
            stylishShown = true;
            imageBottomArtist.setVisibility(View.GONE);
            imageBottomStylish.setVisibility(View.VISIBLE);
            mImageView.requestRender();
            mImageView.setImage(bitmap);
            mImageView.setFilter(instaFilter);
            mImageView.requestRender();
        });

        buttonArtistic.setOnClickListener(view12 -> {
            stickerAdapter = new StickerAdapter(backImage2, getActivity(), true);
            imageRecycler.setAdapter(stickerAdapter);
            imageRecycler.scrollToPosition(0);
            InstaFilter instaFilter = FilterHelper.getFilter(getActivity(), 0);
            stylishShown = false;
            mImageView.requestRender();
            imageBottomArtist.setVisibility(View.VISIBLE);
            imageBottomStylish.setVisibility(View.GONE);
            mImageView.setImage(bitmap);
            mImageView.setFilter(instaFilter);
            mImageView.requestRender();
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and hold focus for the key listener below to receive key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acts only on ACTION_UP, so one press closes the dialog once. Returning true
                // keeps the back key from going on to default handling, and returning false passes
                // every other key on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    ImageEffectFragment.this.dismiss();
                    ImageEffectFragment.this.dismissAllowingStateLoss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Adds value to each of red, green and blue, clamps each to 0..255, and keeps alpha. For value
     * 35, the pixel (200, 240, 10) becomes (235, 255, 45). It reads and writes one pixel at a
     * time, and the result uses the config of src.
     */
    public Bitmap doBrightness(Bitmap src, int value) {

        int width = src.getWidth();
        int height = src.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, src.getConfig());

        int A, R, G, B;
        int pixel;

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                pixel = src.getPixel(x, y);

                A = Color.alpha(pixel);
                R = Color.red(pixel);
                G = Color.green(pixel);
                B = Color.blue(pixel);

                // increase/decrease each channel
                R += value;
                if (R > 255) {
                    R = 255;
                } else if (R < 0) {
                    R = 0;
                }

                G += value;
                if (G > 255) {
                    G = 255;
                } else if (G < 0) {
                    G = 0;
                }

                B += value;
                if (B > 255) {
                    B = 255;
                } else if (B < 0) {
                    B = 0;
                }

                bitmap.setPixel(x, y, Color.argb(A, R, G, B));
            }
        }
        return bitmap;
    }

    /**
     * Draws originalImage through a saturation colour matrix onto a new ARGB_8888 bitmap of the
     * same size. A sat of 1 keeps the colours, 0 gives greyscale, and 2, the value position 6
     * uses, pushes colours further from grey.
     */
    private Bitmap updateSat(Bitmap originalImage, float sat) {
        Bitmap finalImage = Bitmap.createBitmap(originalImage.getWidth(), originalImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalImage);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(sat);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        canvas.drawBitmap(originalImage, 0, 0, paint);
        return finalImage;
    }

    /**
     * Works in fixed point: cosine and sine are scaled by 256 and the colour weights by 100, and
     * integer division truncates toward zero. For 50 degrees, U = 164 and W = 196. A grey pixel
     * such as (100, 100, 100) gives Y = 100 with I = Q_1 = 0, so it stays unchanged. Pure red
     * (255, 0, 0) gives Y = 76, I = 178, Q_1 = -76, I_1 = 55, Q_2 = -184 and R1 = 6. After adding
     * Y and clamping, the result is (131, 82, 0).
     */
    public static Bitmap tintImage(Bitmap bitmap, int degrees) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int pix;

        double mCos = Math.cos(3.14159 * degrees / 180);
        double mSin = Math.sin(3.14159 * degrees / 180);

        int U = (int) (mCos * 256);
        int W = (int) (mSin * 256);

        // rotate the colour components by the given angle, keeping the luminance
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                pix = pixels[index];

                int r = (pix >> 16) & 0xFF; //red color
                int g = (pix >> 8) & 0xFF; //green color
                int b = (pix) & 0xFF; //blue color

                int Y = ((30 * r + 59 * g + 11 * b) / 100);

                int I = ((70 * r - 59 * g - 11 * b) / 100);

                int Q = ((-30 * r + 41 * g - 11 * b) / 100);

                int Q_1 = ((-30 * r - 59 * g + 89 * b) / 100);

                int I_1 = ((U * I + W * Q_1) / 256);

                int Q_2 = ((U * Q_1 - W * I) / 256);


                int R1 = ((-51 * I_1 - 19 * Q_2) / 100);


                int Y1 = Y + I_1;
                if (Y1 < 0)
                    Y1 = 0;
                else if (Y1 > 255)
                    Y1 = 255;

                R1 = R1 + Y;
                if (R1 < 0) {
                    R1 = 0;
                } else if (R1 > 255) {
                    R1 = 255;
                }

                Q_2 = Q_2 + Y;
                if (Q_2 < 0) {
                    Q_2 = 0;
                } else if (Q_2 > 255) {
                    Q_2 = 255;
                }

                // Y1, R1 and Q_2 become red, green and blue. Each was clamped to 0..255 above, so
                // the shifts cannot spill into a neighbouring channel, and alpha is forced to 255.
                pixels[index] = 0xff000000 | (Y1 << 16) | (R1 << 8) | Q_2;
            }
        }
        Bitmap dest = Bitmap.createBitmap(width, height, bitmap.getConfig());
        dest.setPixels(pixels, 0, width, 0, 0, width, height);
        return dest;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // When the screen is recreated, the old dialog is dismissed after this fragment has left.
        if (!isAdded())
            return;
        dismiss();
        dismissAllowingStateLoss();
    }
}
