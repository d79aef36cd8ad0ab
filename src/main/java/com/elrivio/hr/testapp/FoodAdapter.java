/*
 * Binds each Foods item to a foodlayout row for a ListView, copying its name and calorie text into
 * two text views; a row offered for reuse is refilled instead of inflating a new one.
 */
package com.elrivio.hr.testapp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class FoodAdapter extends ArrayAdapter<Foods> {

    public FoodAdapter (Activity context, ArrayList<Foods> words) {
        super(context, 0, words);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItemView = convertView;
        if (listItemView == null) {
            // attachToRoot is false because the ListView adds the returned row itself.
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.foodlayout, parent, false);
        }

        Foods currentWord = getItem(position);
        String foodName = currentWord.getName();

        TextView name = (TextView) listItemView.findViewById(R.id.food_name);
        name.setText(foodName);

        String foodCals = currentWord.getCalorie();

        TextView calorie = (TextView) listItemView.findViewById(R.id.food_calorie);
        calorie.setText(foodCals);

        return listItemView;
    }


}
