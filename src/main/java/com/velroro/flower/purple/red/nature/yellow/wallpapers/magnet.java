package com.velroro.flower.purple.red.nature.yellow.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Screen with two buttons whose behaviour depends on counters in the preferences file named by
 * R.string.tuvalu. An absent long reads as 0 and an absent string reads as null.
 */
public class magnet extends Activity {

    Button zoloft;

    Button keypad;

    public Activity activity;

    RemoteConfig info;
    long ethnicity;

    SharedPreferences assembled;
    SharedPreferences.Editor musings;

    long varieties;
    long february;

    long tunnel;
    long hanging;

    long lang;
    long rename;

    long wafeeq;
    long requires;

    long prog;

    long moroccan;

    long truly;

    String chips;
    String hips;

    private InterstitialAd admobAd;

    long sunirmal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Reset on every creation, so onResume counts resumes of this instance only.
        sunirmal = 0;
        info = new RemoteConfig();

        assembled = getSharedPreferences(getString(R.string.tuvalu), MODE_PRIVATE);

        info.sixteen = assembled.getString("cache", null);
        info.committing = assembled.getString("dewalt", null);
        info.fools = assembled.getLong("cleaners", 0);
        info.cane = assembled.getLong("headphone", 0);
        info.ring = assembled.getLong("referred", 0);
        info.pink = assembled.getLong("revealing", 0);
        info.polyphonic = assembled.getLong("chandraraj", 0);

        info.parashuram = assembled.getString("combine", null);
        info.relies = assembled.getString("genome", null);
        info.mountains = assembled.getString("sloan", null);

        varieties = assembled.getLong("jaisinha", 0);
        february = assembled.getLong("affordable", 0);
        tunnel = assembled.getLong("fatal", 0);
        hanging = assembled.getLong("vedprakash", 0);
        lang = assembled.getLong("audioslave", 0);
        rename = assembled.getLong("institut", 0);
        wafeeq = assembled.getLong("nina", 0);
        requires = assembled.getLong("harrington", 0);
        prog = assembled.getLong("abdominal", 0);
        moroccan = assembled.getLong("torino", 0);

        truly = assembled.getLong("trilochan", 0);

        setContentView(R.layout.hoop);
        zoloft = (Button) findViewById(R.id.telephone);
        keypad = (Button) findViewById(R.id.wipe);

        zoloft.setOnClickListener(new lv1class2(this));

        keypad.setOnClickListener(new lv1class3(this));

        ImageView img = (ImageView)findViewById(R.id.rate_5star_img);

        Button confinement = (Button)findViewById(R.id.puzzle);
        confinement.setVisibility(View.GONE);
        confinement.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );

        // This is the same gate the first button's handler checks, so the image and the click
        // action agree. For example, jaisinha 0, affordable 0, torino 0 and trilochan 2 pass;
        // trilochan 3 or any torino count above 0 fails.
        if(varieties + february == 0 && moroccan < 1 && truly < 3)
        {
            img.setImageResource(R.drawable.nalinaksha);
            // When this holds, the second button is removed and the first is centred. trilochan is
            // raised in storage and in the field, so the ad check below already sees truly > 0 in
            // this run.
            if(((info.cane == 0 || info.committing.equals(""))
                    && (lang > info.polyphonic) && info.parashuram.equals("RATE")) ||
                    ((wafeeq + requires) > 10 && (lang + rename) > 1)) {
                ((Button) findViewById(R.id.wipe)).setVisibility(View.GONE);
                Button zoloft = (Button) findViewById(R.id.telephone);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) zoloft.getLayoutParams();
                // A value of 0 removes the rule; -1 is RelativeLayout.TRUE and adds centring.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                zoloft.setLayoutParams(params);
                confinement.setVisibility(View.VISIBLE);
                musings = assembled.edit();
                // The stored value is incremented rather than truly, so the count grows from what
                // was persisted.
                long ccpe = assembled.getLong("trilochan", 0);
                musings.putLong("trilochan", ccpe+1);
                musings.apply();
                truly++;
            }
        }
        else
        {
            img.setImageResource(R.drawable.hike);
        }

        TextView ablaze = (TextView) findViewById(R.id.those);
        ablaze.setText(assembled.getString("vests", null));

        // setAdType must run before loadAd, because loadAd switches on the type it sets.
        // An ad is requested only with a non-empty "dewalt" value and a nonzero "revealing".
        if((!info.committing.equals(""))
                && info.pink != 0
                && (info.cane == 0 && (lang > info.polyphonic) && info.parashuram.equals("AD")
                || info.cane > 0 || truly > 0))
        {
            maya.setAdType(info.sixteen);
            maya.loadAd(info.committing, this);
        }
    }

    @Override
    protected void onDestroy()
    {
        // For ironsource, this shows an interstitial while the screen closes.
        maya.onActivityDestroyed();
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The first onResume follows onCreate, so the count starts at 1. With ethnicity 0, the
        // first return closes the screen; once the second button sets a delay, one more resume is
        // allowed.
        sunirmal++;

        if(ethnicity == 0)
        {
            if(sunirmal > 1)
            {
                finish();
            }
        }
        else
        {
            if(sunirmal > 2)
            {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode,final  int resultCode, final Intent data)
    {
        // Results are forwarded so maya can act on request code 789.
        maya.onActivityResult(requestCode, resultCode, data);
    }

    private class lv1class2 implements View.OnClickListener {
        private final magnet activity;

        lv1class2(final magnet activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // Checked at click time, using the counts onCreate may have raised.
            if(varieties + february == 0 && moroccan < 1 && truly < 3)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                // NO_HISTORY keeps the store page off the back stack; NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try{
                    activity.startActivity(intent);
                    // torino is counted only after startActivity succeeds, so a device that cannot
                    // open the link never loses the gate.
                    activity.musings = activity.assembled.edit();
                    activity.musings.putLong("torino", activity.assembled.getLong("torino", 0) + 1);
                    activity.musings.apply();
                    moroccan++;
                }
                catch (ActivityNotFoundException e)
                {

                    activity.finish();
                }
            }
            else if(((activity.lang + activity.rename) % 2 == 0 &&
                    activity.info.relies.toLowerCase().equals("both")) ||
                    activity.info.relies.toLowerCase().equals("publisher")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/developer?id="
                                + activity.assembled.getString("sloan", null)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try{
                    activity.startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    activity.finish();
                }
            }
            else
            {
                Intent intent = new Intent(activity, WallpaperGallery.class);
                activity.startActivity(intent);
            }
            // Every branch ends by closing this screen.
            activity.finish();
        }
    }

    private class lv1class3 implements View.OnClickListener {
        private final magnet activity;

        lv1class3(final magnet activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // Reads storage rather than fields so counts written elsewhere are seen. An ad needs
            // revealing > affordable, fewer than 3 counted clicks today, and no store visit
            // (torino 0).
            if((activity.assembled.getLong("revealing", 0)
                    > activity.assembled.getLong("affordable", 0))
                    && ((activity.info.cane == 0 && (activity.lang > activity.info.polyphonic)
                    && activity.info.parashuram.equals("AD"))
                    || activity.assembled.getLong("headphone", 0) > 0 || activity.truly > 0)
                    && maya.getClicksToday(activity) < 3 && activity.assembled.getLong("torino", 0) < 1) {
                // isAdReady is false when no ad is ready or none was requested; the screen then
                // just closes.
                if (maya.isAdReady() && maya.getClicksToday(activity) < 3)
                {
                    // affordable is counted before the ad. With revealing 2, only the first two
                    // passes show one.
                    activity.musings = activity.assembled.edit();
                    activity.musings.putLong("affordable", activity.assembled.getLong("affordable", 0) + 1);
                    activity.musings.putLong("vedprakash", activity.assembled.getLong("vedprakash", 0) + 1);
                    activity.musings.apply();
                    activity.february++;
                    activity.hanging++;

                    // The second comma-separated field is the wait in ms. A value of 3000 waits
                    // three seconds; 0 shows the ad at once.
                    String adt = activity.assembled.getString("souren","");
                    String adts[] = adt.split(",");
                    // Kept in the field so onResume tolerates the extra resume.
                    ethnicity = Long.parseLong(adts[1]);
                    maya.showAdAfter(ethnicity);
                }
                else
                {

                    activity.finish();
                }
            }
            else
            {


                activity.finish();
            }

        }
    }
}
