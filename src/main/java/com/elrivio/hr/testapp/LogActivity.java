/*
 * Builds one row per entry of two parallel resource arrays, names and calories burnt, written as
 * "name - N cal". A tap passes the picked entry's name and burnt value to LogActivity2 as the
 * ActivityName and Burnt extras.
 */
package com.elrivio.hr.testapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the activities LogActivity2 knows with the calories one unit of each burns, and opens
 * LogActivity2 for the one picked.
 */
public class LogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        final String[] names = getResources().getStringArray(R.array.activity_names);
        final int[] burnt = getResources().getIntArray(R.array.activity_burnt);
        ArrayList<String> rows = new ArrayList<>();
        // The loop runs to names.length, so burnt needs at least as many entries or indexing
        // throws; any extra burnt entries are ignored.
        for (int i = 0; i < names.length; i++) {
            rows.add(names[i] + " - " + burnt[i] + " cal");
        }
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LogActivity.this, LogActivity2.class);
                // position indexes the same arrays the rows came from, since rows were added in
                // array order with nothing skipped.
                intent.putExtra("ActivityName", names[position]);
                intent.putExtra("Burnt", burnt[position]);
                startActivity(intent);
            }
        });
    }
}
