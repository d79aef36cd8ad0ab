/*
 * Robolectric tests of HomeActivity and UserProfile, with @Before saving an id, a 2000 target,
 * 1500 due and 100 burnt. They check the figures and progress shown and that each button starts
 * its screen. They follow how step-counter events become steps, distance and calories burnt, and
 * check that a destroyed home stops taking database updates. They also cover the toast shown when
 * there is no step counter, and the profile picture and details.
 */
package com.elrivio.hr.testapp;

import static com.elrivio.hr.testapp.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Jobs 4, 5 and 8: home, step counting and the profile. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void goalSaved() {
        Device.prefs().edit().putString("Fbid", Device.FBID).putInt("CalorieMain", 2000)
                .putInt("Calorie", 1500).putInt("CalBurnt", 100).commit();
    }

    @Test
    public void showsGoalEatenBurntDueProgressAndGreeting() throws Exception {
        // The 500 eaten comes from the database; the preferences hold no eaten value here.
        Device.write("usersCaleaten/" + Device.FBID, new UserCalEaten(500));

        HomeActivity home = home();

        assertEquals("2000", text(home, R.id.calorieCoal));
        assertEquals("500", text(home, R.id.caleaten));
        assertEquals("100", text(home, R.id.calburnt));
        assertEquals("1500", text(home, R.id.callefttoeat));
        // 25 is 500 out of the 2000 target.
        assertEquals(25, ((ProgressBar) home.findViewById(R.id.calorieCounter)).getProgress());
        // The greeting ends with a comma, a line break and the account name.
        assertTrue(text(home, R.id.greetings).endsWith(", \n" + Device.NAME));
    }

    @Test
    public void theWholeGoalIsDueUntilSomethingIsEaten() throws Exception {
        HomeActivity home = home();

        // With no usersCaleaten node the due figure shows the whole 2000 target, not the 1500
        // saved in Calorie.
        assertEquals("2000", text(home, R.id.callefttoeat));
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        HomeActivity home = home();
        // Buttons and screens are parallel arrays; Device.next takes one intent per click, so the
        // order must match.
        int[] buttons = {R.id.profile, R.id.logActivity, R.id.logMeal, R.id.friends_steps, R.id.friends_calorie_goal, R.id.refresh};
        Class<?>[] screens = {UserProfile.class, LogActivity.class, LogMealActivity.class, FriendsCalActivity.class,
                FriendsCalorieActivity.class, HomeActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), Device.next(home).getComponent().getClassName());
        }
        // After the clicks home is finishing, so at least one of them closes the current screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void stepEventsSetStepsDistanceAndCaloriesBurnt() throws Exception {
        // Only create runs at first, so the step-counter sensor is added before the later
        // lifecycle steps look for it.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
        ShadowSensorManager sensors = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(stepCounter);
        HomeActivity home = controller.start().resume().visible().get();
        Device.settle();

        // 4050 steps show a distance of 3.16 and add 202 to the 100 already in CalBurnt.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[] {4050}).build());

        assertEquals("4050", text(home, R.id.steps));
        assertEquals("3.16", text(home, R.id.distance));
        assertEquals(202 + 100, Device.prefs().getInt("CalBurnt", -1));

        // The count is since reboot: after a pause only the steps taken since count.
        controller.pause();
        // Pausing leaves home with no sensor listener.
        assertFalse(sensors.hasListener(home));
        controller.resume();
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[] {4090}).build());
        // After resume CalBurnt is 100 plus 204 for a count of 4090, worked out again from the
        // base 100 rather than added on top of 302.
        assertEquals(204 + 100, Device.prefs().getInt("CalBurnt", -1));
    }

    @Test
    public void aClosedHomeNoLongerFollowsTheDatabase() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Device.settle();
        controller.pause().stop().destroy();

        // These writes reach the database but not the destroyed screen.
        Device.write("usersActivity/" + Device.FBID, new UserActivity("4050", "3.16", "202"));
        Device.write("usersCaleaten/" + Device.FBID, new UserCalEaten(500));

        assertEquals("4050", Device.read("usersActivity/" + Device.FBID + "/step").getValue(String.class));
        // The eaten text is still empty, so the 500 never reached the closed screen.
        assertEquals("", text(controller.get(), R.id.caleaten));
    }

    @Test
    public void withoutAStepCounterSaysSensorNotFound() throws Exception {
        home();

        // Robolectric has no step counter unless a test adds one, so home shows this toast.
        assertEquals("Sensor Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsThePictureAndTheSavedDetails() throws Exception {
        // getDir gives an app-private folder; its path goes into profilePic, and UserProfile reads
        // profile.jpg from it.
        File folder = RuntimeEnvironment.getApplication().getDir("imageDir", 0);
        try (FileOutputStream out = new FileOutputStream(new File(folder, "profile.jpg"))) {
            // PNG bytes under a .jpg name still decode, since BitmapFactory detects the format
            // from the data.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Device.prefs().edit().putString("profilePic", folder.getAbsolutePath()).commit();
        Device.write("usersDetails/" + Device.FBID, new UserDetails("Female", "30", "5.5", "70", Device.NAME));

        UserProfile profile = Device.start(UserProfile.class);

        // A non-null bitmap shows that the file in the saved folder was decoded.
        assertNotNull(((BitmapDrawable) ((ImageView) profile.findViewById(R.id.profilepic)).getDrawable()).getBitmap());
        assertEquals(Device.NAME, text(profile, R.id.name));
        assertEquals("Female", text(profile, R.id.gender));
        assertEquals("30", text(profile, R.id.age));
        assertEquals("5.5", text(profile, R.id.height));
        assertEquals("70", text(profile, R.id.Weight));
    }

    /** Home as it stands once its listeners and its one-second update have run. */
    static HomeActivity home() throws Exception {
        HomeActivity home = Device.start(HomeActivity.class);
        // Moves the main looper's clock on one second so the delayed update has run before checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }
}
