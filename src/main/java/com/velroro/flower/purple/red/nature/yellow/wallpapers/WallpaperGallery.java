/*
 * Shows a Gallery of wallpaper thumbnails and decodes the selected full image on a background
 * AsyncTask into a preview, with buttons to set it as wallpaper, save it to Downloads or share it.
 * onCreate builds the resource id lists first, then writes bundled defaults to SharedPreferences,
 * then reads a RemoteConfig from Firebase once, which either overwrites those preferences or, if
 * absent, is replaced by the defaults. The preferences are the shared state: onCreate, onResume,
 * getView and maybeRecordAd read them to decide when maya loads or shows an ad. The set and save
 * handlers bump counters before starting magnet.
 */
package com.velroro.flower.purple.red.nature.yellow.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Activity that shows a gallery of wallpapers with a preview of the selected one and buttons
 * to set, download or share it.
 */
public class WallpaperGallery extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Preferences file named by R.string.tuvalu. Every key this class reads or writes lives here,
     * so key strings must match across onCreate, onResume, maybeRecordAd and the success handlers.
     */
    SharedPreferences prefs;
    /**
     * Counts getView calls since the last ad check and is reset to 0 each time it reaches the
     * referred preference.
     */
    int viewCount = 0;
    String unused;
    FirebaseDatabase database;
    /**
     * Bundled defaults built from string resources. This is also the object written to Firebase
     * when the remote node has no data.
     */
    RemoteConfig config;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before setAdapter, because ImageAdapter.getCount reads thumbnailIds, which init
        // creates and fills.
        init();

        setContentView(R.layout.cabbage);
        gallery = findViewById(R.id.soar);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks wait until a fling settles, so onItemSelected does not start a
        // decode for every thumbnail passed.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.club).setOnClickListener(this);
        findViewById(R.id.brandy).setOnClickListener(this);
        findViewById(R.id.mikes).setOnClickListener(this);

        preview = findViewById(R.id.whats);
        viewCount = 0;

        prefs = this.getSharedPreferences(
                getString(R.string.tuvalu), Context.MODE_PRIVATE);

        config  = new RemoteConfig();
        config.setSixteen(getString(R.string.istanbul));
        config.setCommitting(getString(R.string.moby));
        // These five resources go through Long.parseLong outside the try block, so each must be a
        // plain integer string or onCreate throws NumberFormatException.
        config.setFools(Long.parseLong(getString(R.string.lamp)));
        config.setCane(Long.parseLong(getString(R.string.rapidly)));
        config.setRing(Long.parseLong(getString(R.string.savannah)));
        config.setPink(Long.parseLong(getString(R.string.artillery)));
        config.setPolyphonic(Long.parseLong(getString(R.string.karate)));
        config.setParashuram(getString(R.string.lesbo));
        config.setRelies(getString(R.string.prevail));
        config.setMountains(getString(R.string.ming));
        config.setInterested(getString(R.string.jelly));



        editor = prefs.edit();

        // ajmal is derived from abdominal, which the Firebase callback writes, and the per-launch
        // counters below restart at 0.
        editor.putLong("ajmal", 1+prefs.getLong("abdominal",0));
        editor.putLong("jaisinha", 0);
        editor.putLong("affordable", 0);
        editor.putLong("audioslave", 0);
        editor.putLong("institut", 0);
        editor.putLong("trilochan", 0);

        // Each config field is copied under its own key, which later code uses: dewalt is passed
        // to maya.loadAd, cache to setAdType, headphone is the browse-ad limit, referred the
        // getView interval and souren the delay list.
        editor.putString("cache",config.getSixteen());
        editor.putString("dewalt",config.getCommitting());
        editor.putLong("cleaners",config.getFools());
        editor.putLong("headphone",config.getCane());
        editor.putLong("referred",config.getRing());
        editor.putLong("revealing",config.getPink());
        editor.putLong("chandraraj",config.getPolyphonic());
        editor.putString("combine",config.getParashuram());
        editor.putString("genome",config.getRelies());
        editor.putString("sloan",config.getMountains());
        editor.putString("souren",config.getInterested());
        maya.resetRequestCount();
        // The roll is uniform over 1 to 100 and kept in a field, so the Firebase callback compares
        // the same roll against the remote fools value.
        randomRoll = new Random().nextInt(100) +1;
        if(randomRoll > config.getFools()){
            editor.putLong("headphone",0);
        }
        // apply updates the in-memory preferences at once, so the reads just below already see
        // these values even though the disk write is asynchronous.
        editor.apply();


        // An ad loads only with fewer than 3 clicks today, a non-empty dewalt, and a nonzero
        // headphone or affordable. Since affordable was just reset to 0, headphone alone decides
        // here.
        boolean shouldShow = maya.getClicksToday(this) < 3 && !prefs.getString("dewalt",null).equals("");
        if(shouldShow) {
            if (prefs.getLong("headphone", 0) != 0 || prefs.getLong("affordable",0) != 0) {
                maya.setAdType(prefs.getString("cache",null));
                maya.loadAd(prefs.getString("dewalt",null), this);
            }
        }

        // Covers the Play Services check and Firebase setup. A failure only prints, and the
        // bundled defaults stay in the preferences.
        try
        {
            boolean youCanUseGooglePlay = isPlayServicesAvailable(this);
            if(youCanUseGooglePlay){

                database =  FirebaseDatabase.getInstance();
                // The node path is VC followed by the preferences name, and the fallback write
                // below uses the same path.
                DatabaseReference myRef = database.getReference("VC"+getString(R.string.tuvalu));

                // Reads the node once and receives no later updates.
                myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.e("ContentValues", "configuration is fetched");

                        // getValue returns null when the node holds no data, which leads to the
                        // branch that uploads the defaults.
                        RemoteConfig config =  dataSnapshot.getValue(RemoteConfig.class);
                        if(config != null) {

                            editor = prefs.edit();

                            editor.putLong("abdominal", 1+prefs.getLong("openCount",0));
                            // Unlike onCreate, this resets only jaisinha and affordable, so
                            // audioslave, institut and trilochan keep their counts.
                            editor.putLong("jaisinha", 0);
                            editor.putLong("affordable", 0);
                            editor.putString("cache",config.getSixteen());
                            editor.putString("dewalt",config.getCommitting());
                            editor.putLong("cleaners",config.getFools());
                            editor.putLong("headphone",config.getCane());
                            editor.putLong("referred",config.getRing());
                            editor.putLong("revealing",config.getPink());
                            editor.putLong("chandraraj",config.getPolyphonic());
                            editor.putString("combine",config.getParashuram());
                            editor.putString("genome",config.getRelies());
                            editor.putString("sloan",config.getMountains());
                            editor.putString("souren",config.getInterested());

                            // Uses the same roll as onCreate against the remote fools value, and
                            // this time also zeroes revealing.
                            if(randomRoll > config.getFools()){
                                editor.putLong("headphone",0);
                                editor.putLong("revealing",0);
                            }

                            editor.apply();

                            // Only headphone is checked here, because affordable was just set to
                            // 0.
                            boolean shouldShow = maya.getClicksToday(WallpaperGallery.this) < 3 && !prefs.getString("dewalt",null).equals("");
                            if(shouldShow) {
                                if (prefs.getLong("headphone", 0) != 0) {
                                    maya.setAdType(prefs.getString("cache",null));
                                    maya.loadAd(prefs.getString("dewalt",null), WallpaperGallery.this);
                                }
                            }



                        }else {
                            // No remote configuration yet: publish the bundled defaults
                            DatabaseReference myRef = database.getReference("VC"+ getString(R.string.tuvalu));
                            // The qualified name is needed because the local config declared in
                            // this callback shadows the field, and it is null in this branch.
                            myRef.setValue(WallpaperGallery.this.config);
                        }
                    }



                    @Override
                    public void onCancelled(DatabaseError error) {
                        // Failed to read value
                        Log.e("ContentValues", "Failed to read app title value.", error.toException());
                    }


                });
            }

        }
        catch (Exception e){
            System.out.println("Exception occurred");
        }


    }

    public boolean isPlayServicesAvailable(Context context)
    {
        final int isAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return isAvailable == ConnectionResult.SUCCESS;
    }
    private static final int STORAGE_PERMISSION_CODE =101;
    private static final int SHARE_PERMISSION_CODE =102;


    /**
     * On a grant, onRequestPermissionsResult saves or, for SHARE_PERMISSION_CODE, shares the
     * selected wallpaper.
     */
    private void requestStoragePermission(int requestCode){
        // onRequestPermissionsResult looks only at grantResults[0], the result for the first
        // entry, WRITE_EXTERNAL_STORAGE.
        String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

        ActivityCompat.requestPermissions(this,permissions, requestCode);
    }

    public boolean hasStoragePermission()
    {
        // Only write permission is checked. The button handlers use this to decide whether to act
        // now or ask first.
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private Gallery gallery;
    private ImageView preview;

    private Bitmap currentBitmap;
    private WallpaperLoader loader;
    /**
     * Returns true when the folder already exists or mkdirs creates it, and false only when mkdirs
     * fails.
     */
    public static boolean createFolder(String folderName)
    {
        File folder = new File(folderName);
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();
        }
        if (!success)
        {
            Log.e("trillion :: ", "Error creating Image folder");
            return false;
        }
        else
        {
            return true;
        }
    }

    private void setWallpaperAt(int position) {
        // try-with-resources closes the stream whether or not setWallpaper throws. On IOException
        // no result is set and onWallpaperSet is skipped.
        try (InputStream raw = getResources().openRawResource(wallpaperIds.get(position))) {
            setWallpaper(raw);
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("mojo System", "Failed to set wallpaper: " + e);
        }
    }

    private long randomRoll;

    private void maybeRecordAd(){

        long browseAds = prefs.getLong("jaisinha", 0);
        long browseAdLimit = prefs.getLong("headphone", 0);
        long afterActionAds = prefs.getLong("affordable", 0);
        long ratingCount = prefs.getLong("ratingCount", 0);

        // Returns early when the browse ads shown have reached the limit and affordable is 0, or
        // after any rating. For example, with limit 2 and jaisinha 2 it stops, and a limit zeroed
        // by the roll blocks every browse ad.
        if(((browseAds >= browseAdLimit) && (afterActionAds == 0)) || (ratingCount >= 1))
            return ;

        // adShown limits this to one ad until the next onResume, and only when maya has one ready
        // and fewer than 3 clicks today.
        if (maya.isAdReady() && maya.getClicksToday(this) < 3 && !adShown) {
            maya.showAdAfter(Long.parseLong(prefs.getString("souren","").split(",")[0]));
            editor = prefs.edit();
            // jaisinha counts ads shown since launch, since onCreate resets it, while fatal keeps
            // counting across launches.
            editor.putLong("jaisinha", 1+prefs.getLong("jaisinha", 0));
            editor.putLong("fatal", 1+prefs.getLong("fatal", 0));
            editor.apply();
            adShown = true;
        }
    }
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> wallpaperIds;

    /**
     * Backs the Gallery with thumbnailIds, and both the item and its id are just the position.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        WallpaperGallery gallery;

        ImageAdapter(WallpaperGallery context) {
            gallery = context;
            inflater = context.getLayoutInflater();
        }

        public int getCount() {
            return gallery.thumbnailIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Every bound view advances the count. For example, with referred 5 the 5th, 10th and
            // later calls run maybeRecordAd. With referred 0 the count starts at 1, so it never
            // matches and no check runs.
            viewCount =viewCount+1;
            if(gallery.viewCount == prefs.getLong("referred",0)){
                maybeRecordAd();
                gallery.viewCount = 0;
            }

            ImageView 	image;

            // A recycled view is reused when the Gallery offers one. Otherwise travels is
            // inflated, and its root must be an ImageView for the cast to work.
            if (convertView == null) {
                image = (ImageView) inflater.inflate(R.layout.travels, parent, false);
            } else {
                image = (ImageView) convertView;
            }

            int thumbnailId = gallery.thumbnailIds.get(position);
            image.setImageResource(thumbnailId);
            Drawable thumbnailImage = image.getDrawable();
            // A null drawable means the thumbnail did not load, so it is logged instead of
            // dithered.
            if (thumbnailImage != null) {
                thumbnailImage.setDither(true);
            } else {
                Log.e("mojo System", String.format("Error decoding thumbnail resId=%d for wallpaper #%d", thumbnailId, position));
            }

            return image;
        }


    }

    private void init() {
        // 24 is only the starting capacity, and the lists grow to however many names resolve.
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);
        // Both lists are indexed by gallery position, so the i-th name in mornings should pair
        // with the i-th name in eashan.
        loadResourceIds(getResources(), getApplication().getPackageName(), R.array.eashan, R.array.mornings);
    }

    private void loadResourceIds(Resources res, String packageName,  int originalId, int thumbnailId) {
        String[] names = res.getStringArray(originalId);
        for (String name : names) {
            int res_id = res.getIdentifier(name, "drawable", packageName);
            // Names that resolve to no drawable (id 0) are skipped. That shifts later positions in
            // wallpaperIds but not in the raw eashan array that saveWallpaper indexes.
            if (res_id != 0) {
                wallpaperIds.add(res_id);
            }
        }
        names = res.getStringArray(thumbnailId);
        for (String name : names) {
            int res_id = res.getIdentifier(name, "drawable", packageName);

            if (res_id != 0) {
                thumbnailIds.add(res_id);
            }
        }
    }

    /**
     * Set once an ad is shown and cleared in onResume. While it is true, onItemSelected starts no
     * preview decode.
     */
    private boolean adShown;
    public void onWallpaperSet(){
        editor = prefs.edit();
        editor.putString("vests", "Your wallpaper is set successfully.");
        // audioslave counts wallpapers set since launch, as onCreate resets it, and nina counts
        // them across launches.
        editor.putLong("audioslave", prefs.getLong("audioslave", 0)+1);
        editor.putLong("nina", prefs.getLong("nina", 0)+1);
        editor.apply();
        startActivity(new Intent(this, magnet.class));
    }
    public void onWallpaperDownloaded(){
        editor = prefs.edit();
        // The message repeats the file name built in saveWallpaper, so saveWallpaper must run
        // first to set wallpaperName. institut counts per launch and harrington across launches.
        editor.putString("vests", "Your wallpaper is downloaded as Download/"+ getString(R.string.adjusted)+"_"+wallpaperName+".jpg");
        editor.putLong("institut", prefs.getLong("institut", 0)+1);
        editor.putLong("harrington", prefs.getLong("harrington", 0)+1);
        editor.apply();
        startActivity(new Intent(this, magnet.class));
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.club:
                // getSelectedItemPosition is the current index into wallpaperIds.
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;
            case R.id.brandy:
                if(hasStoragePermission()){
                    // onWallpaperDownloaded runs only when the copy returned true.
                    if (saveWallpaper(gallery.getSelectedItemPosition()))
                        onWallpaperDownloaded();
                }
                else
                    requestStoragePermission(STORAGE_PERMISSION_CODE);
                break;
            case R.id.mikes:
                if(hasStoragePermission()){
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                else
                    requestStoragePermission(SHARE_PERMISSION_CODE);
                break;
        }
    }

    private void shareWallpaper(int position) {

        // The whole wallpaper is decoded to a Bitmap, so MediaStore.insertImage can store it and
        // return a content URI for EXTRA_STREAM.
        InputStream raw = getResources().openRawResource(wallpaperIds.get(position));
        Bitmap icon = BitmapFactory.decodeStream(raw);
        try {
            raw.close();
        } catch (IOException ignored) {
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");

        // Each share inserts a new image titled Title into the media store.
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), icon,"Title", null)));
        startActivity(Intent.createChooser(share, "Share image via...."));
    }

    @Override
    protected void onDestroy() {
        maya.onActivityDestroyed();
        super.onDestroy();
        // An unfinished loader is cancelled so that it calls onCancelled instead of onPostExecute,
        // and does not touch this destroyed activity.
        if (loader != null && loader.getStatus() != WallpaperLoader.Status.FINISHED) {
            loader.cancel(true);
            loader = null;
        }
    }

    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (loader != null && loader.getStatus() != WallpaperLoader.Status.FINISHED) {
            // cancel() also aborts the decode in progress, so only the latest selection reaches
            // the preview.
            loader.cancel();
        }
        if(!adShown) {
            // execute passes the position as params[0] to doInBackground.
            loader = (WallpaperLoader) new WallpaperLoader(this).execute(position);
        }
    }

    boolean resumed;
    SharedPreferences.Editor editor;
    /**
     * Nothing to do
     * @see android.widget.AdapterView.OnItemSelectedListener
     */
    public void onNothingSelected(AdapterView parent) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumed  = false;
        // Cleared on each resume, so one more ad may be shown per visit.
        adShown = false;

        // Same gate as in onCreate: fewer than 3 clicks, a non-empty dewalt, and a nonzero
        // headphone or affordable.
        boolean shouldShow = maya.getClicksToday(this) < 3 && !prefs.getString("dewalt",null).equals("");
        if(shouldShow) {


            if (prefs.getLong("headphone", 0) != 0 || prefs.getLong("affordable",0) != 0) {
                maya.setAdType(prefs.getString("cache",null));
                maya.loadAd(prefs.getString("dewalt",null), this);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result counts, and a denial does nothing. Any code other than
        // SHARE_PERMISSION_CODE is handled as a save.
        if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            if (requestCode == SHARE_PERMISSION_CODE)
                shareWallpaper(gallery.getSelectedItemPosition());
            else if (saveWallpaper(gallery.getSelectedItemPosition()))
                onWallpaperDownloaded();
        }

    }


    /**
     * Decodes one full wallpaper off the UI thread. The Options object is shared with cancel(), so
     * requestCancelDecode can stop a decode already in progress.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        WallpaperLoader(WallpaperGallery context){
            // This gallery is the task's own field, declared below, not the activity's Gallery
            // view that shares the name.
            gallery = context;
            options = new BitmapFactory.Options();
            options.inDither = false;
            // Decodes at full ARGB_8888 colour with no dithering. The drawable is dithered later,
            // in onPostExecute.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        WallpaperGallery gallery;
        /**
         * Cancels the pending bitmap decode and the task itself.
         */
        void cancel(){
            options.requestCancelDecode();
            super.cancel(true);
        }
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it starts skips the decode entirely.
            if (isCancelled()) return null;

            try {
                return BitmapFactory.decodeResource(gallery.getResources(), wallpaperIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {

            if (b == null) return;
            // mCancel is set by requestCancelDecode, so a bitmap that finishes after a cancel is
            // recycled instead of shown.
            if (!isCancelled() && !options.mCancel) {
                if (gallery.currentBitmap != null) {
                    // The old preview bitmap is recycled to free its memory before currentBitmap
                    // is pointed at the new one.
                    gallery.currentBitmap.recycle();
                }
                ImageView 	view = gallery.preview;
                view.setImageBitmap(b);
                gallery.setBitmap(b);
                Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();
                // Clearing loader shows that no decode is in flight.
                gallery.setLoader(null);
            }else {
                b.recycle();
            }
        }
    }

    /**
     * Stores the bitmap currently shown in the preview.
     * @param b	A bitmap.
     */
    void setBitmap(Bitmap b) {
        this.currentBitmap = b;
    }

    /**
     * Stores the running wallpaper loader.
     * @param aLoader	An asynctask.
     */
    void setLoader(WallpaperLoader aLoader) {
        this.loader = aLoader;
    }

    /**
     * Forwards activity results to {@link maya}.
     * @param requestCode	Request code of the finished activity.
     * @param resultCode	Result code of the finished activity.
     * @param data	An intent with extras. Can be null.
     */
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data){

        maya.onActivityResult(requestCode, resultCode, data);

    }

    String wallpaperName;

    /**
     * Copies the raw resource bytes, looked up by name, to Download/<adjusted>_<name>.jpg,
     * replacing any file with that name. Returns false when the copy fails.
     */
    private boolean saveWallpaper(int position) {
        // Indexes the raw eashan array by position, and onWallpaperDownloaded reuses this name for
        // its message.
        wallpaperName = getResources().getStringArray(R.array.eashan)[position];
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String path = downloadsDir.getAbsolutePath() + "/"+getString(R.string.adjusted) ;
        // For example, adjusted "app" and name "rose" give Download/app_rose.jpg.
        String PathOfFile = path+"_"+wallpaperName+".jpg";


        File file = new File(PathOfFile);

        int res = getResources().getIdentifier(wallpaperName, "drawable", getPackageName());
        // openRawResource copies the packaged drawable bytes without decoding them.
        try (InputStream is = getResources().openRawResource(res)) {
            copyStream(is, file);
            return true;
        } catch (IOException e1) {
            e1.printStackTrace();
            // Returning false makes the caller skip onWallpaperDownloaded.
            return false;
        }


    }

    /**
     * Copies the input stream into the file and registers the file with the media store.
     *
     * @param from stream to copy
     * @param to destination file
     * @throws IOException
     */
    public void copyStream(InputStream from, File to) throws IOException {
        // The results of mkdirs and createNewFile are ignored. The FileOutputStream opened with
        // append false truncates any existing file.
        to.getParentFile().mkdirs();
        to.createNewFile();
        final FileOutputStream fos = new FileOutputStream(to, false);
        final byte[] buf = new byte[1024];
        int i = 0;
        // read returns -1 at end of stream, and each pass writes the chunk just read, up to 1024
        // bytes.
        while ((i = from.read(buf)) > 0) {
            fos.write(buf, 0, i);
        }
        from.close();
        fos.close();
        // The media scan lets gallery apps list the saved file.
        addToMediaStore(to);
    }

    /**
     * Inserts the saved image into the media store.
     *
     * @param file the saved image file.
     */
    private void addToMediaStore(final File file) {
        // The media store refuses a path set by the app (_data), so the scanner adds the file.
        MediaScannerConnection.scanFile(this, new String[] {file.getAbsolutePath()}, null, null);
    }

}
