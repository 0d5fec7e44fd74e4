/*
 * Runs a timed news-reading reward screen. Tapping the button shows a reward dialog, and its
 * collect button opens a news link from the realtime database in a browser while a countdown runs.
 * The reward value, the link and a break length come from one database listener registered in
 * onCreate. The read count and point total live in the AMWRewards preferences; onResume reloads
 * them and a finished countdown writes them back. Counts 0 to 10 each grant readnews_point after
 * 40 seconds, while count 11 uses a bonus dialog and a 120-second timer and then records a break
 * deadline, with both timers sharing countDownTimer and isRunning.
 */
package com.privovex.amwrewards;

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
import android.widget.Toast;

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

/**
 * State is split between fields filled by the database listener (readnews_point, readnews_link2,
 * break_time) and fields mirrored from preferences (readnewscount2, point, dollarcount); onResume
 * must run before a click so the count reflects saved progress.
 */
public class ReadNews2 extends AppCompatActivity {

    /**
     * Clickable layout that starts a read; it is disabled on every tick of a running countdown and
     * enabled again on finish, so no second timer can be started through it while one is counting.
     */
    private LinearLayout readnews;
    /**
     * readnewscount2 is the number of finished reads, read from and written to the AMWRewards
     * preferences; clicks act only for 0 to 11. point is the running total saved under the key
     * point.
     */
    int readnewscount2, point;
    /**
     * Only shown in tv_dollar; nothing in this class changes or saves it.
     */
    float dollarcount;
    private TextView tv_readnews, tv_readnewscount, tv_point, tv_dollar;
    /**
     * Link opened in the browser; this start value is replaced by the database value
     * readnews_link2 once the first snapshot arrives.
     */
    String readnews_link2 = "https://news.example/2021/03/16/%e0%a6%b8%e0%a6%ac-%e0%a6%b6%e0%a7%8d%e0%a6%b0%e0%a7%87%e0%a6%a3%e0%a7%80%e0%a6%a4%e0%a7%87-%e0%a6%95%e0%a7%8d%e0%a6%b2%e0%a6%be%e0%a6%b8-%e0%a6%b6%e0%a7%81%e0%a6%b0%e0%a7%81-%e0%a6%95%e0%a6%ac/";
    String readnews_link1, readnews_link3, readnews_link4, readnews_link5, readnews_link6, readnews_link7, readnews_link8, readnews_link9, readnews_link10, readnews_link11;
    /**
     * Points granted per finished read, parsed from the database; it stays 0 until the first
     * snapshot, so a read finished before then adds 0 points.
     */
    int readnews_point, point_for_install;
    /**
     * The single timer shared by both countdowns; each start overwrites the reference, and
     * onResume, onDestroy and back navigation cancel whichever timer it holds.
     */
    CountDownTimer countDownTimer;
    /**
     * Set true on every tick and false on finish or cancel; callers test it before calling cancel,
     * because countDownTimer is null until the first countdown starts.
     */
    boolean isRunning = false;
    /**
     * Kept so onDestroy can detach this same listener from the root reference.
     */
    ValueEventListener listener;
    /**
     * Break length in hours, read from the database and turned into an end time by
     * waitforreadnews.
     */
    long break_time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_news2);

        // The toolbar becomes the action bar so the home arrow reaches onOptionsItemSelected.
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, hence the guard before enabling the up arrow.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        tv_readnews = findViewById(R.id.tv_readnews);
        readnews = findViewById(R.id.readnews);
        tv_readnewscount = findViewById(R.id.tv_readnewscount);
        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);

        // Listens on the database root, so a change anywhere under it re-runs onDataChange and
        // refreshes the link, point value and break time.
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference();
        listener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Appending an empty string turns the child value into text; a missing child
                // becomes the text null, which Integer.parseInt rejects with
                // NumberFormatException.
                String readnews2_point = dataSnapshot.child("readnews_point").getValue() + "";
                readnews_link2 = dataSnapshot.child("readnews_link2").getValue() + "";

                // The value is cast straight to long, so the stored value has to be a whole
                // number; a missing child gives null, and unboxing null throws
                // NullPointerException.
                break_time = (long) dataSnapshot.child("readnews_break_time").getValue();

                // Parsed after the link and break time are stored; for example a stored 5 makes
                // each finished read add 5 points.
                readnews_point = Integer.parseInt(readnews2_point);

            }

            // Cancellation is ignored, so the fields keep their last values, or their defaults if
            // no snapshot ever arrived.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        // Each click picks a dialog from the saved count; nothing here changes the count, which
        // rises only when a countdown finishes.
        readnews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Counts 0 through 11 give twelve reads in all; after the bonus read the count
                // becomes 12 and the else branch shows No More for Now.
                if (readnewscount2 >= 0 && readnewscount2 <= 11) {

                    // Counts 0 to 10 share the same point dialog and 40-second countdown; only the
                    // count tested differs between these branches.
                    if (readnewscount2 == 0) {
                        //click dialogue
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        // The content view is passed as parent only so the layout's parameters
                        // resolve; attachToRoot false leaves attaching to the dialog.
                        final ViewGroup viewGroup = findViewById(android.R.id.content);
                        final View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView textView = dialogue.findViewById(R.id.wincointext);
                        Button button = dialogue.findViewById(R.id.collectid);
                        // Shows readnews_point as it is now; a later snapshot can change it before
                        // the timer adds it, so the shown and granted amounts can differ.
                        textView.setText("Congratulation \n You Win " + String.valueOf(readnews_point) + " point");
                        builder.setView(dialogue);
                        final AlertDialog alertDialog = builder.create();
                        // A transparent window background lets the inflated layout's own
                        // background show instead of the default dialog frame.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        // Not cancelable, so back or an outside tap cannot dismiss it; the collect
                        // button is the only way out.
                        alertDialog.setCancelable(false);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The timer starts before the browser opens, so it keeps counting
                                // while the activity is in the background; returning within the 40
                                // seconds runs onResume, which cancels it and grants nothing.
                                alertDialog.dismiss();
                                showad();

                                // Uses whatever link the listener last stored; before the first
                                // snapshot that is the field's start value.
                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                                // The toast appears as the browser opens; the reward itself comes
                                // only from the countdown's onFinish.
                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }

                    // Same flow as count 0: point dialog, 40-second countdown, then the browser.
                    if (readnewscount2 == 1) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        final ViewGroup viewGroup = findViewById(android.R.id.content);
                        final View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView textView = dialogue.findViewById(R.id.wincointext);
                        Button button = dialogue.findViewById(R.id.collectid);
                        textView.setText("Congratulation \n You Win " + String.valueOf(readnews_point) + " point");
                        builder.setView(dialogue);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();

                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    if (readnewscount2 == 2) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        final ViewGroup viewGroup = findViewById(android.R.id.content);
                        final View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView textView = dialogue.findViewById(R.id.wincointext);
                        Button button = dialogue.findViewById(R.id.collectid);
                        textView.setText("Congratulation \n You Win " + String.valueOf(readnews_point) + " point");
                        builder.setView(dialogue);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();

                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    if (readnewscount2 == 3) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        final ViewGroup viewGroup = findViewById(android.R.id.content);
                        final View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView textView = dialogue.findViewById(R.id.wincointext);
                        Button button = dialogue.findViewById(R.id.collectid);
                        textView.setText("Congratulation \n You Win " + String.valueOf(readnews_point) + " point");
                        builder.setView(dialogue);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();

                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    if (readnewscount2 == 4) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        final ViewGroup viewGroup = findViewById(android.R.id.content);
                        final View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView textView = dialogue.findViewById(R.id.wincointext);
                        Button button = dialogue.findViewById(R.id.collectid);
                        textView.setText("Congratulation \n You Win " + String.valueOf(readnews_point) + " point");
                        builder.setView(dialogue);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();

                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // From here through count 10 the branches repeat the count 0 steps unchanged.
                    if (readnewscount2 == 5) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        final ViewGroup viewGroup = findViewById(android.R.id.content);
                        final View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView textView = dialogue.findViewById(R.id.wincointext);
                        Button button = dialogue.findViewById(R.id.collectid);
                        textView.setText("Congratulation \n You Win " + String.valueOf(readnews_point) + " point");
                        builder.setView(dialogue);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();

                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    if (readnewscount2 == 6) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        final ViewGroup viewGroup = findViewById(android.R.id.content);
                        final View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView textView = dialogue.findViewById(R.id.wincointext);
                        Button button = dialogue.findViewById(R.id.collectid);
                        textView.setText("Congratulation \n You Win " + String.valueOf(readnews_point) + " point");
                        builder.setView(dialogue);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();

                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    if (readnewscount2 == 7) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        final ViewGroup viewGroup = findViewById(android.R.id.content);
                        final View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView textView = dialogue.findViewById(R.id.wincointext);
                        Button button = dialogue.findViewById(R.id.collectid);
                        textView.setText("Congratulation \n You Win " + String.valueOf(readnews_point) + " point");
                        builder.setView(dialogue);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();

                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }

                    if (readnewscount2 == 8) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        final ViewGroup viewGroup = findViewById(android.R.id.content);
                        final View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView textView = dialogue.findViewById(R.id.wincointext);
                        Button button = dialogue.findViewById(R.id.collectid);
                        textView.setText("Congratulation \n You Win " + String.valueOf(readnews_point) + " point");
                        builder.setView(dialogue);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();

                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }

                    if (readnewscount2 == 9) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        final ViewGroup viewGroup = findViewById(android.R.id.content);
                        final View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView textView = dialogue.findViewById(R.id.wincointext);
                        Button button = dialogue.findViewById(R.id.collectid);
                        textView.setText("Congratulation \n You Win " + String.valueOf(readnews_point) + " point");
                        builder.setView(dialogue);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();

                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }

                    if (readnewscount2 == 10) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        final ViewGroup viewGroup = findViewById(android.R.id.content);
                        final View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView textView = dialogue.findViewById(R.id.wincointext);
                        Button button = dialogue.findViewById(R.id.collectid);
                        textView.setText("Congratulation \n You Win " + String.valueOf(readnews_point) + " point");
                        builder.setView(dialogue);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();

                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    // The last read uses the bonus layout, relabels the button Get Bonus and runs
                    // the 120-second countdown, which also records the break end time.
                    if (readnewscount2 == 11) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        final ViewGroup viewGroup = findViewById(android.R.id.content);
                        final View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);
                        TextView textView = dialogue.findViewById(R.id.wincointext);
                        Button button = dialogue.findViewById(R.id.collectid);
                        // Shows readnews_point as the bonus, the same amount the 120-second timer
                        // later adds.
                        textView.setText("Collect your  \n " + String.valueOf(readnews_point) + " Bonus !");
                        button.setText("Get Bonus");
                        builder.setView(dialogue);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // Starts countdownforclick rather than countdown, so finishing
                                // this read also writes the break end time.
                                showadsforclick();

                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }


                } else {
                    // Reached once the count is above 11, for example 12 after the bonus read.
                    MDToast.makeText(getApplicationContext(), "No More for Now", Toast.LENGTH_SHORT).show();
                }

            }
        });


        //on click trigger end here
    }

    /**
     * Only starts a timer: the 40-second one used for counts 0 to 10.
     */
    public void showad() {
        countdown();
    }

    /**
     * Only starts a timer: the 120-second bonus one used for count 11.
     */
    public void showadsforclick() {
        countdownforclick();
    }

    @Override
    protected void onResume() {
        // Reloads count, points and dollar value each time the screen shows, so values written by
        // onFinish while the browser was in front appear on return.
        SharedPreferences data = getSharedPreferences("AMWRewards", MODE_PRIVATE);
        readnewscount2 = data.getInt("readnewscount2", 0);
        // Shown against 11, for example 3/11 after three reads.
        tv_readnewscount.setText(String.valueOf(readnewscount2) + "/11");
        point = data.getInt("point", 0);
        tv_point.setText(String.valueOf(point));
        dollarcount = data.getFloat("dollarcount", 0);
        // Pattern ##.## keeps at most two decimals and adds no trailing zeros, for example 2.5
        // shows as $ 2.5 and 0 as $ 0.
        DecimalFormat mFormat = new DecimalFormat("##.##");
        tv_dollar.setText("$ " + mFormat.format(dollarcount));

        super.onResume();
        // A running timer here means the user came back before it finished; it is cancelled and
        // the button reset, so that read gives no points and the count stays the same.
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
        // Detaches the listener from the root location it was added to, so snapshots no longer
        // reach this destroyed activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(listener);
        // Cancelled only when running, since countDownTimer may be null; without the cancel the
        // timer's callbacks would keep firing after the screen is gone.
        if (isRunning) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow returns to ReadNewsSelection and closes this screen, cancelling a running
        // timer so its reward is not saved.
        if (item.getItemId() == android.R.id.home) {
            // The flag only guards the cancel call against a null timer; otherwise both branches
            // do the same.
            if (isRunning) {
                startActivity(new Intent(getApplicationContext(), ReadNewsSelection.class));
                finish();
                countDownTimer.cancel();
            } else {
                startActivity(new Intent(getApplicationContext(), ReadNewsSelection.class));
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the home arrow: open ReadNewsSelection, finish, and drop any running
        // timer without a reward.
        if (isRunning) {
            startActivity(new Intent(getApplicationContext(), ReadNewsSelection.class));
            finish();
            countDownTimer.cancel();
        } else {
            startActivity(new Intent(getApplicationContext(), ReadNewsSelection.class));
            finish();
        }
    }

    //40-second countdown, then the news point reward is saved
    void countdown() {
        // Runs 40000 ms with ticks about every 1000 ms; for example 39,980 ms left shows 39
        // because the division truncates.
        countDownTimer = new CountDownTimer(40000, 1000) {

            public void onTick(long millisUntilFinished) {
                String a = String.valueOf(millisUntilFinished / 1000);
                tv_readnews.setText(a);
                // Disabling on every tick, not once at start, keeps the button locked for the
                // whole run; isRunning becomes true only at the first tick.
                readnews.setEnabled(false);
                readnews.setClickable(false);
                isRunning = true;
            }

            public void onFinish() {
                // Resets the button before saving so the next read can begin.
                isRunning = false;

                tv_readnews.setText("Read News");
                readnews.setEnabled(true);
                readnews.setClickable(true);

                // Count and points rise together, for example count 4 and 50 points with
                // readnews_point 5 become 5 and 55.
                readnewscount2 = readnewscount2 + 1;
                point = point + readnews_point;
                //update data
                SharedPreferences.Editor editor5 = getSharedPreferences("AMWRewards", MODE_PRIVATE).edit();
                editor5.putInt("readnewscount2", readnewscount2);
                editor5.apply();
                SharedPreferences.Editor editor10 = getSharedPreferences("AMWRewards", MODE_PRIVATE).edit();
                editor10.putInt("point", point);
                editor10.apply();

                MDToast.makeText(getApplicationContext(), "Congratulation \n You Win " + String.valueOf(readnews_point) + " point", Toast.LENGTH_LONG).show();

            }

        }.start();
    }


    //bonus countdown for the last click, also starts the break time
    void countdownforclick() {
        // 120000 ms, three times the normal length, ticking about every second.
        countDownTimer = new CountDownTimer(120000, 1000) {

            public void onTick(long millisUntilFinished) {
                String a = String.valueOf(millisUntilFinished / 1000);
                tv_readnews.setText(a);
                readnews.setEnabled(false);
                readnews.setClickable(false);
                isRunning = true;
            }

            public void onFinish() {
                // The break end time is written first, before the count and points are saved.
                waitforreadnews();
                isRunning = false;
                tv_readnews.setText("Read News");
                readnews.setEnabled(true);
                readnews.setClickable(true);

                // Moves the count from 11 to 12, which makes later clicks show No More for Now.
                readnewscount2 = readnewscount2 + 1;
                //update data
                SharedPreferences.Editor editor5 = getSharedPreferences("AMWRewards", MODE_PRIVATE).edit();
                editor5.putInt("readnewscount2", readnewscount2);
                editor5.apply();

                // Adds the same readnews_point as a normal read, though the toast calls it a
                // bonus.
                point = point + readnews_point;
                SharedPreferences.Editor editor10 = getSharedPreferences("AMWRewards", MODE_PRIVATE).edit();
                editor10.putInt("point", point);
                editor10.apply();

                MDToast.makeText(getApplicationContext(), "Congratulation \n You Win " + String.valueOf(readnews_point) + " as Bonus", Toast.LENGTH_LONG).show();


            }

        }.start();
    }

    /**
     * Stores when the break ends, as epoch milliseconds, in its own preferences file
     * readnewstime2, separate from AMWRewards.
     */
    public void waitforreadnews() {
        long time = System.currentTimeMillis();

        // Hours become milliseconds in long arithmetic, for example break_time 2 adds 2 × 1000 ×
        // 60 × 60 = 7,200,000 ms to the current time.
        time = time + (break_time * 1000 * 60 * 60);

        SharedPreferences.Editor editor = getSharedPreferences("readnewstime2", MODE_PRIVATE).edit();
        // Saved as a decimal string, not a long, so reading it back needs parsing.
        editor.putString("readnewstime2", "" + time);
        editor.apply();
    }
}
