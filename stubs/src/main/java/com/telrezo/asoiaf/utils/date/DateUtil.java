// Stand-in for the maker's utility library com.telrezo.asoiaf, which can't be had here: only the
// members this project calls, written from their callers.
package com.telrezo.asoiaf.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * Now, as yyyy-MM-dd HH:mm:ss.
     */
    public static String getDatetime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
