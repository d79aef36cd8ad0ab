/*
 * Computes a body mass index from the weight, height and gender passed in the starting intent,
 * then shows it with an ideal-weight range and a verdict. Height is read as feet.inches and turned
 * into metres by feet() and met, while the range comes from a per-gender table matched on the
 * exact height. The table sets the static overweight code, which picks the verdict text and is
 * sent to GainActivity as "indicator" when the button is tapped. Inputs, range and verdict sit in
 * static fields, so their values outlive the activity and are replaced on every onCreate.
 */
package com.elrivio.hr.testapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class BmiActivity extends AppCompatActivity {

    /**
     * Raw weight text in kilograms, replaced from the intent on every onCreate; being static, it
     * still holds the last visit's value after the activity closes.
     */
    public static String weight ="data not set";
    /**
     * Raw height text in feet.inches. The exact string matters: it is parsed for the metre
     * conversion and also compared as text for the 5.1 and 5.10 rows.
     */
    public static String height ="data not set";
    /**
     * Must be exactly "Male" or "Female" to pick a table, and the underweight path forwards it to
     * GainActivity.
     */
    public static String  gender = "data not set";
    private TextView bmitext;
    private TextView bmitext2;
    private TextView bmi2;
    /**
     * Verdict shown in bmitext: "overweight", "underweight" or "perfect", picked from overweight
     * after the table lookup.
     */
    public static String weightDetector ="data not set";
    private Button goHomeButton;
    /**
     * 1 means above the ideal range and 2 means below it. 0 is shown as perfect. Each visit resets
     * it to 0, and only the height branches below change it.
     */
    public  static int overweight;
    /**
     * Range label shown in bmitext2; it stays "data not set" whenever height or gender matches no
     * table row.
     */
    public static String idealWeight ="data not set";
    private TextView test1;
    /**
     * 0.3048 m per foot. Height is feet.inches, so 5.5 (5 ft 5 in) becomes 1.651 m.
     */
    float met = 0.3048f; // feet to meter
    /**
     * Set in onCreate from feet(height) * met and used only for the BMI division.
     */
    float height_in_meter;

    /**
     * Reads the extras, computes the BMI, runs the table lookup, fills the four text views and
     * wires the button in one pass, with no later recalculation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi);
          // Views are looked up before the extras are parsed; each id must exist in activity_bmi,
          // or the setText calls further down throw.
          test1 = findViewById(R.id.test1);
        bmitext = findViewById(R.id.bmitext);
        bmitext2 = findViewById(R.id.bmitext2);
        bmi2 = findViewById(R.id.bmi2);
        goHomeButton = findViewById(R.id.gohomebutton);
        // Requires string extras "weight" (kg), "height" (feet.inches) and "gender". With no
        // extras the bundle is null and getString throws.
        Bundle bundle = getIntent().getExtras();
        // getString returns null for a missing key, and a null weight or height then makes
        // parseFloat throw.
        weight = bundle.getString("weight");
        height = bundle.getString("height");
        gender = bundle.getString("gender");
/**
*converting the inserted height and weight to float so that it can be calculated later on
*
**/

        float w = Float.parseFloat(weight);
        // Both values must parse as numbers, otherwise parseFloat throws NumberFormatException out
        // of onCreate. Example: w = 60 and h = 5.5 give 1.651 m, and a BMI of 60 / 2.7258 ≈
        // 22.01.
        float h = Float.parseFloat(height);

        /**
         *
         * Converting the feet to meter for accurate and easy value
         * */
        height_in_meter = feet(height)*met;

        /**
         * Calculation of body mass index
         * */

        float bmi = w / (height_in_meter * height_in_meter);

        // A visit starts with no verdict and no range, whatever an earlier visit found.
        overweight = 0;
        idealWeight = "data not set";

        /** Condition for male and ideal weight
        * checking condition that if a person is overweight or underweight based on ideal weight: overweight = 1 if overweight, 2 if underweight
        */
        if(gender.equals("Male")){
                // Reached only when gender is exactly "Male". A height matches only when h equals
                // the listed value exactly, and 5.1 and 5.10 (5 ft 1 in and 5 ft 10 in) are told
                // apart by their text. Any other height leaves idealWeight and overweight as reset.
                // Each branch sets 1 when w is above the top bound and 2 when it is below the
                // bottom bound. A weight on a bound counts as in range and changes nothing, e.g.
                // w = 68 at 5.5.
                if (h == 4.6f) {
                    idealWeight = "Ideal weight for you\n28-35 Kg";
                    if (w > 35) {
                        BmiActivity.overweight = 1;

                    } else if (w < 28) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 4.7f) {
                    idealWeight = "Ideal weight for you\n30-39 Kg";
                    if (w > 39) {
                        BmiActivity.overweight = 1;

                    } else if (w < 30) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 4.8f) {
                    idealWeight = "Ideal weight for you\n33-40 Kg";
                    if (w > 40) {
                        BmiActivity.overweight = 1;

                    } else if (w < 33) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 4.9f) {
                    idealWeight = "Ideal weight for you\n35-44 Kg";
                    if (w > 44) {
                        BmiActivity.overweight = 1;

                    } else if (w < 35) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 4.1f) {
                    idealWeight = "Ideal weight for you\n38-46 Kg";
                    if (w > 46) {
                        BmiActivity.overweight = 1;

                    } else if (w < 38) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 4.11f) {
                    idealWeight = "Ideal weight for you\n40-50 Kg";
                    if (w > 50) {
                        BmiActivity.overweight = 1;

                    } else if (w < 40) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.0f) {
                    idealWeight = "Ideal weight for you\n43-53 Kg";
                    if (w > 53) {
                        BmiActivity.overweight = 1;

                    } else if (w < 43) {
                        BmiActivity.overweight = 2;
                    }
                } else if (height.equals("5.1")) {
                    idealWeight = "Ideal weight for you\n45-55 Kg";
                    if (w > 55) {
                        BmiActivity.overweight = 1;

                    } else if (w < 45) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.2f) {
                    idealWeight = "Ideal weight for you\n48-59 Kg";
                    if (w > 59) {
                        BmiActivity.overweight = 1;

                    } else if (w < 48) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.3f) {
                    idealWeight = "Ideal weight for you\n50-61 Kg";
                    if (w > 61) {
                        BmiActivity.overweight = 1;

                    } else if (w < 50) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.4f) {
                    idealWeight = "Ideal weight for you\n53-65 Kg";
                    if (w > 65) {
                        BmiActivity.overweight = 1;

                    } else if (w < 53) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.5f) {
                    idealWeight = "Ideal weight for you\n55-68 Kg";
                    if (w > 68) {
                        BmiActivity.overweight = 1;

                    } else if (w < 55) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.6f) {
                    idealWeight = "Ideal weight for you\n58-70 Kg";
                    if (w > 70) {
                        BmiActivity.overweight = 1;

                    } else if (w < 58) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.7f) {
                    idealWeight = "Ideal weight for you\n60-74 Kg";
                    if (w > 74) {
                        BmiActivity.overweight = 1;

                    } else if (w < 60) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.8f) {
                    idealWeight = "Ideal weight for you\n63-76 Kg";
                    if (w > 76) {
                        BmiActivity.overweight = 1;

                    } else if (w < 63) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.9f) {
                    idealWeight = "Ideal weight for you\n65-80 Kg";
                    if (w > 80) {
                        BmiActivity.overweight = 1;

                    } else if (w < 65) {
                        BmiActivity.overweight = 2;
                    }
                } else if (height.equals("5.10")) {
                    idealWeight = "Ideal weight for you\n67-83 Kg";
                    if (w > 83) {
                        BmiActivity.overweight = 1;

                    } else if (w < 67) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.11f) {
                    idealWeight = "Ideal weight for you\n70-85 Kg";
                    if (w > 85) {
                        BmiActivity.overweight = 1;

                    } else if (w < 70) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 6.0f) {
                    idealWeight = "Ideal weight for you\n72-89 Kg";
                    if (w > 89) {
                        BmiActivity.overweight = 1;

                    } else if (w < 72) {
                        BmiActivity.overweight = 2;
                    }
                }
                // condition for female and ideal weight
            }else if(gender.equals("Female")){
                // Reached only when gender is exactly "Female", with the same rules as the male
                // table but its own ranges. Any other gender string matches neither table and
                // leaves the static results as reset. A null gender throws before either
                // check.
                if (h == 4.6f) {
                    idealWeight = "Ideal weight for you\n23-35 Kg";
                    if (w > 35) {
                        BmiActivity.overweight = 1;

                    } else if (w < 23) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 4.7f) {
                    idealWeight = "Ideal weight for you\n30-37 Kg";
                    if (w > 37) {
                        BmiActivity.overweight = 1;

                    } else if (w < 30) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 4.8f) {
                    idealWeight = "Ideal weight for you\n32-40 Kg";
                    if (w > 40) {
                        BmiActivity.overweight = 1;

                    } else if (w < 32) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 4.9f) {
                    idealWeight = "Ideal weight for you\n35-42 Kg";
                    if (w > 42) {
                        BmiActivity.overweight = 1;

                    } else if (w < 35) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 4.1f) {
                    idealWeight = "Ideal weight for you\n36-45 Kg";
                    if (w > 45) {
                        BmiActivity.overweight = 1;

                    } else if (w < 36) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 4.11f) {
                    idealWeight = "Ideal weight for you\n39-47 Kg";
                    if (w > 47) {
                        BmiActivity.overweight = 1;

                    } else if (w < 39) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.0f) {
                    idealWeight = "Ideal weight for you\n40-50 Kg";
                    if (w > 50) {
                        BmiActivity.overweight = 1;

                    } else if (w < 40) {
                        BmiActivity.overweight = 2;
                    }
                } else if (height.equals("5.1")) {
                    idealWeight = "Ideal weight for you\n43-52 Kg";
                    if (w > 52) {
                        BmiActivity.overweight = 1;

                    } else if (w < 43) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.2f) {
                    idealWeight = "Ideal weight for you\n45-55 Kg";
                    if (w > 55) {
                        BmiActivity.overweight = 1;

                    } else if (w < 45) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.3f) {
                    idealWeight = "Ideal weight for you\n47-57 Kg";
                    if (w > 57) {
                        BmiActivity.overweight = 1;

                    } else if (w < 47) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.4f) {
                    idealWeight = "Ideal weight for you\n49-60 Kg";
                    if (w > 60) {
                        BmiActivity.overweight = 1;

                    } else if (w < 49) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.5f) {
                    idealWeight = "Ideal weight for you\n51-62 Kg";
                    if (w > 62) {
                        BmiActivity.overweight = 1;

                    } else if (w < 51) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.6f) {
                    idealWeight = "Ideal weight for you\n53-65 Kg";
                    if (w > 65) {
                        BmiActivity.overweight = 1;

                    } else if (w < 53) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.7f) {
                    idealWeight = "Ideal weight for you\n55-67 Kg";
                    if (w > 67) {
                        BmiActivity.overweight = 1;

                    } else if (w < 55) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.8f) {
                    idealWeight = "Ideal weight for you\n57-70 Kg";
                    if (w > 70) {
                        BmiActivity.overweight = 1;

                    } else if (w < 57) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.9f) {
                    idealWeight = "Ideal weight for you\n59-72 Kg";
                    if (w > 72) {
                        BmiActivity.overweight = 1;

                    } else if (w < 59) {
                        BmiActivity.overweight = 2;
                    }
                } else if (height.equals("5.10")) {
                    idealWeight = "Ideal weight for you\n61-75 Kg";
                    if (w > 75) {
                        BmiActivity.overweight = 1;

                    } else if (w < 61) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 5.11f) {
                    idealWeight = "Ideal weight for you\n63-77 Kg";
                    if (w > 77) {
                        BmiActivity.overweight = 1;

                    } else if (w < 63) {
                        BmiActivity.overweight = 2;
                    }
                } else if (h == 6.0f) {
                    idealWeight = "Ideal weight for you\n65-80 Kg";
                    if (w > 80) {
                        BmiActivity.overweight = 1;

                    } else if (w < 65) {
                        BmiActivity.overweight = 2;
                    }
                }
            }

/************* condition for overweight and underweight based on overweight or underweight condition*************/

        if(overweight==1){
            weightDetector ="overweight";

        } else  if (overweight == 2){
            weightDetector ="underweight";
        }else  if (overweight == 0){
            weightDetector ="perfect";
        }
        // String.valueOf prints the float's full digits with no rounding, e.g. 22.012..., in both
        // the label and the sentence.
        String bmiLabel = "BMI\n" + String.valueOf(bmi);
        String bmiSentence = "Your BMI is "+ String.valueOf(bmi);
        bmi2.setText(bmiLabel);
        test1.setText(bmiSentence);
        bmitext.setText(weightDetector);
        bmitext2.setText(idealWeight);

        // The listener reads the static overweight when the button is tapped, not when it is set
        // up.
        goHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three branches open GainActivity with the code under "indicator"; only the
                // underweight branch also sends gender, packed in a Bundle.
                if(overweight==2){
                    Intent intent = new Intent(BmiActivity.this, GainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("indicator", overweight);
                    bundle.putString("gender", gender);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else  if (overweight == 1){
                    // putExtra with an int stores the same int extra type as bundle.putInt, so
                    // GainActivity can read "indicator" the same way in every branch.
                    Intent intent = new Intent(BmiActivity.this,GainActivity.class);
                    intent.putExtra("indicator", overweight );
                    startActivity(intent);
                }else {
                    // The remaining case is code 0: a weight inside the range or on a bound, or a
                    // height or gender that matched no row.
                    Intent intent = new Intent(BmiActivity.this,GainActivity.class);
                    intent.putExtra("indicator", overweight );
                    startActivity(intent);
                }
            }
        });


    }

    /** Feet in a feet.inches height, which GainActivity reads too: 5.6 (5 ft 6 in) is 5.5. */
    static float feet(String height) {
        // split takes a regex, so the dot is escaped; an unescaped "." would match every character
        // and leave no parts.
        String[] feetInches = height.split("\\.");
        // Inches are divided by 12 and added to the feet: "5.10" gives 5 + 10/12 ≈ 5.833 ft, about
        // 1.778 m after met, and "6" with no dot gives 6 ft. Parts after a second dot are ignored,
        // and an empty feet part such as ".5" throws NumberFormatException.
        return Float.parseFloat(feetInches[0]) + (feetInches.length > 1 ? Float.parseFloat(feetInches[1]) / 12 : 0);
    }
}
