/*
 * Shows a screen of payout options and turns a user's choice into a withdraw request. Each
 * option's click handler reads that option's minimum from the Firebase Realtime Database, opens
 * the same input dialog, checks the typed account and amount, and on success calls changeData.
 * changeData checks the amount against the float balance kept under "dollarcount" in the
 * "AMWRewards" shared preferences, deducts it, and calls addData, which writes a pending record
 * under "withdraw" and puts the amount back if the final write fails. The handlers share fields,
 * so paymentmethod, minimum_withdraw, mnumber and mamount always hold the most recent click and
 * input, and changeData and addData read those fields rather than taking parameters. A root-level
 * value listener keeps the notice text current and is removed in onDestroy; both back and up
 * navigation start MainActivity and finish this screen.
 */
package com.privovex.amwrewards;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

/**
 * Activity that owns all the withdraw state as plain fields. Its eight option handlers and the two
 * request methods read and write those fields, so their results depend on which handler ran last.
 */
public  class Reedem extends AppCompatActivity {

    /**
     * tv_notice displays the notice from the database. The other eight views act as option
     * buttons, and each opens the withdraw dialog with its own method label.
     */
    TextView tv_notice,tv_bkash,tv_paypal,tv_skril,tv_recharge,tv_paytm,tv_bitcoin,tv_amazon,tv_playstore;
    /**
     * Default text shown only until the first database snapshot arrives. The root listener then
     * replaces it on every change.
     */
    String notice="AMW Rewards অ্যাপস্ এ নিয়ম মেনে কাজ করুন আর টাকা পেমেন্ট নিন | Minimum Withdraw : Recharge 10$ =800Taka  Rocket $10 =800Taka Bkash $10=800Taka Nogad $10=800Taka" +
            " Paytm $10=800 Rs Bitcoin $10 = 800Doller (Coinbase)";
    /**
     * Reloaded from the "point" key of the "AMWRewards" preferences in both onCreate and onResume.
     */
    int point;
    String name,email;
    /**
     * onResume refreshes dollarcount from preferences. changeData declares its own local of the
     * same name and reads the stored value directly, so each debit is checked against preferences
     * rather than this field.
     */
    float dollarcount,daily_checking_dollar;
    int selectedId;
    /**
     * Written by the most recent option click (paymentmethod) and the most recent submit (mnumber,
     * mamount). changeData and addData then read them without taking parameters.
     */
    String mamount,mnumber,paymentmethod;
    int number=0;
    /**
     * Starts at 2 and is overwritten whenever any option's database read completes. All options
     * share this one field, so it holds whichever minimum loaded last.
     */
    float minimum_withdraw=2;
    /**
     * Kept as a field so onDestroy can pass this exact instance to removeEventListener.
     */
    ValueEventListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The layout has to be set before findViewById, or every lookup below returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reedem);
        Toolbar toolbar=findViewById(R.id.toolbar);
        // Installs the toolbar as the action bar, so getSupportActionBar returns it instead of
        // null.
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null){
            // Shows the up arrow. Its taps arrive in onOptionsItemSelected as android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }



        // Each lookup depends on these ids existing in activity_reedem. A missing id leaves the
        // field null, and the matching setOnClickListener call below would throw.
        tv_notice=findViewById(R.id.tv_notice);
        tv_bkash=findViewById(R.id.tv_bkash);
        tv_paypal=findViewById(R.id.tv_paypal);
        tv_skril=findViewById(R.id.tv_skril);
        tv_recharge=findViewById(R.id.tv_recharge);
        tv_paytm=findViewById(R.id.tv_paytm);
        tv_bitcoin=findViewById(R.id.tv_bitcoin);
        tv_amazon=findViewById(R.id.tv_amazon);
        tv_playstore=findViewById(R.id.tv_playstore);



        // Listens at the database root, so the callback receives the whole tree on attach and
        // again after any change anywhere in it, even though only "withdraw_notice" is read.
        listener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Concatenating with an empty string turns a missing key into the text "null", and
                // that text is shown instead of an exception being thrown. A numeric value shows
                // as its string form.
                notice= snapshot.child("withdraw_notice").getValue()+"";
                tv_notice.setText(notice);


            }

            // On a cancelled read the notice simply keeps whatever text it last had.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        // Same preferences file that changeData and addData use for the balance. MODE_PRIVATE
        // keeps it readable only by this app.
        SharedPreferences sp = getSharedPreferences("AMWRewards", MODE_PRIVATE);
        point = sp.getInt("point", 0);



        // Recharge option. Like every option below, it loads a minimum, records the method label,
        // builds a fresh dialog, and wires its close and submit buttons. Each click inflates a new
        // dialog view, so nothing carries over between openings except the shared fields.
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read runs asynchronously while the dialog opens at once. A submit that lands
                // before it returns compares against the previous minimum_withdraw: 2 on the first
                // click, or the value another option loaded.
                FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        String m=snapshot.child("Minimum_withdraw_for_Recharge").getValue()+"";
                        // If the key is absent the string is "null", and parseFloat throws
                        // NumberFormatException inside this callback. A stored value of 10 gives
                        // 10.0.
                        minimum_withdraw=Float.parseFloat(m);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

                // Set synchronously, before the dialog appears, so a submit from this dialog
                // records this label in addData.
                paymentmethod="Recharge";


                AlertDialog.Builder builder= new AlertDialog.Builder(Reedem.this);
                // The content root is passed only so the inflater can build layout params. The
                // false flag stops it attaching the view there, because builder.setView attaches
                // it to the dialog instead.
                ViewGroup viewGroup=findViewById(android.R.id.content);
                View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw,viewGroup,false);

                EditText enteraccount=view.findViewById(R.id.enteraccount);
                EditText howmuch=view.findViewById(R.id.howmuch);

                Button mybutton=view.findViewById(R.id.submitid);

                TextView close=view.findViewById(R.id.close);

                builder.setView(view);

                final  AlertDialog alertDialog=builder.create();
                // Removes the dialog window's default background so only the inflated layout's own
                // background is visible.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                alertDialog.show();
                // Back presses and outside taps no longer dismiss the dialog, leaving close and
                // submit as the only ways out.
                alertDialog.setCancelable(false);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });




                mybutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Dismissing before validation means every outcome, including a failed
                        // check, closes the dialog, and the user has to tap the option again to
                        // retry.
                        alertDialog.dismiss();
                        // The text is taken raw with no trimming. An account of only spaces passes
                        // the emptiness checks, while an amount of only spaces fails later in
                        // parseFloat and lands in the catch.
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();




                        // The combined check must come first. Otherwise an input with both fields
                        // empty would match the account-only branch and show the narrower message.
                        if (TextUtils.isEmpty(mnumber)&&TextUtils.isEmpty(mamount)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else  if (TextUtils.isEmpty(mnumber)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();

                        }


                        else   if (TextUtils.isEmpty(mamount)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();

                        }
                        else  {


                            // The try also covers changeData and addData, which parse mamount
                            // again, so their exceptions surface as the same toast.
                            try {

                            // The comparison is strictly less-than. With a minimum of 10, "7.5"
                            // shows "Minimum Amount is 10.0", while "10" passes. "NaN" also
                            // passes, since any comparison with NaN is false, and changeData then
                            // rejects it because balance >= NaN is false too.
                            if ((Float.parseFloat(mamount))<minimum_withdraw) {
                                MDToast.makeText(getApplicationContext() ,"Minimum Amount is " +minimum_withdraw , Toast.LENGTH_SHORT).show();

                            } else



                                    changeData();


                            } catch (Exception e) {

                                    // The toast shows the exception's toString. Typing "abc" gives
                                    // the message plus "java.lang.NumberFormatException" and its
                                    // detail text.
                                    MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }


                        }

                    }
                });








            }
        });

        // Second option. Same flow as the recharge handler, but it reads a minimum key of its own.
        tv_bkash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {


                        // A missing value here behaves as in the recharge handler: "null" is
                        // passed to parseFloat and it throws.
                        String m=snapshot.child("Minimum_withdraw_for_Bkash").getValue()+"";
                        minimum_withdraw=Float.parseFloat(m);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

                // This label is what addData stores under "method" for any submit made from this
                // dialog.
                paymentmethod="Bkash";


                AlertDialog.Builder builder= new AlertDialog.Builder(Reedem.this);
                ViewGroup viewGroup=findViewById(android.R.id.content);
                View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw,viewGroup,false);

                EditText enteraccount=view.findViewById(R.id.enteraccount);
                EditText howmuch=view.findViewById(R.id.howmuch);

                Button mybutton=view.findViewById(R.id.submitid);

                TextView close=view.findViewById(R.id.close);

                builder.setView(view);

                final  AlertDialog alertDialog=builder.create();
                // Without the transparent window background, the default dialog frame would draw
                // behind the layout's edges.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                alertDialog.show();
                alertDialog.setCancelable(false);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });




                mybutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // As in every handler, the fields are read after dismissal. Dismissing
                        // does not clear the EditText contents, so the values are still available.
                        alertDialog.dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();




                        if (TextUtils.isEmpty(mnumber)&&TextUtils.isEmpty(mamount)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else  if (TextUtils.isEmpty(mnumber)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();

                        }


                        else   if (TextUtils.isEmpty(mamount)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();

                        }
                        else  {


                            try {

                            // The threshold here is the value read from this option's own key,
                            // provided that read finished before submit.
                            if ((Float.parseFloat(mamount))<minimum_withdraw) {
                                MDToast.makeText(getApplicationContext() ,"Minimum Amount is " +minimum_withdraw , Toast.LENGTH_SHORT).show();

                            } else



                                    changeData();


                            } catch (Exception e) {

                                    MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }


                        }

                    }
                });



            }
        });
        // First of six options that all read the shared "Minimum_withdraw_for_All" key. They
        // differ only in the label they store.
        tv_paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {


                        // Shared key. Changing it in the database moves the threshold for all six
                        // of these options at once.
                        String m=snapshot.child("Minimum_withdraw_for_All").getValue()+"";
                        minimum_withdraw=Float.parseFloat(m);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

                // Only the label distinguishes this request in the database; the amount and
                // account come from the dialog.
                paymentmethod="Paypal";


                AlertDialog.Builder builder= new AlertDialog.Builder(Reedem.this);
                ViewGroup viewGroup=findViewById(android.R.id.content);
                View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw,viewGroup,false);

                EditText enteraccount=view.findViewById(R.id.enteraccount);
                EditText howmuch=view.findViewById(R.id.howmuch);

                Button mybutton=view.findViewById(R.id.submitid);

                TextView close=view.findViewById(R.id.close);

                builder.setView(view);

                final  AlertDialog alertDialog=builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                alertDialog.show();
                // Called after show, which still applies, because setCancelable acts on the dialog
                // object rather than on its construction.
                alertDialog.setCancelable(false);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });




                mybutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        alertDialog.dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();




                        if (TextUtils.isEmpty(mnumber)&&TextUtils.isEmpty(mamount)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else  if (TextUtils.isEmpty(mnumber)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();

                        }


                        else   if (TextUtils.isEmpty(mamount)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();

                        }
                        else  {


                            try {

                            // Accepts any format Float.parseFloat supports. For example, "1e1" is
                            // read as 10, so it passes a minimum of 10.
                            if ((Float.parseFloat(mamount))<minimum_withdraw) {
                                MDToast.makeText(getApplicationContext() ,"Minimum Amount is " +minimum_withdraw , Toast.LENGTH_SHORT).show();

                            } else



                                    changeData();


                            } catch (Exception e) {

                                    MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }


                        }

                    }
                });



            }
        });
        // Same structure as the previous handler, reading the shared minimum key and storing its
        // own label.
        tv_skril.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {





                FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {


                        String m=snapshot.child("Minimum_withdraw_for_All").getValue()+"";
                        minimum_withdraw=Float.parseFloat(m);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

                // Stored verbatim as the method value, so the spelling here is exactly what
                // appears in the database.
                paymentmethod="Skril";


                AlertDialog.Builder builder= new AlertDialog.Builder(Reedem.this);
                ViewGroup viewGroup=findViewById(android.R.id.content);
                View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw,viewGroup,false);

                EditText enteraccount=view.findViewById(R.id.enteraccount);
                EditText howmuch=view.findViewById(R.id.howmuch);

                Button mybutton=view.findViewById(R.id.submitid);

                TextView close=view.findViewById(R.id.close);

                builder.setView(view);

                final  AlertDialog alertDialog=builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                alertDialog.show();
                alertDialog.setCancelable(false);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });




                mybutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Submitting from any dialog overwrites mnumber and mamount, which are
                        // shared by every option.
                        alertDialog.dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();




                        if (TextUtils.isEmpty(mnumber)&&TextUtils.isEmpty(mamount)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else  if (TextUtils.isEmpty(mnumber)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();

                        }


                        else   if (TextUtils.isEmpty(mamount)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();

                        }
                        else  {


                            try {

                            if ((Float.parseFloat(mamount))<minimum_withdraw) {
                                MDToast.makeText(getApplicationContext() ,"Minimum Amount is " +minimum_withdraw , Toast.LENGTH_SHORT).show();

                            } else



                                    changeData();


                            } catch (Exception e) {

                                    MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }


                        }

                    }
                });



            }
        });

        // Another option on the shared minimum key; only the label it stores differs.
        tv_paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {





                FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {


                        String m=snapshot.child("Minimum_withdraw_for_All").getValue()+"";
                        // Runs on the main thread when the read completes and overwrites
                        // minimum_withdraw, whichever dialog happens to be showing.
                        minimum_withdraw=Float.parseFloat(m);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

                paymentmethod="Paytm";


                AlertDialog.Builder builder= new AlertDialog.Builder(Reedem.this);
                ViewGroup viewGroup=findViewById(android.R.id.content);
                View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw,viewGroup,false);

                EditText enteraccount=view.findViewById(R.id.enteraccount);
                EditText howmuch=view.findViewById(R.id.howmuch);

                Button mybutton=view.findViewById(R.id.submitid);

                TextView close=view.findViewById(R.id.close);

                builder.setView(view);

                final  AlertDialog alertDialog=builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                alertDialog.show();
                alertDialog.setCancelable(false);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });




                mybutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        alertDialog.dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();




                        if (TextUtils.isEmpty(mnumber)&&TextUtils.isEmpty(mamount)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else  if (TextUtils.isEmpty(mnumber)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();

                        }


                        else   if (TextUtils.isEmpty(mamount)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();

                        }
                        else  {


                            try {

                            // Leading and trailing whitespace in the amount is ignored by
                            // parseFloat, so " 12 " is read as 12.
                            if ((Float.parseFloat(mamount))<minimum_withdraw) {
                                MDToast.makeText(getApplicationContext() ,"Minimum Amount is " +minimum_withdraw , Toast.LENGTH_SHORT).show();

                            } else



                                    changeData();


                            } catch (Exception e) {

                                    MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }


                        }

                    }
                });



            }
        });
        // Same flow again, using the shared minimum key.
        tv_bitcoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {


                        String m=snapshot.child("Minimum_withdraw_for_All").getValue()+"";
                        minimum_withdraw=Float.parseFloat(m);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

                // The label is fixed at click time, whatever the user types in the account field.
                paymentmethod="Bitcoin";


                AlertDialog.Builder builder= new AlertDialog.Builder(Reedem.this);
                ViewGroup viewGroup=findViewById(android.R.id.content);
                View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw,viewGroup,false);

                EditText enteraccount=view.findViewById(R.id.enteraccount);
                EditText howmuch=view.findViewById(R.id.howmuch);

                Button mybutton=view.findViewById(R.id.submitid);

                TextView close=view.findViewById(R.id.close);

                builder.setView(view);

                final  AlertDialog alertDialog=builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                alertDialog.show();
                alertDialog.setCancelable(false);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });




                mybutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        alertDialog.dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();




                        if (TextUtils.isEmpty(mnumber)&&TextUtils.isEmpty(mamount)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else  if (TextUtils.isEmpty(mnumber)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();

                        }


                        else   if (TextUtils.isEmpty(mamount)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();

                        }
                        else  {


                            try {

                            // A negative amount such as "-5" fails here whenever the minimum is
                            // positive, so it never reaches the balance deduction.
                            if ((Float.parseFloat(mamount))<minimum_withdraw) {
                                MDToast.makeText(getApplicationContext() ,"Minimum Amount is " +minimum_withdraw , Toast.LENGTH_SHORT).show();

                            } else



                                    changeData();


                            } catch (Exception e) {

                                    MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }


                        }

                    }
                });



            }
        });
        // Uses the shared minimum key. Its label contains spaces and is stored as is.
        tv_amazon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {


                        String m=snapshot.child("Minimum_withdraw_for_All").getValue()+"";
                        minimum_withdraw=Float.parseFloat(m);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

                // Multi-word label stored as a single string under "method".
                paymentmethod="Amazon Gift Card";


                AlertDialog.Builder builder= new AlertDialog.Builder(Reedem.this);
                ViewGroup viewGroup=findViewById(android.R.id.content);
                View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw,viewGroup,false);

                EditText enteraccount=view.findViewById(R.id.enteraccount);
                EditText howmuch=view.findViewById(R.id.howmuch);

                Button mybutton=view.findViewById(R.id.submitid);

                TextView close=view.findViewById(R.id.close);

                builder.setView(view);

                final  AlertDialog alertDialog=builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                alertDialog.show();
                alertDialog.setCancelable(false);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });




                mybutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        alertDialog.dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();




                        if (TextUtils.isEmpty(mnumber)&&TextUtils.isEmpty(mamount)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else  if (TextUtils.isEmpty(mnumber)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();

                        }


                        else   if (TextUtils.isEmpty(mamount)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();

                        }
                        else  {


                            try {

                            if ((Float.parseFloat(mamount))<minimum_withdraw) {
                                MDToast.makeText(getApplicationContext() ,"Minimum Amount is " +minimum_withdraw , Toast.LENGTH_SHORT).show();

                            } else



                                    changeData();


                            } catch (Exception e) {

                                    MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }


                        }

                    }
                });



            }
        });
        // Last option, with the same flow and the shared minimum key.
        tv_playstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {


                        String m=snapshot.child("Minimum_withdraw_for_All").getValue()+"";
                        minimum_withdraw=Float.parseFloat(m);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

                // As with the other labels, this text reaches the database only through addData.
                paymentmethod="Google Play Gift Card";


                AlertDialog.Builder builder= new AlertDialog.Builder(Reedem.this);
                ViewGroup viewGroup=findViewById(android.R.id.content);
                View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw,viewGroup,false);

                EditText enteraccount=view.findViewById(R.id.enteraccount);
                EditText howmuch=view.findViewById(R.id.howmuch);

                Button mybutton=view.findViewById(R.id.submitid);

                TextView close=view.findViewById(R.id.close);

                builder.setView(view);

                final  AlertDialog alertDialog=builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                alertDialog.show();
                alertDialog.setCancelable(false);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });




                mybutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        alertDialog.dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();




                        if (TextUtils.isEmpty(mnumber)&&TextUtils.isEmpty(mamount)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else  if (TextUtils.isEmpty(mnumber)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();

                        }


                        else   if (TextUtils.isEmpty(mamount)){

                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();

                        }
                        else  {


                            try {

                            // Passing this check only reaches changeData; whether anything is
                            // deducted depends on the stored balance there.
                            if ((Float.parseFloat(mamount))<minimum_withdraw) {
                                MDToast.makeText(getApplicationContext() ,"Minimum Amount is " +minimum_withdraw , Toast.LENGTH_SHORT).show();

                            } else



                                    changeData();


                            } catch (Exception e) {

                                    MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }


                        }

                    }
                });



            }
        });



    }


    // Deducts the requested amount from the locally stored balance and submits the request
    public  void  changeData(){


        // Reads the stored balance directly, so a debit or refund made moments earlier is already
        // visible. That holds because apply updates the in-memory preferences immediately.
        SharedPreferences sh = getSharedPreferences("AMWRewards", MODE_PRIVATE);
        // With no saved balance the default of 0 applies, and any positive amount is refused.
        float dollarcount = sh.getFloat("dollarcount", 0);

        // Parses the same text the caller already checked, so this call normally succeeds.
        // Anything it throws reaches the caller's catch.
        float myamount=Float.parseFloat(mamount);

        // The balance may reach exactly zero. For example, a balance of 12.5 with an amount of 5
        // stores 7.5, and an amount of 12.5 stores 0.
        if (dollarcount>= myamount){

            Log.i("123321",  dollarcount+  "selected amount   "+myamount);
            SharedPreferences.Editor myEdit = getSharedPreferences("AMWRewards", MODE_PRIVATE).edit();
            // Writes the reduced balance before the database record exists. This keeps a second
            // submit from spending the same amount, and addData refunds it if the final write
            // fails.
            myEdit.putFloat("dollarcount",  dollarcount-myamount);
            // apply updates the in-memory map at once and writes to disk in the background, so
            // later getFloat calls see the new balance right away.
            myEdit.apply();


            // Reached only after the debit, so every record written to the database has its amount
            // already deducted locally.
            addData();



        }
        else {

            MDToast.makeText(getApplicationContext(),"  Not enough dollar found" , Toast.LENGTH_SHORT).show();
        }

    }

    // Stores a pending withdraw request under "withdraw"; the deducted amount comes back if the database refuses it
    public void addData(){

        // push creates a new child with a generated, time-ordered key, so each request is stored
        // as a separate record and never overwrites an earlier one.
        DatabaseReference databaseReference=FirebaseDatabase.getInstance().getReference("withdraw").push();

        // The four fields are written as separate setValue calls, so each may arrive on its own.
        // The amount is stored as the typed string, not as a number.
        databaseReference.child("account").setValue(mnumber);

        databaseReference.child("amount").setValue(mamount);
        databaseReference.child("method").setValue(paymentmethod);
        // Captured as a final local so the completion callback can refund it even if mamount
        // changes before the callback runs.
        final float myamount=Float.parseFloat(mamount);
        // Only the status write has a completion listener, so its outcome alone decides between
        // the success toast and the refund.
        databaseReference.child("status").setValue("pending", new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, @NonNull DatabaseReference ref) {
                // A null error means the server accepted the status write.
                if (error == null) {
                    MDToast.makeText(getApplicationContext() ,"Success! Please Wait some moment", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences sh = getSharedPreferences("AMWRewards", MODE_PRIVATE);
                    // Adds the amount back to the current stored balance, so changes made in
                    // between are kept. For example, 7.5 plus a refund of 5 gives 12.5.
                    sh.edit().putFloat("dollarcount", sh.getFloat("dollarcount", 0)+myamount).apply();
                    MDToast.makeText(getApplicationContext(), "This is very sad " + error, Toast.LENGTH_SHORT).show();
                }
            }
        });



    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives with this id.
        if (item.getItemId()==android.R.id.home){
            // Starts MainActivity fresh and finishes this screen, so going up always lands on a
            // new MainActivity rather than the previous stack entry.
            Intent intent=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);
            finish();
        }
        // Runs for every item, including home after finish, and returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Replaces the default back behaviour, which would only finish this screen, with the same
        // navigation the up arrow uses.
        Intent intent=new Intent(getApplicationContext(),MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Must be given the same instance that addValueEventListener returned, registered on the
        // same root reference. Otherwise the callback keeps firing and writing to tv_notice after
        // the screen is gone.
        FirebaseDatabase.getInstance().getReference().removeEventListener(listener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        // Refreshes the cached values each time the screen returns to the foreground, so changes
        // made in other screens are picked up.
        SharedPreferences sp = getSharedPreferences("AMWRewards", MODE_PRIVATE);
        point = sp.getInt("point", 0);
        dollarcount = sp.getFloat("dollarcount", 0);
        SharedPreferences sh = getSharedPreferences("AMWRewards", MODE_PRIVATE);
        // With no saved name, the default is an empty string.
        name = sh.getString("name", "");



        super.onResume();
    }
}
