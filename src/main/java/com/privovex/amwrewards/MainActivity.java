/*
 * Home screen of the app: four tiles open the math quiz, the news selection, the video list and
 * the redeem screen, each one replacing this screen. The math and video tiles first check an
 * unlock time kept in shared preferences. While that time lies ahead, a dialog counts down what is
 * left and the tile stays shut. Once it has passed, a finished round is cleared before opening: a
 * math count of 12 or more goes back to 0, and a set tenth video mark clears all ten marks.
 */
package com.privovex.amwrewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.iwgang.countdownview.CountdownView;

public class MainActivity extends AppCompatActivity {

    TextView tv_mathquiz;
    TextView tv_readnews;
    TextView tv_workvideo;
    TextView tv_reedem;

    /**
     * Copies of the stored math count and tenth video mark. onResume refreshes them, and the tile
     * handlers read these fields rather than the preferences.
     */
    int mathcount, watchvisit10;

    CountdownView mCountdownView;


    AlertDialog.Builder mBuilder;
    View mView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tv_mathquiz = findViewById(R.id.tv_mathquiz);
        tv_readnews = findViewById(R.id.tv_readnews);
        tv_workvideo = findViewById(R.id.tv_workvideo);
        tv_reedem = findViewById(R.id.tv_reedem);

        tv_mathquiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (breakover("mathtime")){

                    if (mathcount >= 12){
                        SharedPreferences.Editor editor = getSharedPreferences("AMWRewards", MODE_PRIVATE).edit();
                        editor.putInt("mathcount", 0);
                        editor.apply();
                    }

                    open(MathQuiz.class);
                }

            }
        });

        tv_readnews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(ReadNewsSelection.class);
            }
        });

        tv_workvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (breakover("WatchVisittime")){

                    if (watchvisit10 == 1){
                        SharedPreferences.Editor editor = getSharedPreferences("AMWRewards", MODE_PRIVATE).edit();
                        for (int i = 1; i <= 10; i++) {
                            editor.putInt("watchvisit" + i, 0);
                        }
                        editor.apply();
                    }

                    open(WorkVideo.class);
                }

            }
        });

        tv_reedem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(Reedem.class);
            }
        });


    }

    void open(Class<?> screen) {
        startActivity(new Intent(getApplicationContext(), screen));
        // Finishing takes home off the back stack, so leaving the opened screen does not come back
        // to this instance.
        MainActivity.this.finish();
    }

    // True once the unlock time stored under this name has passed; before that shows the time left
    boolean breakover(String timename) {

        // The unlock time is a decimal string of epoch milliseconds, stored under a key equal to
        // its own preferences file's name. With nothing stored it reads 0, so the check passes; a
        // non-numeric string makes parseLong throw.
        long unlocktime = Long.parseLong(getSharedPreferences(timename, Context.MODE_PRIVATE).getString(timename, "0"));
        long now = System.currentTimeMillis();

        if (now>unlocktime){
            return true;
        }

        mBuilder = new AlertDialog.Builder(MainActivity.this);

        mView = getLayoutInflater().inflate(R.layout.dialog_timer,null);

        mCountdownView = mView.findViewById(R.id.ll);

        // Counts down the milliseconds left: an unlock four hours ahead starts it at 14,400,000. A
        // time exactly equal to now also lands here, with a zero countdown.
        mCountdownView.start(unlocktime - now);


        mBuilder.setView(mView);
        AlertDialog mDialog = mBuilder.create();
        mDialog.setCancelable(true);
        mDialog.show();
        return false;
    }

    @Override
    protected void onResume() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("AMWRewards", Context.MODE_PRIVATE);

        mathcount = sharedPreferences.getInt("mathcount", 0);
        watchvisit10 = sharedPreferences.getInt("watchvisit10", 0);

        super.onResume();
    }
}
