/*
 * Runs one round of a five-round news reading cycle. A tap on the panel shows a reward dialog, and
 * its button starts a countdown and then opens a configured link in a browser. When the countdown
 * finishes, the round counter and point total are raised and saved to the "AMWRewards"
 * preferences. The point amount, the four links and the break length come from a Realtime Database
 * root listener, which overwrites the field defaults whenever the data changes. onResume reloads
 * the saved state and cancels any countdown still running, so a round pays out only if the timer
 * ends while the user is away. The last round (counter 4) uses a longer timer, and when it ends it
 * writes an unlock time that ReadNewsSelection checks.
 */
package com.privovex.amwrewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;
import java.util.Objects;

public class ReadNews1 extends AppCompatActivity
{
    private LinearLayout readnews;
    private TextView tv_readnews;
    private TextView tv_readnewscount;
    private TextView tv_point,tv_dollar;
    /**
     * Points granted per finished round. It is 20 until the database listener replaces it with the
     * parsed readnews_point child.
     */
    int readnews_point =20;
    /**
     * Lockout length in hours used by waitforreadnews. It is replaced by readnews_break_time from
     * the database.
     */
    long break_time=4;


    /**
     * Link opened for counter values 0 and 1. It is replaced by readnews_link1 once the listener
     * fires.
     */
    String readnews_link1 = "https://news.example/2021/03/16/%e0%a6%b8%e0%a6%ac-%e0%a6%b6%e0%a7%8d%e0%a6%b0%e0%a7%87%e0%a6%a3%e0%a7%80%e0%a6%a4%e0%a7%87-%e0%a6%95%e0%a7%8d%e0%a6%b2%e0%a6%be%e0%a6%b8-%e0%a6%b6%e0%a7%81%e0%a6%b0%e0%a7%81-%e0%a6%95%e0%a6%ac/";
    /**
     * Link opened for counter value 2. It is replaced by readnews_link2.
     */
    String readnews_link2 = "https://news.example/2021/03/16/%e0%a6%b8%e0%a6%ac-%e0%a6%b6%e0%a7%8d%e0%a6%b0%e0%a7%87%e0%a6%a3%e0%a7%80%e0%a6%a4%e0%a7%87-%e0%a6%95%e0%a7%8d%e0%a6%b2%e0%a6%be%e0%a6%b8-%e0%a6%b6%e0%a7%81%e0%a6%b0%e0%a7%81-%e0%a6%95%e0%a6%ac/";
    /**
     * Link opened for counter value 3. It is replaced by readnews_link3.
     */
    String readnews_link3 = "https://news.example/2021/03/16/%e0%a6%b8%e0%a6%ac-%e0%a6%b6%e0%a7%8d%e0%a6%b0%e0%a7%87%e0%a6%a3%e0%a7%80%e0%a6%a4%e0%a7%87-%e0%a6%95%e0%a7%8d%e0%a6%b2%e0%a6%be%e0%a6%b8-%e0%a6%b6%e0%a7%81%e0%a6%b0%e0%a7%81-%e0%a6%95%e0%a6%ac/";
    /**
     * Link opened for counter value 4, the last round. It is replaced by readnews_link4.
     */
    String readnews_link4 = "https://news.example/2021/03/16/%e0%a6%b8%e0%a6%ac-%e0%a6%b6%e0%a7%8d%e0%a6%b0%e0%a7%87%e0%a6%a3%e0%a7%80%e0%a6%a4%e0%a7%87-%e0%a6%95%e0%a7%8d%e0%a6%b2%e0%a6%be%e0%a6%b8-%e0%a6%b6%e0%a7%81%e0%a6%b0%e0%a7%81-%e0%a6%95%e0%a6%ac/";


    /**
     * Rounds finished in the current cycle, loaded in onResume. Taps are accepted only for 0
     * through 4, and each timer's onFinish adds one.
     */
    int readnewscount1;
    /**
     * Running point total, mirrored to the "point" preference key whenever a timer finishes.
     */
    int point;
    /**
     * Balance read in onResume and used only for the dollar label here.
     */
    float dollarcount;


    int point_for_install;
    float dollar_for_install;

    /**
     * Single timer shared by countdown and countdownforclick; each start replaces it. It stays
     * null until the first collect, which is why every cancel call is guarded by isRunning.
     */
    CountDownTimer countDownTimer;
    /**
     * Becomes true on the first tick and false in onFinish or when onResume cancels the timer. The
     * navigation handlers and onDestroy use it to decide whether to cancel.
     */
    boolean isRunning = false;
    /**
     * Kept so that onDestroy can detach the same listener from the root reference.
     */
    ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_read_news1);

        // Installing the toolbar as the action bar routes the up arrow to onOptionsItemSelected as
        // android.R.id.home.
        Toolbar toolbar = ReadNews1.this.findViewById(R.id.toolbar);
        ReadNews1.this.setSupportActionBar(toolbar);

        ActionBar actionBar = ReadNews1.this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        tv_readnews = findViewById(R.id.tv_readnews);
        readnews = findViewById(R.id.readnews);
        tv_readnewscount = findViewById(R.id.tv_readnewscount);
        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);



        FirebaseDatabase root = FirebaseDatabase.getInstance();
        DatabaseReference reference = root.getReference();
        // Listens at the database root, so any change anywhere reloads every setting below. The
        // values update the fields in place, and a dialog or timer that is already open picks them
        // up when it next reads them.
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {


                // Concatenating with an empty string gives the value's text form, and a missing
                // child gives the text "null".
                String readnews1_point= ""+snapshot.child("readnews_point").getValue();
                readnews_link1 = ""+snapshot.child("readnews_link1").getValue();
                readnews_link2 = ""+snapshot.child("readnews_link2").getValue();
                readnews_link3 = ""+snapshot.child("readnews_link3").getValue();
                readnews_link4 = ""+snapshot.child("readnews_link4").getValue();
                // The child must be stored as a whole number. The database SDK returns those as
                // Long, and this cast unboxes them.
                break_time = (long) snapshot.child("readnews_break_time").getValue();
                readnews_point = Integer.parseInt(readnews1_point);



            }

            // On a read failure nothing changes, so the defaults or the last received values stay
            // in effect.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Every branch builds the same non-cancelable reward dialog. The branches differ only in
        // which link they open and which timer they start.
        readnews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Counter values outside 0 to 4, such as 5 after the final round, only show a
                // toast. ReadNewsSelection resets the counter to 0 before reopening this screen.
                if(readnewscount1>=0 && readnewscount1<=4 ){
                    if (readnewscount1 == 0){


                        // The dialog is built from the dialogue_for_point layout. Its window
                        // background is made transparent so that only the layout's own drawing
                        // shows.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews1.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,viewGroup,false);
                        TextView tv_wincoin = dialogView.findViewById(R.id.wincointext);
                        Button collectbtn = dialogView.findViewById(R.id.collectid);

                        tv_wincoin.setText("Congratulation \n You Win "+String.valueOf(readnews_point)+" point");
                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        // Back presses and outside touches do not close the dialog, so the collect
                        // button is the only way out.
                        alertDialog.setCancelable(false);

                        collectbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The countdown starts before the browser opens, so it runs while
                                // the user reads. Coming back here before it ends cancels it in
                                // onResume and grants nothing.
                                alertDialog.dismiss();
                                showad();




                                Uri myuri = Uri.parse(readnews_link1);
                                Intent intent = new Intent(Intent.ACTION_VIEW,myuri);
                                ReadNews1.this.startActivity(intent);
                                MDToast.makeText(getApplicationContext(),"Please Wait...",MDToast.LENGTH_SHORT).show();
                            }
                        });


                    }
                    // Counter 1 also opens readnews_link1 and uses the 40-second timer.
                    if (readnewscount1 == 1){
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews1.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,viewGroup,false);
                        TextView tv_wincoin = dialogView.findViewById(R.id.wincointext);
                        Button collectbtn = dialogView.findViewById(R.id.collectid);

                        tv_wincoin.setText("Congratulation \n You Win "+String.valueOf(readnews_point)+" point");
                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                alertDialog.dismiss();
                                showad();



                                Uri myuri = Uri.parse(readnews_link1);
                                Intent intent = new Intent(Intent.ACTION_VIEW,myuri);
                                ReadNews1.this.startActivity(intent);
                                MDToast.makeText(getApplicationContext(),"Please Wait...",MDToast.LENGTH_SHORT).show();
                            }
                        });

                    }
                    // Counter 2 opens readnews_link2 with the 40-second timer.
                    if (readnewscount1 == 2){
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews1.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,viewGroup,false);
                        TextView tv_wincoin = dialogView.findViewById(R.id.wincointext);
                        Button collectbtn = dialogView.findViewById(R.id.collectid);

                        tv_wincoin.setText("Congratulation \n You Win "+String.valueOf(readnews_point)+" point");
                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                alertDialog.dismiss();
                                showad();




                                Uri myuri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW,myuri);
                                ReadNews1.this.startActivity(intent);
                                MDToast.makeText(getApplicationContext(),"Please Wait...",MDToast.LENGTH_SHORT).show();
                            }
                        });

                    }
                    // Counter 3 opens readnews_link3 with the 40-second timer.
                    if (readnewscount1 == 3){
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews1.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,viewGroup,false);
                        TextView tv_wincoin = dialogView.findViewById(R.id.wincointext);
                        Button collectbtn = dialogView.findViewById(R.id.collectid);

                        tv_wincoin.setText("Congratulation \n You Win "+String.valueOf(readnews_point)+" point");
                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                alertDialog.dismiss();
                                showad();




                                Uri myuri = Uri.parse(readnews_link3);
                                Intent intent = new Intent(Intent.ACTION_VIEW,myuri);
                                ReadNews1.this.startActivity(intent);
                                MDToast.makeText(getApplicationContext(),"Please Wait...",MDToast.LENGTH_SHORT).show();
                            }
                        });

                    }
                    // The last round opens readnews_link4 and starts the 120-second timer. When
                    // that timer ends, it also writes the lockout time.
                    if (readnewscount1 ==4){


                        final AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews1.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,viewGroup,false);
                        TextView tv_wincoin = dialogView.findViewById(R.id.wincointext);
                        Button collectbtn = dialogView.findViewById(R.id.collectid);

                        tv_wincoin.setText("Congratulation \n You Win "+String.valueOf(readnews_point)+" point");
                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                alertDialog.dismiss();
                                showadsforclick();




                                Uri myuri = Uri.parse(readnews_link4);
                                Intent intent = new Intent(Intent.ACTION_VIEW,myuri);
                                ReadNews1.this.startActivity(intent);
                                MDToast.makeText(getApplicationContext(),"Please Wait...",MDToast.LENGTH_SHORT).show();
                            }
                        });




                    }
                }
                else {
                    MDToast.makeText(getApplicationContext(), "No More for Now", MDToast.LENGTH_SHORT).show();
                }
            }
        });



    }


    /**
     * Only starts the 40-second countdown.
     */
    public void showad() {
        countdown();
    }
    /**
     * Only starts the 120-second countdown.
     */
    public void showadsforclick() {
        countdownforclick();
    }


    /**
     * Runs whenever the activity comes back to the foreground, including on return from the
     * browser. It always reloads the counter and balances from preferences before checking the
     * timer.
     */
    @Override
    protected void onResume() {

        SharedPreferences sharedPreferences = this.getSharedPreferences("AMWRewards", Context.MODE_PRIVATE);
        readnewscount1 = sharedPreferences.getInt("readnewscount1", 0);
        // The count is shown over a fixed 4, so a counter of 3 displays as "3/4".
        tv_readnewscount.setText(String.valueOf(readnewscount1) + "/4");

        point = sharedPreferences.getInt("point", 0);
        tv_point.setText(String.valueOf(point));

        dollarcount = sharedPreferences.getFloat("dollarcount", 0);

        // Shows at most two decimals and drops trailing zeros: 1.0 becomes "1" and 0.256 becomes
        // "0.26".
        DecimalFormat dformat = new DecimalFormat("##.##");
        String dollar_value = dformat.format(dollarcount);
        tv_dollar.setText("$ " + dollar_value);


        super.onResume();
        // A countdown still running at this point is dropped without reward, and the panel is
        // re-enabled for another try at the same round.
        if (isRunning) {
            countDownTimer.cancel();
            isRunning = false;
            tv_readnews.setText("Read News");
            readnews.setEnabled(true);
            readnews.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the root listener so that database changes stop reaching this finished
        // activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(listener);
        if (isRunning) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The up arrow always returns to MainActivity and finishes this screen. A running timer is
     * cancelled so that its onFinish cannot award points after the user has left.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {


            if (isRunning) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                ReadNews1.this.finish();
                countDownTimer.cancel();
            } else {

                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                ReadNews1.this.finish();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back behaves like the up arrow: it opens MainActivity, finishes, and cancels any running
     * countdown.
     */
    @Override
    public void onBackPressed() {

        if (isRunning) {

            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            ReadNews1.this.finish();
            countDownTimer.cancel();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            ReadNews1.this.finish();
        }

    }

    void countdown() {
        // Runs for 40 seconds with one-second ticks. Each tick shows the remaining seconds on the
        // panel and in a toast, and disables the panel so no second dialog can open mid-round.
        countDownTimer = new CountDownTimer(40000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 37,500 ms left shows as "37".
                String v = String.valueOf(millisUntilFinished / 1000);
                tv_readnews.setText(v);
                MDToast.makeText(getApplicationContext(), "Wait : " + v, MDToast.LENGTH_LONG).show();
                readnews.setEnabled(false);
                readnews.setClickable(false);



                isRunning = true;


            }

            public void onFinish() {
                isRunning = false;
                tv_readnews.setText("Read News");
                readnews.setEnabled(true);
                readnews.setClickable(true);



                // Counter and points rise together. For example, a counter of 2 and 100 points
                // with readnews_point 20 become a counter of 3 and 120 points.
                readnewscount1 = readnewscount1 + 1;
                point = point + readnews_point;

                // The same "AMWRewards" file that onResume and ReadNewsSelection read. apply
                // writes to disk in the background but updates the in-memory values at once.
                SharedPreferences preferences = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("readnewscount1", readnewscount1);
                editor.apply();

                SharedPreferences preferences1 = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = preferences1.edit();
                editor1.putInt("point", point);
                editor1.apply();

                MDToast.makeText(getApplicationContext(), "Congratulation \n You Win " + String.valueOf(readnews_point) + " point", MDToast.LENGTH_LONG).show();


            }
        }.start();
    }
    void countdownforclick() {
        // Same tick behaviour as countdown, but over 120 seconds for the final round.
        countDownTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                String v = String.valueOf(millisUntilFinished / 1000);
                tv_readnews.setText(v);
                MDToast.makeText(getApplicationContext(), "Wait : " + v, MDToast.LENGTH_LONG).show();
                readnews.setEnabled(false);
                readnews.setClickable(false);



                isRunning = true;


            }

            public void onFinish() {
                // The unlock time is stored before the counter is raised to 5. ReadNewsSelection
                // therefore sees the lockout by the time it sees a finished cycle.
                waitforreadnews();

                isRunning = false;
                tv_readnews.setText("Read News");
                readnews.setEnabled(true);
                readnews.setClickable(true);



                // After the final round the counter becomes 5. This screen refuses that value, and
                // ReadNewsSelection resets it once the lockout has passed.
                readnewscount1 = readnewscount1 + 1;

                SharedPreferences preferences = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("readnewscount1", readnewscount1);
                editor.apply();

                point = point + readnews_point;

                SharedPreferences preferences1 = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = preferences1.edit();
                editor1.putInt("point", point);
                editor1.apply();

                // Same reward as the other rounds; only the toast wording differs.
                MDToast.makeText(getApplicationContext(), "Congratulation \n You Win " + String.valueOf(readnews_point) + " as Bonus", MDToast.LENGTH_LONG).show();


            }
        }.start();
    }

    // Stores the time (break_time hours from now) when reading unlocks again
    public void waitforreadnews(){

        // The arithmetic is done in long because break_time is long. For example, 4 hours adds 4 ×
        // 3,600,000 = 14,400,000 ms to the current epoch time.
        long applytime = System.currentTimeMillis() + (break_time * 60 * 60  * 1000);


        // Uses a separate "readnewstime1" file and key, and stores the time as a decimal string.
        // ReadNewsSelection parses it back with Long.parseLong.
        SharedPreferences preferences = getSharedPreferences("readnewstime1", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("readnewstime1", applytime+"");
        editor.apply();

    }





}
