/*
 * Runs a setup screen that collects gender, age, weight and height from four spinners filled from
 * string-array resources. On creation it looks up the user's record under users/<uid> to get an
 * "fbid" value. The save button does anything only after that value has arrived. It then reads the
 * current choices, stores a details record under usersDetails/<Fbid>, and opens BmiActivity with
 * weight, height and gender as extras.
 */
package com.elrivio.hr.testapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class GettingStarted extends AppCompatActivity {

    Button saveData;
    DatabaseReference databaseUsersDetails;
    /**
     * Set only by the users listener; while it is null the save button does nothing.
     */
    private String Fbid=null;
    DatabaseReference idRef;
    ValueEventListener idListener;

    Spinner gender;
    Spinner age;
    Spinner weight;
    Spinner height;

    String gender_;
    String age_;

    String weight_;
    String height_;
    String bim;



    private FirebaseAuth mAuth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getting_started);
        databaseUsersDetails= FirebaseDatabase.getInstance().getReference("usersDetails");
        databaseUsersDetails.keepSynced(true);
        mAuth=FirebaseAuth.getInstance();

        gender=(Spinner)findViewById(R.id.gender);
        age=(Spinner)findViewById(R.id.age);
        weight=(Spinner)findViewById(R.id.Weight);
        height=(Spinner)findViewById(R.id.height);
        saveData=(Button)findViewById(R.id.saveData);

        ArrayAdapter<String> genderspinneradapter=new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.gender));
        genderspinneradapter.setDropDownViewResource(R.layout.spinner_item);
        gender.setAdapter(genderspinneradapter);

        ArrayAdapter<String> ageadapter=new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.age));
        ageadapter.setDropDownViewResource(R.layout.spinner_item);
        age.setAdapter(ageadapter);

        ArrayAdapter<String> weightadapter=new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.weight));
        weightadapter.setDropDownViewResource(R.layout.spinner_item);
        weight.setAdapter(weightadapter);

        ArrayAdapter<String> heightadapter=new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.height));
        heightadapter.setDropDownViewResource(R.layout.spinner_item);
        height.setAdapter(heightadapter);

        // These first reads give the default item of each array and are read again on save.
        gender_=gender.getSelectedItem().toString();
        age_=age.getSelectedItem().toString();

        weight_=weight.getSelectedItem().toString();
        height_=height.getSelectedItem().toString();



        // This needs a signed-in user, because getCurrentUser() returns null otherwise and this
        // line throws.
        String uid=mAuth.getCurrentUser().getUid();

        DatabaseReference mrootRef = FirebaseDatabase.getInstance().getReference();
        mrootRef.keepSynced(true);

        idRef = mrootRef.child("users").child(uid);
        idRef.keepSynced(true);
        // Fbid arrives here asynchronously and is also stored under "Fbid" in the "Fbid"
        // preferences file, which GainActivity reads. The listener is removed in onDestroy.
        idListener=idRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The value is null if the record has no "fbid" child, and that null is also
                // written to preferences.
                Fbid = dataSnapshot.child("fbid").getValue(String.class);

                SharedPreferences sharedPref=getSharedPreferences("Fbid", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPref.edit();
                editor.putString("Fbid",Fbid);

                editor.apply();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        saveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                 if(Fbid!=null) {


                    // The spinners are read again here because the user may have changed them
                    // since onCreate.
                    gender_=gender.getSelectedItem().toString();
                    age_=age.getSelectedItem().toString();

                    weight_=weight.getSelectedItem().toString();
                    height_=height.getSelectedItem().toString();

                    // The fifth value is the signed-in user's display name, taken from
                    // authentication rather than from a spinner.
                    UserDetails userDetails = new UserDetails(gender_, age_, height_, weight_, mAuth.getCurrentUser().getDisplayName());


                    // setValue replaces the whole node, so saving again overwrites earlier details
                    // for the same id.
                    databaseUsersDetails.child(Fbid).setValue(userDetails);


                    Intent intent = new Intent(GettingStarted.this, BmiActivity.class);
                    Bundle b=new Bundle();
                    b.putString("weight",weight_);
                    b.putString("height",height_);
                    b.putString("gender",gender_);

                    intent.putExtras(b);
                    // This screen is not finished, so pressing back from BmiActivity returns here.
                    startActivity(intent);
                }

            }
        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // idRef and idListener are set in onCreate. Removing the listener stops later database
        // changes from reaching this screen's callback once it is destroyed.
        idRef.removeEventListener(idListener);
    }
}
