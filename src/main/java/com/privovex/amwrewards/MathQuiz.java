/*
 * Runs a one-digit addition quiz that pays rewards into counters saved in the "AMWRewards"
 * preferences. onCreate subscribes to the database root so that the reward sizes and break_time
 * follow remote values. It then draws two digits and wires the submit button. A correct answer
 * opens a collect dialog whose button shows an ad and starts a countdown. The countdown's onFinish
 * is what adds the reward, bumps mathcount and saves them. onResume reloads the saved counters,
 * and the back paths cancel a running countdown before returning to MainActivity.
 */
package com.privovex.amwrewards;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.iwgang.countdownview.CountdownView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;
import java.util.Random;

public class MathQuiz extends AppCompatActivity {

    TextView math1, math2,tv_point,tv_dollar;

    private EditText inputid;
    private Button submitid;
    int rightanswer = 0, wronganswer = 0;
    private TextView tv_mathcount;
    CountdownView mCountdownView;
    private TextView tv_timer;
    CountDownTimer countDownTimer;
    /**
     * Set true on every tick and false in onFinish. The back paths and onDestroy check it before
     * cancelling countDownTimer, which stays null until a countdown has been started.
     */
    boolean isRunning = false;
    ValueEventListener listener;
    /**
     * Running dollar total, loaded in onResume and raised by dollar_for_install when the
     * two-minute countdown ends.
     */
    float dollarcount;
    float dollar_for_install;
    /**
     * Whole hours read from the database; waitformath turns them into milliseconds.
     */
    long break_time;
    int point;

    /**
     * Points paid per correct answer, copied from the snapshot; it holds 0 until the first
     * onDataChange arrives.
     */
    int math_point;


    int point_for_install;
    /**
     * Count of rewarded answers loaded from preferences: 0 to 10 pay points, 11 pays dollars, and
     * anything higher is refused.
     */
    int mathcount;


    /**
     * Operands drawn by nextmath; the submit handler compares the typed answer with their sum.
     */
    int random1,random2;


    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_quiz);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle("Math Quiz");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        //  Firebase part start

        DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference();
        // The returned listener is kept so onDestroy can detach it. The callback receives the
        // whole root snapshot once at start and again on every later change.
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                //for dollar_for_install
                String dollar_install= ""+snapshot.child("dollar_for_install").getValue();
                // Joining the value to a string lets parseFloat accept a Long, Double or String
                // stored under the key.
                dollar_for_install= Float.parseFloat(dollar_install);

                String point_math= ""+snapshot.child("math_point").getValue();
                math_point= Integer.parseInt(point_math);

                // for break_time
                break_time= (long) snapshot.child("break_time").getValue();


            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        //Firebase part end

        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);

        math1 = findViewById(R.id.math1);
        math2 = findViewById(R.id.math2);

        inputid = findViewById(R.id.inputid);

        submitid = findViewById(R.id.submitid);

        tv_mathcount = findViewById(R.id.tv_mathcount);


        // Random value for equation

        nextmath();

        //  Math answer start

        submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming means an answer of only spaces counts as empty and gets the field
                // error.
                String addnumber = inputid.getText().toString().trim();
                if (addnumber.isEmpty()) {
                    inputid.setError(" Enter your answer ");
                    inputid.requestFocus();
                } else {
                    int intvalue;
                    try {
                        intvalue=Integer.parseInt(addnumber);
                    } catch (NumberFormatException e) {
                        intvalue=-1; // past int's range: never a sum of two digits
                    }
                    // Each digit is 0 to 9, so the sum is 0 to 18.
                    int result=random1+random2;
                    if (intvalue==result) {
                        // Example: at mathcount 4 the point branch runs, at 11 only the dollar
                        // branch runs, and at 12 the "No More for Now" toast shows.
                        if (mathcount >= 0 && mathcount <= 11 ) {

                            if (mathcount >= 0 && mathcount <= 10 ) {
                                StartAppAd.showAd(getApplicationContext());


                                AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);
                                ViewGroup viewGroup = findViewById(android.R.id.content);
                                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                                TextView wincointext = dialogView.findViewById(R.id.wincointext);
                                Button collectid = dialogView.findViewById(R.id.collectid);


                                wincointext.setText("Congratulation \n You Win " + String.valueOf(math_point) + " point");
                                builder.setView(dialogView);

                                //finally creating the alert dialog and displaying it
                                final AlertDialog alertDialog = builder.create();
                                //for set transperent background for corner
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.show();
                                // With cancelling turned off, the collect button is the only way
                                // to close the dialog, so the reward always goes through showad.
                                alertDialog.setCancelable(false);
                                collectid.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                        // showad starts the 20-second countdown whose onFinish
                                        // credits math_point.
                                        showad();
                                    }
                                });

                            }

                            // dollar math count
                            if (mathcount == 11) {
                                StartAppAd.showAd(getApplicationContext());


                                AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);
                                ViewGroup viewGroup = findViewById(android.R.id.content);
                                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);
                                TextView wincointext = dialogView.findViewById(R.id.wincointext);
                                Button collectid = dialogView.findViewById(R.id.collectid);


                                wincointext.setText("Collect your $ \n "+String.valueOf(dollar_for_install) +" Bonus !");
                                collectid.setText("Get Bonus");
                                builder.setView(dialogView);

                                //finally creating the alert dialog and displaying it
                                final AlertDialog alertDialog = builder.create();
                                //for set transperent background for corner
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.show();
                                alertDialog.setCancelable(false);
                                collectid.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                        // Starts the two-minute countdown that credits
                                        // dollar_for_install and sets the break time.
                                        showadsforclick();
                                    }
                                });


                            }


                        }
                        else {
                            MDToast.makeText(getApplicationContext(), "No More for Now", MDToast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry ! Try again", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

        //    Math answer end

    }


    /**
     * Shows an interstitial, then starts the point countdown; showads runs the same two steps.
     */
    public void showad() {
        StartAppAd.showAd(getApplicationContext());
        countdown();
    }

    public void showads() {
        StartAppAd.showAd(getApplicationContext());
        countdown();
    }

    /**
     * Same as showad, but starts the longer countdown used for the dollar bonus.
     */
    public void showadsforclick() {
        StartAppAd.showAd(getApplicationContext());
        countdownforclick();
    }

    /**
     * nextInt(10) yields 0 to 9 for each operand, using a new Random for each draw.
     */
    protected void nextmath() {
         random1 = new Random().nextInt(10);
        math1.setText("" + random1);

          random2 = new Random().nextInt(10);
        math2.setText("" + random2);
    }

    @Override
    public void onBackPressed() {
        // countDownTimer is cancelled only while isRunning, because it is null if no countdown was
        // ever started.
        if (isRunning) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            countDownTimer.cancel();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isRunning) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
                countDownTimer.cancel();
            } else {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }

        }
        // The home case is handled above, but the item is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Reading here rather than in onCreate picks up values saved by a countdown or another
        // screen each time the activity returns. Example: a stored 3 shows as "3/11".
        mathcount=getSharedPreferences("AMWRewards",MODE_PRIVATE).getInt("mathcount",0);
        tv_mathcount.setText(mathcount + "/11");
        point = getSharedPreferences("AMWRewards", MODE_PRIVATE).getInt("point", 0);
        tv_point.setText(String.valueOf(point));
        dollarcount = getSharedPreferences("AMWRewards", MODE_PRIVATE).getFloat("dollarcount", 0);
        // "##.##" keeps at most two decimals and drops trailing zeros: 1.5 shows "$ 1.5" and 2.0
        // shows "$ 2".
        tv_dollar.setText("$ " + new DecimalFormat("##.##").format(dollarcount));

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A fresh root reference points to the same location, so the listener added in onCreate is
        // removed.
        FirebaseDatabase.getInstance().getReference().removeEventListener(listener);
        if (isRunning) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    void countdown() {
        // 20,000 ms with a tick each 1,000 ms; the button shows the whole seconds left.
        countDownTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long milli) {
                String timer = String.valueOf(milli / 1000);
                submitid.setText(timer);
                // Each tick clears the field and disables submit, so no answer can be sent during
                // the wait.
                inputid.setText("");
                submitid.setEnabled(false);
                submitid.setClickable(false);
                isRunning = true;
            }

            @Override
            public void onFinish() {
                // New digits are drawn only when the wait ends, so the answered equation stays on
                // screen until then.
                nextmath();
                isRunning = false;
                submitid.setText("Submit");
                submitid.setEnabled(true);
                submitid.setClickable(true);

                // The count and the points go through separate editors; each apply writes in the
                // background.
                mathcount = mathcount + 1;
                point = point + math_point;

                SharedPreferences.Editor editor=getSharedPreferences("AMWRewards",MODE_PRIVATE).edit();
                editor.putInt("mathcount",mathcount);
                editor.apply();

                SharedPreferences.Editor editor1=getSharedPreferences("AMWRewards",MODE_PRIVATE).edit();
                editor1.putInt("point",point);
                editor1.apply();

                MDToast.makeText(getApplicationContext(), "Congratulation \n You Win "+String.valueOf(math_point)+" point", MDToast.LENGTH_LONG).show();
            }
        }.start();

    }

    // show ads for > 10
    void countdownforclick() {
        // 120,000 ms, two minutes, with the same per-second button countdown as the point timer.
        countDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long milli) {
                String timer = String.valueOf(milli / 1000);
                submitid.setText(timer);
                inputid.setText("");
                submitid.setEnabled(false);
                submitid.setClickable(false);
                isRunning = true;
            }

            @Override
            public void onFinish() {
                // Records when the break after the dollar bonus ends.
                waitformath();
                isRunning = false;
                StartAppAd.showAd(getApplicationContext());
                submitid.setText("Submit");

                submitid.setEnabled(true);
                submitid.setClickable(true);

                // This takes mathcount from 11 to 12, so later correct answers only get the "No
                // More for Now" toast.
                mathcount = mathcount + 1;
                SharedPreferences.Editor editor=getSharedPreferences("AMWRewards",MODE_PRIVATE).edit();
                editor.putInt("mathcount",mathcount);
                editor.apply();
                // Float addition, so the saved total can carry small rounding that the display
                // format hides.
                dollarcount = dollarcount + dollar_for_install;
                SharedPreferences.Editor editor1=getSharedPreferences("AMWRewards",MODE_PRIVATE).edit();
                editor1.putFloat("dollarcount",dollarcount);
                editor1.apply();

                MDToast.makeText(getApplicationContext(), "Congratulation \n You Win $"+String.valueOf(dollar_for_install)+" as Bonus", MDToast.LENGTH_LONG).show();
            }
        }.start();
    }


    public void waitformath(){
        long mathtime = System.currentTimeMillis();
        // break_time is a long, so the product is computed in long. Example: 3 hours gives
        // 3*60*60*1000 = 10,800,000 ms added to now.
        long mathtimes = mathtime + (break_time * 60 * 60 * 1000);  //break_time hours in milliseconds

        SharedPreferences.Editor editor=getSharedPreferences("mathtime",MODE_PRIVATE).edit();
        // Saved as text in a separate "mathtime" preferences file, not in "AMWRewards".
        editor.putString("mathtime", mathtimes+"");
        editor.apply();
    }



}
