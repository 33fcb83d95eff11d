/*
 * Drives a running web app through HtmlUnit and checks that its three pagers (ids pager, pager1,
 * pager2) render, navigate and keep their pages the way a user would see them. Every test opens a
 * page through open, then uses the private helpers to read a pager's summary, number window and
 * current page, or to click and type, and each click or jump yields the newly loaded page that
 * later assertions read. The pager id suffix ("", "1" or "2") selects the pager and also its form
 * field curPage plus suffix. A fresh WebClient is created per test instance and closed after each
 * test.
 */
package web.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.htmlunit.WebClient;
import org.htmlunit.html.DomNode;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.Test;

/**
 * 在 Jetty 中运行示例页（index.jsp）与测试页（rules.jsp），用 HtmlUnit 像用户一样点击和输入。
 * 示例页的三个分页：#pager 95 条/每页 10 条/最多 5 个页码，#pager1 42 条/每页 5 条，#pager2 30 条/每页 10 条。
 */
public class PaginationIT
{
    /**
     * The port comes from the it.port system property, so the tests only reach the server when
     * that property is set to the port it listens on.
     */
    private static final String BASE = "http://localhost:" + System.getProperty("it.port") + "/";

    private final WebClient client = new WebClient();

    @After
    public void close()
    {
        client.close();
    }

    private HtmlPage open(String path) throws IOException
    {
        return client.getPage(BASE + path);
    }

    /**
     * Non-breaking spaces are turned into plain spaces before trimming, so padded cell text
     * compares equal to the literal strings in the tests.
     */
    private static String text(HtmlPage page, String css)
    {
        return page.querySelector(css).getTextContent().replace('\u00A0', ' ').trim();
    }

    private static String current(HtmlPage page, String suffix)
    {
        return text(page, "#pager" + suffix + " .current");
    }

    /**
     * Pager items with empty text are skipped, so the result holds only the visible page numbers,
     * for example "1 2 3 4 5".
     */
    private static String window(HtmlPage page, String suffix)
    {
        List<String> numbers = new ArrayList<String>();
        for (DomNode item : page.querySelectorAll("#pager" + suffix + " .paginItem"))
        {
            if (!item.getTextContent().isEmpty())
            {
                numbers.add(item.getTextContent());
            }
        }
        return String.join(" ", numbers);
    }

    /**
     * HtmlUnit returns the page now in the window, so assertSame on the result shows that the
     * click loaded nothing.
     */
    private static HtmlPage click(HtmlPage page, String css) throws IOException
    {
        return ((HtmlElement) page.querySelector(css)).click();
    }

    private static HtmlPage clickNumber(HtmlPage page, String suffix, int number) throws IOException
    {
        // Matches the li whose whitespace-normalised text equals the number, so the page number
        // does not need to be known as a class or index.
        HtmlElement item = page.getFirstByXPath("//div[@id='pager" + suffix + "']//li[normalize-space(.)='" + number + "']");
        return item.click();
    }

    private static HtmlPage jump(HtmlPage page, String suffix, String typed) throws IOException
    {
        HtmlInput field = page.querySelector("#pager" + suffix + " .textPage");
        field.type(typed);
        // Typing a newline presses Enter in the field, which submits the form and loads the next
        // page.
        return (HtmlPage) field.type('\n');
    }

    /**
     * Compares exact name=value pairs of the URL query, so curPage=9 does not match curPage1=9;
     * the URL must carry a query string.
     */
    private static void assertSubmitted(HtmlPage page, String field)
    {
        List<String> query = Arrays.asList(page.getUrl().getQuery().split("&"));
        assertTrue(query + " lacks " + field, query.contains(field));
    }

    @Test
    public void rendersSummaryWindowAndCurrentPage() throws IOException
    {
        HtmlPage page = open("");
        assertTrue(text(page, "#pager .message").startsWith("共 95 条记录，总计 10 页，当前显示第 1 页"));
        assertEquals("1 2 3 4 5", window(page, ""));
        assertEquals("1", current(page, ""));
        // The hidden field holds the zero-based page index (0) while the pager shows page 1.
        assertEquals("0", ((HtmlInput) page.getElementByName("curPage")).getValue());
        assertNull(page.querySelector("#pager .pagin > br"));
        assertNotNull(page.querySelector("#pager1 .pagin > br"));
        assertEquals("records 1-10 of 95", text(page, "#records"));
    }

    @Test
    public void clickingSubmitsThatPageAndInactiveEndsDoNothing() throws IOException
    {
        HtmlPage page = open("");
        // The first and previous controls with suffix 1 are the inactive ones on page 1; clicking
        // them must keep the same page.
        assertSame(page, click(page, "#pager .pagefirst1"));
        assertSame(page, click(page, "#pager .pagepre1"));

        page = click(page, "#pager .pagenext");
        assertEquals("2", current(page, ""));
        page = clickNumber(page, "", 4);
        assertEquals("4", current(page, ""));
        assertEquals("records 31-40 of 95", text(page, "#records"));
        page = click(page, "#pager .pagepre");
        assertEquals("3", current(page, ""));

        page = click(page, "#pager .pagelast");
        assertEquals("10", current(page, ""));
        assertEquals("6 7 8 9 10", window(page, ""));
        assertSame(page, click(page, "#pager .pagenext1"));
        assertSame(page, click(page, "#pager .pagelast1"));

        page = click(page, "#pager .pagefirst");
        assertEquals("1", current(page, ""));
    }

    @Test
    public void typedPageJumpsWithinThePagesThatExist() throws IOException
    {
        // The stray x is ignored and page 7 loads, listing records 61-70.
        HtmlPage page = jump(open(""), "", "x7");
        assertEquals("7", current(page, ""));
        assertEquals("records 61-70 of 95", text(page, "#records"));

        page = jump(page, "", "99");
        // Asking for page 99 submits index 9, the last of 10 pages, which then lists only records
        // 91-95.
        assertSubmitted(page, "curPage=9");
        assertEquals("10", current(page, ""));
        assertEquals("records 91-95 of 95", text(page, "#records"));

        page = jump(page, "", "0");
        // Typing 0 submits index 0, the first page.
        assertSubmitted(page, "curPage=0");
    }

    /** 带后缀的分页：显示、点击与跳转，最后一页的记录由宿主按提交的页码列出。 */
    private void pagerWorks(String suffix, String summary, String numbers, int pages, String lastRecords) throws IOException
    {
        String pager = "#pager" + suffix;
        HtmlPage page = open("");
        assertTrue(text(page, pager + " .message").startsWith(summary));
        assertEquals(numbers, window(page, suffix));
        assertSame(page, click(page, pager + " .pagepre1"));

        page = click(page, pager + " .pagenext");
        assertEquals("2", current(page, suffix));
        page = clickNumber(page, suffix, 1);
        assertEquals("1", current(page, suffix));

        page = jump(page, suffix, "x99");
        // The submitted index is one less than the page count; for 42 records at 5 per page that
        // is 9 pages, so curPage1=8.
        assertSubmitted(page, "curPage" + suffix + "=" + (pages - 1));
        assertEquals(String.valueOf(pages), current(page, suffix));
        assertEquals(lastRecords, text(page, "#records" + suffix));
        assertSame(page, click(page, pager + " .pagelast1"));
    }

    @Test
    public void pagerSuffixed1() throws IOException
    {
        pagerWorks("1", "共 42 条记录，总计 9 页，当前显示第 1 页", "1 2 3 4 5 6 7 8 9", 9, "records 41-42 of 42");
    }

    @Test
    public void pagerSuffixed2() throws IOException
    {
        pagerWorks("2", "共 30 条记录，总计 3 页，当前显示第 1 页", "1 2 3", 3, "records 21-30 of 30");
    }

    @Test
    public void usingOnePagerKeepsTheOthersPages() throws IOException
    {
        // Moves all three pagers in turn; the assertions then show that each submission carried
        // every pager's page, not only the one clicked.
        HtmlPage page = clickNumber(open(""), "", 3);
        page = click(page, "#pager1 .pagelast");
        page = clickNumber(page, "2", 2);
        page = click(page, "#pager .pagenext");
        page = jump(page, "1", "4");

        assertEquals("4", current(page, ""));
        assertEquals("4", current(page, "1"));
        assertEquals("2", current(page, "2"));
        assertEquals("records 11-20 of 30", text(page, "#records2"));
    }

    @Test
    public void requestedPageIsClampedIntoThePagesThatExist() throws IOException
    {
        // Out-of-range requests are moved onto the nearest existing page: 99 becomes the last page
        // (10 of 10, 9 of 9) and -5 becomes page 1.
        HtmlPage page = open("?curPage=99&curPage1=99&curPage2=-5");
        assertTrue(text(page, "#pager .message").startsWith("共 95 条记录，总计 10 页，当前显示第 10 页"));
        assertEquals("10", current(page, ""));
        assertEquals("9", current(page, "1"));
        // The hidden field also holds the clamped value, index 8 for page 9, so the next submit
        // keeps the corrected page.
        assertEquals("8", ((HtmlInput) page.getElementByName("curPage1")).getValue());
        assertEquals("1", current(page, "2"));
    }

    @Test
    public void onePageOrNonePrintsNoPager() throws IOException
    {
        // rules.jsp takes the record count from its total parameter; totals of 0 and 10 produce no
        // pager, while 11 produces three.
        assertEquals(0, open("rules.jsp?total=0").querySelectorAll(".pagin").size());
        assertEquals(0, open("rules.jsp?total=10").querySelectorAll(".pagin").size());
        assertEquals(3, open("rules.jsp?total=11").querySelectorAll(".pagin").size());
    }
}
