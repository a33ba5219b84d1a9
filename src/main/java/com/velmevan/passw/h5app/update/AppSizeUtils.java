package com.velmevan.passw.h5app.update;

public class AppSizeUtils {

    /**
     * True only when latest is a newer dotted version than current, compared part by part as
     * numbers; a missing part counts as 0.
     */
    public static boolean isUpdata(String current, String latest) {
        String[] now = current.split("\\.");
        String[] next = latest.split("\\.");
        for (int i = 0; i < Math.max(now.length, next.length); i++) {
            int a = i < now.length ? number(now[i]) : 0;
            int b = i < next.length ? number(next[i]) : 0;
            if (a != b) {
                return b > a;
            }
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
