// Stand-in for the maker's utility library com.telrezo.asoiaf, which can't be had here: only the
// members this project calls, written from their callers.
package com.telrezo.asoiaf.utils.test;

import java.util.List;

public class TestUtil {

    /**
     * Prints each item on a line of its own.
     */
    public static void printList(List<?> list) {
        for (Object item : list) {
            System.out.println(item);
        }
    }
}
