/*
 * Runs the home dashboard: a time-of-day greeting, the daily calorie goal, calories eaten, burnt
 * and left, and the step count and distance from the device step counter, with buttons to the
 * meal, activity, profile and friends screens. State is shared in two places. The
 * SharedPreferences file "Fbid" holds the keys Fbid, profilePic, Calorie, CalorieMain, CalBurnt
 * and StepCal, and LogActivity2 also updates it. The Firebase nodes usersActivity, usersCaleaten
 * and UserCalorieInfo are keyed by Fbid. onCreate builds the view and attaches database listeners,
 * and onResume registers the step sensor and reloads the burnt total. onSensorChanged adds step
 * calories to that total until onPause unregisters the sensor, and onDestroy removes the
 * listeners.
 */
package com.elrivio.hr.testapp;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HomeActivity extends AppCompatActivity implements SensorEventListener {
    SensorManager sensorManager;
    TextView greetings,goalCalorie,calburnt_,caldue_,caleaten_,steps;
    ImageView profile_pic;
    Button logmeal,friends_calorie_goal,refresh,logactivity,profile,friends_steps;
    LinearLayout scrollview1;
    DatabaseReference databaseUsersActivity,DatabaseUserCalActivity,databaseUserCalorieInfo,userTotalCal;
    ProgressDialog pd;
    String cal;
    private int milestoneStep;
    TextView distance;
    private int calorie;
    ProgressBar calorieCounter;
    private String profilepic_=null;
    public int cal_eaten,cal_burnt,cal_due;
    private int currentApiVersion;
    /**
     * previous_cal stays 0 until usersCaleaten delivers a calorie_eaten value, and the delayed
     * task in onCreate checks it; totalcalburnt is reloaded from CalBurnt in onResume and grows in
     * onSensorChanged.
     */
    int previous_cal=0,totalcalburnt;
    private String Fbid=null;
    /**
     * Set true in onResume; onSensorChanged ignores readings while it is false.
     */
    boolean running=false;
    private FirebaseAuth mAuth;
    /**
     * Kept so onDestroy can remove them; each stays null if its listener was never attached.
     */
    ValueEventListener caleatenListener,activityListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        //Variable for UI Compontnets
        profile_pic=findViewById(R.id.profilepic);
        greetings=findViewById(R.id.greetings);
        goalCalorie=findViewById(R.id.calorieCoal);
        steps=findViewById(R.id.steps);
        calburnt_=findViewById(R.id.calburnt);
        caldue_=findViewById(R.id.callefttoeat);
        caleaten_=findViewById(R.id.caleaten);
        distance=findViewById(R.id.distance);
        calorieCounter=findViewById(R.id.calorieCounter);
        //Variables for build version
        currentApiVersion = Build.VERSION.SDK_INT;
        //Service Manager if sensore
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        profile=findViewById(R.id.profile);
        refresh=findViewById(R.id.refresh);
        logactivity=findViewById(R.id.logActivity);
        logmeal=findViewById(R.id.logMeal);
        friends_calorie_goal=findViewById(R.id.friends_calorie_goal);
        friends_steps=findViewById(R.id.friends_steps);
        scrollview1=findViewById(R.id.scrollView);
        //Variable of authentication
        mAuth = FirebaseAuth.getInstance();
        //Shared Preferences
        final SharedPreferences sharedPref= getSharedPreferences("Fbid",0);
        //get some data from shared prefericed
        Fbid = sharedPref.getString("Fbid", "");
        profilepic_= sharedPref.getString("profilePic",null);
        // Calories left start as the stored "Calorie" value (11 if absent) plus the layout's
        // starting text of calburnt_, which must parse as an integer or parseInt throws; with
        // Calorie 1800 and a text of "0" this shows 1800.
        caldue_.setText(String.valueOf(sharedPref.getInt("Calorie",11)+Integer.parseInt(calburnt_.getText().toString())));
        //Database object
        databaseUsersActivity = FirebaseDatabase.getInstance().getReference("usersActivity");
        // keepSynced keeps a local copy of each node current, so listeners also get data while
        // offline.
        databaseUsersActivity.keepSynced(true);
        DatabaseUserCalActivity = FirebaseDatabase.getInstance().getReference("userCalActivity");
        DatabaseUserCalActivity.keepSynced(true);
        databaseUserCalorieInfo = FirebaseDatabase.getInstance().getReference("UserCalorieInfo");
        databaseUserCalorieInfo.keepSynced(true);

        //Load profile Picture

        if(profilepic_!=null){
            try {
                File f=new File(profilepic_, "profile.jpg");
                FileInputStream in = new FileInputStream(f);
                Bitmap b = BitmapFactory.decodeStream(in);
                in.close();
                profile_pic.setImageBitmap(b);
            }
            catch (IOException e) {

                e.printStackTrace();
            }
        }
        //Refresh page on Click
        refresh.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restarts the screen as a new instance and finishes this one, so onCreate
                        // runs again and the old instance's onDestroy detaches its listeners.
                        Intent intent=new Intent(HomeActivity.this,HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
        );
        // Profile Page
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeActivity.this,UserProfile.class);
                startActivity(intent);
            }
        });
        // Friends Steps
        friends_steps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeActivity.this,FriendsCalActivity.class);
                startActivity(intent);
            }
        });
        logmeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeActivity.this,LogMealActivity.class);
                startActivity(intent);
            }
        });
        logactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HomeActivity.this,LogActivity.class);
                startActivity(intent);
            }
        });

        //full screen immersive mode
        if(currentApiVersion >=Build.VERSION_CODES.KITKAT)
        {

            // Hides the status and navigation bars; the sticky immersive flag lets a swipe show
            // them only briefly.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // Reapplies the same flags whenever the fullscreen bit is cleared, so
                            // the bars hide again after being revealed.
                            if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                            {
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                            }
                        }
                    });
        }
        // Database steps,calorie and distance

        Thread thread =new Thread(new MyThread());
        // MyThread only attaches a listener; caleaten_ and previous_cal change later, when the
        // database delivers calorie_eaten.
        thread.start();
        // onResume has not run yet and running is still false, so this is the layout's initial step
        // text, not a sensor value.
        int steps2=Integer.parseInt(steps.getText().toString());
        if(calorie!=0){
            goalCalorie.setText(String.valueOf(sharedPref.getInt("CalorieMain",1)));
            UserActivity dbActivity=new UserActivity(String.valueOf(steps2),distance.getText().toString(),String.valueOf(calorie));
            databaseUsersActivity.child(Fbid).setValue(dbActivity);
        }else{
            // Listens on usersActivity/Fbid and writes that node back with the current step text
            // each time it changes.
            Thread thread2 = new Thread(new MyThread2());
            thread2.start();
        }


        Handler handler2=new Handler();
        // Runs one second later, giving the listeners time to fill in the texts, and needs both
        // caldue_ and goalCalorie to hold numbers. The bar shows the share of the goal used: 1500
        // due of a 2000 goal gives 100 - 75 = 25.
        handler2.postDelayed( new Runnable() {
            @Override
            public void run() {
                float percent =100-(Float.parseFloat(caldue_.getText().toString()) / Float.parseFloat(goalCalorie.getText().toString())) * 100;
                int prog=(int)percent;
                calorieCounter.setProgress(prog);
                // With no eaten value received yet, calories left are shown as the whole goal.
                if(previous_cal==0){
                    caldue_.setText(goalCalorie.getText());
                }
            }
        } ,1000);

        // Hours 0-4 say Hello, 5-11 Good Morning, 12-13 Good Noon, 14-18 Good Afternoon, 19-21
        // Good Evening and 22-23 Good Night; each branch needs a signed-in user or getCurrentUser
        // returns null.
        Calendar rightNow = Calendar.getInstance();
        int currentHour = rightNow.get(Calendar.HOUR_OF_DAY);
        if (currentHour < 5) {
            greetings.setText("Hello, \n" + mAuth.getCurrentUser().getDisplayName());
        } else if (currentHour < 12) {
            greetings.setText("Good Morning, \n" + mAuth.getCurrentUser().getDisplayName());
        } else if (currentHour < 14) {
            greetings.setText("Good Noon, \n" + mAuth.getCurrentUser().getDisplayName());
        } else if (currentHour < 19) {
            greetings.setText("Good Afternoon, \n" + mAuth.getCurrentUser().getDisplayName());
        } else if (currentHour < 22) {
            greetings.setText("Good Evening, \n" + mAuth.getCurrentUser().getDisplayName());
        } else {
            greetings.setText("Good Night, \n" + mAuth.getCurrentUser().getDisplayName());
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags each time the window regains focus, such as after a dialog
        // or another app.
        if(currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        running=true;
        // A step counter reports the cumulative steps since boot; without one, steps and calories
        // are never updated here.
        Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (countSensor != null) {
            sensorManager.registerListener(this, countSensor, SensorManager.SENSOR_DELAY_UI);
        } else {
            Toast.makeText(this, "Sensor Not Found", Toast.LENGTH_SHORT).show();
        }
        final SharedPreferences sharedPref1= getSharedPreferences("Fbid",0);
        //Calburnt Retrieving
        totalcalburnt=sharedPref1.getInt("CalBurnt",0);
        System.out.println("Burnt"+totalcalburnt);
        calburnt_.setText(String.valueOf(totalcalburnt));
        friends_calorie_goal.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Publishes the values now on screen to UserCalorieInfo/Fbid before
                        // opening the friends list, so the list can include this user's current
                        // figures.
                        String name_user=mAuth.getCurrentUser().getDisplayName();
                        String caleaten_user=caleaten_.getText().toString();
                        String calburnt_user=calburnt_.getText().toString();
                        String calEatDue_user=caldue_.getText().toString();
                        String calGoal_user=goalCalorie.getText().toString();
                        UserCalorieInfo userCalorieInfo=new UserCalorieInfo(name_user,caleaten_user,calburnt_user,calEatDue_user,calGoal_user);
                        databaseUserCalorieInfo.child(Fbid).setValue(userCalorieInfo);
                        Intent intent=new Intent(HomeActivity.this,FriendsCalorieActivity.class);
                        startActivity(intent);
                    }
                }
        );
    }


    @Override
    protected void onPause() {
        super.onPause();
        // onResume registers it again.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A refreshed or closed home must no longer show or write back what the database sends.
        if (caleatenListener != null) {
            userTotalCal.removeEventListener(caleatenListener);
        }
        if (activityListener != null) {
            databaseUsersActivity.child(Fbid).removeEventListener(activityListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so the dashboard and its
        // listeners stay alive.
        moveTaskToBack(true);
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        int stepInt;
        if(running){
            // The value is the total since boot, not since the last event, so the same count can
            // arrive again.
            stepInt=(int) event.values[0];
            steps.setText(String.valueOf(stepInt));
            final SharedPreferences sharedPref = getSharedPreferences("Fbid",0);
            final SharedPreferences.Editor editor = sharedPref.edit();

            // For the minute shown as 00:01 the count is only stored under "today", and burnt
            // calories and distance are not updated.
            if (today().equals("00:01")) {
                savePreferences("today", stepInt);
            }else{
                // One calorie per 20 steps (integer division). The count is cumulative, and
                // "StepCal" holds the calories of the steps already in the total, so only the
                // rest is added; a count below it means the counter restarted at a reboot.
                // Example: 4050 steps gives 202, plus 150 gives 352; 4090 steps later adds 2.
                int stepCal=sharedPref.getInt("StepCal",0);
                if(stepInt/20<stepCal){
                    stepCal=0;
                }
                cal_burnt=((stepInt/20)-stepCal +(totalcalburnt));
                totalcalburnt=cal_burnt;
                editor.putInt("StepCal",stepInt/20);
                editor.putInt("CalBurnt",cal_burnt);
                editor.apply();
                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(2);
                // Distance is steps times 78 divided by 100000, so 10000 steps shows 7.8,
                // formatted with at most two decimals.
                float dis= stepInt*78/100000f;
                distance.setText(df.format(dis));
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
    private void savePreferences(String key, int value) {
        // Writes to this activity's own preferences file, separate from the shared "Fbid" file.
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        // commit writes synchronously before returning, unlike the apply used elsewhere.
        editor.commit();
    }
    public String today(){
        // Local time as 24-hour "HH:mm", matched against "00:01" in onSensorChanged.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }

    /**
     * Attaches a listener on usersCaleaten/Fbid, removed in onDestroy, that keeps caleaten_ and
     * previous_cal current. Requires a signed-in user.
     */
    final class MyThread implements Runnable {
        public void run() {
            mAuth = FirebaseAuth.getInstance();
            String userid=mAuth.getCurrentUser().getUid();
            DatabaseReference mUsers = FirebaseDatabase.getInstance().getReference();
            mUsers.keepSynced(true);
            // Keeps the root and this user's users entry cached locally alongside usersCaleaten.
            mUsers.child("users").child(userid).keepSynced(true);
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
            if(Fbid!=null){
                try{
                    userTotalCal = ref.child("usersCaleaten").child(Fbid);
                    userTotalCal.keepSynced(true);
                    caleatenListener=userTotalCal.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            try {
                                // A missing calorie_eaten makes getValue return null, and unboxing
                                // it throws inside the try, so previous_cal and caleaten_ keep
                                // their earlier values.
                                previous_cal = snapshot.child("calorie_eaten").getValue(Integer.class);
                                caleaten_.setText(String.valueOf(previous_cal));
                            }catch (Exception e){}
                        }
                        @Override
                        public void onCancelled(DatabaseError firebaseError) {
                        }
                    });
                }catch (Exception e){}
            }
        } //end run
    }// MyThread

    final class MyThread2  implements Runnable {
        /**
         * Read when MyThread2 is constructed in onCreate, on the main thread.
         */
        final SharedPreferences sharedPref= getSharedPreferences("Fbid",0);
        public void run() {
            DatabaseReference mUsers = FirebaseDatabase.getInstance().getReference();
            mUsers.keepSynced(true);
            mUsers.child("usersActivity").child(Fbid).keepSynced(true);
            activityListener=mUsers.child("usersActivity").child(Fbid).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // Stores the node's cal text in the field cal; the step text comes from the
                    // screen, not the snapshot.
                    cal =snapshot.child("cal").getValue(String.class);
                    String steps_string=steps.getText().toString();
                    String distance_string=snapshot.child("distance").getValue(String.class);
                    // Each change also refreshes the goal from CalorieMain, which defaults to 1.
                    goalCalorie.setText(String.valueOf(sharedPref.getInt("CalorieMain",1)));
                    distance.setText(distance_string);
                    UserActivity dbActivity=new UserActivity(steps_string,distance_string,cal);
                    // Writes the node back with the on-screen steps, the stored distance and the
                    // stored cal, so only the step text can differ from what was read.
                    databaseUsersActivity.child(Fbid).setValue(dbActivity);
                }
                @Override
                public void onCancelled(DatabaseError firebaseError) {

                }
            });
        } //end run
    }// MyThread2


}
