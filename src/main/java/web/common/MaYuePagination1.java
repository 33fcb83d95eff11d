/*
 * Renders the same pagination bar as the unsuffixed tag, but every script function, the hidden
 * field and the posted parameter carry a 1 suffix, so this bar's names differ from that tag's.
 * From a record count and a page size it computes the page count, clamps curPage1, and writes a
 * summary with a jump box, first/previous links, a window of numbered links and next/last links.
 * Clicking calls page1(), which finds the enclosing FORM, writes the index into its curPage1 field
 * and submits it. No output appears unless there are at least two pages.
 */
package web.common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class MaYuePagination1 extends TagSupport
{
    /**
     * Zero-based; doStartTag replaces it with the clamped value that the hidden curPage1 field
     * carries.
     */
    private int curPage1 = 0; // 当前请求页
    private int totalPage1; // 总记录数
    /**
     * Divisor for the page count, so it has to be non-zero or the modulo throws
     * ArithmeticException.
     */
    private int pageSize1 = 10; // 每页显示多少条
    /**
     * Cap on the number of numbered links in the window.
     */
    private int pageMaxNumber1 = 10; // 最多显示的页码数
    private boolean whetherNewline1=false;//当前页码与总页数是否分行显示
  
    @Override
    public int doStartTag() throws JspException
    {
        JspWriter out = pageContext.getOut();
        int pageNumber = 0; // 页面总数,用于控制循环
        
        // Rounds up: 41 records at 20 per page leaves remainder 1, so 2 + 1 = 3 pages.
        if(totalPage1 % pageSize1 == 0)
        {
            pageNumber = totalPage1 / pageSize1;
        }
        else
        {
            pageNumber = totalPage1 / pageSize1 + 1;
        }
        
        // Keeps curPage1 within [0, pageNumber-1]; with 3 pages a request for 7 becomes 2, and
        // with no records it ends at -1, which the pageNumber > 1 guard keeps from being printed.
        if(curPage1 <= 0)
        {
            curPage1 = 0;
        }
        if(curPage1 >= pageNumber)
        {
            curPage1 = pageNumber - 1;
        }
        
        try
        {
            if(pageNumber > 1)
            {
            	out.print("<div class='pagin'>");
            	// pageNumber is written into the onkeyup call so inputPageKeyupClick1 can clamp
            	// without a round trip; the visible current page is curPage1 + 1.
            	out.print("<div class='message'>共<i class='blue'>&nbsp;<b>"+totalPage1+"</b>&nbsp;</i>条记录，总计<i class='blue'>&nbsp;<b>"+pageNumber+"</b>&nbsp;</i>页，当前显示第<i class='blue'>&nbsp;<b>"+(curPage1+1)+"</b>&nbsp;</i>页，" +
            			"跳转至第<input type='text' class='textPage' maxlength='6' title='输入跳转页码之后按回车键' onkeyup='inputPageKeyupClick1(this,event,"+pageNumber+")' onpaste='return false' oncontextmenu='return false'/>页</div>");
            	
            	if(whetherNewline1){
            		out.print("<br/>");
            	}
            	
            	out.print("<ul class='paginList'>");

                // At index 0 the first/previous items carry no onclick and use the inert classes
                // ending in 1.
                if(curPage1 <= 0)
                {
                    out.print("<li class='paginItem'><a href='javascript:;'><span class='pagefirst1'></span></a></li>");
                    out.print("<li class='paginItem'><a href='javascript:;'><span class='pagepre1'></span></a></li>");
                }
                else
                {
                    out.print("<li class='paginItem' onclick='page1(0,event)'><a href='javascript:;'><span class='pagefirst'></span></a></li>");
                    out.print("<li class='paginItem' onclick='page1("+(curPage1-1)+",event)'><a href='javascript:;'><span class='pagepre'></span></a></li>");
                }
                
                // Link text is index + 1, while page1 receives the raw zero-based index; the
                // current entry stays clickable and only gains the 'current' class.
                ArrayList<Integer> al=returnAssignArrayList(pageNumber,pageMaxNumber1,curPage1);
                for(int i=0;i<al.size();i++){
                	if(al.get(i)==curPage1){
                		out.print("<li class='paginItem current' onclick='page1("+al.get(i)+",event)'><a href='javascript:;'>"+(al.get(i)+1)+"</a></li>");
                	}else{
                		out.print("<li class='paginItem' onclick='page1("+al.get(i)+",event)'><a href='javascript:;'>"+(al.get(i)+1)+"</a></li>");
                	}
                }
                
                // At the last index, pageNumber - 1, the next/last items lose their handlers.
                if(curPage1>=(pageNumber-1)){
                	out.print("<li class='paginItem'><a href='javascript:;'><span class='pagenext1'></span></a></li>");
                	out.print("<li class='paginItem'><a href='javascript:;'><span class='pagelast1'></span></a></li>");
                }else{
                	out.print("<li class='paginItem' onclick='page1("+(curPage1+1)+",event)'><a href='javascript:;'><span class='pagenext'></span></a></li>");
                	out.print("<li class='paginItem' onclick='page1("+(pageNumber-1)+",event)'><a href='javascript:;'><span class='pagelast'></span></a></li>");
                }
                
                out.print("</ul>");
                out.print("</div>");
                // page1 looks this field up as slin.curPage1, so the id and name must keep that
                // exact spelling.
                out.print("<input type='hidden' id='curPage1' name='curPage1' value='"+curPage1+"'>");
                out.print("<script type='text/javascript'>");
                // Walks up parentElement until the tag name equals the argument; running past the
                // root raises an error that the catch absorbs.
                out.print("function getParentTagByTagName1(lin,tagname){");
                out.print("\ttry{");
                out.print("\t\twhile(lin.tagName!=tagname){");
                out.print("\t\t\tlin=lin.parentElement;");
                out.print("\t\t}");
                out.print("\t}catch(ex){");
                out.print("\t}");
                out.print("\treturn lin;");
                out.print("}");
                
                out.print("function page1(n,event){");
                out.print("  var lin = event.srcElement?event.srcElement:event.target;");//根据不同浏览器清获取当前DOM对象
                out.print("var slin = getParentTagByTagName1(lin,'FORM');");
                out.print("slin.curPage1.value = n;");
                out.print("slin.submit();");
                out.print("}");
                
                out.print("function inputPageKeyupClick1(obj,event,pn){");
                // Non-digits are removed on every keyup; only Enter (key code 13) with a non-empty
                // box calls page1.
                out.print("obj.value = obj.value.replace(/\\D/g,'');");
                out.print("event = (event)?event:((window.event)?window.event:'');");
                out.print("var keyCode = event.keyCode?event.keyCode:(event.which?event.which:event.charCode);");
                out.print("if (keyCode == 13) {");
                out.print("var nu = obj.value;");
                out.print("if(nu != ''){");
                // Turns the typed 1-based number into a 0-based index, clamped to [0, pn-1], the
                // last page's index.
                out.print("nu = parseInt(nu) - 1;");
                out.print("if(nu < 0){");
                out.print("nu = 0;");
                out.print("}");
                out.print("if(nu >= pn){");
                out.print("nu = pn - 1;");
                out.print("}");
                out.print("page1(nu,event);");
                out.print("}");
                out.print("}");
                out.print("}");
                out.print("</script>");
            }
        }
        catch(IOException e)
        {
            // IO failures are printed and otherwise ignored, so the tag still ends normally.
            e.printStackTrace();
        }
        // Returns TagSupport's default, SKIP_BODY, so tag body content is never evaluated.
        return super.doStartTag();
    }
    
    
    /***
     * 计算需要显示的页码索引列表
     * @param totalCount 页面总数
     * @param maxCount 最多显示的页码数
     * @param currentIndex 当前页索引
     * @return 升序排列的页码索引
     */
    public ArrayList<Integer> returnAssignArrayList(int totalCount,int maxCount,int currentIndex){
    	// The window is built around currentIndex, then sorted, using these left and right counts.
    	int lCount=0;
    	int rCount=0;
    	//记录当前页左边页码数
    	//记录当前页右边页码数
    	
    	//暂时存放列表数据
    	ArrayList<Integer> tempList=new ArrayList<Integer>();
    	
    	
    	//总数居小于指定的最大数量直接返回所有页索引
    	if(maxCount>totalCount){
    		// Fewer pages than the cap returns every index: 7 pages with a cap of 10 gives 0..6.
    		for(int i=0;i<totalCount;i++){
    			tempList.add(i);
    		}
    		return tempList;
    	}else{
    		tempList.add(currentIndex);
    	}
    	
    	// currentIndex is within the first maxCount pages: 15 pages, cap 5, index 2 gives lCount 2
    	// and rCount 2, so 0..4.
    	if(currentIndex<=maxCount-1){
    		lCount=currentIndex;
    		rCount=maxCount-lCount-1;
    	}else if(totalCount-currentIndex<=maxCount){
    		// Close to the end, rCount overshoots the existing right-hand pages by one and the
    		// right loop stops early: 15 pages, cap 5, index 12 gives rCount 3 and lCount 2, so
    		// 10..14.
    		rCount=totalCount-currentIndex;
    		lCount=maxCount-rCount;
    	}else{
    		// Centred case: 15 pages, cap 5, index 7 gives lCount 2 and rCount 2, so 5..9.
    		lCount=maxCount/2;
    		rCount=maxCount-lCount-1;
    	}
    	
    	for(int i=1;i<=rCount;i++){
			if(currentIndex+i<totalCount){
				tempList.add(currentIndex+i);
			}else{
				break;
			}
		}
    	
    	for(int i=1;i<=lCount;i++){
			if(currentIndex-i>=0){
				tempList.add(currentIndex-i);
			}else{
				break;
			}
		}
    	
    	// Restores ascending order, since left-hand indexes were appended after the right-hand
    	// ones and in descending order.
    	Collections.sort(tempList);
    	return tempList;
    }

    // GETTER＆＆SETTER
    public int getCurPage1()
    {
        return curPage1;
    }

    public void setCurPage1(int curPage1)
    {
        this.curPage1 = curPage1;
    }

    public int getTotalPage1()
    {
        return totalPage1;
    }

    public void setTotalPage1(int totalPage1)
    {
        this.totalPage1 = totalPage1;
    }

    public int getPageSize1()
    {
        return pageSize1;
    }

    public void setPageSize1(int pageSize1)
    {
        this.pageSize1 = pageSize1;
    }

	public int getPageMaxNumber1() {
		return pageMaxNumber1;
	}

	public void setPageMaxNumber1(int pageMaxNumber1) {
		this.pageMaxNumber1 = pageMaxNumber1;
	}

	public boolean isWhetherNewline1() {
		return whetherNewline1;
	}

	public void setWhetherNewline1(boolean whetherNewline1) {
		this.whetherNewline1 = whetherNewline1;
	}

	
}
