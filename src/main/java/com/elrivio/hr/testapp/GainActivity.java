/*
 * Runs the screen where the user picks an amount with plus and minus buttons and confirms a daily
 * calorie goal. On creation it reads Fbid from the "Fbid" preferences file, starts a background
 * download of a profile picture, and sets the headline from the "indicator" extra (1 lose, 2 gain,
 * 0 either). When Fbid is present it listens to usersDetails/<Fbid>, derives a calorie estimate
 * from age, height, weight and gender, and only then gives the home button its click handler. That
 * handler writes the goal to three database nodes and to preferences, then opens HomeActivity and
 * closes this screen.
 */
package com.elrivio.hr.testapp;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class GainActivity extends AppCompatActivity {

    private String Fbid=null;
    private String profileImagePath=null;
    private Bitmap profilePic=null;
    Button plus,minus;
    TextView weightget,headline;
    Button gohome2;
    DatabaseReference databaseUsersGoal;
    DatabaseReference databaseusersCalburnt;
    DatabaseReference databaseusersCaleaten;

    /**
     * Set only inside the details listener, and read later by the home button's handler.
     */
    public int calorieneeded;
    /**
     * These are static, so each details update overwrites them for every instance of this class.
     */
    public static String age,gender,height,weight;
    public static String goalWeight;
    private FirebaseAuth mAuth;

    public int indicator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gain);
        // The same preferences file that GettingStarted writes. The editor is final because the
        // home button's handler uses it later to save the goal.
        SharedPreferences sharedPref=getSharedPreferences("Fbid", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor=sharedPref.edit();



        // Written by GettingStarted once the users node loads; null if that has not happened yet,
        // and then nothing is read or saved.
        Fbid=sharedPref.getString("Fbid",null);

        databaseUsersGoal= FirebaseDatabase.getInstance().getReference("usersGoal");
        // keepSynced keeps a local copy of the node current, so reads and writes still work while
        // offline.
        databaseUsersGoal.keepSynced(true);

        databaseusersCaleaten=FirebaseDatabase.getInstance().getReference("usersCaleaten");
        databaseusersCaleaten.keepSynced(true);

        databaseusersCalburnt=FirebaseDatabase.getInstance().getReference("usersCalburnt");
        databaseusersCalburnt.keepSynced(true);

        mAuth=FirebaseAuth.getInstance();
        plus=(Button)findViewById(R.id.weightplus);
       minus=(Button)findViewById(R.id.weightminus);
        weightget=(TextView)findViewById(R.id.weight_);
        headline=(TextView)findViewById(R.id.headline);

        gohome2=(Button)findViewById(R.id.gohomebutton2);

        String imageURL = "https://graph.facebook.com/"+Fbid+"/picture?type=large&width=1080";

        // The download runs off the main thread, and its result is written to app storage in
        // onPostExecute.
        new DownloadImageTask().execute(imageURL);

        Bundle extras=getIntent().getExtras();

        // getInt returns 0 when the key is missing, which selects the "either" mode. For any value
        // other than 0, 1 or 2, the headline keeps its layout text and the home handler writes
        // nothing.
        indicator=extras.getInt("indicator");

        if(indicator==1){

            headline.setText("LOSE WEIGHT");

        }else if (indicator==2){

            headline.setText("GAIN WEIGHT");


        }else if(indicator==0){


            headline.setText("GAIN WEIGHT OR LOSE");


        }


        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An increase is allowed only while the value is 10 or less, so 11 is the highest
                // value reachable, e.g. 10 → 11. The text must parse as an integer.
                if(Integer.parseInt(weightget.getText().toString())<=10) {

                    weightget.setText(String.valueOf(Integer.parseInt(weightget.getText().toString()) + 1));
                }

            }
        });

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A decrease is allowed only above 0, so the value never goes negative, e.g. 1 → 0
                // and then it stays at 0.
                if(Integer.parseInt(weightget.getText().toString())>0) {
                    weightget.setText(String.valueOf(Integer.parseInt(weightget.getText().toString()) - 1));
                }


            }
        });


        // getCurrentUser() returns null when no one is signed in, and this line then throws.
        String id=mAuth.getCurrentUser().getUid();

        DatabaseReference mrootRef = FirebaseDatabase.getInstance().getReference();
        mrootRef.keepSynced(true);

        mrootRef.child("users").child(id).keepSynced(true);
        if(Fbid!=null) {

            DatabaseReference mrootRef1 = FirebaseDatabase.getInstance().getReference();
            mrootRef1.keepSynced(true);

            DatabaseReference detailsRef = mrootRef1.child("usersDetails").child(Fbid);
            detailsRef.keepSynced(true);

            // onDataChange runs once with the current data and again on every change. Each run
            // recomputes the estimate and sets a new home-button handler in place of the old one.
            detailsRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    GainActivity.age = dataSnapshot.child("age").getValue(String.class);
                    GainActivity.height = dataSnapshot.child("height").getValue(String.class);
                    GainActivity.weight = dataSnapshot.child("weight").getValue(String.class);
                    GainActivity.gender = dataSnapshot.child("gender").getValue(String.class);

                    // Mifflin-St Jeor estimate; height is stored as feet.inches and converted to cm
                    int weight1=Integer.parseInt(weight);
                    // Multiplying feet by 0.3048 gives metres, and multiplying by 100 gives
                    // centimetres.
                    float height1=100*0.3048F* BmiActivity.feet(height);

                    // Integer.parseInt throws if age or weight is missing or not a whole number.
                    int age1=Integer.parseInt(age);

                    // Example: weight 70, height 5.5 (5 ft 5 in) → 165.1 cm, age 30 gives 700 +
                    // 1031.875 − 150 + 5 = 1586.875, truncated to 1586 for "Male"; "Female" gives
                    // 1420. Any other string leaves calorieneeded at its previous value, 0 at first.
                    if(gender.equals("Male")) {

                        calorieneeded=(int)((10*weight1)+(6.25*height1)-(5*age1)+5);
                    }

                    // The gender check is case-sensitive, and a missing gender value makes equals
                    // throw.
                    if(gender.equals("Female")) {
                        calorieneeded=(int)((10*weight1)+(6.25*height1)-(5*age1)-161);
                    }


            // The handler is set here rather than in onCreate, so the button does nothing until
            // the details have loaded and calorieneeded holds an estimate.
            gohome2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(Fbid!=null) {

                        if(indicator==1) {

                            // The lose target is 500 below the estimate, e.g. 1586 → 1086.
                            UserGoal myuser = new UserGoal((calorieneeded - 500) + "", weightget.getText().toString(), "Lose");
                            // The arguments are the target as text, the amount shown in weightget,
                            // and a mode label. The record replaces whatever was stored under
                            // usersGoal/<Fbid>.
                            databaseUsersGoal.child(Fbid).setValue(myuser);

                            // The eaten node starts at the target value and the burnt node is
                            // reset to 0, the same pattern used in every branch.
                            databaseusersCaleaten.child(Fbid).setValue(calorieneeded-500);

                            databaseusersCalburnt.child(Fbid).setValue(0);


                            // Both "CalorieMain" and "Calorie" start at the target, and the two
                            // running counters start at 0.
                            editor.putInt("CalorieMain",calorieneeded-500);
                            editor.putInt("Calorie",calorieneeded-500);
                            editor.putInt("CalBurnt",0);
                            editor.putInt("CalEaten",0);


                            // apply writes to disk in the background, so HomeActivity can start at
                            // once and still see the new values in memory.
                            editor.apply();
                            Intent intent = new Intent(GainActivity.this, HomeActivity.class);


                            startActivity(intent);
                            // finish removes this screen, so pressing back from HomeActivity does
                            // not return here.
                            finish();

                        }

                        else if (indicator==2){

                           // The gain target is 1500 above the estimate, e.g. 1586 → 3086.
                           UserGoal  myUser = new UserGoal ((calorieneeded + 1500)+"", weightget.getText().toString(), "Gain");
                            databaseUsersGoal.child(Fbid).setValue(myUser);

                            databaseusersCaleaten.child(Fbid).setValue(calorieneeded+1500);

                            databaseusersCalburnt.child(Fbid).setValue(0);


                            editor.putInt("CalorieMain",calorieneeded+1500);
                            editor.putInt("Calorie",calorieneeded+1500);
                            editor.putInt("CalBurnt",0);
                            editor.putInt("CalEaten",0);


                            editor.apply();
                            Intent intent = new Intent(GainActivity.this, HomeActivity.class);


                            startActivity(intent);
                            finish();


                        }

                        else if(indicator==0){

                            // Maintain mode stores the estimate unchanged, e.g. 1586 stays 1586.
                            UserGoal  myUser = new UserGoal (calorieneeded+"", weightget.getText().toString(), "Maintain");
                            databaseUsersGoal.child(Fbid).setValue(myUser);

                            databaseusersCaleaten.child(Fbid).setValue(calorieneeded);

                            databaseusersCalburnt.child(Fbid).setValue(0);


                            editor.putInt("CalorieMain",calorieneeded);
                            editor.putInt("Calorie",calorieneeded);
                            editor.putInt("CalBurnt",0);
                            editor.putInt("CalEaten",0);


                            editor.apply();
                            Intent intent = new Intent(GainActivity.this, HomeActivity.class);


                            startActivity(intent);
                            finish();


                        }





                    }


                    }
            });


                }

                // Read errors are ignored, so the home button keeps no handler set by this code.
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });



        }

    }


    /**
     * Being an inner class, the task uses the activity's context and writes its profileImagePath
     * field.
     */
    class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        protected void onPreExecute(){
            super.onPreExecute();

        }

        /**
         * Only the first URL is used. Any failure is logged and null is returned, which
         * onPostExecute treats as nothing to save.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];

            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
                in.close();

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A failed download leaves the saved picture as it was.
            if (result == null) {
                return;
            }
            // getDir returns a private directory in app storage, creating it if needed.
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

            File mypath=new File(directory,"profile.jpg");

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mypath);

                // The bitmap is written as PNG. For PNG the quality argument of 100 is ignored.
                result.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The stored path is the directory, not the file, so readers must add "profile.jpg"
            // themselves.
            profileImagePath=directory.getAbsolutePath();

            System.out.println("\n\n"+profileImagePath);
            SharedPreferences sharedPref=getSharedPreferences("Fbid", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPref.edit();
            // The path is saved in the same "Fbid" preferences file under the key "profilePic".
            editor.putString("profilePic",profileImagePath);

            editor.apply();


        }
    }
}
