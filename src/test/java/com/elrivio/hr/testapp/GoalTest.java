/*
 * Robolectric tests of GainActivity, started with the BMI indicator after @Before saves an id and
 * a male record of 30, 5.5 and 70 under usersDetails. They check the headline for each indicator
 * and the target saved to usersGoal and to the "Fbid" preferences. They also check that eaten and
 * burnt are reset and that the weight amount stays between 0 and 11. Without a stored id, nothing
 * is saved and no screen opens.
 */
package com.elrivio.hr.testapp;

import static com.elrivio.hr.testapp.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: goal setup from the saved details. */
@RunWith(RobolectricTestRunner.class)
public class GoalTest {

    @Before
    public void savedDetails() throws Exception {
        Device.prefs().edit().putString("Fbid", Device.FBID).commit();
        Device.write("usersDetails/" + Device.FBID, new UserDetails("Male", "30", "5.5", "70", Device.NAME));
    }

    @Test
    public void savesALoseGoalAndOpensHome() throws Exception {
        // Indicator 1 is the overweight verdict from BmiTest, hence the lose headline.
        GainActivity gain = gain(1);
        assertEquals("LOSE WEIGHT", text(gain, R.id.headline));
        // Two clicks raise the weight amount from 0 to 2, which is saved as the goal's weight.
        gain.plus.performClick();
        gain.plus.performClick();

        gain.gohome2.performClick();
        // settle lets the click's database work and callbacks finish before anything is read.
        Device.settle();

        // The male estimate for these details is 1586 (see the maintain test); losing with an
        // amount of 2 brings it down by 500 to 1086.
        assertGoalSaved(1086, "2", "Lose");
        // usersCaleaten reads back as the bare number 1086, equal to the target, and usersCalburnt
        // as 0.
        assertEquals(Integer.valueOf(1086), Device.read("usersCaleaten/" + Device.FBID).getValue(Integer.class));
        assertEquals(Integer.valueOf(0), Device.read("usersCalburnt/" + Device.FBID).getValue(Integer.class));
        assertEquals(0, Device.prefs().getInt("CalBurnt", -1));
        assertEquals(0, Device.prefs().getInt("CalEaten", -1));
        assertEquals(HomeActivity.class.getName(), Device.next(gain).getComponent().getClassName());
        assertTrue(gain.isFinishing());
    }

    @Test
    public void maleEstimateKeptForMaintain() throws Exception {
        GainActivity gain = gain(0);
        assertEquals("GAIN WEIGHT OR LOSE", text(gain, R.id.headline));

        gain.gohome2.performClick();
        Device.settle();

        // Maintain with an amount of 0 keeps the 1586 estimate unchanged.
        assertGoalSaved(1586, "0", "Maintain");
    }

    @Test
    public void femaleEstimateRaisedForGain() throws Exception {
        // Replaces the @Before record with a female one; the same age, height and weight give 2920
        // for gain with an amount of 0.
        Device.write("usersDetails/" + Device.FBID, new UserDetails("Female", "30", "5.5", "70", Device.NAME));
        GainActivity gain = gain(2);
        assertEquals("GAIN WEIGHT", text(gain, R.id.headline));

        gain.gohome2.performClick();
        Device.settle();

        assertGoalSaved(2920, "0", "Gain");
    }

    @Test
    public void withoutAStoredIdNothingIsReadOrSaved() throws Exception {
        Device.prefs().edit().remove("Fbid").commit();
        GainActivity gain = gain(0);

        gain.gohome2.performClick();
        Device.settle();

        // No started screen and an empty usersGoal root show that the click did nothing.
        assertNull(Device.next(gain));
        assertNull(Device.read("usersGoal").getValue(Object.class));
    }

    @Test
    public void weightAmountStaysBetween0And11() throws Exception {
        GainActivity gain = gain(1);
        // Minus at 0 stays at 0, and twelve plus clicks stop at 11, so both ends are held.
        gain.minus.performClick();
        assertEquals("0", text(gain, R.id.weight_));
        for (int i = 0; i < 12; i++) {
            gain.plus.performClick();
        }
        assertEquals("11", text(gain, R.id.weight_));
    }

    /** The target is saved with the goal, and is both the goal and what is still due on this device. */
    private static void assertGoalSaved(int target, String weight, String goal) throws Exception {
        String saved = "usersGoal/" + Device.FBID;
        assertEquals(String.valueOf(target), Device.read(saved + "/calorie").getValue(String.class));
        assertEquals(weight, Device.read(saved + "/weight").getValue(String.class));
        assertEquals(goal, Device.read(saved + "/goal").getValue(String.class));
        assertEquals(target, Device.prefs().getInt("CalorieMain", -1));
        assertEquals(target, Device.prefs().getInt("Calorie", -1));
    }

    private static GainActivity gain(int indicator) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GainActivity.class).putExtra("indicator", indicator);
        return Device.start(GainActivity.class, intent);
    }
}
