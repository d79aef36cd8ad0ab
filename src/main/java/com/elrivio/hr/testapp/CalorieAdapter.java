/*
 * Binds each FriendsCalorieInfo in the given list to a calorie_layout row, inflating only when the
 * ListView offers no row to reuse. A row shows a picture read from a file plus the name, eaten,
 * burnt, due and targeted texts, all copied as given.
 */
package com.elrivio.hr.testapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CalorieAdapter extends ArrayAdapter<FriendsCalorieInfo> {
    /**
     * Overwritten on every getView call, so it refers only to the image view of the row bound
     * last.
     */
    ImageView profile_pic;
    public CalorieAdapter(Activity context, ArrayList<FriendsCalorieInfo> info_) {
        // Resource id 0 is passed because getView inflates its own layout instead of relying on
        // ArrayAdapter's default view.
        super(context, 0, info_);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItemView = convertView;
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.calorie_layout, parent, false);
        }

        FriendsCalorieInfo currentWord = getItem(position);
        profile_pic = (ImageView) listItemView.findViewById(R.id.friendsprofilepic);

        String imgurl = currentWord.getImageId();
        String fileName = currentWord.getFid();

        try {
            // The image path is the imageId directory joined with the fid file name. If the file
            // is missing, the stack trace is logged and the row shows no picture.
            File f= new File(imgurl, fileName);
            FileInputStream in = new FileInputStream(f);
            // decodeStream returns null when the file cannot be decoded as an image, which leaves
            // the row without a picture.
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();

            profile_pic.setImageBitmap(b);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Clearing matters because a reused row would otherwise keep the previous friend's
            // picture.
            profile_pic.setImageBitmap(null);
        }

        TextView name = (TextView) listItemView.findViewById(R.id.nam);
       name.setText(currentWord.getNam());

        TextView calorie = (TextView) listItemView.findViewById(R.id.eaten);
        calorie.setText(currentWord.getEaten());

        TextView calorieBurnt = (TextView) listItemView.findViewById(R.id.burnt);
        calorieBurnt.setText(currentWord.getBurnt());

        TextView due = (TextView) listItemView.findViewById(R.id.due);
        due.setText(currentWord.getDue());

        TextView targeted = (TextView) listItemView.findViewById(R.id.targeted);
        targeted.setText(currentWord.targeted);

return listItemView;
    }


}
