/*
 * Checks the launcher and the first-run form under Robolectric against the single signed-in
 * account. The launcher records that account in the database and picks the next screen from saved
 * preferences. The form waits for the account before its save writes anything, and it must stop
 * listening once it is destroyed.
 */
package com.elrivio.hr.testapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 0 and 1: the launcher and the first-run form. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherRecordsTheAccountAndOpensTheFirstRunForm() throws Exception {
        // With no goal in preferences, the launcher stores the account's name and Facebook id
        // under its uid and then hands over to the form.
        MainActivity main = Device.start(MainActivity.class);

        assertEquals(Device.NAME, Device.read("users/" + Device.UID + "/name").getValue(String.class));
        assertEquals(Device.FBID, Device.read("users/" + Device.UID + "/fbid").getValue(String.class));
        assertEquals(GettingStarted.class.getName(), Device.next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void launcherOpensHomeWhenAGoalIsSaved() throws Exception {
        // A saved Fbid with a CalorieMain goal sends the launcher straight home.
        Device.prefs().edit().putString("Fbid", Device.FBID).putInt("CalorieMain", 2000).commit();

        MainActivity main = Device.start(MainActivity.class);

        assertEquals(HomeActivity.class.getName(), Device.next(main).getComponent().getClassName());
    }

    @Test
    public void firstRunFormSavesTheDetailsAndOpensBmi() throws Exception {
        // The launcher runs first so that the account record exists. Without it the save does
        // nothing, as a later test shows.
        Device.start(MainActivity.class);
        GettingStarted form = Device.start(GettingStarted.class);
        select(form.gender, "Female");
        select(form.age, "30");
        select(form.height, "5.10");
        select(form.weight, "70");

        form.saveData.performClick();
        Device.settle();

        String details = "usersDetails/" + Device.FBID;
        // Height is compared as the text 5.10, both in the database and in the BMI extras, not as
        // a number.
        assertEquals("Female", Device.read(details + "/gender").getValue(String.class));
        assertEquals("30", Device.read(details + "/age").getValue(String.class));
        assertEquals("5.10", Device.read(details + "/height").getValue(String.class));
        assertEquals("70", Device.read(details + "/weight").getValue(String.class));
        assertEquals(Device.NAME, Device.read(details + "/name").getValue(String.class));
        assertEquals(Device.FBID, Device.prefs().getString("Fbid", null));
        Intent bmi = Device.next(form);
        assertEquals(BmiActivity.class.getName(), bmi.getComponent().getClassName());
        assertEquals("70", bmi.getStringExtra("weight"));
        assertEquals("5.10", bmi.getStringExtra("height"));
        assertEquals("Female", bmi.getStringExtra("gender"));
    }

    @Test
    public void saveDoesNothingBeforeTheAccountHasArrived() throws Exception {
        GettingStarted form = Device.start(GettingStarted.class);

        form.saveData.performClick();
        Device.settle();

        assertNull(Device.next(form));
        // A null value at usersDetails means nothing at all was stored under it.
        assertNull(Device.read("usersDetails").getValue(Object.class));
    }

    @Test
    public void aClosedFormNoLongerFollowsTheAccount() throws Exception {
        // The form is built and torn down before the account is written, so Fbid must stay unset:
        // a destroyed form must not react to the account arriving later.
        Robolectric.buildActivity(GettingStarted.class).setup().pause().stop().destroy();

        Device.start(MainActivity.class);

        assertNull(Device.prefs().getString("Fbid", null));
    }

    /**
     * Selects the entry equal to value. With no match the selection stays as it was, and with
     * several matches the last one wins.
     */
    private static void select(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(value)) {
                spinner.setSelection(i);
            }
        }
    }
}
