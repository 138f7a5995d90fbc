/*
 * Converts pass rates and exam scores into fill ratios for progress bars and into grade names. All
 * methods are static and use fixed bands.
 */
package com.evdanix.app.pthcore.utils;

public class GradeUtils {

    // 长进度条步进比率
    public static float getLongProgressFactor(int passRate) {
        // Integer division drops the units digit, so a passRate of 57 gives 5 steps, and 0.1 + 5 ×
        // 0.08 = 0.5. Rates from 0 to 99 give values from 0.1 to 0.82, and 100 or more jumps to
        // 0.9.
        int divisor = passRate / 10;
        float factor;

        if (passRate >= 100) {
            factor = 0.9F;
        } else {
            double factorPass = 0.1;
            double progressFactor = divisor * 0.08;
            factor = (float) (progressFactor + factorPass);
        }
        return factor;
    }

    // 短进度条步进比率
    public static float getShortProgressFactor(int passRate) {
        float factor;
        // The factor is 0.1 plus 0.04 per point: 0 gives 0.1 and 19 gives 0.86. At 20 or more it
        // is capped at 0.9.
        if (passRate >= 20) {
            factor = 0.9F;
        } else {
            float factorPass = 0.1F;
            float progressFactor = 0.04F * passRate;
            factor = factorPass + progressFactor;
        }
        return factor;
    }

    public static String getGradeName(double gradeValue) {
        String gradeName;
        // Lower edges are inclusive at 60, 70, 80, 87, 92 and 97. For example, 87 gives 二级甲等.
        // Scores above 100 fall into the final else and receive the same top name as 97 to 100.
        if (gradeValue < 60) {
            gradeName = "无等级";
        } else if (gradeValue >= 60 && gradeValue < 70) {
            gradeName = "三级乙等";
        } else if (gradeValue >= 70 && gradeValue < 80) {
            gradeName = "三级甲等";
        } else if (gradeValue >= 80 && gradeValue < 87) {
            gradeName = "二级乙等";
        } else if (gradeValue >= 87 && gradeValue < 92) {
            gradeName = "二级甲等";
        } else if (gradeValue >= 92 && gradeValue < 97) {
            gradeName = "一级乙等";
        } else if (gradeValue >= 97 && gradeValue <= 100) {
            gradeName = "一级甲等";
        } else {
            gradeName = "一级甲等";
        }
        return gradeName;
    }

    public static float getGradeFactor(double gradeValue) {
        float factor;
        float factor3 = 0.5F;
        float factor4 = 0.6F;
        float factor5 = 0.7F;
        float factor6 = 0.8F;
        float factor7 = 0.85F;
        float factor8 = 0.9F;
        // The bands match getGradeName, so the bar fill follows the grade name: 88 gives 0.8,
        // anything below 60 gives 0.2, and anything from 97 up, including values above 100, gives
        // 0.9.
        if (gradeValue < 60) {
            factor = 0.2F;
        } else if (gradeValue >= 60 && gradeValue < 70) {
            factor = factor3;
        } else if (gradeValue >= 70 && gradeValue < 80) {
            factor = factor4;
        } else if (gradeValue >= 80 && gradeValue < 87) {
            factor = factor5;
        } else if (gradeValue >= 87 && gradeValue < 92) {
            factor = factor6;
        } else if (gradeValue >= 92 && gradeValue < 97) {
            factor = factor7;
        } else if (gradeValue >= 97 && gradeValue <= 100) {
            factor = factor8;
        } else {
            factor = factor8;
        }

        return factor;
    }
}
