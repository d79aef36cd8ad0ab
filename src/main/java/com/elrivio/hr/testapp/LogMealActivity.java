/*
 * Pairs the food_names and food_calories resource arrays by index into Foods and shows them
 * through FoodAdapter. A tap parses the food's calorie text, which throws on anything but an
 * integer. It adds the calories to CalEaten and takes them off Calorie in the "Fbid" preferences.
 * It then writes the new eaten total to usersCaleaten/<fbid>, opens HomeActivity and finishes.
 */
package com.elrivio.hr.testapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

/**
 * Lists foods with their calories. Picking one logs it as eaten and returns to HomeActivity.
 */
public class LogMealActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_meal);
        final SharedPreferences sharedPref = getSharedPreferences("Fbid", 0);
        // Read once when the screen is created, so an id saved later is only seen on the next
        // visit.
        final String fbid = sharedPref.getString("Fbid", "");
        final DatabaseReference databaseusersCaleaten = FirebaseDatabase.getInstance().getReference("usersCaleaten");
        String[] names = getResources().getStringArray(R.array.food_names);
        String[] calories = getResources().getStringArray(R.array.food_calories);
        final ArrayList<Foods> foods = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            foods.add(new Foods(names[i], calories[i]));
        }
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(new FoodAdapter(this, foods));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // What is eaten comes off "Calorie", the calories still due.
                int calorie = Integer.parseInt(foods.get(position).getCalorie());
                // Both keys default to 0. Example: CalEaten 500 and a 300-calorie food give 800,
                // which is saved and sent, and Calorie 1500 becomes 1200; Calorie is not held at
                // zero.
                int calEaten = sharedPref.getInt("CalEaten", 0) + calorie;
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("CalEaten", calEaten);
                editor.putInt("Calorie", sharedPref.getInt("Calorie", 0) - calorie);
                // apply updates the in-memory values at once, so HomeActivity, started next,
                // already reads the new totals.
                editor.apply();
                databaseusersCaleaten.child(fbid).setValue(new UserCalEaten(calEaten));
                Intent intent = new Intent(LogMealActivity.this, HomeActivity.class);
                startActivity(intent);
                // finish takes this list off the back stack, so Back from home does not return to
                // it.
                finish();
            }
        });
    }
}
