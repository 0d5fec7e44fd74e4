/*
 * Runs an ordered video-watching task with ten rows. Each row opens a link, starts a two-minute
 * countdown, and when the countdown ends adds a configurable point amount to the locally stored
 * total and marks that row done. A realtime database listener registered in onCreate supplies the
 * notice text, the per-video points, the break length and the ten links, replacing the defaults
 * held in fields. Completion flags live in the "AMWRewards" preferences file: countdowns write
 * them and onResume copies them back into fields, so a row unlocks only after the previous row's
 * flag has been reloaded. Coming back to the activity while a countdown is still running cancels
 * it, and leaving through back or up cancels it and goes to MainActivity.
 */
package com.privovex.amwrewards;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

/**
 * Fields act as defaults until the first database snapshot arrives, and as the in-memory copy of
 * preferences state that each onResume refreshes.
 */
public class WorkVideo extends AppCompatActivity {
    /**
     * Only the first ten rows are looked up in onCreate and given click handlers.
     */
    LinearLayout workvideo1,workvideo2,workvideo3,workvideo4,workvideo5,workvideo6,workvideo7,workvideo8,workvideo9,workvideo10,workvideo11,workvideo12,workvideo13,workvideo14,workvideo15;
    /**
     * Fallback links, used if a row is tapped before the first snapshot arrives; onDataChange
     * replaces each one.
     */
    private String link1 = "https://youtu.be/_MAhTM3tleI", link2 = "https://youtu.be/_MAhTM3tleI", link3 = "https://youtu.be/_MAhTM3tleI",link4 = "https://youtu.be/_MAhTM3tleI", link5 = "https://youtu.be/_MAhTM3tleI", link6 = "https://youtu.be/_MAhTM3tleI",link7 = "https://youtu.be/_MAhTM3tleI", link8 = "https://youtu.be/_MAhTM3tleI", link9 = "https://youtu.be/_MAhTM3tleI",link10 = "https://youtu.be/_MAhTM3tleI";
    /**
     * Mirror the preferences keys of the same names: 1 means that video's countdown finished, and
     * 0 (the default read in onResume) means it has not. They are refreshed only in onResume, not
     * at the moment a countdown finishes.
     */
    private int watchvisit1,watchvisit2,watchvisit3,watchvisit4,watchvisit5,watchvisit6,watchvisit7,watchvisit8,watchvisit9,watchvisit10,watchvisit11,watchvisit12,watchvisit13,watchvisit14,watchvisit15;
    /**
     * watchtime is the countdown length in milliseconds, so 120000 ms is 120 seconds. breaktime is
     * in hours, since waitingtime multiplies it by 1000*60*60, and it stays 4 until the snapshot
     * supplies its own value.
     */
    private long watchtime = 120000, clicktime = 10000, breaktime = 4;
    TextView tv_notice;
    /**
     * Holds only the most recently started countdown; the cancel calls in onResume, onDestroy and
     * the navigation handlers act on this one.
     */
    CountDownTimer countDownTimer;
    /**
     * Kept so that onDestroy can detach the same listener it registered on the database root.
     */
    ValueEventListener listener;
    /**
     * Running point total, loaded from preferences in onResume and raised by taskpoint each time a
     * countdown finishes.
     */
    int point;
    /**
     * Set by onTick and cleared in onFinish. Every cancel call is guarded by it, so cancel is
     * reached only after a timer object has been assigned.
     */
    boolean isrunning = false;
    /**
     * Points added per finished video; 80 until the snapshot's watchvideo_point value replaces it.
     */
    private int taskpoint = 80;
    /**
     * The activity never displays this initial value; onDataChange overwrites it before setting
     * tv_notice.
     */
    String notice = "\u09ad\u09bf\u09a1\u09bf\u0993 \u09b8\u09ac \u09a6\u09c7\u0996\u09c1\u09a8 \u0986\u09b0 \u099f\u09be\u0995\u09be \u0986\u09df \u0995\u09b0\u09c7 \u099f\u09be\u0995\u09be \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09a8\u09bf\u09a8 \u09af\u09a4 \u09ad\u09bf\u09a1\u09bf\u0993 \u09a6\u09c7\u0996\u09ac\u09c7\u09a8 \u09a4\u09a4 \u09ac\u09c7\u09b6\u09bf \u0986\u09df \u09b8\u09ac \u09ad\u09bf\u09a1\u09bf\u0993 \u09a6\u09c7\u0996\u09c1\u09a8 \u09b8\u09ac\u09be\u0987";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_video);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar routes its up arrow to onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        tv_notice = findViewById(R.id.tv_notice);

        workvideo1 = findViewById(R.id.workvideo1);
        workvideo2 = findViewById(R.id.workvideo2);
        workvideo3 = findViewById(R.id.workvideo3);
        workvideo4 = findViewById(R.id.workvideo4);
        workvideo5 = findViewById(R.id.workvideo5);
        workvideo6 = findViewById(R.id.workvideo6);
        workvideo7 = findViewById(R.id.workvideo7);
        workvideo8 = findViewById(R.id.workvideo8);
        workvideo9 = findViewById(R.id.workvideo9);
        workvideo10 = findViewById(R.id.workvideo10);

        // The listener is attached to the database root, so any change anywhere under it re-runs
        // onDataChange and re-reads every value below. It stays attached until onDestroy removes
        // it.
        listener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Concatenating with an empty string turns a missing child into the text "null"
                // instead of a null reference. The same holds for each link read below.
                notice = "" + snapshot.child("Notice").getValue();
                tv_notice.setText(notice);

                String watchvideo_p = "" + snapshot.child("watchvideo_point").getValue();
                // parseInt throws NumberFormatException if watchvideo_point is missing (giving the
                // text "null") or is not a whole number. For example, "80" parses to 80 but "80.5"
                // fails.
                taskpoint = Integer.parseInt(watchvideo_p);

                // The cast expects a whole number, which the database client returns as Long. A
                // missing child gives null, and unboxing null into the long field throws
                // NullPointerException.
                breaktime = (Long) snapshot.child("watchvideo_break_time").getValue();

                // Each link comes from a child named like the matching flag field, watchvisit1 to
                // watchvisit10. A later click opens whatever value is current at that moment.
                link1 = "" + snapshot.child("watchvisit1").getValue();
                link2 = "" + snapshot.child("watchvisit2").getValue();
                link3 = "" + snapshot.child("watchvisit3").getValue();
                link4 = "" + snapshot.child("watchvisit4").getValue();
                link5 = "" + snapshot.child("watchvisit5").getValue();
                link6 = "" + snapshot.child("watchvisit6").getValue();
                link7 = "" + snapshot.child("watchvisit7").getValue();
                link8 = "" + snapshot.child("watchvisit8").getValue();
                link9 = "" + snapshot.child("watchvisit9").getValue();
                link10 = "" + snapshot.child("watchvisit10").getValue();
            }

            // Errors are not handled, so after a cancelled read the fields keep their defaults or
            // the last snapshot's values.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // The first row has no predecessor to check, so it opens whenever its own flag is 0.
        workvideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A flag of 1 means onResume has reloaded this video's finished countdown, and it
                // blocks opening the video again.
                if (watchvisit1 == 1){
                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", MDToast.LENGTH_SHORT).show();
                }else {
                    // ACTION_VIEW hands the link to whichever app handles it. That sends this
                    // activity to the background while the countdown started below runs.
                    Uri uri = Uri.parse(link1);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                    // The countdown has to outlast the user's time away. If they return first,
                    // onResume cancels it and no points are given.
                    countdownForvisit1();
                }
            }
        });

        // Rows 2 to 10 follow one pattern. A row is blocked if it is already done, opens only when
        // the previous row's flag is 1, and otherwise asks the user to finish the previous one.
        workvideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (watchvisit2 == 1){
                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", MDToast.LENGTH_SHORT).show();
                }else if (watchvisit1 == 1){
                    Uri uri = Uri.parse(link2);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                    countdownForvisit2();
                }else {
                    MDToast.makeText(getApplicationContext(), "Please finish previous visit", MDToast.LENGTH_SHORT).show();
                }
            }
        });

        workvideo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (watchvisit3 == 1){
                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", MDToast.LENGTH_SHORT).show();
                }else if (watchvisit2 == 1){
                    Uri uri = Uri.parse(link3);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                    countdownForvisit3();
                }else {
                    MDToast.makeText(getApplicationContext(), "Please finish previous visit", MDToast.LENGTH_SHORT).show();
                }
            }
        });

        workvideo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (watchvisit4 == 1){
                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", MDToast.LENGTH_SHORT).show();
                }else if (watchvisit3 == 1){
                    Uri uri = Uri.parse(link4);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                    countdownForvisit4();
                }else {
                    MDToast.makeText(getApplicationContext(), "Please finish previous visit", MDToast.LENGTH_SHORT).show();
                }
            }
        });

        // Finishing this fifth video also sets workvisittaskcomplete, as written in
        // countdownForvisit5.
        workvideo5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (watchvisit5 == 1){
                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", MDToast.LENGTH_SHORT).show();
                }else if (watchvisit4 == 1){
                    Uri uri = Uri.parse(link5);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                    countdownForvisit5();
                }else {
                    MDToast.makeText(getApplicationContext(), "Please finish previous visit", MDToast.LENGTH_SHORT).show();
                }
            }
        });

        workvideo6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (watchvisit6 == 1){
                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", MDToast.LENGTH_SHORT).show();
                }else if (watchvisit5 == 1){
                    Uri uri = Uri.parse(link6);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                    countdownForvisit6();
                }else {
                    MDToast.makeText(getApplicationContext(), "Please finish previous visit", MDToast.LENGTH_SHORT).show();
                }
            }
        });

        workvideo7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (watchvisit7 == 1){
                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", MDToast.LENGTH_SHORT).show();
                }else if (watchvisit6 == 1){
                    Uri uri = Uri.parse(link7);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                    countdownForvisit7();
                }else {
                    MDToast.makeText(getApplicationContext(), "Please finish previous visit", MDToast.LENGTH_SHORT).show();
                }
            }
        });

        workvideo8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (watchvisit8 == 1){
                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", MDToast.LENGTH_SHORT).show();
                }else if (watchvisit7 == 1){
                    Uri uri = Uri.parse(link8);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                    countdownForvisit8();
                }else {
                    MDToast.makeText(getApplicationContext(), "Please finish previous visit", MDToast.LENGTH_SHORT).show();
                }
            }
        });

        workvideo9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (watchvisit9 == 1){
                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", MDToast.LENGTH_SHORT).show();
                }else if (watchvisit8 == 1){
                    Uri uri = Uri.parse(link9);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                    countdownForvisit9();
                }else {
                    MDToast.makeText(getApplicationContext(), "Please finish previous visit", MDToast.LENGTH_SHORT).show();
                }
            }
        });

        // The last row's countdown also records the end of the break through waitingtime.
        workvideo10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (watchvisit10 == 1){
                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", MDToast.LENGTH_SHORT).show();
                }else if (watchvisit9 == 1){
                    Uri uri = Uri.parse(link10);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                    countdownForvisit10();
                }else {
                    MDToast.makeText(getApplicationContext(), "Please finish previous visit", MDToast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Starts the countdown for the first video. Each countdownForvisitN method differs only in the
     * flag key it writes, and the fifth and tenth methods write extra state.
     */
    void countdownForvisit1(){

        // Ticks every 1000 ms for watchtime milliseconds, then calls onFinish once unless cancel
        // is called first.
        countDownTimer = new CountDownTimer(watchtime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction of a second, so 119500 ms remaining shows as
                // "Wait : 119".
                String time = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(),"Wait : "+time, Toast.LENGTH_SHORT).show();
                // Setting the flag on every tick keeps it true for the whole run. onResume and the
                // navigation handlers test it before cancelling.
                isrunning = true;
            }

            @Override
            public void onFinish() {
                isrunning = false;
                // Adds to the total last loaded in onResume. For example, 200 stored points and
                // taskpoint 80 give 280, written back under "point".
                point = point+taskpoint;
                SharedPreferences sharedPreferences = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("point", point);
                editor.apply();

                // The completion flag goes through a second editor on the same file. It affects
                // the row buttons only after the next onResume copies it into watchvisit1.
                SharedPreferences sharedPreferences2 = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putInt("watchvisit1", 1);
                editor2.apply();

                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Same countdown as the first video; it writes watchvisit2, which the third row's click
     * handler requires.
     */
    void countdownForvisit2(){

        countDownTimer = new CountDownTimer(watchtime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(),"Wait : "+time, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            @Override
            public void onFinish() {
                isrunning = false;
                point = point+taskpoint;
                SharedPreferences sharedPreferences = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("point", point);
                editor.apply();

                SharedPreferences sharedPreferences2 = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putInt("watchvisit2", 1);
                editor2.apply();

                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Countdown for the third video; its watchvisit3 flag gates the fourth row.
     */
    void countdownForvisit3(){

        countDownTimer = new CountDownTimer(watchtime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(),"Wait : "+time, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            @Override
            public void onFinish() {
                isrunning = false;
                point = point+taskpoint;
                SharedPreferences sharedPreferences = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("point", point);
                editor.apply();

                SharedPreferences sharedPreferences2 = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putInt("watchvisit3", 1);
                editor2.apply();

                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Countdown for the fourth video; its watchvisit4 flag gates the fifth row.
     */
    void countdownForvisit4(){

        countDownTimer = new CountDownTimer(watchtime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(),"Wait : "+time, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            @Override
            public void onFinish() {
                isrunning = false;
                point = point+taskpoint;
                SharedPreferences sharedPreferences = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("point", point);
                editor.apply();

                SharedPreferences sharedPreferences2 = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putInt("watchvisit4", 1);
                editor2.apply();

                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Countdown for the fifth video, which marks workvisittaskcomplete in addition to its own
     * flag.
     */
    void countdownForvisit5(){

        countDownTimer = new CountDownTimer(watchtime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(),"Wait : "+time, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            @Override
            public void onFinish() {
                isrunning = false;
                point = point+taskpoint;
                SharedPreferences sharedPreferences = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("point", point);
                editor.apply();

                SharedPreferences sharedPreferences2 = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putInt("watchvisit5", 1);
                // Both keys share one editor and one apply, so workvisittaskcomplete becomes 1
                // together with watchvisit5.
                editor2.putInt("workvisittaskcomplete", 1);
                editor2.apply();

                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Countdown for the sixth video; its watchvisit6 flag gates the seventh row.
     */
    void countdownForvisit6(){

        countDownTimer = new CountDownTimer(watchtime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(),"Wait : "+time, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            @Override
            public void onFinish() {
                isrunning = false;
                point = point+taskpoint;
                SharedPreferences sharedPreferences = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("point", point);
                editor.apply();

                SharedPreferences sharedPreferences2 = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putInt("watchvisit6", 1);
                editor2.apply();

                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Countdown for the seventh video; its watchvisit7 flag gates the eighth row.
     */
    void countdownForvisit7(){

        countDownTimer = new CountDownTimer(watchtime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(),"Wait : "+time, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            @Override
            public void onFinish() {
                isrunning = false;
                point = point+taskpoint;
                SharedPreferences sharedPreferences = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("point", point);
                editor.apply();

                SharedPreferences sharedPreferences2 = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putInt("watchvisit7", 1);
                editor2.apply();

                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Countdown for the eighth video; its watchvisit8 flag gates the ninth row.
     */
    void countdownForvisit8(){

        countDownTimer = new CountDownTimer(watchtime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(),"Wait : "+time, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            @Override
            public void onFinish() {
                isrunning = false;
                point = point+taskpoint;
                SharedPreferences sharedPreferences = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("point", point);
                editor.apply();

                SharedPreferences sharedPreferences2 = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putInt("watchvisit8", 1);
                editor2.apply();

                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Countdown for the ninth video; its watchvisit9 flag gates the tenth row.
     */
    void countdownForvisit9(){

        countDownTimer = new CountDownTimer(watchtime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(),"Wait : "+time, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            @Override
            public void onFinish() {
                isrunning = false;
                point = point+taskpoint;
                SharedPreferences sharedPreferences = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("point", point);
                editor.apply();

                SharedPreferences sharedPreferences2 = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putInt("watchvisit9", 1);
                editor2.apply();

                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Countdown for the last video. When it finishes, it first stores the end of the break, then
     * awards points and sets both watchvisit10 and workvisittaskcomplete.
     */
    void countdownForvisit10(){

        countDownTimer = new CountDownTimer(watchtime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(),"Wait : "+time, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            @Override
            public void onFinish() {
                // Called before the point update, so the end of the break is computed from the
                // moment the final countdown ends, using the breaktime value current at that time.
                waitingtime();

                isrunning = false;
                point = point+taskpoint;
                SharedPreferences sharedPreferences = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("point", point);
                editor.apply();

                SharedPreferences sharedPreferences2 = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putInt("watchvisit10", 1);
                // Writes workvisittaskcomplete = 1 again, the same value the fifth video's
                // countdown already stored.
                editor2.putInt("workvisittaskcomplete", 1);
                editor2.apply();

                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    @Override
    protected void onResume() {
        // A countdown still running here means the user came back before it ended. Cancelling it
        // means onFinish never runs, so that video earns nothing and its flag stays 0.
        if (isrunning){
            countDownTimer.cancel();
        }
        SharedPreferences sharedPreferences = getSharedPreferences("AMWRewards", MODE_PRIVATE);
        // These reads are where the total and flags reach the fields. A countdown that finished in
        // the background unlocks the next row only at this point.
        point = sharedPreferences.getInt("point", 0);

        watchvisit1 = sharedPreferences.getInt("watchvisit1", 0);
        watchvisit2 = sharedPreferences.getInt("watchvisit2", 0);
        watchvisit3 = sharedPreferences.getInt("watchvisit3", 0);
        watchvisit4 = sharedPreferences.getInt("watchvisit4", 0);
        watchvisit5 = sharedPreferences.getInt("watchvisit5", 0);
        watchvisit6 = sharedPreferences.getInt("watchvisit6", 0);
        watchvisit7 = sharedPreferences.getInt("watchvisit7", 0);
        watchvisit8 = sharedPreferences.getInt("watchvisit8", 0);
        watchvisit9 = sharedPreferences.getInt("watchvisit9", 0);
        watchvisit10 = sharedPreferences.getInt("watchvisit10", 0);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Detaches the root listener and stops a running countdown, so neither one calls back into
        // the destroyed activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(listener);
        if (isrunning) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow stops a running countdown, opens MainActivity and closes this activity. Any
        // item still falls through to the superclass afterwards.
        if (item.getItemId() == android.R.id.home){
            if (isrunning){
                countDownTimer.cancel();
            }
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling: this method always opens MainActivity and finishes,
        // after cancelling any running countdown.
        if (isrunning){
            countDownTimer.cancel();
        }
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    /**
     * Stores when the break after the tenth video ends, as epoch milliseconds, in the separate
     * "WatchVisittime" file under a key of the same name.
     */
    public void waitingtime(){

        // breaktime counts hours: with the default 4, 4*1000*60*60 = 14,400,000 ms is added to the
        // current time. Because breaktime is a long, the product is computed in long arithmetic
        // and does not overflow int.
        long timeset =  System.currentTimeMillis() + (breaktime*1000*60*60);

        SharedPreferences sharedPreferences = getSharedPreferences("WatchVisittime",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Saved as text, so any reader has to parse it back into a long before comparing times.
        editor.putString("WatchVisittime", ""+timeset);
        editor.apply();
    }
}
