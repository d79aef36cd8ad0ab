/*
 * Binds each friendsCal entry to a row showing its step count, the distance walked derived from
 * it, and a profile picture read from a file. Rows offered for reuse are refilled, so every view
 * is set again on each call.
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
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FriendsAdapter extends ArrayAdapter<friendsCal> {
    public FriendsAdapter(Activity context, ArrayList<friendsCal> friends) {
        // Resource id 0 is passed because getView inflates its own layout.
        super(context, 0, friends);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItemView = convertView;
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.layout, parent, false);
        }
        friendsCal currentWord = getItem(position);

        TextView step_view = (TextView) listItemView.findViewById(R.id.steps);
        step_view.setText(currentWord.getSteps_());

        // Step text must be a whole number or parseInt throws; zero or negative counts show "0.0"
        // and skip the calculation.
        if (Integer.parseInt(currentWord.getSteps_()) > 0.0f){
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            // 78 cm per step, converted to kilometres
            float res = (Integer.parseInt(currentWord.getSteps_())) * 78;
            res = res / 100000;
            TextView step_distance = (TextView) listItemView.findViewById(R.id.distance);
            step_distance.setText(df.format(res));
        } else {
            TextView step_distance = (TextView) listItemView.findViewById(R.id.distance);
            step_distance.setText("0.0");
        }

        ImageView profile_pic = (ImageView) listItemView.findViewById(R.id.friendsprofilepic);

        String imgurl = currentWord.getImageid();
        String fileName = currentWord.getFbid();

        try {
            // The picture path is the imageid directory joined with the fbid file name. If the
            // file is missing, the stack trace is logged and the row shows no picture.
            File f= new File(imgurl, fileName);
            FileInputStream in = new FileInputStream(f);
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();

            profile_pic.setImageBitmap(b);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Clearing matters because a reused row would otherwise keep an earlier friend's
            // picture.
            profile_pic.setImageBitmap(null);
        }

        return listItemView;
    }
}
