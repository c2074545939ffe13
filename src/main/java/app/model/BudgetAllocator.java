/*
 * Splits a requested total into four counts in proportion to fixed per-share scores times weights.
 * The constructor zeroes the counts and then calls loadConfig, which a subclass uses to read its
 * settings and call distribute. The getters then read the stored result.
 */
package app.model;

import android.content.Context;

public abstract class BudgetAllocator {


    protected int mainCount;
    protected int secondCount;
    protected int extraCount;
    protected int thirdCount;


    /**
     * Counts start at zero, so a subclass whose loadConfig never calls distribute leaves every
     * getter returning 0.
     */
    public BudgetAllocator(Context context) {
        mainCount = 0;
        secondCount = 0;
        thirdCount = 0;
        extraCount = 0;

        loadConfig(context);
    }

    protected abstract void loadConfig(Context context);


    //distribution of count based on weight
    protected void distribute(
            int total,
            int weightMain,
            int weightSecond,
            int weightThird,
            int weightExtra) {

        //scoring based on weight
        double secondSum = 26d * weightSecond;
        // Example: total 20 with main and second weighted 1 gives sums 36 and 26 and scoreSum 62.
        // Main is ceil(11.6)=12, second is ceil(8.4)=9 and extra is 0, then the trimming loop
        // lowers second to 8.
        double mainSum = 36d * weightMain;
        double thirdSum = 18d * weightThird;
        double extraSum = 20d * weightExtra;


        //sum of scores
        double scoreSum = secondSum + mainSum + thirdSum + extraSum;

        try {

            // With every weight 0, scoreSum is 0 and the division yields NaN. Casting ceil(NaN) to
            // int gives 0, so every count stays 0.
            mainCount = (int) Math.ceil(total * (mainSum / scoreSum));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            secondCount = (int) Math.ceil(total * (secondSum / scoreSum));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            thirdCount = (int) Math.ceil(total * (thirdSum / scoreSum));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Extra takes the remainder, if any, only when its weight is 1; otherwise it is 0.
            extraCount = Math.max(0, total - mainCount - thirdCount - secondCount) * weightExtra;
        } catch (Exception e) {
            e.printStackTrace();
        }


        //because of Math.ceil, the sum may exceed "total"
        //take the surplus from extra first, then third, second and main
        while (mainCount + secondCount + thirdCount + extraCount > total) {
            if (extraCount > 0)
                extraCount--;
            else if (thirdCount > 0)
                thirdCount--;
            else if (secondCount > 0)
                secondCount--;
            else if (mainCount > 0)
                mainCount--;
        }
    }


    public int getExtraCount() {
        return extraCount;
    }

    public int getSecondCount() {
        return secondCount;
    }

    public int getThirdCount() {
        return thirdCount;
    }

    public int getMainCount() {
        return mainCount;
    }

    /**
     * Equals the requested total after distribute when some weight is nonzero and the total is not
     * negative: the ceilings never undershoot and the loop removes any surplus. With all weights 0
     * it is 0.
     */
    public int getTotal(){
        return thirdCount+extraCount+mainCount+secondCount;
    }
}
