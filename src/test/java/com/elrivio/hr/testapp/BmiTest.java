/*
 * Robolectric tests that start BmiActivity with gender, height and weight extras. They check the
 * BMI line, the ideal-weight text, the verdict, and the GainActivity intent the button fires. Each
 * gender has its own ideal range per height: 5.5 gives 55-68 Kg for males and 51-62 for females.
 * The verdicts travel as indicator 0 for perfect, 1 for overweight and 2 for underweight.
 */
package com.elrivio.hr.testapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.elrivio.hr.testapp.Device.text;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: the BMI screen and its tables. */
@RunWith(RobolectricTestRunner.class)
public class BmiTest {

    @Test
    public void showsBmiRangeAndVerdictAndOpensGoalSetup() throws Exception {
        // 60 kg at 5.5 gives a BMI of 22.01 and lies inside 55-68, hence perfect.
        BmiActivity bmi = bmi("Male", "5.5", "60");

        assertTrue(text(bmi, R.id.test1).startsWith("Your BMI is 22.01"));
        assertEquals("Ideal weight for you\n55-68 Kg", text(bmi, R.id.bmitext2));
        assertEquals("perfect", text(bmi, R.id.bmitext));
        bmi.findViewById(R.id.gohomebutton).performClick();
        Intent goal = Device.next(bmi);
        assertEquals(GainActivity.class.getName(), goal.getComponent().getClassName());
        // Indicator 0 is the perfect verdict; GoalTest shows GainActivity headed "GAIN WEIGHT OR
        // LOSE" for it.
        assertEquals(0, goal.getIntExtra("indicator", -1));
    }

    @Test
    public void maleTableJudgesAgainstItsRangeWithTheBoundsInIt() throws Exception {
        // 68 is perfect and 69 overweight, so the upper bound counts as inside; 54 is underweight.
        assertEquals("overweight", text(bmi("Male", "5.5", "69"), R.id.bmitext));
        assertEquals("underweight", text(bmi("Male", "5.5", "54"), R.id.bmitext));
        assertEquals("perfect", text(bmi("Male", "5.5", "68"), R.id.bmitext));
        assertEquals("perfect", text(bmi("Male", "4.8", "40"), R.id.bmitext));
        assertEquals("underweight", text(bmi("Male", "4.8", "32"), R.id.bmitext));
        assertEquals("Ideal weight for you\n67-83 Kg", text(bmi("Male", "5.10", "75"), R.id.bmitext2));
        // 6.1 has no row: the range text falls back to "data not set", and the verdict is still
        // perfect.
        BmiActivity unlisted = bmi("Male", "6.1", "60");
        assertEquals("perfect", text(unlisted, R.id.bmitext));
        assertEquals("data not set", text(unlisted, R.id.bmitext2));
    }

    @Test
    public void femaleTableJudgesAgainstItsRangeWithTheBoundsInIt() throws Exception {
        BmiActivity over = bmi("Female", "5.5", "70");
        assertEquals("overweight", text(over, R.id.bmitext));
        assertEquals("Ideal weight for you\n51-62 Kg", text(over, R.id.bmitext2));
        assertEquals("underweight", text(bmi("Female", "4.7", "29"), R.id.bmitext));
        assertEquals("perfect", text(bmi("Female", "5.5", "51"), R.id.bmitext));
    }

    @Test
    public void buttonCarriesTheVerdictAsTheIndicator() throws Exception {
        // 90 kg is above the range, giving 1; below, 40 kg for a 5.5 female gives 2, and the
        // gender extra is passed on.
        BmiActivity over = bmi("Male", "5.5", "90");
        over.findViewById(R.id.gohomebutton).performClick();
        assertEquals(1, Device.next(over).getIntExtra("indicator", -1));

        BmiActivity under = bmi("Female", "5.5", "40");
        under.findViewById(R.id.gohomebutton).performClick();
        Intent goal = Device.next(under);
        assertEquals(2, goal.getIntExtra("indicator", -1));
        assertEquals("Female", goal.getStringExtra("gender"));
    }

    /**
     * Goes through Device.start, so pending database and main-thread work has run before any
     * assertion.
     */
    private static BmiActivity bmi(String gender, String height, String weight) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BmiActivity.class)
                .putExtra("gender", gender).putExtra("height", height).putExtra("weight", weight);
        return Device.start(BmiActivity.class, intent);
    }
}
