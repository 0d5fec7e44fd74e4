/*
 * Entry screen that sends the user to one of two reading tracks. Track 1 opens ReadNews1 once the
 * unlock time saved by ReadNews1 has passed, and resets "readnewscount1" to 0 first if the counter
 * has reached 5. Before the unlock time, it shows a dialog counting down the remaining
 * milliseconds. Track 2 follows the same steps with "readnewstime2", a limit of 12 and ReadNews2,
 * but only while the database flag Readnews2ONOfF equals "on". Counters and the dollar balance are
 * reloaded from preferences in onResume.
 */
package com.privovex.amwrewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.iwgang.countdownview.CountdownView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

public class ReadNewsSelection extends AppCompatActivity {

    LinearLayout readnews1;
    LinearLayout readnews2;
    TextView tv_dollar;
    /**
     * Track 2 stays closed until the listener delivers a value. The later check is an exact,
     * case-sensitive match on "on", so a missing child, which arrives as "null", also keeps it
     * closed.
     */
    String Readnews2ONOfF="off";

    /**
     * Loaded in onResume and compared against the per-track limits, 5 and 12.
     */
    int readnewscount1,readnewscount2;
    float dollarcount;

    CountdownView mCountdownView;


    AlertDialog.Builder mBuilder;
    View mView;
    ValueEventListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_news_selection);




        FirebaseDatabase root1 = FirebaseDatabase.getInstance();
        DatabaseReference reference1 = root1.getReference();

        // Root-level listener, detached in onDestroy. Only the track 2 flag is read from it.
        listener = reference1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Readnews2ONOfF = ""+snapshot.child("Readnews2ONOfF").getValue();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        readnews1 = findViewById(R.id.readnews1);
        readnews2 = findViewById(R.id.readnews2);

        tv_dollar = findViewById(R.id.tv_dollar);

        readnews1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no stored time the default "0" is parsed, so every current time counts as
                // unlocked.
                long unlocktime = Long.parseLong(getSharedPreferences("readnewstime1", Context.MODE_PRIVATE).getString("readnewstime1", "0"));
                long now = System.currentTimeMillis();

                if (now>unlocktime){

                    // This is the same test as count < 5. Counts 0 to 4 go straight through, while
                    // a finished cycle (5 or more) is reset first.
                    if(readnewscount1 != 5 && readnewscount1 <5){
                        //code start here if count value less then 5
                        startActivity(new Intent(getApplicationContext(),ReadNews1.class));
                        ReadNewsSelection.this.finish();
                    }
                    else {


                        // The reset is applied before ReadNews1 starts, so its onResume reads 0
                        // from the in-memory preferences.
                        SharedPreferences preferences = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("readnewscount1", 0);
                        editor.apply();

                        startActivity(new Intent(getApplicationContext(), ReadNews1.class));
                        ReadNewsSelection.this.finish();
                    }

                }
                else {






                    mBuilder = new AlertDialog.Builder(ReadNewsSelection.this);

                    // Inflated with no parent because the dialog owns the view.
                    mView = getLayoutInflater().inflate(R.layout.dialog_timer,null);

                    mCountdownView = mView.findViewById(R.id.ll);

                    // Counts down the remaining time. For example, a lock that ends 14,400,000 ms
                    // after it was set and is checked 600,000 ms later shows 13,800,000 ms.
                    mCountdownView.start(unlocktime - now);


                    mBuilder.setView(mView);
                    AlertDialog mDialog = mBuilder.create();
                    // Unlike ReadNews1's reward dialog, this one can be dismissed with back or an
                    // outside touch.
                    mDialog.setCancelable(true);
                    mDialog.show();
                }

            }
        });

        readnews2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The field is never null, because both the default and the listener assign
                // strings to it.
                if (Readnews2ONOfF.equals("on")){
                    long unlocktime = Long.parseLong(getSharedPreferences("readnewstime2", Context.MODE_PRIVATE).getString("readnewstime2", "0"));
                    long now = System.currentTimeMillis();

                    if (now>unlocktime){

                        // This is the same test as count < 12. A count of 12 or more resets
                        // "readnewscount2" before ReadNews2 opens.
                        if(readnewscount2 != 12 && readnewscount2 <12){
                            //code start here if count value less then 12
                            startActivity(new Intent(getApplicationContext(),ReadNews2.class));
                            ReadNewsSelection.this.finish();
                        }
                        else {


                            SharedPreferences preferences = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt("readnewscount2", 0);
                            editor.apply();

                            startActivity(new Intent(getApplicationContext(), ReadNews2.class));
                            ReadNewsSelection.this.finish();
                        }

                    }
                    else {






                        mBuilder = new AlertDialog.Builder(ReadNewsSelection.this);

                        mView = getLayoutInflater().inflate(R.layout.dialog_timer,null);

                        mCountdownView = mView.findViewById(R.id.ll);

                        // Same countdown dialog as track 1, driven by track 2's own stored unlock
                        // time.
                        mCountdownView.start(unlocktime - now);


                        mBuilder.setView(mView);
                        AlertDialog mDialog = mBuilder.create();
                        mDialog.setCancelable(true);
                        mDialog.show();
                    }
                }
                else {

                    MDToast.makeText(getApplicationContext(),"Comming Soon...",MDToast.LENGTH_SHORT).show();

                }


            }
        });


    }

    @Override
    public void onBackPressed() {

        // Back always returns to MainActivity and closes this screen.
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        ReadNewsSelection.this.finish();
    }

    @Override
    protected void onResume() {
        // Reads the counters every time the screen shows, so click decisions use the latest values
        // saved by the reading screens.
        SharedPreferences sharedPreferences = this.getSharedPreferences("AMWRewards", Context.MODE_PRIVATE);

        readnewscount1 = sharedPreferences.getInt("readnewscount1", 0);
        readnewscount2 = sharedPreferences.getInt("readnewscount2", 0);
        dollarcount = sharedPreferences.getFloat("dollarcount", 0);

        DecimalFormat dformat = new DecimalFormat("##.##");
        String dollar_value = dformat.format(dollarcount);
        tv_dollar.setText("$ " + dollar_value);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        FirebaseDatabase.getInstance().getReference().removeEventListener(listener);
        super.onDestroy();
    }
}
