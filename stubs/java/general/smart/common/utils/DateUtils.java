// Stand-in for the maker's UI library (general.smart.common.utils.DateUtils): the date formats the tree shows.
package general.smart.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** e.g. "2019-03-08 14:05" */
    public static String getDateTwo(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** e.g. "2019-03-08" */
    public static String getDateThree(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
