/*
 * Checks that the page-number window built by returnAssignArrayList in each of the three
 * pagination classes gives the same zero-based indices for a short list, the start, the middle and
 * the end.
 */
package web.common;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * 页码窗口：页数少于最多显示数时全部显示，否则在开头、中间、末尾各显示 maxCount 个页码。
 */
public class ReturnAssignArrayListTest
{
    /**
     * Lets each class's method be passed in through a method reference.
     */
    interface Window
    {
        ArrayList<Integer> of(int totalCount, int maxCount, int currentIndex);
    }

    private static void check(Window window)
    {
        assertEquals(Arrays.asList(0, 1, 2), window.of(3, 5, 1));
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), window.of(10, 5, 0));
        // With index 10 in the middle, the window spans two pages on each side: 8 to 12.
        assertEquals(Arrays.asList(8, 9, 10, 11, 12), window.of(20, 5, 10));
        assertEquals(Arrays.asList(5, 6, 7, 8, 9), window.of(10, 5, 9));
    }

    @Test
    public void pageWindowOfMaYuePagination()
    {
        check(new MaYuePagination()::returnAssignArrayList);
    }

    @Test
    public void pageWindowOfMaYuePagination1()
    {
        check(new MaYuePagination1()::returnAssignArrayList);
    }

    @Test
    public void pageWindowOfMaYuePagination2()
    {
        check(new MaYuePagination2()::returnAssignArrayList);
    }
}
