/*
 * Builds an editing screen that frames one photo: the image path from the host intent is decoded,
 * rotated by EXIF, scaled to the screen, and shown as a movable view between a blurred, masked
 * backdrop and a multiplied frame overlay. Taps on the bottom toolbar open the gallery, the frame
 * and background pickers, effect and text-collage dialogs, fancy-text buttons and a sticker grid,
 * which feed bitmaps into pipEffect or addStickerView. Those handlers share the fields mainbitmap,
 * backgrondBitmap, pipPosition, stickerPos and the sticker list mViews. Saving renders mainLayout
 * into a JPEG on an AsyncTask, stores the result in savedImageUri_pip, then openShareActivity
 * either shows an interstitial or opens ShareActivity. In onCreate, consent is requested through
 * the User Messaging Platform before the Mobile Ads SDK is initialised.
 */
package com.beldarex.PhotoMaker3D.PIP;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.PhotoMaker3D.EditActivity_3D;
import com.beldarex.PhotoMaker3D.PIP.sticker.StickerView;
import com.beldarex.PhotoMaker3D.R;
import com.beldarex.PhotoMaker3D.ShareActivity;
import com.beldarex.PhotoMaker3D.ads.AdUntil;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The host must be an AppCompatActivity, because getDisplayMatrics casts to it, and its intent
 * must carry a readable "pip_image" path, because init decodes that file while the view is
 * created.
 */
public class PipFragment extends Fragment {

    /**
     * Style index from 0 to 4, set by one of the five fancy-text buttons before the text dialog
     * opens, and passed by checkString to TextCheckChar.checkCharFancy for every character.
     */
    private int fancyTextPos;
    final int DRAG = 1;
    final int NONE = 0;
    /**
     * Request code 6, which openGallary passes to startActivityForResult and onActivityResult
     * matches when the picker returns.
     */
    private final int RESULT_LOAD_IMG = 6;
    /**
     * backgrondBitmap is the source of the blurred backdrop: it starts as the photo and is
     * replaced by a background resource when one is tapped. mainbitmap is the photo drawn in
     * imageViewBack and is the input to the effect dialog.
     */
    Bitmap backgrondBitmap, mainbitmap;
    ImageAdapter imageAdapter;
    private GridView gridView;
    /**
     * Pixel width of one sticker-grid column, set by InitializeGridLayout from the screen width.
     */
    private int columnWidth;
    String name;
    FrameLayout frameBack, frameForeground;
    /**
     * The sticker that is in edit mode. setCurrentEdit and the onEdit callback switch it, and
     * nextFragment and both save tasks turn its edit mode off before the layout is captured.
     */
    public StickerView mCurrentView;
    ImageView imageViewfore;
    /**
     * Stickers in the order they were added. onDeleteClick removes entries, and onTop moves an
     * entry to the end of the list.
     */
    public ArrayList<View> mViews;
    /**
     * Category last tapped in the sticker category list. It starts at 0, which matches the food
     * grid installed at startup, and chooses which stickerImage array a grid tap reads.
     */
    int stickerPos;
    StickerTextRecycler stickerTextRecycler;
    StickerAdapter stickerAdapter;
    /**
     * Set once in init: width is the screen width in pixels, and height is the screen height minus
     * three action-bar heights. pipEffect derives every frame size from these two values.
     */
    public int width, height;
    StickerImage stickerImage;
    BackColorAdapter colorAdapter;
    Animation slide_up;
    private AlertDialog saveImageAlert;
    ImageView imageViewBack;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Falls back to 100 px when the theme has no actionBarSize attribute or resolving it throws.
     */
    int actionBarHeight;
    RelativeLayout mainLayout, stickerRelativeLayout, showBackColorRecycler, showFancyTextRelative;
    private RelativeLayout showStickerRecycler;
    private ProgressDialog pdialog;
    BottomRecycler adapter;
    IconAdapter iconAdapter;
    /**
     * Path of the PNG written by SaveAsync. sharePage sets it back to null.
     */
    String sharePath;
    /**
     * The three image arrays start empty and are filled in onCreate before any adapter receives
     * them.
     */
    public Integer[] backImage = new Integer[]{};
    /**
     * Static, so the value outlives this fragment instance. The save task sets it to null at the
     * start of each save and assigns it only when a URI comes back, so a null value here means the
     * last save produced no URI.
     */
    public static Uri savedImageUri_pip;
    /**
     * Only the pre-Q save path uses this: it remembers the last file name written so the next save
     * from the same fragment instance deletes that file first.
     */
    private String oldSavedFileName;
    public Integer[] pipImage = new Integer[]{};
    public Integer[] bottomImage = new Integer[]{};
    /**
     * True only while the Gallery tool is active. launchSquareCropFragment reloads the photo only
     * when it is set, and the frame tool clears it.
     */
    boolean checkGallery;
    PipCoordinate pipCoordinate;
    /**
     * Index of the frame last tapped, 0 by default to match the first frame that init draws.
     * Choosing a background or a new gallery photo redraws with this index.
     */
    int pipPosition;
    /**
     * Colour list loaded from R.array.color in onCreate and handed to BackColorAdapter.
     */
    int[] color;

    private ConsentInformation consentInformation;
    private AdUntil adUntil;
    private Activity activity;
    /**
     * One-shot guard so MobileAds.initialize runs at most once, even if the consent callbacks fire
     * more than once.
     */
    public AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    /**
     * Requests an update of the consent status, shows the consent form if the platform requires
     * one, and initialises ads only if canRequestAds is true after that. activity is cached here
     * because the callbacks run later.
     */
    public void ump_data() {
        activity = getActivity();
        AdUntil.callRemoteConfig();

        // Default request parameters, with no extra settings passed to the consent service.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();

        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // The success callback chains into loadAndShowConsentFormIfRequired, and the ads check
        // runs after that form finishes. The error callback is empty, so a failed status request
        // leaves the SDK uninitialised.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity,
                        loadAndShowError -> {

                            // This check runs whether or not loadAndShowError is set, so a form
                            // error still initialises ads when consent already allows them.
                            if (consentInformation.canRequestAds()) {
                                initializeMobileAdsSdk();
                            }
                        }
                ),
                requestConsentError -> {
                }
        );

    }

    private void initializeMobileAdsSdk() {
        // getAndSet returns the old value. The first caller reads false and continues, and every
        // later caller reads true and returns.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // The completion listener is empty, so nothing in this class waits for initialisation to
        // finish.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

    }

    /**
     * If an interstitial is already held in AdUntil.interstitial it is shown at once. Otherwise a
     * load is started (only when consent allows ads), a non-cancelable "Loading..." dialog is
     * shown, and the slot is checked again after 2000 ms. If it is still empty,
     * adUntil.callActivity receives the code held in AdUntil.activity_num_util.
     */
    public void callenew_ad() {
        if (AdUntil.interstitial != null) {
            AdUntil.interstitial.show(getActivity());
        } else {
            // consentInformation is assigned in ump_data, which onCreate calls first, so this
            // depends on onCreate having run.
            if (consentInformation.canRequestAds()) {
                adUntil.loadAd_newAd();
            }
            // The dialog was created in onCreate. setCancelable after show still applies to the
            // dialog that is already on screen.
            pdialog.setMessage("Loading...");
            pdialog.show();
            pdialog.setCancelable(false);
            // new Handler() binds to the calling thread's looper. This method is reached from
            // onPostExecute on the main thread, so the runnable also runs there.
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    // The delayed runnable can fire after the user has left, so it stops if the
                    // fragment is detached or the activity is already destroyed.
                    if (getActivity() == null || getActivity().isDestroyed()) return;

                    if (pdialog != null && pdialog.isShowing())
                        pdialog.dismiss();

                    // An ad that finished loading during the 2-second wait is shown now. Otherwise
                    // control passes to AdUntil with the same activity number.
                    if (AdUntil.interstitial != null)
                        AdUntil.interstitial.show(getActivity());
                    else {
                        adUntil.callActivity(AdUntil.activity_num_util);
                    }
                }
            }, 2000);
        }
    }

    /**
     * Entry point once a save has finished. A null URI means the save failed, so only a retry
     * toast appears. Online, the ad flow runs with activity number 6. Offline, ShareActivity opens
     * directly.
     */
    public void openShareActivity() {
        if (savedImageUri_pip == null) {
            Toast.makeText(getActivity(), R.string.please_try_again, Toast.LENGTH_SHORT).show();
            return;
        }
        if (AdUntil.isConnectingToInternet(getActivity())) {
            // The code stored here is the one callenew_ad later passes to adUntil.callActivity
            // when no interstitial is available.
            AdUntil.activity_num_util = 6;
            callenew_ad();
        } else {
            // The offline path skips ads and goes straight to ShareActivity with the saved URI as
            // a string under "Saved Image". Only the save task sets savedImageUri_pip, and it is
            // null when that save failed.
            Toast.makeText(getActivity(), "Image Saved Successfully", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getActivity(), ShareActivity.class);
            intent.putExtra("Saved Image", savedImageUri_pip.toString());
            startActivity(intent);
            // Finishing the host activity takes the editor off the back stack, so Back from
            // ShareActivity does not return here.
            getActivity().finish();
        }
    }

    /**
     * Builds adapters and fixed data before onCreateView attaches them to views, and starts the
     * consent and ads flow first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ump_data();
        slide_up = AnimationUtils.loadAnimation(getActivity(), R.anim.slider_up);
        stickerImage = new StickerImage();
        pipCoordinate = new PipCoordinate();
        mViews = new ArrayList<>();
        // Resolves the colour array through the activity's resources; getActivity must already be
        // non-null here.
        color = getActivity().getResources().getIntArray(R.array.color);
        colorAdapter = new BackColorAdapter(getActivity(), color);
        final ArrayList<String> name = new ArrayList<>();
        final ArrayList<String> stickerName = new ArrayList<>();
        // The six labels are in the same order as bottomImage and as cases 0 to 5 in
        // bottomRecycler's click switch. Reordering one list means reordering all three.
        name.add("Gallery");
        name.add("Select PIP");
        name.add("Effect");
        name.add("Text Collage");
        name.add("Fancy Text");
        name.add("Sticker");
        // Five category labels in the order of cases 0 to 4 in showStickerRecycler. "Text" maps to
        // stickerImage.bubble, "Smile" to emojis and "Fun" to animalSticker.
        stickerName.add("Food");
        stickerName.add("Love");
        stickerName.add("Text");
        stickerName.add("Smile");
        stickerName.add("Fun");
        // adUntil and pdialog must exist before callenew_ad can run after a save.
        adUntil = new AdUntil(getActivity());
        pdialog = new ProgressDialog(getActivity());
        AdUntil.callRemoteConfig();
        adUntil.init_firebase(getActivity(), "PIP FRagment");


        // The adapter for the sticker category row receives the five labels above.
        stickerTextRecycler = new StickerTextRecycler(stickerName, getActivity());
        bottomImage = new Integer[]{R.drawable.photo_3d, R.drawable.pip_3d,
                R.drawable.icon_effects, R.drawable.collage, R.drawable.icon_text,
                R.drawable.icon_sticker
        };
        adapter = new BottomRecycler(bottomImage, name, getActivity());

        // Seventeen frame previews. A tap at position N calls pipEffect(N, true), and cases 0 to
        // 16 there use maskN+1 and pipN+1, so this list and the switch must keep the same length
        // and order.
        pipImage = new Integer[]{R.drawable.pre_pip1, R.drawable.pre_pip2, R.drawable.pre_pip3,
                R.drawable.pre_pip4, R.drawable.pre_pip5, R.drawable.pre_pip6, R.drawable.pre_pip7,
                R.drawable.pre_pip8, R.drawable.pre_pip9, R.drawable.pre_pip10, R.drawable.pre_pip11,
                R.drawable.pre_pip12, R.drawable.pre_pip13, R.drawable.pre_pip14,
                R.drawable.pre_pip15,R.drawable.pre_pip16,R.drawable.pre_pip17};

        // Thirty background images. A tap at position N in the background list decodes
        // backImage[N] into backgrondBitmap.
        backImage = new Integer[]{R.drawable.big_bg1, R.drawable.big_bg2, R.drawable.big_bg3,
               R.drawable.big_bg4, R.drawable.big_bg5,
                R.drawable.big_bg6, R.drawable.big_bg7, R.drawable.big_bg8,
                R.drawable.big_bg9, R.drawable.big_bg10, R.drawable.big_bg11,
                R.drawable.big_bg12, R.drawable.big_bg13, R.drawable.big_bg14,
                R.drawable.big_bg15, R.drawable.big_bg16, R.drawable.big_bg17,
                R.drawable.big_bg18, R.drawable.big_bg19, R.drawable.big_bg20,
                R.drawable.big_bg21, R.drawable.big_bg22, R.drawable.big_bg23,
                R.drawable.big_bg24, R.drawable.big_bg25, R.drawable.big_bg26,
                R.drawable.big_bg27, R.drawable.big_bg28, R.drawable.big_bg29,
                R.drawable.big_bg30};

        // stickerAdapter holds the frame previews, not stickers. showPipRecycler attaches it to
        // the frame list.
        stickerAdapter = new StickerAdapter(pipImage, getActivity(), false);
        // imageAdapter holds the backgrounds and is attached to the list whose taps replace
        // backgrondBitmap.
        imageAdapter = new ImageAdapter(backImage, getActivity());
    }

    /**
     * frameBack and frameForeground are looked up before init because init sets their backgrounds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pip_fragment, container, false);
        frameBack = view.findViewById(R.id.frameBack);
        frameForeground = view.findViewById(R.id.frameFore);
        init(view);
        bottomRecycler(view);
        // showPipRecycler assigns showBackColorRecycler, setShowFancyText assigns
        // showFancyTextRelative, and showStickerRecycler assigns showStickerRecycler and gridView.
        // The bottom-bar click handler uses all three panels, so these calls must finish before
        // any tap.
        showPipRecycler(view);
        setShowFancyText(view);
        showStickerRecycler(view);
        // Runs the grid setup a second time; gridView was already assigned and set up once inside
        // showStickerRecycler, and the values are the same.
        InitializeGridLayout();
        return view;
    }

    /**
     * Loads the photo from the intent path, measures the usable screen, and draws the first frame
     * (mask1 with pip1). It also sizes mainLayout to the frame and wires the save and back
     * buttons.
     */
    @SuppressLint("ClickableViewAccessibility")
    void init(View view) {
        imageViewBack = view.findViewById(R.id.imgDisplay);
        imageViewBack.setOnTouchListener(new MultiTouchListener());
        imageViewfore = view.findViewById(R.id.image2PIP);
        stickerRelativeLayout = view.findViewById(R.id.stickerPlace);
        mainLayout = view.findViewById(R.id.relativeTopSizeBase);

        // Both Helper fields receive the same intent path. launchSquareCropFragment overwrites
        // both when a new gallery image is chosen.
        Helper.path = getActivity().getIntent().getStringExtra("pip_image");
        Helper.textImagePath = getActivity().getIntent().getStringExtra("pip_image");


        // getBitmap applies the EXIF rotation and resize fits the result to the screen before any
        // frame is drawn.
        mainbitmap = resize(getBitmap(Helper.path));
        System.out.println("bitmap:" + mainbitmap);
        System.out.println("backgrondbitmap:" + backgrondBitmap);

        // Sets the backdrop source to the photo itself, so the background is a blur of the photo
        // until a background image is picked. The local backgrondBitmap declared further down
        // shadows this field and does not change it.
        backgrondBitmap = mainbitmap;

        actionBarHeight = 100;
        try {
            TypedValue tv = new TypedValue();
            if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }
        } catch (Exception e) {
            actionBarHeight = 100;
        }

        // display metrics
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        int width = metrics.widthPixels;
        // Example: with 2340 heightPixels and an action bar of 147 px, height = 2340 - 441 = 1899.
        height = height - 3 * actionBarHeight;
        this.width = width;

        // Example continued with 1080 widthPixels: tempWidth = (int) (1899 * 0.70428574) = 1337
        // and tempHeight = (int) (1080 / 0.70428574) = 1533. The two sizes come from different
        // screen axes, so tempWidth can exceed the screen width.
        int tempWidth = (int) (height * 0.70428574f);
        int tempHeight = (int) (width / 0.70428574f);

        // Scale applied to the offsets in pipCoordinate. With tempHeight 1533 it is 700 / 1533 ≈
        // 0.457, so an offset of 100 becomes a translation of about 45.7 px.
        float stickerH = 700f / tempHeight;
        imageViewBack.setTranslationX(stickerH * pipCoordinate.pip1Xaxis);
        imageViewBack.setTranslationY(stickerH * pipCoordinate.pip1Yaxis);

        // Only the height is capped. In the example, 1533 is below 1899 and stays, while tempWidth
        // is left unchanged in every case.
        if (tempHeight > height) {
            tempHeight = height;
        }
        // The photo is blurred with radius 25, the maximum that ScriptIntrinsicBlur accepts, and
        // the result is then scaled to the frame size.
        Bitmap temp = Bitmap.createScaledBitmap(blur(mainbitmap, 25f), tempWidth, tempHeight, true);
        // DST_IN keeps the blurred pixels only where mask1 is opaque. This masked copy goes into
        // frameForeground, and the unmasked blur goes into frameBack.
        Bitmap backgrondBitmap = maskBitmap(temp, R.drawable.mask1);

        Bitmap foregroundBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask1);
        foregroundBitmap = Bitmap.createScaledBitmap(foregroundBitmap, tempWidth, tempHeight, true);
        // The frame overlay is mask1 scaled to the frame size with pip1 multiplied over it, and it
        // is shown in imageViewfore above the photo.
        foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip1);


        BitmapDrawable drawable1 = new BitmapDrawable(getResources(), temp);

        BitmapDrawable drawable2 = new BitmapDrawable(getResources(), backgrondBitmap);
        frameForeground.setBackground(drawable2);
        frameBack.setBackground(drawable1);
        imageViewfore.setImageBitmap(foregroundBitmap);


        // The photo is stretched to exactly tempWidth by tempHeight, so a different aspect ratio
        // is distorted rather than cropped.
        Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
        imageViewBack.setImageBitmap(bitmap2);
        // getWidthHeight fits the frame ratio to the screen, but the two assignments after it
        // replace both values, so mainLayout ends up at bitmap2's size, which is tempWidth by
        // tempHeight.
        Point size = getWidthHeight(getActivity(), tempWidth, tempHeight);
        mainLayout.getLayoutParams().width = size.x;
        mainLayout.getLayoutParams().height = size.y;

        mainLayout.getLayoutParams().height = bitmap2.getHeight();
        mainLayout.getLayoutParams().width = bitmap2.getWidth();

        // The save button goes through nextFragment, which turns off sticker editing and starts
        // saveImageTaskMaking.
        view.findViewById(R.id.imageSaveBase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextFragment(view);
            }
        });
        // The back button opens the same save, cancel or discard dialog that the Back key shows
        // once every panel is closed.
        view.findViewById(R.id.imageBackBase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backButtonAlertBuilder();
            }
        });
    }

    /**
     * Wires the frame and background panel. my_recycler_color_back shows imageAdapter (background
     * images), and my_recycler_image_back shows stickerAdapter (frame previews).
     */
    void showPipRecycler(View view) {
        showBackColorRecycler = view.findViewById(R.id.relativeShowBackgroundRecycler);
        RecyclerView recyclerView = view.findViewById(R.id.my_recycler_color_back);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(imageAdapter);

        RecyclerView recyclerView1 = view.findViewById(R.id.my_recycler_image_back);
        recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setAdapter(stickerAdapter);

        recyclerView1.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // The frame index is remembered so later background or gallery changes
                        // redraw with the same frame.
                        pipPosition = position;
                        // movePhoto true moves the photo to the frame's offset and redraws it from
                        // mainbitmap.
                        pipEffect(position, true);
                    }

                })
        );
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // The background resource is decoded at its own size and replaces the blur
                        // source. pipEffect is called with false, so the photo keeps its current
                        // translation and image.
                        backgrondBitmap = BitmapFactory.decodeResource(getActivity().getResources(), backImage[position]);
                        pipEffect(pipPosition, false);
                    }
                }));
    }

    /**
     * Wires the six-tool bottom bar. Each case hides the panels it does not use. The frame,
     * fancy-text and sticker tools toggle their own panel, sliding it in when it was hidden.
     */
    void bottomRecycler(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.my_recycler_Bottom);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        switch (position) {
                            case 0:
                                // The flag is set before the picker opens because
                                // launchSquareCropFragment reads it when the result arrives.
                                checkGallery = true;
                                showGallery();
                                showFancyTextRelative.setVisibility(View.GONE);
                                showBackColorRecycler.setVisibility(View.GONE);
                                showStickerRecycler.setVisibility(View.GONE);
                                break;
                            case 1:
                                // Leaving gallery mode means a later picker result would not
                                // replace the photo.
                                checkGallery = false;
                                showFancyTextRelative.setVisibility(View.GONE);
                                showStickerRecycler.setVisibility(View.GONE);
                                if (showBackColorRecycler.getVisibility() == View.VISIBLE) {
                                    showBackColorRecycler.setVisibility(View.GONE);
                                } else {
                                    showBackColorRecycler.startAnimation(slide_up);
                                    showBackColorRecycler.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 2:
                                showFancyTextRelative.setVisibility(View.GONE);
                                showStickerRecycler.setVisibility(View.GONE);
                                showBackColorRecycler.setVisibility(View.GONE);
                                // The effect dialog receives the current mainbitmap. Its result
                                // replaces the field and the view, but is not rescaled to the
                                // frame size the way pipEffect scales it.
                                ImageEffectFragment imageEffectFragment = new ImageEffectFragment(mainbitmap);
                                imageEffectFragment.listener = new OnBitmapConvertedListener() {
                                    @Override
                                    public void resultBitmap(Bitmap mainbitmap) {
                                        // PipFragment.this is needed because the callback
                                        // parameter has the same name as the field.
                                        PipFragment.this.mainbitmap = mainbitmap;
                                        imageViewBack.setImageBitmap(mainbitmap);
                                    }
                                };
                                imageEffectFragment.show(getFragmentManager(), "square");
                                break;
                            case 3:
                                showFancyTextRelative.setVisibility(View.GONE);
                                showStickerRecycler.setVisibility(View.GONE);
                                showBackColorRecycler.setVisibility(View.GONE);
                                // The text-collage dialog returns a bitmap that becomes a new
                                // sticker rather than replacing the photo.
                                CreateImageTextFragment collageFragment = new CreateImageTextFragment();
                                collageFragment.listener = new OnBitmapConvertedListener() {
                                    @Override
                                    public void resultBitmap(Bitmap mainbitmap) {
                                        addStickerView(mainbitmap);
                                    }
                                };
                                collageFragment.show(getFragmentManager(), "square");
                                break;
                            case 4:
                                // Tapping the tool again while its panel is open closes it. The
                                // other two panels are always hidden afterwards.
                                if (showFancyTextRelative.getVisibility() == View.VISIBLE)
                                    showFancyTextRelative.setVisibility(View.GONE);
                                else {
                                    showFancyTextRelative.startAnimation(slide_up);
                                    showFancyTextRelative.setVisibility(View.VISIBLE);
                                }
                                showBackColorRecycler.setVisibility(View.GONE);
                                showStickerRecycler.setVisibility(View.GONE);
                                break;
                            case 5:
                                showFancyTextRelative.setVisibility(View.GONE);
                                showBackColorRecycler.setVisibility(View.GONE);
                                // Same toggle for the sticker panel. The Gallery flag keeps its
                                // previous value in cases 2 to 5.
                                if (showStickerRecycler.getVisibility() == View.VISIBLE)
                                    showStickerRecycler.setVisibility(View.GONE);
                                else {
                                    showStickerRecycler.startAnimation(slide_up);
                                    showStickerRecycler.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    }
                }));
    }

    /**
     * Decodes the file as ARGB_8888 and rotates it by the EXIF orientation: 6 gives 90°, 3 gives
     * 180° and 8 gives 270°, while any other value keeps the identity matrix. A failure reading
     * the file returns null, and a failure in the EXIF step keeps the unrotated bitmap.
     */
    public Bitmap getBitmap(String str) {
        try {
            File f = new File(str);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream in = new FileInputStream(f);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();

            try {
                ExifInterface exif = new ExifInterface(str);
                // A missing orientation tag yields the default 0, which takes no rotation branch.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                Log.d("EXIF", "Exif: " + orientation);
                Matrix matrix = new Matrix();
                if (orientation == 6) {
                    matrix.postRotate(90);
                    Log.d("EXIF", "Exif: " + orientation);
                } else if (orientation == 3) {
                    matrix.postRotate(180);
                    Log.d("EXIF", "Exif: " + orientation);
                } else if (orientation == 8) {
                    matrix.postRotate(270);
                    Log.d("EXIF", "Exif: " + orientation);
                }
                // The rotated bitmap is built from the whole source. For 90° and 270° the width
                // and height swap, for example 4000x3000 becomes 3000x4000.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales the image to the screen width, or to the screen height minus 200 when only the height
     * is too large, keeping the aspect ratio. Example on 1080x2340 (limit 2140): 4000x3000 becomes
     * 1080x810, 800x3000 becomes 570x2140, and 500x400 is enlarged to 1080x864.
     */
    public Bitmap resize(Bitmap image) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int maxHeight = metrics.heightPixels;

        float width = image.getWidth();
        float height = image.getHeight();
        float newWidth = metrics.widthPixels;
        float newHeight = maxHeight - 200;
        float bitmapRatio = width / height;
        float bitmapscale = height / width;
        // Fit to the screen width unless only the height is too large
        if (width > newWidth || !(height > newHeight)) {
            newHeight = newWidth * bitmapscale;
        } else {
            newWidth = newHeight * bitmapRatio;
        }
        // Filtering is off, so scaling uses nearest-neighbour sampling. The float sizes are
        // truncated to whole pixels.
        return Bitmap.createScaledBitmap(image, (int) newWidth, (int) newHeight, false);
    }

    /**
     * The cast means any context that is not an AppCompatActivity throws ClassCastException.
     */
    public DisplayMetrics getDisplayMatrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Fits a w:h box to the screen width, then caps its height at the screen height minus three
     * action bars and narrows the width to match. Example: w 1337, h 1533 on a 1080x2340 screen
     * gives height 1238, which is under the 1899 cap, so the result is (1080, 1238). Without an
     * actionBarSize attribute it returns (0, 0).
     */
    public Point getWidthHeight(Context context, float w, float h) {
        DisplayMetrics metrics = getDisplayMatrics(context);
        float imageScreenWidth = 0;
        float imageScreenHeight = 0;
        int mActionBar_Height;
        TypedValue typedValue = new TypedValue();
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            mActionBar_Height = TypedValue.complexToDimensionPixelSize(
                    typedValue.data, getResources().getDisplayMetrics());
            float ratio = (w / h);
            imageScreenHeight = metrics.widthPixels / ratio;
            imageScreenWidth = metrics.widthPixels;

            if (imageScreenHeight > metrics.heightPixels - (mActionBar_Height * 3)) {
                imageScreenHeight = metrics.heightPixels - (mActionBar_Height * 3);
                imageScreenWidth = imageScreenHeight * ratio;
            }
        }
        return new Point((int) imageScreenWidth, (int) imageScreenHeight);
    }

    /**
     * Returns null for null input. Any RenderScript exception is swallowed and output is returned
     * without the blur.
     */
    public Bitmap blur(Bitmap sentBitmap, float radius) {
        if (sentBitmap == null) {
            return null;
        }
        // The blur result is written into output through the second Allocation, and copyTo brings
        // it back to the Java bitmap.
        Bitmap output = Bitmap.createBitmap(sentBitmap);
        try {
            RenderScript rs = RenderScript.create(getActivity());

            Allocation input = Allocation.createFromBitmap(rs, sentBitmap);
            Allocation output2 = Allocation.createFromBitmap(rs, output);
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(radius);
            script.setInput(input);
            script.forEach(output2);
            output2.copyTo(output);
            // A RenderScript context is created and destroyed on every call, so each frame change
            // pays that setup cost again.
            rs.destroy();

        } catch (Exception e) {

        }
        return output;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wraps a bitmap in a StickerView that fills stickerRelativeLayout, adds it to mViews and
     * makes it the sticker being edited. Every sticker path (fancy text, text collage, sticker
     * grid) goes through here.
     */
    public void addStickerView(Bitmap bmp) {
        final StickerView stickerView = new StickerView(getActivity());
        stickerView.setBitmap(bmp);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting removes the sticker from both the list and the layout. mCurrentView may
                // still refer to the deleted view afterwards.
                mViews.remove(stickerView);
                stickerRelativeLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // mCurrentView is non-null here, because the sticker raising this callback was
                // made current by setCurrentEdit when it was added.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // A sticker that is not in the list gives -1, and the exception that remove(-1)
                // throws is caught below. Only the order of mViews changes here; the child order
                // in stickerRelativeLayout is left as it was.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size()) {
                    return;
                }
                try {
                    // The index mViews.size() - 1 is evaluated before remove runs. Example: with
                    // [A, B, C] and onTop(A), the index is 2, removing A leaves [B, C], and add(2,
                    // A) gives [B, C, A].
                    mViews.add(mViews.size() - 1, mViews.remove(position));
                } catch (Exception e) {

                }
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The rules centre the view, but with MATCH_PARENT on both axes it covers the whole
        // sticker area anyway.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        stickerRelativeLayout.addView(stickerView, layoutParams);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
        stickerRelativeLayout.invalidate();
        mCurrentView.invalidate();
    }

    /**
     * Takes the previous sticker out of edit mode before marking the new one, so at most one
     * sticker is in edit mode through this method.
     */
    public void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Only clears sharePath, which SaveAsync had set just before calling this.
     */
    void sharePage(Bitmap memeImage, final String finalPath) {
        this.sharePath = null;
    }

    /**
     * Edit mode is turned off before the save task starts, and onPreExecute repeats that step
     * before rendering.
     */
    void nextFragment(View view) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        new saveImageTaskMaking().execute();
    }

    /**
     * Sets up a 4-column, non-stretching grid with 8 dp padding and spacing. Example on a 1080 px
     * screen at density 2.75: padding is 22 px, and columnWidth = (1080 - 5 * 22) / 4 = 242. Any
     * exception leaves the grid with its layout defaults.
     */
    private void InitializeGridLayout() {
        try {
            float padding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

            // Five paddings are subtracted because four columns have a gap on each side: two outer
            // edges and three inner spaces.
            this.columnWidth = (int) ((getScreenWidth() - ((4 + 1) * padding)) / 4);

            gridView.setNumColumns(4);
            gridView.setColumnWidth(columnWidth);
            gridView.setStretchMode(GridView.NO_STRETCH);
            gridView.setPadding((int) padding, (int) padding, (int) padding,
                    (int) padding);
            gridView.setHorizontalSpacing((int) padding);
            gridView.setVerticalSpacing((int) padding);
        } catch (Exception e) {
        }
    }

    /**
     * Returns only the width in pixels. The height written in the fallback branch is not used.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        try {
            display.getSize(size);
        } catch (NoSuchMethodError ignore) { // Older device
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size.x;
    }

    /**
     * The key listener is set again on every resume, and the root view takes focus so it receives
     * the Back key.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_UP is handled, so the matching ACTION_DOWN returns false. Back closes
            // the open panel, checked in this order: fancy text, stickers, then frames and
            // backgrounds. With no panel open it asks whether to save.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (showFancyTextRelative.getVisibility() == View.VISIBLE) {
                    showFancyTextRelative.setVisibility(View.GONE);
                    return true;
                } else if (showStickerRecycler.getVisibility() == View.VISIBLE) {
                    showStickerRecycler.setVisibility(View.GONE);
                    return true;
                } else if (showBackColorRecycler.getVisibility() == View.VISIBLE) {
                    showBackColorRecycler.setVisibility(View.GONE);
                    return true;
                } else {
                    backButtonAlertBuilder();
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * "Yes" starts the same save and share flow as the save button, "Cancel" only closes the
     * dialog, and "No" finishes the activity without saving. The dialog is cancelable, so Back or
     * an outside tap also dismisses it.
     */
    private void backButtonAlertBuilder() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage("Would you like to save image ?");
        builder1.setCancelable(true);
        builder1.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        new saveImageTaskMaking().execute();
                    }
                });

        builder1.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        builder1.setNeutralButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getActivity().finish();
            }
        });
        saveImageAlert = builder1.create();
        saveImageAlert.show();
    }

    void showGallery() {
        openGallary();
    }

    /**
     * Handles only the gallery request code. A cancelled pick or a null Intent shows "You haven't
     * picked Image". Any exception while resolving the path closes the cursor and shows a retry
     * toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_LOAD_IMG:
                if (requestCode == RESULT_LOAD_IMG && resultCode == Activity.RESULT_OK
                        && data != null) {
                    String picturePath = null;
                    Cursor cursor = null;
                    try {
                        Uri selectedImage = data.getData();
                        // The file path is read from the MediaStore DATA column of the returned
                        // URI. A null cursor or a missing column throws, and the catch below
                        // handles it.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        cursor = getActivity().getContentResolver().query(
                                selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        picturePath = cursor.getString(columnIndex);
                        cursor.close();
                        // The path goes to launchSquareCropFragment, which validates the file
                        // before replacing the photo.
                        launchSquareCropFragment(picturePath);
                    } catch (Exception e) {
                        if (cursor != null)
                            cursor.close();
                        Log.d("DEBUG", "Ex  " + e);
                        Toast.makeText(getActivity(), "Please try again....",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "You haven't picked Image",
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * A single Toast object serves both error cases: "File not found" when the path does not
     * exist, and its text changed to "Image not available" for an empty file. Only a non-empty
     * existing file updates the Helper paths.
     */
    private void launchSquareCropFragment(String imagePath) {
        File file = new File(imagePath);
        Toast toast = Toast.makeText(getActivity(), "File not found", Toast.LENGTH_SHORT);
        if (!file.exists()) {
            toast.show();
        } else if (file.length() == 0) {
            toast.setText("Image not available");
            toast.show();
        } else {

            Helper.path = imagePath;
            Helper.textImagePath = imagePath;
            // The photo is replaced only in gallery mode. Otherwise only the Helper paths change.
            if (checkGallery) {
                // The chained assignment first stores the raw decode in mainbitmap, then stores
                // the resized result in both fields. Any background picked earlier is dropped, and
                // the backdrop becomes a blur of the new photo.
                backgrondBitmap = mainbitmap = resize(mainbitmap = getBitmap(imagePath));
                // movePhoto true moves the photo to the current frame's offset and shows the new
                // image at frame size.
                pipEffect(pipPosition, true);
            }
        }
    }

    public void openGallary() {
        // ACTION_PICK on the external images collection. The result arrives in onActivityResult
        // under RESULT_LOAD_IMG.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMG);
    }

    /**
     * Each of the five buttons stores its style index, 0 to 4, before opening the text dialog, so
     * the style used is the button last tapped.
     */
    void setShowFancyText(View view) {
        showFancyTextRelative = view.findViewById(R.id.showFancyTextRelative);
        ImageView imageView1 = view.findViewById(R.id.imageFancyButton1);
        ImageView imageView2 = view.findViewById(R.id.imageFancyButton2);
        ImageView imageView3 = view.findViewById(R.id.imageFancyButton3);
        ImageView imageView4 = view.findViewById(R.id.imageFancyButton4);
        ImageView imageView5 = view.findViewById(R.id.imageFancyButton5);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fancyTextPos = 0;
                showEditTextDialog(view);
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fancyTextPos = 1;
                showEditTextDialog(view);
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fancyTextPos = 2;
                showEditTextDialog(view);
            }
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fancyTextPos = 3;
                showEditTextDialog(view);
            }
        });
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fancyTextPos = 4;
                showEditTextDialog(view);
            }
        });
    }

    /**
     * Asks for up to 10 characters and turns them into a sticker with checkString. Text that is
     * empty after trimming is replaced by "ab". Both buttons hide the keyboard using the window
     * token of the tapped button.
     */
    public void showEditTextDialog(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        final EditText edittext = new EditText(getActivity());
        // The LengthFilter caps input at 10 characters, which bounds how many glyph bitmaps
        // checkString joins side by side.
        edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        alert.setMessage("Enter Your Text");
        alert.setTitle("Create Fancy Text");
        alert.setCancelable(false);
        alert.setView(edittext);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The trimmed text is kept in the name field, so leading and trailing spaces never
                // become blank glyphs.
                name = edittext.getText().toString().trim();
                if (name != null && !name.equalsIgnoreCase("")) {
                    // Example: "hi you" becomes the ic_rename piece followed by glyphs for h and
                    // i, a blank_image piece, then glyphs for y, o and u.
                    addStickerView(checkString(name));
                } else {
                    addStickerView(checkString("ab"));
                }
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // dismiss and then cancel on the same dialog; the second call does nothing once
                // the dialog is gone.
                dialog.dismiss();
                dialog.cancel();
            }
        });
        alert.show();
    }

    /**
     * Builds a strip starting with the ic_rename bitmap at the left and appending one piece per
     * character: blank_image for whitespace, otherwise the glyph from TextCheckChar.checkCharFancy
     * for the current fancyTextPos.
     */
    private Bitmap checkString(String originalString) {
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_rename);
        int i = 0;
        while (i < originalString.length()) {
            try {
                if (Character.isWhitespace(originalString.charAt(i))) {
                    bitmap = joinBitmapTwo(bitmap, BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.blank_image));
                } else {
                    bitmap = joinBitmapTwo(bitmap, TextCheckChar.checkCharFancy(getActivity(), originalString.charAt(i), fancyTextPos));
                }
                i++;
            } catch (Exception e) {

            }
        }
        return bitmap;
    }

    /**
     * Places bitmap2 to the right of bitmap1 on a canvas as wide as both and as tall as bitmap2.
     * Example: 40x60 followed by 30x50 gives 70x50, and the first image loses its bottom 10 rows.
     * If either input is null the exception is caught and null is returned.
     */
    public Bitmap joinBitmapTwo(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(bitmap1.getWidth() + bitmap2.getWidth(), bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap1, 0, 0, null);
            canvas.drawBitmap(bitmap2, bitmap1.getWidth(), 0, null);
            return bitmap;
        } catch (Exception e) {

        }
        return bitmap;
    }

    /**
     * DST_IN keeps the original's colours and scales its alpha by the mask's alpha, so fully
     * transparent mask areas become transparent in the result. The mask is stretched to the
     * original's size and recycled after drawing.
     */
    private Bitmap maskBitmap(Bitmap original, int maskId) {
        Bitmap mask = BitmapFactory.decodeResource(getResources(), maskId);
        mask = Bitmap.createScaledBitmap(mask, original.getWidth(), original.getHeight(), true);
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(original, 0, 0, null);
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);
        mask.recycle();
        return result;
    }

    /**
     * Same steps as maskBitmap, but MULTIPLY blends the stretched mask's colours into the
     * original, so dark areas of the mask darken the result.
     */
    private Bitmap maskBitmapM(Bitmap original, int maskId) {
        Bitmap mask = BitmapFactory.decodeResource(getResources(), maskId);
        mask = Bitmap.createScaledBitmap(mask, original.getWidth(), original.getHeight(), true);
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawBitmap(original, 0, 0, null);
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);
        mask.recycle();
        return result;
    }

    /**
     * pos is the index in the PIP list, and case N uses maskN+1 and pipN+1; any other value leaves
     * the screen unchanged. When movePhoto is true the photo is moved to that frame's offset and
     * reset from mainbitmap. When it is false only the blurred background and the frame are
     * rebuilt. The size rules are the same as in init, including stickerH taken before the height
     * cap.
     */
    void pipEffect(int pos, boolean movePhoto) {
        // Sizes are recomputed from the width and height fields on every call, with the same
        // arithmetic as init, so the frame keeps the size that init gave mainLayout.
        int tempWidth = (int) (height * 0.70428574f);
        int tempHeight = (int) (width / 0.70428574f);
        float stickerH = 700f / tempHeight;

        // These locals shadow the backgrondBitmap field. The blur input is always read as
        // this.backgrondBitmap, the photo or a chosen background.
        Bitmap blurredBitmap, backgrondBitmap, foregroundBitmap;
        switch (pos) {
            case 0:
                // Offsets are scaled by stickerH before the height cap is applied, as in init.
                float pip1X = pipCoordinate.pip1Xaxis * stickerH;
                float pip1Y = pipCoordinate.pip1Yaxis * stickerH;
                if (movePhoto) {
                    imageViewBack.setTranslationX(pip1X);
                    imageViewBack.setTranslationY(pip1Y);
                }
                if (tempHeight > height) {
                    tempHeight = height;
                }
                // Blurring runs at the source's full size before scaling, so a large gallery photo
                // or background costs more than the final frame size would.
                blurredBitmap = Bitmap.createScaledBitmap(blur(this.backgrondBitmap, 25f), tempWidth, tempHeight, true);
                backgrondBitmap = maskBitmap(blurredBitmap, R.drawable.mask1);
                // The overlay comes from this frame's mask with its pip drawable multiplied over
                // it, and it is built the same way as the overlay in init.
                foregroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask1), tempWidth, tempHeight, true);
                foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip1);

                BitmapDrawable drawable1 = new BitmapDrawable(getResources(), blurredBitmap);
                BitmapDrawable drawable2 = new BitmapDrawable(getResources(), backgrondBitmap);
                // frameForeground gets the masked blur and frameBack the plain blur, matching the
                // layering set up in init.
                frameForeground.setBackground(drawable2);
                frameBack.setBackground(drawable1);
                imageViewfore.setImageBitmap(foregroundBitmap);

                if (movePhoto) {
                    // Drawing from mainbitmap keeps any effect already applied, because the effect
                    // dialog writes its result into mainbitmap.
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
                    imageViewBack.setImageBitmap(bitmap2);
                }
                break;
            // Cases 1 to 16 repeat case 0 with their own offset pair and resource pair (mask2/pip2
            // up to mask17/pip17). A change to the steps must be copied into all seventeen cases.
            case 1:
                float pip2X = pipCoordinate.pip2Xaxis * stickerH;
                float pip2Y = pipCoordinate.pip2Yaxis * stickerH;
                if (movePhoto) {
                    imageViewBack.setTranslationX(pip2X);
                    imageViewBack.setTranslationY(pip2Y);
                }
                if (tempHeight > height) {
                    tempHeight = height;
                }
                blurredBitmap = Bitmap.createScaledBitmap(blur(this.backgrondBitmap, 25f), tempWidth, tempHeight, true);
                backgrondBitmap = maskBitmap(blurredBitmap, R.drawable.mask2);
                foregroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask2), tempWidth, tempHeight, true);
                foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip2);

                BitmapDrawable drawable3 = new BitmapDrawable(getResources(), blurredBitmap);
                BitmapDrawable drawable4 = new BitmapDrawable(getResources(), backgrondBitmap);
                frameForeground.setBackground(drawable4);
                frameBack.setBackground(drawable3);
                imageViewfore.setImageBitmap(foregroundBitmap);

                if (movePhoto) {
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
                    imageViewBack.setImageBitmap(bitmap2);
                }
                break;
            case 2:
                float pip3X = pipCoordinate.pip3Xaxis * stickerH;
                float pip3Y = pipCoordinate.pip3Yaxis * stickerH;
                if (movePhoto) {
                    imageViewBack.setTranslationX(pip3X);
                    imageViewBack.setTranslationY(pip3Y);
                }
                if (tempHeight > height) {
                    tempHeight = height;
                }
                blurredBitmap = Bitmap.createScaledBitmap(blur(this.backgrondBitmap, 25f), tempWidth, tempHeight, true);
                backgrondBitmap = maskBitmap(blurredBitmap, R.drawable.mask3);
                foregroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask3), tempWidth, tempHeight, true);
                foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip3);

                BitmapDrawable drawable5 = new BitmapDrawable(getResources(), blurredBitmap);
                BitmapDrawable drawable6 = new BitmapDrawable(getResources(), backgrondBitmap);
                frameForeground.setBackground(drawable6);
                frameBack.setBackground(drawable5);
                imageViewfore.setImageBitmap(foregroundBitmap);

                if (movePhoto) {
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
                    imageViewBack.setImageBitmap(bitmap2);
                }
                break;
            case 3:
                float pip4X = pipCoordinate.pip4Xaxis * stickerH;
                float pip4Y = pipCoordinate.pip4Yaxis * stickerH;
                if (movePhoto) {
                    imageViewBack.setTranslationX(pip4X);
                    imageViewBack.setTranslationY(pip4Y);
                }
                if (tempHeight > height) {
                    tempHeight = height;
                }
                blurredBitmap = Bitmap.createScaledBitmap(blur(this.backgrondBitmap, 25f), tempWidth, tempHeight, true);
                backgrondBitmap = maskBitmap(blurredBitmap, R.drawable.mask4);
                foregroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask4), tempWidth, tempHeight, true);
                foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip4);

                BitmapDrawable drawable7 = new BitmapDrawable(getResources(), blurredBitmap);
                BitmapDrawable drawable8 = new BitmapDrawable(getResources(), backgrondBitmap);
                frameForeground.setBackground(drawable8);
                frameBack.setBackground(drawable7);
                imageViewfore.setImageBitmap(foregroundBitmap);

                if (movePhoto) {
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
                    imageViewBack.setImageBitmap(bitmap2);
                }
                break;
            case 4:
                float pip5X = pipCoordinate.pip5Xaxis * stickerH;
                float pip5Y = pipCoordinate.pip5Yaxis * stickerH;
                if (movePhoto) {
                    imageViewBack.setTranslationX(pip5X);
                    imageViewBack.setTranslationY(pip5Y);
                }
                if (tempHeight > height) {
                    tempHeight = height;
                }
                blurredBitmap = Bitmap.createScaledBitmap(blur(this.backgrondBitmap, 25f), tempWidth, tempHeight, true);
                backgrondBitmap = maskBitmap(blurredBitmap, R.drawable.mask5);
                foregroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask5), tempWidth, tempHeight, true);
                foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip5);

                BitmapDrawable drawable9 = new BitmapDrawable(getResources(), blurredBitmap);
                BitmapDrawable drawable10 = new BitmapDrawable(getResources(), backgrondBitmap);
                frameForeground.setBackground(drawable10);
                frameBack.setBackground(drawable9);
                imageViewfore.setImageBitmap(foregroundBitmap);

                if (movePhoto) {
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
                    imageViewBack.setImageBitmap(bitmap2);
                }
                break;
            case 5:
                float pip6X = pipCoordinate.pip6Xaxis * stickerH;
                float pip6Y = pipCoordinate.pip6Yaxis *  stickerH;
                if (movePhoto) {
                    imageViewBack.setTranslationX(pip6X);
                    imageViewBack.setTranslationY(pip6Y);
                }
                if (tempHeight > height) {
                    tempHeight = height;
                }
                blurredBitmap = Bitmap.createScaledBitmap(blur(this.backgrondBitmap, 25f), tempWidth, tempHeight, true);
                backgrondBitmap = maskBitmap(blurredBitmap, R.drawable.mask6);
                foregroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask6), tempWidth, tempHeight, true);
                foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip6);

                BitmapDrawable drawable11 = new BitmapDrawable(getResources(), blurredBitmap);
                BitmapDrawable drawable12 = new BitmapDrawable(getResources(), backgrondBitmap);
                frameForeground.setBackground(drawable12);
                frameBack.setBackground(drawable11);
                imageViewfore.setImageBitmap(foregroundBitmap);

                if (movePhoto) {
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
                    imageViewBack.setImageBitmap(bitmap2);
                }
                break;
            case 6:
                float pip7X = pipCoordinate.pip7Xaxis * stickerH;
                float pip7Y = pipCoordinate.pip7Yaxis * stickerH;
                if (movePhoto) {
                    imageViewBack.setTranslationX(pip7X);
                    imageViewBack.setTranslationY(pip7Y);
                }
                if (tempHeight > height) {
                    tempHeight = height;
                }
                blurredBitmap = Bitmap.createScaledBitmap(blur(this.backgrondBitmap, 25f), tempWidth, tempHeight, true);
                backgrondBitmap = maskBitmap(blurredBitmap, R.drawable.mask7);
                foregroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask7), tempWidth, tempHeight, true);
                foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip7);

                BitmapDrawable drawable13 = new BitmapDrawable(getResources(), blurredBitmap);
                BitmapDrawable drawable14 = new BitmapDrawable(getResources(), backgrondBitmap);
                frameForeground.setBackground(drawable14);
                frameBack.setBackground(drawable13);
                imageViewfore.setImageBitmap(foregroundBitmap);

                if (movePhoto) {
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
                    imageViewBack.setImageBitmap(bitmap2);
                }
                break;
            case 7:
                float pip8X = pipCoordinate.pip8Xaxis * stickerH;
                float pip8Y = pipCoordinate.pip8Yaxis * stickerH;
                if (movePhoto) {
                    imageViewBack.setTranslationX(pip8X);
                    imageViewBack.setTranslationY(pip8Y);
                }
                if (tempHeight > height) {
                    tempHeight = height;
                }
                blurredBitmap = Bitmap.createScaledBitmap(blur(this.backgrondBitmap, 25f), tempWidth, tempHeight, true);
                backgrondBitmap = maskBitmap(blurredBitmap, R.drawable.mask8);
                foregroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask8), tempWidth, tempHeight, true);
                foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip8);

                BitmapDrawable drawable15 = new BitmapDrawable(getResources(), blurredBitmap);
                BitmapDrawable drawable16 = new BitmapDrawable(getResources(), backgrondBitmap);
                frameForeground.setBackground(drawable16);
                frameBack.setBackground(drawable15);
                imageViewfore.setImageBitmap(foregroundBitmap);

                if (movePhoto) {
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
                    imageViewBack.setImageBitmap(bitmap2);
                }
                break;
            case 8:
                float pip9X = pipCoordinate.pip9Xaxis * stickerH;
                float pip9Y = pipCoordinate.pip9Yaxis * stickerH;
                if (movePhoto) {
                    imageViewBack.setTranslationX(pip9X);
                    imageViewBack.setTranslationY(pip9Y);
                }
                if (tempHeight > height) {
                    tempHeight = height;
                }
                blurredBitmap = Bitmap.createScaledBitmap(blur(this.backgrondBitmap, 25f), tempWidth, tempHeight, true);
                backgrondBitmap = maskBitmap(blurredBitmap, R.drawable.mask9);
                foregroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask9), tempWidth, tempHeight, true);
                foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip9);

                BitmapDrawable drawable17 = new BitmapDrawable(getResources(), blurredBitmap);
                BitmapDrawable drawable18 = new BitmapDrawable(getResources(), backgrondBitmap);
                frameForeground.setBackground(drawable18);
                frameBack.setBackground(drawable17);
                imageViewfore.setImageBitmap(foregroundBitmap);

                if (movePhoto) {
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
                    imageViewBack.setImageBitmap(bitmap2);
                }
                break;
            case 9:
                float pip10X = pipCoordinate.pip10Xaxis * stickerH;
                float pip10Y = pipCoordinate.pip10Yaxis * stickerH;
                if (movePhoto) {
                    imageViewBack.setTranslationX(pip10X);
                    imageViewBack.setTranslationY(pip10Y);
                }
                if (tempHeight > height) {
                    tempHeight = height;
                }
                blurredBitmap = Bitmap.createScaledBitmap(blur(this.backgrondBitmap, 25f), tempWidth, tempHeight, true);
                backgrondBitmap = maskBitmap(blurredBitmap, R.drawable.mask10);
                foregroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask10), tempWidth, tempHeight, true);
                foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip10);

                BitmapDrawable drawable19 = new BitmapDrawable(getResources(), blurredBitmap);
                BitmapDrawable drawable20 = new BitmapDrawable(getResources(), backgrondBitmap);
                frameForeground.setBackground(drawable20);
                frameBack.setBackground(drawable19);
                imageViewfore.setImageBitmap(foregroundBitmap);

                if (movePhoto) {
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
                    imageViewBack.setImageBitmap(bitmap2);
                }
                break;
            case 10:
                float pip11X = pipCoordinate.pip11Xaxis * stickerH;
                float pip11Y = pipCoordinate.pip11Yaxis * stickerH;
                if (movePhoto) {
                    imageViewBack.setTranslationX(pip11X);
                    imageViewBack.setTranslationY(pip11Y);
                }
                if (tempHeight > height) {
                    tempHeight = height;
                }
                blurredBitmap = Bitmap.createScaledBitmap(blur(this.backgrondBitmap, 25f), tempWidth, tempHeight, true);
                backgrondBitmap = maskBitmap(blurredBitmap, R.drawable.mask11);
                foregroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask11), tempWidth, tempHeight, true);
                foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip11);

                BitmapDrawable drawable21 = new BitmapDrawable(getResources(), blurredBitmap);
                BitmapDrawable drawable22 = new BitmapDrawable(getResources(), backgrondBitmap);
                frameForeground.setBackground(drawable22);
                frameBack.setBackground(drawable21);
                imageViewfore.setImageBitmap(foregroundBitmap);

                if (movePhoto) {
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
                    imageViewBack.setImageBitmap(bitmap2);
                }
                break;
            case 11:
                float pip12X = pipCoordinate.pip12Xaxis * stickerH;
                float pip12Y = pipCoordinate.pip12Yaxis * stickerH;
                if (movePhoto) {
                    imageViewBack.setTranslationX(pip12X);
                    imageViewBack.setTranslationY(pip12Y);
                }
                if (tempHeight > height) {
                    tempHeight = height;
                }
                blurredBitmap = Bitmap.createScaledBitmap(blur(this.backgrondBitmap, 25f), tempWidth, tempHeight, true);
                backgrondBitmap = maskBitmap(blurredBitmap, R.drawable.mask12);
                foregroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask12), tempWidth, tempHeight, true);
                foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip12);

                BitmapDrawable drawable23 = new BitmapDrawable(getResources(), blurredBitmap);
                BitmapDrawable drawable24 = new BitmapDrawable(getResources(), backgrondBitmap);
                frameForeground.setBackground(drawable24);
                frameBack.setBackground(drawable23);
                imageViewfore.setImageBitmap(foregroundBitmap);

                if (movePhoto) {
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
                    imageViewBack.setImageBitmap(bitmap2);
                }
                break;
            case 12:
                float pip13X = pipCoordinate.pip13Xaxis * stickerH;
                float pip13Y = pipCoordinate.pip13Yaxis * stickerH;
                if (movePhoto) {
                    imageViewBack.setTranslationX(pip13X);
                    imageViewBack.setTranslationY(pip13Y);
                }
                if (tempHeight > height) {
                    tempHeight = height;
                }
                blurredBitmap = Bitmap.createScaledBitmap(blur(this.backgrondBitmap, 25f), tempWidth, tempHeight, true);
                backgrondBitmap = maskBitmap(blurredBitmap, R.drawable.mask13);
                foregroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask13), tempWidth, tempHeight, true);
                foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip13);

                BitmapDrawable drawable25 = new BitmapDrawable(getResources(), blurredBitmap);
                BitmapDrawable drawable26 = new BitmapDrawable(getResources(), backgrondBitmap);
                frameForeground.setBackground(drawable26);
                frameBack.setBackground(drawable25);
                imageViewfore.setImageBitmap(foregroundBitmap);

                if (movePhoto) {
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
                    imageViewBack.setImageBitmap(bitmap2);
                }
                break;
            case 13:
                float pip14X = pipCoordinate.pip14Xaxis * stickerH;
                float pip14Y = pipCoordinate.pip14Yaxis * stickerH;
                if (movePhoto) {
                    imageViewBack.setTranslationX(pip14X);
                    imageViewBack.setTranslationY(pip14Y);
                }
                if (tempHeight > height) {
                    tempHeight = height;
                }
                blurredBitmap = Bitmap.createScaledBitmap(blur(this.backgrondBitmap, 25f), tempWidth, tempHeight, true);
                backgrondBitmap = maskBitmap(blurredBitmap, R.drawable.mask14);
                foregroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask14), tempWidth, tempHeight, true);
                foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip14);

                BitmapDrawable drawable27 = new BitmapDrawable(getResources(), blurredBitmap);
                BitmapDrawable drawable28 = new BitmapDrawable(getResources(), backgrondBitmap);
                frameForeground.setBackground(drawable28);
                frameBack.setBackground(drawable27);
                imageViewfore.setImageBitmap(foregroundBitmap);

                if (movePhoto) {
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
                    imageViewBack.setImageBitmap(bitmap2);
                }
                break;
            case 14:
                float pip15X = pipCoordinate.pip15Xaxis * stickerH;
                float pip15Y = pipCoordinate.pip15Yaxis * stickerH;
                if (movePhoto) {
                    imageViewBack.setTranslationX(pip15X);
                    imageViewBack.setTranslationY(pip15Y);
                }
                if (tempHeight > height) {
                    tempHeight = height;
                }
                blurredBitmap = Bitmap.createScaledBitmap(blur(this.backgrondBitmap, 25f), tempWidth, tempHeight, true);
                backgrondBitmap = maskBitmap(blurredBitmap, R.drawable.mask15);
                foregroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask15), tempWidth, tempHeight, true);
                foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip15);

                BitmapDrawable drawable29 = new BitmapDrawable(getResources(), blurredBitmap);
                BitmapDrawable drawable30 = new BitmapDrawable(getResources(), backgrondBitmap);
                frameForeground.setBackground(drawable30);
                frameBack.setBackground(drawable29);
                imageViewfore.setImageBitmap(foregroundBitmap);

                if (movePhoto) {
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
                    imageViewBack.setImageBitmap(bitmap2);
                }
                break;
            case 15:
                float pip16X = pipCoordinate.pip16Xaxis * stickerH;
                float pip16Y = pipCoordinate.pip16Yaxis * stickerH;
                if (movePhoto) {
                    imageViewBack.setTranslationX(pip16X);
                    imageViewBack.setTranslationY(pip16Y);
                }
                if (tempHeight > height) {
                    tempHeight = height;
                }
                blurredBitmap = Bitmap.createScaledBitmap(blur(this.backgrondBitmap, 25f), tempWidth, tempHeight, true);
                backgrondBitmap = maskBitmap(blurredBitmap, R.drawable.mask16);
                foregroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask16), tempWidth, tempHeight, true);
                foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip16);

                BitmapDrawable drawable31 = new BitmapDrawable(getResources(), blurredBitmap);
                BitmapDrawable drawable32 = new BitmapDrawable(getResources(), backgrondBitmap);
                frameForeground.setBackground(drawable32);
                frameBack.setBackground(drawable31);
                imageViewfore.setImageBitmap(foregroundBitmap);

                if (movePhoto) {
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
                    imageViewBack.setImageBitmap(bitmap2);
                }
                break;
            case 16:
                float pip17X = pipCoordinate.pip17Xaxis * stickerH;
                float pip17Y = pipCoordinate.pip17Yaxis *  stickerH;
                if (movePhoto) {
                    imageViewBack.setTranslationX(pip17X);
                    imageViewBack.setTranslationY(pip17Y);
                }
                if (tempHeight > height) {
                    tempHeight = height;
                }
                blurredBitmap = Bitmap.createScaledBitmap(blur(this.backgrondBitmap, 25f), tempWidth, tempHeight, true);
                backgrondBitmap = maskBitmap(blurredBitmap, R.drawable.mask17);
                foregroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mask17), tempWidth, tempHeight, true);
                foregroundBitmap = maskBitmapM(foregroundBitmap, R.drawable.pip17);

                BitmapDrawable drawable33 = new BitmapDrawable(getResources(), blurredBitmap);
                BitmapDrawable drawable34 = new BitmapDrawable(getResources(), backgrondBitmap);
                frameForeground.setBackground(drawable34);
                frameBack.setBackground(drawable33);
                imageViewfore.setImageBitmap(foregroundBitmap);

                if (movePhoto) {
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(mainbitmap, tempWidth, tempHeight, true);
                    imageViewBack.setImageBitmap(bitmap2);
                }
                break;
        }
    }

    /**
     * Sets up the sticker grid and its category row. The grid starts on the food stickers, a
     * category tap swaps the grid adapter, and a grid tap adds the chosen sticker.
     */
    void showStickerRecycler(View view) {
        gridView = view.findViewById(R.id.gridViewGallary);
        InitializeGridLayout();
        showStickerRecycler = view.findViewById(R.id.relativeImgRecyclerSticker);
        RecyclerView recyclerView = view.findViewById(R.id.my_recycler_stickerText);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(stickerTextRecycler);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // stickerPos is stored before the adapter swap so grid taps read from the
                        // same array the grid is showing.
                        stickerPos = position;
                        switch (position) {
                            case 0:
                                iconAdapter = new IconAdapter(getActivity(), stickerImage.food);
                                gridView.setAdapter(iconAdapter);
                                break;
                            case 1:
                                iconAdapter = new IconAdapter(getActivity(), stickerImage.love);
                                gridView.setAdapter(iconAdapter);
                                break;
                            case 2:
                                iconAdapter = new IconAdapter(getActivity(), stickerImage.bubble);
                                gridView.setAdapter(iconAdapter);
                                break;
                            case 3:
                                iconAdapter = new IconAdapter(getActivity(), stickerImage.emojis);
                                gridView.setAdapter(iconAdapter);
                                break;
                            case 4:
                                iconAdapter = new IconAdapter(getActivity(), stickerImage.animalSticker);
                                gridView.setAdapter(iconAdapter);
                                break;
                            default:
                                iconAdapter = new IconAdapter(getActivity(), stickerImage.food);
                                gridView.setAdapter(iconAdapter);
                        }
                    }
                }));
        try {
            // The initial grid matches stickerPos 0, so a grid tap before any category tap reads
            // the food array.
            iconAdapter = new IconAdapter(getActivity(), stickerImage.food);
            gridView.setAdapter(iconAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The panel closes first. The tapped position indexes the array chosen by
                    // stickerPos, and the decoded resource becomes a new sticker through
                    // addStickerView.
                    showStickerRecycler.setVisibility(View.GONE);
                    if (stickerPos == 0) {
                        addStickerView(BitmapFactory.decodeResource(getActivity().getResources(), stickerImage.food[position]));
                    } else if (stickerPos == 1) {
                        addStickerView(BitmapFactory.decodeResource(getActivity().getResources(), stickerImage.love[position]));
                    } else if (stickerPos == 2) {
                        addStickerView(BitmapFactory.decodeResource(getActivity().getResources(), stickerImage.bubble[position]));
                    } else if (stickerPos == 3) {
                        addStickerView(BitmapFactory.decodeResource(getActivity().getResources(), stickerImage.emojis[position]));
                    } else if (stickerPos == 4) {
                        addStickerView(BitmapFactory.decodeResource(getActivity().getResources(), stickerImage.animalSticker[position]));
                    }
                }
            });
        } catch (Exception e) {

        }


    }

    /**
     * Renders mainLayout to a bitmap and stores it as a JPEG. The share flow starts afterwards
     * only if the write succeeded.
     */
    private class saveImageTaskMaking extends AsyncTask<String, String, Bitmap> {
        /**
         * bitmap is rendered in onPreExecute on the main thread and compressed in doInBackground
         * on a worker thread.
         */
        Bitmap bitmap = null;
        File file = null;
        View v;

        public saveImageTaskMaking() {
        }

        /**
         * Runs on the main thread, where drawing views is allowed. mainLayout must already be laid
         * out, because a zero width or height makes createBitmap throw.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            bitmap = Bitmap.createBitmap(mainLayout.getWidth(),
                    mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
            mainLayout.draw(new Canvas(bitmap));
        }

        /**
         * Renders any view into a new ARGB_8888 bitmap of its current size, the same steps
         * onPreExecute performs on mainLayout.
         */
        public Bitmap getBitmapFromView(View view) {
            Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            view.draw(canvas);
            return returnedBitmap;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // The file name is the app_file string followed by the current time in milliseconds
            // and ".jpg", so each save gets a new name.
            String fileName = getString(R.string.app_file) + (System.currentTimeMillis()) + ".jpg";
            // Cleared first so that any failure below leaves it null, which makes
            // openShareActivity show a retry toast instead of sharing.
            savedImageUri_pip = null;
            try {
                // On Android Q and later the JPEG goes through MediaStore into Pictures plus the
                // app_folder2 sub-folder, at quality 100.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = getActivity().getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                            Environment.DIRECTORY_PICTURES + File.separator + getString(R.string.app_folder2));
                    Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                    // A null URI from insert makes requireNonNull throw, and the catch below
                    // leaves savedImageUri_pip null.
                    OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    Objects.requireNonNull(fos).close();
                    if (imageUri != null) {
                        savedImageUri_pip = imageUri;
                    }

                    // The media scanner helper receives the path part of the content URI, not a
                    // file system path.
                    EditActivity_3D.notifyMediaScannerService(getActivity(), imageUri.getPath());


                } else {
                    // Before Q the file is written directly under external storage in the
                    // app_folder directory, which is created if missing.
                    File folder = new File(Environment.getExternalStorageDirectory().toString() + getString(R.string.app_folder));

                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File newFile = new File(folder, fileName);
                    // Deletes the previous save made by this fragment instance, so repeated saves
                    // on these versions keep only the latest file.
                    if (oldSavedFileName != null) {
                        File oldFile = new File(folder, oldSavedFileName);
                        if (oldFile.exists()) {
                            oldFile.delete();
                        }
                    }
                    oldSavedFileName = fileName;
                    FileOutputStream fOut = new FileOutputStream(newFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();

                    // The pre-Q path gets its URI from addImageToGallery. A null return leaves
                    // savedImageUri_pip null.
                    Uri imageUri = EditActivity_3D.addImageToGallery(getActivity(), newFile.getAbsolutePath());
                    if (imageUri != null) {
                        savedImageUri_pip = imageUri;
                    }

                    EditActivity_3D.notifyMediaScannerService(getActivity(), folder.getAbsolutePath());
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            // The bitmap is returned even when writing failed; onPostExecute does not read it and
            // relies on savedImageUri_pip instead.
            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // Runs on the main thread after the write, so the share flow sees the URI stored by
            // doInBackground.
            openShareActivity();
        }
    }

    /**
     * Saves mainLayout as a PNG under "/Text Fun/" on external storage and reports through
     * Snackbars on the view passed in. On success it hands the result to sharePage.
     */
    public class SaveAsync extends AsyncTask<Void, Void, Bitmap> {
        Calendar cal;
        Snackbar snackbar;
        Bitmap bitmap = null;
        File file = null;
        View v;

        /**
         * v anchors both Snackbars, so it must be attached to a window when the task starts and
         * when it ends.
         */
        public SaveAsync(View v) {
            this.v = v;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            snackbar = Snackbar.make(v, "Please wait....", Snackbar.LENGTH_SHORT);
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            snackbar.show();

            // The time is taken once here so the file name built later uses the moment the save
            // started.
            cal = Calendar.getInstance();
            bitmap = Bitmap.createBitmap(mainLayout.getWidth(),
                    mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
            mainLayout.draw(new Canvas(bitmap));
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // mkdirs is called without checking its result. A missing folder surfaces as an
            // exception when the stream opens.
            File file = new File(new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/Text Fun/").toString());
            file.mkdirs();
            try {
                this.file = new File(file, "image" + cal.getTimeInMillis() + ".png");
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{this.file.getPath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            } catch (Exception e) {
            }

            // A failed write returns null, which onPostExecute turns into the retry Snackbar
            // instead of the success message.
            try {
                OutputStream outputStream = new FileOutputStream(this.file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }

            // sharePath is set only after a successful write, and sharePage clears it again in
            // onPostExecute.
            sharePath = this.file.getPath();
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null result skips sharePage and shows the retry message.
            if (result == null) {
                Snackbar.make(v, R.string.please_try_again, Snackbar.LENGTH_SHORT).show();
                return;
            }
            sharePage(result, sharePath);
            snackbar = Snackbar.make(v, "Image Saved Successfully", Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }
}
