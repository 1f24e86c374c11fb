/*
 * Shows a full-screen wait message built in code and waits the number of milliseconds passed in
 * the "naotau" extra. It then returns RESULT_OK and closes. maya starts it for a result and shows
 * the ad when that result arrives.
 */
package com.velroro.flower.purple.red.nature.yellow.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class standing extends Activity {

    long delay;
    Bundle extras;
    CountDownTimer timer;


    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        extras = getIntent().getExtras();
        // Started without extras, the wait is 0.
        if (extras == null) {
            delay = 0;
        } else {
            // getLong returns 0 when the key is missing.
            delay = extras.getLong("naotau");
        }


        // Both window settings must come before setContentView; requesting a window feature
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

       RelativeLayout layout = new RelativeLayout(this);
       TextView textView = new TextView(this);

       layout.setLayoutParams(new RelativeLayout.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.MATCH_PARENT
       ));

       textView.setText("Please wait, ad is loading...");
       textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
       textView.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

       layout.addView(textView, params);

       setContentView(layout);

       // The interval equals the total, so ticks do nothing. With 0, onFinish runs almost at once.
       // Leaving earlier yields RESULT_CANCELED, so no ad follows; onDestroy cancels the timer.
       timer = new CountDownTimer(delay, delay) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                Intent intent = new Intent();
                // maya checks only the result code; this extra is not read there.
                intent.putExtra("result", "");
                setResult(RESULT_OK, intent);
                finish();
            }
        }.start();
    }


    @Override
    protected void onDestroy()
    {
        // onCreate always assigns the timer, so it is non-null here.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
