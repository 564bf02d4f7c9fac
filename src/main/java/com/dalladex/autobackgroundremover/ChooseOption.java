/*
 * Activity that lets the user pick a picture from the camera, from the system picker or from the
 * app's own saved folders under AutoCutter on external storage. Camera and picker results are
 * decoded into the shared bitmap field, fitted to the screen by scaleBitmap and shown in the crop
 * overlay, whose done button hands over to DoneClickListener and CropRunnable. Saved pictures are
 * listed by the static loadImages into the static imagePaths list, which ImageGridAdapter reads by
 * position, so loadImages must run before each adapter is built. When a network is connected,
 * DownloadAdsTask stores an XML feed and then starts AdsXmlParseTask, which fills three parallel
 * arrays that AppGridAdapter shows.
 */
package com.dalladex.autobackgroundremover;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.eraser.AdInterstitialView;
import c.e.b.a.a.b_2;
import c.e.b.a.a.d_2;
import c.e.b.a.a.g;

import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ChooseOption extends AppCompatActivity
{

    /**
     * Holds the banner view built in onCreate; the view is added to it before any request is sent.
     */
    public FrameLayout adContainer;
    public g adView;
    // fetch image from camera and gallery
    public static final int GALLERY_PICTURE = 20;
    /**
     * Request code used by both Camera and openCamera; onActivityResult only decodes camera output
     * when it sees this code with RESULT_OK.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Logo and "more apps" label are hidden as soon as AppGridAdapter binds its first cell.
     */
    public ImageView logoImage;
    public TextView moreAppsText;
    public GridView appGridView;
    // for get Dimension of device
    public int height1;
    /**
     * Chooses the camera branch in onActivityResult: 19 or lower may read the returned intent
     * data, 20 or higher reads only photoUri.
     */
    public int sdkVersion = Build.VERSION.SDK_INT;
    public int width1;
    /**
     * One dialog slot shared by the grid clicks and DoneClickListener; each shows a new dialog
     * here and the delayed runnable that follows dismisses it.
     */
    public ProgressDialog progressDialog;
    public RelativeLayout cropLayout;
    public CropImageView cropImageView;
    /**
     * Last decoded and scaled picture; onDestroy recycles it and RotateRunnable reads its size.
     */
    public Bitmap bitmap;

    public ImageButton myGalleryIcon, cutImagesIcon, backButton;
    public TextView myGalleryText, cutImagesText;
    public RelativeLayout myGalleryLayout;
    public ImageButton myGalleryButton;
    public ImageButton galleryButton;

    /**
     * Static, so it is shared by every instance; each loadImages call clears and refills it, and
     * the image adapters read positions from it.
     */
    public static ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Made visible while a grid item is being opened and hidden again by the delayed runnable.
     */
    public ImageButton hideGridButton;
    public ImageButton cameraButton;
    public GridView phoneImageGrid;
    /**
     * Listing from the most recent loadImages call.
     */
    public static File[] galleryFiles;
    /**
     * Created with the activity, so posted runnables run on the thread that built it.
     */
    public Handler handler = new Handler();
    /**
     * Set by openCamera to the file the camera was told to write; saved and restored under
     * "picUri" so onActivityResult can still find it if the activity is recreated while the camera
     * is open.
     */
    public Uri photoUri = null;
    /**
     * Replaced in onCreate by the ads_xml_url string resource before DownloadAdsTask starts, so
     * the download uses the resource value.
     */
    public String adsXmlUrl = "http://203.0.113.10/adfeed/startad_version1_new.xml";
    /**
     * Parallel arrays indexed by feed entry; allocated in AdsXmlParseTask.doInBackground and
     * filled in its onPostExecute, null until then.
     */
    public String appIds[] = null;
    public String appNames[] = null;
    public String imageUrls[] = null;
    public String manufacturer;

    /**
     * While the crop or gallery overlay is visible, back hides both overlays instead of leaving;
     * otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {

        if(cropLayout.getVisibility() == View.VISIBLE || myGalleryLayout.getVisibility() == View.VISIBLE){
            cropLayout.setVisibility(View.INVISIBLE);
            myGalleryLayout.setVisibility(View.INVISIBLE);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_option);


        //for delete temp folders
        File temp = new File(Environment.getExternalStorageDirectory()+"/AutoCutter/Temp");
        // Only direct children are deleted, and File.delete on a directory succeeds only when it
        // is empty, so a nested folder inside Temp keeps Temp in place.
        if(temp.isDirectory())
        {
            String[] children = temp.list();
            for (int i = 0; i < children.length; i++) {
                new File(temp, children[i]).delete();
            }
        }
        temp.delete();

        // The banner gets its unit id from a string resource and is attached to the container
        // before the request is sent.
        adContainer = findViewById(R.id.adaptive_banner_ad);
        adView = new g(this);
        adView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));

        adContainer.addView(adView);

        // register the test device for the banner request
        d_2.a_2 adRequestBuilder = new d_2.a_2();
        adRequestBuilder.a.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        d_2 adRequest = adRequestBuilder.b();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Width is converted to density-independent pixels before it is passed on, e.g. 1080 px at
        // density 3.0 gives 360.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        c.e.b.a.a.e adSize = c.e.b.a.a.e.a(this, adWidth);
        adView.setAdSize(adSize);

        adView.a(adRequest);

        // Fills imagePaths once at start; this call also empties the Temp folder again.
        loadImages("myGallery");

        // Screen size in pixels, cached for ImageGridAdapter and CropRunnable.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        displaymetrics = getResources().getDisplayMetrics();
        width1 = displaymetrics.widthPixels;
        height1 = displaymetrics.heightPixels;

        logoImage = findViewById(R.id.logo);
        moreAppsText = findViewById(R.id.text_moreapps);

        appGridView = findViewById(R.id.gridView1);

        cameraButton = findViewById(R.id.camera);
        galleryButton = findViewById(R.id.gallery);
        myGalleryButton = findViewById(R.id.my_gallery);
        hideGridButton = findViewById(R.id.hide_gridview);
        // Hidden until a grid item is clicked.
        hideGridButton.setVisibility(View.INVISIBLE);

        // One Animation instance is shared: the camera and gallery buttons start it now, while the
        // my-gallery button only has it attached with setAnimation.
        Animation pulsamento = AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);

        cameraButton.startAnimation(pulsamento);
        galleryButton.startAnimation(pulsamento);
        myGalleryButton.setAnimation(pulsamento);
        manufacturer = Build.MANUFACTURER;

        System.out.println("manufacturer" + manufacturer);

        //for camera button
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // SplashScreen.launchCountA is a static counter: clicks that find it at 0 or 1
                // raise it and show a warning, and the camera opens only after Ok; once it reaches
                // 2, clicks open the camera directly.
                int i = SplashScreen.launchCountA;
                if (i < 2) {
                    SplashScreen.launchCountA = i + 1;
                    AlertDialog dialog = new AlertDialog.Builder(ChooseOption.this).setMessage("Take proper image using camera in case if you take object photo the auto cut option will not work properly?").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            // Exceptions from openCamera are swallowed, so a failed launch leaves
                            // the screen unchanged.
                            try {
                                openCamera(view);
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }
                    }).create();
                    dialog.setTitle("Alert Dialog");
                    dialog.show();
                    return;
                }
                try {
                    openCamera(view);
                } catch (Exception e) {
                }

            }
        });
        //for gallery button
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Same warning scheme as the camera button, counted separately in
                // SplashScreen.launchCountB.
                int i = SplashScreen.launchCountB;
                if (i < 2) {
                    SplashScreen.launchCountB = i + 1;
                    AlertDialog dialog = new AlertDialog.Builder(ChooseOption.this).setMessage("Take Proper Image using gallery in case if you take object photo the auto cut option will not work properly?").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            try {
                                openGallery(view);
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }
                    }).create();
                    dialog.setTitle("Alert Dialog");
                    dialog.show();
                    return;
                }
                try {
                    openGallery(view);
                } catch (Exception e) {
                }
            }
        });

        // The crop overlay stays invisible until onActivityResult has a picture for it.
        cropLayout = findViewById(R.id.Crop_Activity);
        cropLayout.setVisibility(View.INVISIBLE);
        cropImageView = findViewById(R.id.CropImageView);
        final Button freeSizeButton = findViewById(R.id.free_size);
        final Button squareButton = findViewById(R.id.square);
        final Button rotateButton = findViewById(R.id.rotate);
        final Button doneButton = findViewById(R.id.done);

        // Free size starts highlighted, matching the setFixedAspectRatio(false) applied to each
        // newly loaded image.
        freeSizeButton.setTextColor(getResources().getColor(R.color.selected));

        // Unlocks the crop window's aspect ratio and moves the highlight from square to free size.
        findViewById(R.id.free_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                cropImageView.setFixedAspectRatio(false);
                freeSizeButton.setTextColor(getResources().getColor(R.color.selected));
                squareButton.setTextColor(getResources().getColor(R.color.unselected));
            }
        });


        // Locks the crop window's aspect ratio and moves the highlight to square.
        findViewById(R.id.square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                cropImageView.setFixedAspectRatio(true);
                squareButton.setTextColor(getResources().getColor(R.color.selected));
                freeSizeButton.setTextColor(getResources().getColor(R.color.unselected));
            }
        });


        // Rotate and done are handled by separate listener classes that keep this activity and the
        // button they recolour.
        findViewById(R.id.rotate).setOnClickListener(new RotateClickListener(this, rotateButton));
        findViewById(R.id.done).setOnClickListener(new DoneClickListener(this, doneButton));


        appGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                if (!isOtherAppOnTop(getApplicationContext())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appIds[arg2])));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appIds[arg2])));
                    }
                }

            }
        });

        // now check internet connection is available.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means any network reports CONNECTED; a null manager or a null info array leaves
        // it false.
        boolean isOnline = false;
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int j = 0; j < netInfo.length; j++) {
                    if (netInfo[j].getState() == NetworkInfo.State.CONNECTED) {
                        isOnline = true;
                        break;
                    }
                }
            }
        }
        // if internet connection available start loading ads details
        adsXmlUrl = getString(R.string.ads_xml_url);
        // The feed is fetched only when online at creation and is not retried later, so offline
        // the app grid never gets an adapter.
        if (isOnline) {
            System.out.println("++++++++ Entered ");
            new DownloadAdsTask().execute();

        }
        myGalleryIcon = findViewById(R.id.my_gallery_icon);
        cutImagesIcon = findViewById(R.id.cut_images);

        backButton = findViewById(R.id.back);

        myGalleryText = findViewById(R.id.my_gallery_icon_text);
        cutImagesText = findViewById(R.id.cut_images_text);

        myGalleryLayout = findViewById(R.id.my_gallery_layout);
        phoneImageGrid = findViewById(R.id.PhoneImageGrid);

        // Hidden until showGalleryLayout makes it visible.
        myGalleryLayout.setVisibility(View.INVISIBLE);

        //  for show mobile gallery layout
        myGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saved pictures are tried first and the auto_cut folder is the fallback; if both
                // are empty, only a toast appears and the overlay stays hidden. The highlighted
                // icon and text show which folder the grid lists.
                loadImages("myGallery");

                if (imagePaths.size() == 0) {
                    loadImages("auto_cut");
                    if (imagePaths.size() == 0) {
                        Toast.makeText(ChooseOption.this, "There is no images", Toast.LENGTH_SHORT).show();
                    } else {
                        showGalleryLayout();
                        phoneImageGrid.setAdapter(new ImageGridAdapter(imagePaths, "auto_cut"));
                        cutImagesIcon.setColorFilter(getResources().getColor(R.color.selected));
                        cutImagesText.setTextColor(getResources().getColor(R.color.selected));
                        myGalleryIcon.setColorFilter(getResources().getColor(R.color.unselected));
                        myGalleryText.setTextColor(getResources().getColor(R.color.unselected));
                    }

                } else {
                    showGalleryLayout();
                    phoneImageGrid.setAdapter(new ImageGridAdapter(imagePaths, "myGallery"));
                    myGalleryIcon.setColorFilter(getResources().getColor(R.color.selected));
                    myGalleryText.setTextColor(getResources().getColor(R.color.selected));
                    cutImagesIcon.setColorFilter(getResources().getColor(R.color.unselected));
                    cutImagesText.setTextColor(getResources().getColor(R.color.unselected));
                }
            }
        });
        // for back button
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myGalleryLayout.setVisibility(View.INVISIBLE);
            }
        });

        //for get images stored my gallery

        myGalleryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the main button, the tabs rebuild the adapter even when the list is
                // empty, so the grid is cleared and the toast is shown.
                loadImages("myGallery");

                if (imagePaths.size() == 0) {


                    Toast.makeText(ChooseOption.this, "There is no images", Toast.LENGTH_SHORT).show();
                }

                phoneImageGrid.setAdapter(new ImageGridAdapter(imagePaths, "myGallery"));
                myGalleryIcon.setColorFilter(getResources().getColor(R.color.selected));
                myGalleryText.setTextColor(getResources().getColor(R.color.selected));
                cutImagesIcon.setColorFilter(getResources().getColor(R.color.unselected));
                cutImagesText.setTextColor(getResources().getColor(R.color.unselected));
            }

        });

        //for get Image stored auto cut gallery
        cutImagesIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same as the other tab, but for the AutoCutImages folder; this mode gives cells
                // the edit icon and opens EffectView.
                loadImages("auto_cut");
                if (imagePaths.size() == 0) {
                    Toast.makeText(ChooseOption.this, "There is no images", Toast.LENGTH_SHORT).show();
                }
                phoneImageGrid.setAdapter(new ImageGridAdapter(imagePaths, "auto_cut"));
                cutImagesIcon.setColorFilter(getResources().getColor(R.color.selected));
                cutImagesText.setTextColor(getResources().getColor(R.color.selected));
                myGalleryIcon.setColorFilter(getResources().getColor(R.color.unselected));
                myGalleryText.setTextColor(getResources().getColor(R.color.unselected));

            }

        });

    }

    /**
     * Recycles the shared bitmap, deletes the whole cache directory while ignoring errors, then
     * asks the runtime for finalization and garbage collection before the normal teardown.
     */
    @Override
    public void onDestroy() {

        if (bitmap != null)
        {
            bitmap.recycle();
            bitmap = null;
        }
        try{
            deleteRecursive(getCacheDir());
        }
        catch(Exception e){}

        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

        super.onDestroy();
    }

    /**
     * Depth-first: each child is removed before its parent because File.delete fails on a
     * non-empty directory. It stops at the first failure and returns false, leaving the rest in
     * place; for null or a path that does not exist it returns false. Example: cache/a/b.png
     * removes b.png, then a, then cache.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }

    /**
     * Keeps the three child views of a grid cell so a recycled cell is not searched again.
     */
    public class GridViewHolder {
        public ImageView thumbImage;
        public ImageButton shareButton, deleteButton;
    }

    /**
     * mode is "auto_cut" or "myGallery" and decides the share button's icon and which activity a
     * click opens. Every caller here passes the static imagePaths as paths, so getCount and the
     * imagePaths reads in getView refer to the same list.
     */
    public class ImageGridAdapter extends BaseAdapter {
        public ArrayList<String> paths;
        public LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        public String mode;

        public ImageGridAdapter(ArrayList<String> paths, String mode) {
            this.paths = paths;
            this.mode = mode;

        }

        @Override
        public int getCount() {
            return paths.size();

        }

        /**
         * Items are identified only by position; click handlers look the path up again in
         * imagePaths.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GridViewHolder holder;

            // A new cell's thumbnail is sized to half the screen width and 90% of half the height,
            // e.g. 540 x 864 on a 1080 x 1920 screen; recycled cells keep that size.
            if (convertView == null) {

                holder = new GridViewHolder();
                convertView = inflater.inflate(R.layout.sd_grid_list, null);
                holder.thumbImage = convertView.findViewById(R.id.thumbImage);
                holder.shareButton = convertView.findViewById(R.id.share_image);
                holder.deleteButton = convertView.findViewById(R.id.delete);
                holder.thumbImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.thumbImage.getLayoutParams().width = width1 / 2;
                holder.thumbImage.getLayoutParams().height = (int) ((height1 / 2) * 0.9);
                convertView.setTag(holder);

            } else
                holder = (GridViewHolder) convertView.getTag();
            if (mode.equals("auto_cut")) {
                holder.shareButton.setImageResource(R.drawable.edit_icon);
            } else {
                holder.shareButton.setImageResource(R.drawable.share);
            }

            // The file is decoded at full resolution each time the cell is bound; a file that
            // cannot be decoded gives null and an empty thumbnail.
            Bitmap b = BitmapFactory.decodeFile(imagePaths.get(position));
            holder.thumbImage.setImageBitmap(b);
            // Shows the progress dialog and the hide button, then after 300 ms opens EffectView
            // with a file URI and isComingFrom "auto_cutter" in auto_cut mode, or ShareImage with
            // the raw path in myGallery mode. Because of the post, the click handler returns
            // before the activity starts, so the dialog is shown first.
            holder.thumbImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideGridButton.setVisibility(View.VISIBLE);
                    progressDialog = ProgressDialog.show(ChooseOption.this, "Please Wait", "Image is processing");
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            String path = imagePaths.get(position);
                            System.out.println("$$$$$$$$ SD card path " + path);
                            if (mode.equals("auto_cut")) {
                                Intent intent = new Intent(ChooseOption.this, EffectView.class);
                                intent.putExtra("image_Uri", Uri.fromFile(new File(path)).toString());
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("isComingFrom", "auto_cutter");
                                startActivity(intent);
                            } else if (mode.equals("myGallery")) {
                                System.out.println("$$$$$$$$ SD card path my gallery " + path);
                                Intent intent = new Intent(ChooseOption.this, ShareImage.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("imageToShare_uri", path);
                                startActivity(intent);
                            }
                            hideGridButton.setVisibility(View.INVISIBLE);
                            progressDialog.dismiss();
                        }
                    }, 300);

                }
            });
            // Does exactly what a thumbnail click does; only its icon differs by mode.
            holder.shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideGridButton.setVisibility(View.VISIBLE);
                    progressDialog = ProgressDialog.show(ChooseOption.this, "Please Wait", "Image is processing");

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String path = imagePaths.get(position);
                            System.out.println("$$$$$$$$ SD card path " + path);
                            if (mode.equals("auto_cut")) {
                                Intent intent = new Intent(ChooseOption.this, EffectView.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("image_Uri", Uri.fromFile(new File(path)).toString());
                                intent.putExtra("isComingFrom", "auto_cutter");
                                startActivity(intent);
                            } else if (mode.equals("myGallery")) {
                                System.out.println("$$$$$$$$ SD card path my gallery " + path);
                                Intent shareIntent = new Intent(ChooseOption.this, ShareImage.class);
                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                shareIntent.putExtra("imageToShare_uri", path);
                                startActivity(shareIntent);

                            }
                            hideGridButton.setVisibility(View.INVISIBLE);
                            progressDialog.dismiss();
                        }
                    }, 300);


                }
            });
            //  Delete image on click delete button
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Asks only when the file still exists. After Yes, the list is reloaded in the
                    // same mode and the adapter rebuilt whether or not the delete succeeded, so
                    // the grid follows what is on disk; No just closes the dialog.
                    final String path = imagePaths.get(position);
                    final File file = new File(path);
                    if (file.exists()) {
                        AlertDialog dialog = new AlertDialog.Builder(ChooseOption.this).setMessage("Do you want to delete this photo ? ").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                if (file.delete()) {
                                    System.out.println("file Deleted :" + path);
                                } else {
                                    System.out.println("file not Deleted :" + path);
                                }
                                loadImages(mode);
                                phoneImageGrid.setAdapter(new ImageGridAdapter(imagePaths, mode));
                                arg0.cancel();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.cancel();
                            }
                        }).create();
                        dialog.setTitle("Alert Dialog");
                        dialog.show();

                    }
                }
            });
            return convertView;
        }

    }


    /**
     * Static and shared by every caller. It first empties the Temp folder as onCreate does, then
     * clears imagePaths and refills it from the AutoCutter top level (myGallery) or
     * AutoCutter/AutoCutImages (auto_cut); any other mode or a missing folder leaves the list
     * empty. In myGallery mode, paths containing "temp" or "AutoCutImages" are skipped, e.g.
     * .../AutoCutter/AutoCutImages is left out and .../AutoCutter/a.png kept; the test is a
     * case-sensitive substring match on the whole path.
     */
    public static void loadImages(String mode) {

        //for delete temp folders
        File temp = new File(Environment.getExternalStorageDirectory() + "/AutoCutter/Temp");
        if (temp.isDirectory()) {
            String[] children = temp.list();
            for (int i = 0; i < children.length; i++) {
                new File(temp, children[i]).delete();
            }
        }
        temp.delete();
        if (imagePaths != null) {
            imagePaths.clear();
        }
        if (mode.equals("myGallery")) {

            File dir = new File(Environment.getExternalStorageDirectory() + "/AutoCutter");

            if (dir.isDirectory()) {
                galleryFiles = dir.listFiles();
                for (int i = 0; i < galleryFiles.length; i++) {
                    String file = galleryFiles[i].getAbsolutePath();
                    System.out.println("#### name " + file);
                    if (!file.contains("temp") && !file.contains("AutoCutImages")) {
                        imagePaths.add(galleryFiles[i].getAbsolutePath());
                    }
                }

            }

        } else if (mode.equals("auto_cut")) {
            File dir = new File(Environment.getExternalStorageDirectory() + "/AutoCutter/AutoCutImages");
            if (dir.isDirectory()) {
                galleryFiles = dir.listFiles();
                for (int i = 0; i < galleryFiles.length; i++) {
                    String file = galleryFiles[i].getAbsolutePath();
                    System.out.println("#### name Auto " + file);
                    imagePaths.add(galleryFiles[i].getAbsolutePath());
                }

            }

        }
    }

    /**
     * Plain capture intent without an output file; the result comes back under CAMERA_REQUEST.
     */
    public void Camera(View view) {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    /**
     * Camera and picker results take the same steps: open the URI through the content resolver,
     * decode it, fit it within the screen width and the height minus 50 dp, size the crop view to
     * the bitmap and show it. Any exception is swallowed, so a failed load only leaves the
     * previous state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==CAMERA_REQUEST && resultCode==RESULT_OK) {
            try
            {
                // At 19 or lower the intent data is used if present and photoUri otherwise; at 20
                // or higher only photoUri is read.
                if (sdkVersion <= 19)
                {
                    // a camera given an output file may answer without data
                    Uri imageUri_p = data != null && data.getData() != null ? data.getData() : photoUri;
                    InputStream imageStream = null;
                    try {

                        imageStream = getContentResolver().openInputStream(
                                imageUri_p);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    bitmap = BitmapFactory.decodeStream(imageStream);
                    if (imageStream != null) imageStream.close();
                    // In the camera branches the overlay is shown before the bitmap is checked,
                    // while the picker branch shows it only after the size checks pass.
                    cropLayout.setVisibility(View.VISIBLE);
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    displaymetrics = getResources().getDisplayMetrics();
                    int screenWidth = displaymetrics.widthPixels;
                    int screenHeight = displaymetrics.heightPixels;
                    float density = getResources().getDisplayMetrics().density;
                    // 50 dp in pixels, e.g. 100 px at density 2.0, so a 1080 x 1920 screen bounds
                    // the picture to 1080 x 1820.
                    int step = (int) (50 * density);


                    bitmap=scaleBitmap(bitmap,screenWidth,screenHeight-step);

                    if (bitmap != null) {
                        // Pictures 10 px or smaller on either side are not shown.
                        if (bitmap.getWidth() > 10) {
                            if (bitmap.getHeight() > 10) {
                                cropImageView.getLayoutParams().width = bitmap
                                        .getWidth();
                                cropImageView.getLayoutParams().height = bitmap
                                        .getHeight();
                                System.out.println("###################"
                                        + bitmap.getWidth() + " ### " + bitmap.getHeight());
                                cropImageView.setImageBitmap(bitmap);
                                cropImageView.f(
                                        5, 5);
                                cropImageView.setFixedAspectRatio(false);
                            }
                        }
                    }
                } else if (sdkVersion >= 20)
                {
                    if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK)
                    {
                        Uri imageUri_p = photoUri;
                        InputStream imageStream = null;
                        try {

                            imageStream = getContentResolver().openInputStream(
                                    imageUri_p);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        bitmap = BitmapFactory.decodeStream(imageStream);
                        if (imageStream != null) imageStream.close();
                        cropLayout.setVisibility(View.VISIBLE);
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        displaymetrics = getResources().getDisplayMetrics();
                        int screenWidth = displaymetrics.widthPixels;
                        int screenHeight = displaymetrics.heightPixels;
                        float density = getResources().getDisplayMetrics().density;
                        int step = (int) (50 * density);

                        bitmap=scaleBitmap(bitmap,screenWidth,screenHeight-step);

                        if (bitmap != null) {
                            if (bitmap.getWidth() > 10) {
                                if (bitmap.getHeight() > 10) {
                                    cropImageView.getLayoutParams().width = bitmap
                                            .getWidth();
                                    cropImageView.getLayoutParams().height = bitmap
                                            .getHeight();
                                    System.out.println("###################"
                                            + bitmap.getWidth() + " ### " + bitmap.getHeight());
                                    cropImageView.setImageBitmap(bitmap);
                                    cropImageView.f(
                                            5, 5);
                                    cropImageView.setFixedAspectRatio(false);
                                }
                            }
                        }
                    }
                }
            }catch(Exception e){}
        }// if cam
        // The picker returns a content URI in data; a null URI skips decoding.
        if (requestCode == GALLERY_PICTURE) {

            if (resultCode == RESULT_OK) {
                try{
                Uri uri = data.getData();
                System.out.println("################### uri " + uri);
                InputStream imageStream = null;
                if (uri != null) {
                    try {
                        imageStream = getContentResolver().openInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    bitmap = BitmapFactory.decodeStream(imageStream);
                    if (imageStream != null) imageStream.close();
                    System.out.println("################### OriginalImages " + bitmap);
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    displaymetrics = getResources().getDisplayMetrics();
                    int screenWidth = displaymetrics.widthPixels;
                    int screenHeight = displaymetrics.heightPixels;
                    float density = getResources().getDisplayMetrics().density;
                    int step = (int) (50 * density);

                    bitmap=scaleBitmap(bitmap,screenWidth,screenHeight-step);

                    if (bitmap != null) {
                        if (bitmap.getWidth() > 10) {
                            if (bitmap.getHeight() > 10) {

                                cropLayout.setVisibility(View.VISIBLE);

                                cropImageView.getLayoutParams().width = bitmap
                                        .getWidth();
                                cropImageView.getLayoutParams().height = bitmap
                                        .getHeight();
                                System.out.println("###################"
                                        + bitmap.getWidth() + " ### " + bitmap.getHeight());
                                cropImageView.setImageBitmap(bitmap);
                                cropImageView.f(
                                        5, 5);
                                cropImageView.setFixedAspectRatio(false);
                            }
                        }
                    }
                }
            }catch(Exception e){}
            }
        }// if gallery pic

    }

    @Override
    public void onRestart()
    {
        super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera output URI written by onSaveInstanceState so a camera result can
        // still be read after recreation.
        photoUri = savedInstanceState.getParcelable("picUri");
    }

    @Override
    public void onResume()
    {
        // Portrait with sensor flipping is requested again on every resume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelable("picUri", photoUri);
    }

    /**
     * The camera is told to write to a jpeg named by the current milliseconds at the external
     * storage root, and photoUri records it for onActivityResult. The time-stamped imageOutFile
     * path is computed but is not passed to the intent.
     */
    public void openCamera(View view)
    {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File imageOutFile = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            imageOutFile = new File(Environment.getExternalStorageDirectory(), "photoedit/Image/" + File.separator + timeStamp + ".jpeg");
        }
        else
        {
            imageOutFile = new File(getCacheDir(), "photoedit/Image/" + File.separator + timeStamp + ".jpeg");
        }

        File photo = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpeg");

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(photo));
        photoUri = Uri.parse("file://" + Uri.fromFile(photo));

        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    public void openGallery(View view) {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setDataAndType(Uri.parse(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        .getPath()),
                "image/*");
        startActivityForResult(galleryIntent,
                GALLERY_PICTURE);
    }


    /**
     * Runs in the background: connects to adsXmlUrl before removing the cached copy in
     * getFilesDir, then writes a fresh copy in 1 KB chunks. onPostExecute starts the parser even
     * after a failure, so the parser may read an older copy or no file at all.
     */
    public class DownloadAdsTask extends AsyncTask<Object, Object, Object> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            System.out.println("++++++++ Download started ");
        }

        @Override
        public Object doInBackground(Object... params) {
            try {
                URL url = new URL(adsXmlUrl);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.connect();
                File dataDir = getFilesDir();
                File xmlFile = new File(dataDir,
                        "2131755036choose_ads.xml");
                if (xmlFile.exists()) {
                    if (xmlFile.delete()) {
                        System.out.println("******* file Deleted :");
                    } else {
                        System.out.println("******* file not Deleted :");
                    }

                }
                xmlFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(xmlFile);
                InputStream is = c.getInputStream();
                int len1 = 0;
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, which ends the loop.
                while ((len1 = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len1);
                }
                fos.close();
                is.close();
                return null;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            new AdsXmlParseTask().execute();
        }
    }

    //XmlParseTask
    public class AdsXmlParseTask extends AsyncTask<Object, Object, Object> {


        /**
         * Returns the list of "application" elements, or null if reading or parsing fails; the
         * three arrays get one slot per element.
         */
        @Override
        public Object doInBackground(Object... params) {
            NodeList nodes = null;
            FileInputStream fileInputStream = null;
            try {
                File dataDir = getFilesDir();
                File file = new File(
                        dataDir,
                        "2131755036choose_ads.xml");
                fileInputStream = new FileInputStream(file.getPath());
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // refuse DOCTYPE declarations so the downloaded file cannot pull in external entities
                try {
                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (Exception ignored) {
                }
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource is = new InputSource(fileInputStream);
                Document doc = db.parse(is);
                fileInputStream.close();
                doc.getDocumentElement().normalize();
                nodes = doc.getElementsByTagName("application");
                System.out.println("Node" + nodes.getLength());
                appIds = new String[nodes.getLength()];
                appNames = new String[nodes.getLength()];
                imageUrls = new String[nodes.getLength()];

            } catch (Exception e) {
                System.out.println("XML Pasing Excpetion = " + e);
            }

            return nodes;
        }

        /**
         * Fills slot i of each array from the first text child of the entry's apkid, appname and
         * imageurl elements. A null list or a missing element throws, the exception is swallowed
         * and setAdapter is skipped, so the grid stays empty.
         */
        @Override
        public void onPostExecute(Object doc) {
            NodeList node = (NodeList) doc;
            try {
                for (int i = 0; i < node.getLength(); i++) {
                    Element e = (Element) node.item(i);
                    NodeList nodeID = e.getElementsByTagName("apkid");
                    Element element1 = (Element) nodeID.item(0);
                    nodeID = element1.getChildNodes();
                    appIds[i] = nodeID.item(0).getNodeValue();
                    System.out.println("+++++value1" + appIds.length);
                    nodeID = e.getElementsByTagName("appname");
                    element1 = (Element) nodeID.item(0);
                    nodeID = element1.getChildNodes();
                    appNames[i] = nodeID.item(0).getNodeValue();
                    System.out.println("++++++value2" + appNames.length);
                    nodeID = e.getElementsByTagName("imageurl");
                    element1 = (Element) nodeID.item(0);
                    nodeID = element1.getChildNodes();
                    imageUrls[i] = nodeID.item(0).getNodeValue();
                    System.out.println("+++++++++++value3" + imageUrls.length);
                }
                if (appIds != null && imageUrls != null && appNames != null) {
                    appGridView.setAdapter(new AppGridAdapter(ChooseOption.this));
                }
            } catch (Exception localException) {

            }
        }

        @Override
        public void onPreExecute() {
            System.out.println("++++++++ Read Url started ");
        }
    }

    /**
     * One cell per appIds entry. Binding a cell hides the logo and "more apps" label, sets the app
     * name with a font loaded from assets, and lets Picasso fetch imageUrls[position] with a
     * placeholder and centre crop.
     */
    public class AppGridAdapter extends BaseAdapter {
        public LayoutInflater inflater = null;
        public Context context;

        public AppGridAdapter(Context context) {
            this.context = context;
            System.out.println("++++++++ Grid view ");


        }

        @Override
        public int getCount() {
            return appIds.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;


            if (convertView == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.gridimagelist1, null);
            }

            logoImage.setVisibility(View.INVISIBLE);
            moreAppsText.setVisibility(View.INVISIBLE);

            ImageView gridImage = view.findViewById(R.id.imageView1);
            TextView gridText = view.findViewById(R.id.textView1);
            // The later setTextColor call wins, so the name is drawn in white.
            gridText.setTextColor(getResources().getColor(
                    R.color.colourBackground));
            gridText.setText(appNames[position]);
            gridText.setTypeface(Typeface.createFromAsset(getAssets(),
                    "fonts/MyriadPro-Cond.otf"));
            gridText.setTextColor(Color.WHITE);
            System.out.println("++++++++ adding  ");
            Picasso.with(context).load(imageUrls[position]).placeholder(R.drawable.ad_logo).fit().centerCrop().into(gridImage, null);
            return view;
        }

    }

    /**
     * Before showing the overlay it checks AdInterstitialView.interstitialAd through a(), calls
     * f() and registers a b_2 listener whose two callbacks each build a new AdInterstitialView and
     * call loadAd. Any exception is swallowed, so the overlay is shown in every case.
     */
    public void showGalleryLayout() {

        try {
            if (AdInterstitialView.interstitialAd.a()) {
                if (AdInterstitialView.interstitialAd != null) {
                    AdInterstitialView.interstitialAd.f();
                    AdInterstitialView.interstitialAd.c(new b_2() {

                        @Override
                        public void b() {
                            AdInterstitialView ad = new AdInterstitialView(getApplicationContext());
                            ad.loadAd(getApplicationContext());
                        }

                        @Override
                        public void c(int i) {
                            AdInterstitialView ad = new AdInterstitialView(getApplicationContext());
                            ad.loadAd(getApplicationContext());
                        }
                    });
                }


            }
        } catch (Exception e) {

        }
        myGalleryLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Reads the single most recent task from ActivityManager and returns true only when its top
     * activity belongs to another package; an empty list or any exception gives false.
     */
    public boolean isOtherAppOnTop(Context context) {
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

            if (!taskInfo.isEmpty()) {

                ComponentName componentInfo = taskInfo.get(0).topActivity;

                if (!componentInfo.getPackageName().equals(context.getPackageName()))
                    return true;
            }
        } catch (Exception e) {
        }
        return false;

    }

    /**
     * Keeps the aspect ratio by applying the smaller of the two scale factors, and it can enlarge
     * as well as shrink. Example: 4000 x 3000 into 1080 x 1820 gives factors 0.27 and about 0.607,
     * so 0.27 and 1080 x 810; 500 x 500 becomes 1080 x 1080. The compound assignments truncate to
     * int. If anything throws, such as a null bm, bm is returned unchanged.
     */
    public Bitmap scaleBitmap(Bitmap bm, int targetWidth, int targetHeight) {
        try {
            int width = bm.getWidth();
            int height = bm.getHeight();

            if (height != targetHeight || width != targetWidth) {
                float scale_width = ((float) targetWidth) / width;
                float scale_height = ((float) targetHeight) / height;

                float scale = scale_width < scale_height ? scale_width : scale_height;

                height *= scale;
                width *= scale;
            }

            return Bitmap.createScaledBitmap(bm, width, height, true);
        }
        catch(Exception e){}
        return bm;
    }

}
