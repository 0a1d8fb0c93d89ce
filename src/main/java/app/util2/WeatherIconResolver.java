/*
 * Maps numeric weather codes to a drawable resource id by grouping them into icon families and
 * looking up a drawable named w plus the family number. The text variant parses the code and
 * delegates.
 */
package app.util2;

import android.content.Context;

/**
 * 天気コードからリソースIDを取得するユーティリティ。
 */
public abstract class WeatherIconResolver {

    /**
     * For example, 123 falls in the 100 family and looks up w100. Unlisted codes return 0 without
     * a lookup, and getIdentifier also returns 0 when no such drawable exists.
     */
    public static int resolveIconId(Context context, int weatherCode) {
        int iconNum;
        switch (weatherCode) {
            case 100:
            case 123:
            case 124:
            case 130:
            case 131:
            case 500:
            case 600:
                iconNum = 100;
                break;

            case 200:
            case 209:
            case 231:
                iconNum = 200;
                break;

            case 300:
            case 304:
            case 306:
            case 328:
            case 329:
            case 350:
            case 308:
                iconNum = 300;
                break;

            case 400:
            case 405:
            case 425:
            case 426:
            case 427:
            case 450:
            case 340:
            case 406:
            case 407:
                iconNum = 400;
                break;

            case 430:
                iconNum = 430;
                break;

            case 550:
                iconNum = 550;
                break;

            case 800:
                iconNum = 800;
                break;

            case 850:
                iconNum = 850;
                break;

            default:
                return 0;
        }
        try {
            return context.getResources()
                    .getIdentifier("w" + iconNum, "drawable", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A dash or non-numeric text gives 0. A null string throws NullPointerException at
     * equalsIgnoreCase, which is not caught here.
     */
    public static int resolveIconIdFromText(Context context, String weatherCodeStr) {
        try {
            if (weatherCodeStr.equalsIgnoreCase("-")) {
                return 0;
            }
            return resolveIconId(context, Integer.parseInt(weatherCodeStr));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
