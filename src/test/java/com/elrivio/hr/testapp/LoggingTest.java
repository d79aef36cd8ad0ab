/*
 * Drives the activity-logging and meal-logging screens under Robolectric. Each test starts from
 * the goal seeded before it, then clicks list items and buttons and lets the save finish through
 * Device.settle. It then reads the results from shared preferences and from the database paths the
 * screens write. Every expected number follows from that seed, so changing a seeded value means
 * redoing the arithmetic below.
 */
package com.elrivio.hr.testapp;

import static com.elrivio.hr.testapp.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 6 and 7: logging an activity and a meal. */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @Before
    public void goalSaved() {
        // Fbid together with CalorieMain is what makes the launcher treat a goal as saved. Calorie
        // 1500, CalBurnt 100 and CalEaten 0 are the baselines for every total asserted below.
        Device.prefs().edit().putString("Fbid", Device.FBID).putInt("CalorieMain", 2000)
                .putInt("Calorie", 1500).putInt("CalBurnt", 100).putInt("CalEaten", 0).commit();
    }

    @Test
    public void loggedActivityAddsItsCaloriesAndIsSaved() throws Exception {
        LogActivity list = Device.start(LogActivity.class);
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, 1, 1);
        Intent picked = Device.next(list);
        assertEquals("Run", picked.getStringExtra("ActivityName"));
        assertEquals(110, picked.getIntExtra("Burnt", -1));

        LogActivity2 log = Device.start(LogActivity2.class, picked);
        assertEquals(R.drawable.run2, shadowOf(((ImageView) log.findViewById(R.id.activity_image)).getDrawable()).getCreatedFromResId());
        // Three taps at 110 each give 330 on screen, and the duration saved is the tap count, 3.
        for (int i = 0; i < 3; i++) {
            log.add_.performClick();
        }
        assertEquals("330", text(log, R.id.calburnt));
        log.saveActivity_.performClick();
        Device.settle();

        // The save adds 330 to both totals: CalBurnt 100 + 330 = 430 and Calorie 1500 + 330 =
        // 1830.
        assertEquals(430, Device.prefs().getInt("CalBurnt", -1));
        assertEquals(1830, Device.prefs().getInt("Calorie", -1));
        String saved = "ActivityLog/" + Device.FBID + "/Run";
        assertEquals("330", Device.read(saved + "/calorieBurnt").getValue(String.class));
        assertEquals("3", Device.read(saved + "/duration").getValue(String.class));
        assertEquals(HomeActivity.class.getName(), Device.next(log).getComponent().getClassName());
        assertTrue(log.isFinishing());
    }

    @Test
    public void countNeverGoesBelowZero() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogActivity2.class)
                .putExtra("ActivityName", "Walk").putExtra("Burnt", 40);
        LogActivity2 log = Device.start(LogActivity2.class, intent);

        // A subtract at zero leaves 0. After that, 0 + 1 + 1 - 1 = 1, and the burnt figure is 1 ×
        // 40.
        log.sub_.performClick();
        assertEquals("0", text(log, R.id.distance));
        log.add_.performClick();
        log.add_.performClick();
        log.sub_.performClick();
        assertEquals("1", text(log, R.id.distance));
        assertEquals("40", text(log, R.id.calburnt));
    }

    @Test
    public void loggedMealIsEatenAndShownAtHome() throws Exception {
        // Home is opened before the meal is logged, so the last check shows a screen that is
        // already open picking up the new total.
        HomeActivity home = HomeTest.home();

        LogMealActivity meal = logMeal(0);

        // Meal 0 is worth 95, so CalEaten becomes 0 + 95 and Calorie becomes 1500 - 95 = 1405.
        assertEquals(95, Device.prefs().getInt("CalEaten", -1));
        assertEquals(1405, Device.prefs().getInt("Calorie", -1));
        assertEquals(HomeActivity.class.getName(), Device.next(meal).getComponent().getClassName());
        assertTrue(meal.isFinishing());
        assertEquals("95", text(home, R.id.caleaten));
    }

    @Test
    public void twoMealsAddUp() throws Exception {
        logMeal(0);
        logMeal(1);

        assertEquals(95 + 105, Device.prefs().getInt("CalEaten", -1));
        assertEquals(1500 - 95 - 105, Device.prefs().getInt("Calorie", -1));
        // The database keeps the running total as a number, 95 + 105 = 200, not as text.
        assertEquals(Integer.valueOf(200), Device.read("usersCaleaten/" + Device.FBID + "/calorie_eaten").getValue(Integer.class));
    }

    /**
     * Meal 0 is worth 95 and meal 1 is worth 105 in these tests.
     */
    private static LogMealActivity logMeal(int food) throws Exception {
        LogMealActivity meal = Device.start(LogMealActivity.class);
        ((ListView) meal.findViewById(R.id.list)).performItemClick(null, food, food);
        Device.settle();
        return meal;
    }
}
