/*
 * Robolectric tests of FriendsCalActivity and FriendsCalorieActivity against the database. The
 * steps test lists three friend ids under friends/<FBID> with activity for only two. It expects
 * one row per friend with activity, updated in place when that activity changes. The calorie test
 * publishes this user's figures by opening home, then switches the stored id to a friend whose
 * list names this user and checks that friend's list.
 */
package com.elrivio.hr.testapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Jobs 9 and 10: the friends' steps and calories. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Test
    public void stepsListShowsFriendsWithStepsInKilometres() throws Exception {
        // commit writes at once, so the screens opened afterwards see the id.
        Device.prefs().edit().putString("Fbid", Device.FBID).commit();
        String friends = "friends/" + Device.FBID;
        Device.write(friends + "/a", Collections.singletonMap("id", "f1"));
        Device.write(friends + "/b", Collections.singletonMap("id", "f2"));
        Device.write(friends + "/c", Collections.singletonMap("id", "f3"));
        Device.write("usersActivity/f1", new UserActivity("1234", "0.96", "61"));
        // f2 has no usersActivity node, so it gets no row and the count is 2.
        Device.write("usersActivity/f3", new UserActivity("0", "0", "0"));

        ListView list = Device.start(FriendsCalActivity.class).findViewById(R.id.friends_list);

        assertEquals(2, list.getCount());
        assertEquals("1234", row(list, 0, R.id.steps));
        assertEquals("0.96", row(list, 0, R.id.distance));
        assertEquals("0", row(list, 1, R.id.steps));
        // A stored distance of "0" shows as "0.0" while "0.96" shows unchanged, so the screen
        // formats the number rather than copying the text.
        assertEquals("0.0", row(list, 1, R.id.distance));

        // A friend's new count replaces the friend's row.
        Device.write("usersActivity/f3", new UserActivity("1000", "0.78", "50"));
        // Device.write has already settled, so the list has taken the new value when it is read.
        assertEquals(2, list.getCount());
        assertEquals("1000", row(list, 1, R.id.steps));
    }

    @Test
    public void caloriesPublishedAtHomeShowInAFriendsList() throws Exception {
        // The same figures as HomeTest: target 2000, due 1500, burnt 100, with 500 eaten written
        // next.
        Device.prefs().edit().putString("Fbid", Device.FBID).putInt("CalorieMain", 2000)
                .putInt("Calorie", 1500).putInt("CalBurnt", 100).commit();
        Device.write("usersCaleaten/" + Device.FBID, new UserCalEaten(500));
        // Opening home is what writes UserCalorieInfo/<FBID>, which the friend's list reads later.
        HomeActivity home = HomeTest.home();
        home.findViewById(R.id.friends_calorie_goal).performClick();
        assertEquals(FriendsCalorieActivity.class.getName(), Device.next(home).getComponent().getClassName());

        // A friend whose list holds this user opens the calorie list on the friend's own device.
        Device.prefs().edit().putString("Fbid", "f9").commit();
        Device.write("friends/f9/a", Collections.singletonMap("id", Device.FBID));
        ListView list = Device.start(FriendsCalorieActivity.class).findViewById(R.id.friends_list);

        assertEquals(1, list.getCount());
        // nam carries the signed-in account's name, Device.NAME.
        assertEquals(Device.NAME, row(list, 0, R.id.nam));
        assertEquals("500", row(list, 0, R.id.eaten));
        assertEquals("100", row(list, 0, R.id.burnt));
        assertEquals("1500", row(list, 0, R.id.due));
        assertEquals("2000", row(list, 0, R.id.targeted));

        // Rewriting one child as a string is enough to refresh the row, and there is still one
        // row.
        Device.write("UserCalorieInfo/" + Device.FBID + "/eaten", "700");
        assertEquals(1, list.getCount());
        assertEquals("700", row(list, 0, R.id.eaten));
    }

    private static String row(ListView list, int position, int id) {
        ListAdapter adapter = list.getAdapter();
        // A null convertView makes the adapter inflate a fresh row, so it shows what the adapter
        // holds now.
        View row = adapter.getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
