/*
 * Logs one exercise session: the activity name and the calories per unit arrive as intent extras,
 * the plus and minus buttons change an integer count, and the burnt calories shown are count times
 * that rate. Saving adds the result to CalBurnt and Calorie in the shared "Fbid" preferences and
 * stores the session under ActivityLog/fbid/name. It then opens a new HomeActivity, whose onResume
 * reloads CalBurnt.
 */
package com.elrivio.hr.testapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class LogActivity2 extends AppCompatActivity {
    TextView activityName,totalDistance,burntCalorie;
    Button add_,sub_,saveActivity_;
    DatabaseReference databaseusersActivityLog;
    String fbid;
    String activity_name;
    int total,caltotal,calorie;
    ImageView activityImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log2);

        activityImage=(ImageView) findViewById(R.id.activity_image);
        activityName=(TextView) findViewById(R.id.activity_name);
        totalDistance=(TextView) findViewById(R.id.distance);
        burntCalorie=(TextView) findViewById(R.id.calburnt);

        add_=(Button) findViewById(R.id.add_);
        sub_=(Button) findViewById(R.id.sub_);
        saveActivity_=(Button) findViewById(R.id.saveActivity);
        //Database object
        databaseusersActivityLog = FirebaseDatabase.getInstance().getReference("ActivityLog");
        databaseusersActivityLog.keepSynced(true);
        final SharedPreferences sharedPref= getSharedPreferences("Fbid",0);
        final SharedPreferences.Editor editor = sharedPref.edit();
        fbid = sharedPref.getString("Fbid", "");
        // Both totals are read once here, and saving adds to these copies, so a change made to
        // either key while this screen is open is overwritten; CalBurnt 300 plus 150 logged saves
        // 450.
        final int old=sharedPref.getInt("Calorie", 0);
        final int calburnt=sharedPref.getInt("CalBurnt",0);
        Bundle bundle = getIntent().getExtras();
        // Requires extras with a non-null ActivityName, or getString or equals throws.
        activity_name= bundle.getString("ActivityName");
        calorie = bundle.getInt("Burnt");
        System.out.println(old);
        activityName.setText(activity_name);
        // Names must match exactly, including "Swiming"; any other name keeps the layout's default
        // image.
        if(activity_name.equals("Ride")){
            activityImage.setImageResource(R.drawable.cycles);
        }else if(activity_name.equals("Run")){
            activityImage.setImageResource(R.drawable.run2);
        }else if(activity_name.equals("Walk")){
            activityImage.setImageResource(R.drawable.walk);
        }else if(activity_name.equals("Swiming")){
            activityImage.setImageResource(R.drawable.swiming);
        }else if(activity_name.equals("Aerobics")){
            activityImage.setImageResource(R.drawable.aerobics);
        }else if(activity_name.equals("Skipping")){
            activityImage.setImageResource(R.drawable.skipping);
        }else if(activity_name.equals("Yoga")){
            activityImage.setImageResource(R.drawable.yoga);
        }else if(activity_name.equals("Badminton")){
            activityImage.setImageResource(R.drawable.badminton);
        }else if(activity_name.equals("Basketball")){
            activityImage.setImageResource(R.drawable.busketball);
        }else if(activity_name.equals("Boxing")){
            activityImage.setImageResource(R.drawable.boxing);
        }else if(activity_name.equals("Cricket")){
            activityImage.setImageResource(R.drawable.cricket);
        }else if(activity_name.equals("Football")){
            activityImage.setImageResource(R.drawable.football);
        }else if(activity_name.equals("Volleyball")){
            activityImage.setImageResource(R.drawable.volleyball);
        }
        add_.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The count starts from the layout's text and must parse as an integer;
                        // the calories are recomputed from the new count, so count 3 at 100 per
                        // unit shows 300.
                        totalDistance.setText(String.valueOf(Integer.parseInt(totalDistance.getText().toString())+1));
                        burntCalorie.setText(String.valueOf(Integer.parseInt(totalDistance.getText().toString())*calorie));
                    }
                }
        );
        sub_.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Stops the count at 0 so it and the calories never go negative.
                        if(Integer.parseInt(totalDistance.getText().toString())>0){
                            totalDistance.setText(String.valueOf(Integer.parseInt(totalDistance.getText().toString())-1));
                            burntCalorie.setText(String.valueOf(Integer.parseInt(totalDistance.getText().toString())*calorie));
                        }

                    }
                }
        );
        saveActivity_.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Uses the calories on screen, so saving with count 0 adds 0 to both
                        // totals.
                        total=Integer.parseInt(burntCalorie.getText().toString());
                        caltotal=calburnt+total;
                        editor.putInt("CalBurnt",caltotal);
                        editor.putInt("Calorie",old+total);
                        editor.apply();
                        // apply updates the in-memory preferences at once, so this already prints
                        // the new total.
                        System.out.println(sharedPref.getInt("CalBurnt",0));
                        String distance=totalDistance.getText().toString();
                        ActivityLog activityLog = new ActivityLog(activity_name,String.valueOf(total),distance);
                        // setValue replaces the child for this activity name, so a second session
                        // of the same activity overwrites the first.
                        databaseusersActivityLog.child(fbid).child(activity_name).setValue(activityLog);
                        Intent intent=new Intent(LogActivity2.this,HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
        );

    }
}
