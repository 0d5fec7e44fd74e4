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

                long i1 = Long.parseLong(getSharedPreferences("mathtime", Context.MODE_PRIVATE).getString("mathtime", "0"));
                long i2 = System.currentTimeMillis();

                if (i2>i1){

                    if (mathcount >= 12){
                        SharedPreferences.Editor editor = getSharedPreferences("AMWRewards", MODE_PRIVATE).edit();
                        editor.putInt("mathcount", 0);
                        editor.apply();
                    }

                    startActivity(new Intent(getApplicationContext(), MathQuiz.class));
                    MainActivity.this.finish();
                }
                else {
                    showtimer(i1 - i2);
                }

            }
        });

        tv_readnews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ReadNewsSelection.class));
                MainActivity.this.finish();
            }
        });

        tv_workvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long i1 = Long.parseLong(getSharedPreferences("WatchVisittime", Context.MODE_PRIVATE).getString("WatchVisittime", "0"));
                long i2 = System.currentTimeMillis();

                if (i2>i1){

                    if (watchvisit10 == 1){
                        SharedPreferences.Editor editor = getSharedPreferences("AMWRewards", MODE_PRIVATE).edit();
                        for (int i = 1; i <= 10; i++) {
                            editor.putInt("watchvisit" + i, 0);
                        }
                        editor.apply();
                    }

                    startActivity(new Intent(getApplicationContext(), WorkVideo.class));
                    MainActivity.this.finish();
                }
                else {
                    showtimer(i1 - i2);
                }

            }
        });

        tv_reedem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Reedem.class));
                MainActivity.this.finish();
            }
        });


    }

    // Shows the time left until the task opens again
    void showtimer(long timeleft) {

        mBuilder = new AlertDialog.Builder(MainActivity.this);

        mView = getLayoutInflater().inflate(R.layout.dialog_timer,null);

        mCountdownView = mView.findViewById(R.id.ll);

        mCountdownView.start(timeleft);


        mBuilder.setView(mView);
        AlertDialog mDialog = mBuilder.create();
        mDialog.setCancelable(true);
        mDialog.show();
    }

    @Override
    protected void onResume() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("AMWRewards", Context.MODE_PRIVATE);

        mathcount = sharedPreferences.getInt("mathcount", 0);
        watchvisit10 = sharedPreferences.getInt("watchvisit10", 0);

        super.onResume();
    }
}
