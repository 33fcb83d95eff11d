/*
 * Renders a JSP pagination bar from a record count and a page size. It derives the page count,
 * clamps the zero-based current page into range, then writes a summary line with a jump box,
 * first/previous links, a window of numbered links, next/last links, a hidden curPage field and
 * the inline script those links call. The links do not navigate by URL: the emitted page()
 * function finds the enclosing FORM, stores the chosen index in its curPage field and submits it,
 * so the tag has to sit inside a form. Nothing is written when there is one page or none.
 */
package web.common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class MaYuePagination extends TagSupport
{
    /**
     * Zero-based index; doStartTag overwrites it with the clamped value, and that value is what
     * the hidden field carries.
     */
    private int curPage = 0; // 当前请求页
    private int totalPage; // 总记录数
    /**
     * Must be positive, because doStartTag divides by it and a zero makes the modulo throw
     * ArithmeticException.
     */
    private int pageSize = 10; // 每页显示多少条
    /**
     * Upper bound on how many numbered links returnAssignArrayList returns.
     */
    private int pageMaxNumber = 10; // 最多显示的页码数
    private boolean whetherNewline=false;//当前页码与总页数是否分行显示
  
    @Override
    public int doStartTag() throws JspException
    {
        JspWriter out = pageContext.getOut();
        int pageNumber = 0; // 页面总数,用于控制循环
        
        // Ceiling division: 95 records at 10 per page leaves remainder 5, giving 9 + 1 = 10 pages,
        // while 90 records gives exactly 9.
        if(totalPage % pageSize == 0)
        {
            pageNumber = totalPage / pageSize;
        }
        else
        {
            pageNumber = totalPage / pageSize + 1;
        }
        
        // Clamps to [0, pageNumber-1], so with 10 pages a request for index 12 becomes 9; with 0
        // pages the second check leaves -1, but the pageNumber > 1 guard then skips all output.
        if(curPage <= 0)
        {
            curPage = 0;
        }
        if(curPage >= pageNumber)
        {
            curPage = pageNumber - 1;
        }
        
        try
        {
            if(pageNumber > 1)
            {
            	out.print("<div class='pagin'>");
            	// The jump box gets pageNumber as a literal argument so the script can clamp typed
            	// values in the browser; the text shows curPage + 1 because users see one-based
            	// numbers.
            	out.print("<div class='message'>共<i class='blue'>&nbsp;<b>"+totalPage+"</b>&nbsp;</i>条记录，总计<i class='blue'>&nbsp;<b>"+pageNumber+"</b>&nbsp;</i>页，当前显示第<i class='blue'>&nbsp;<b>"+(curPage+1)+"</b>&nbsp;</i>页，" +
            			"跳转至第<input type='text' class='textPage' maxlength='6' title='输入跳转页码之后按回车键' onkeyup='inputPageKeyupClick(this,event,"+pageNumber+")' onpaste='return false' oncontextmenu='return false'/>页</div>");
            	
            	if(whetherNewline){
            		out.print("<br/>");
            	}
            	
            	out.print("<ul class='paginList'>");

                // On the first page the first/previous items use the classes ending in 1 and have
                // no onclick, so they render but do nothing.
                if(curPage <= 0)
                {
                    out.print("<li class='paginItem'><a href='javascript:;'><span class='pagefirst1'></span></a></li>");
                    out.print("<li class='paginItem'><a href='javascript:;'><span class='pagepre1'></span></a></li>");
                }
                else
                {
                    out.print("<li class='paginItem' onclick='page(0,event)'><a href='javascript:;'><span class='pagefirst'></span></a></li>");
                    out.print("<li class='paginItem' onclick='page("+(curPage-1)+",event)'><a href='javascript:;'><span class='pagepre'></span></a></li>");
                }
                
                // Each link passes a zero-based index to page(...) but shows index + 1 as its
                // text; the current page keeps its onclick and differs only by the 'current'
                // class.
                ArrayList<Integer> al=returnAssignArrayList(pageNumber,pageMaxNumber,curPage);
                for(int i=0;i<al.size();i++){
                	if(al.get(i)==curPage){
                		out.print("<li class='paginItem current' onclick='page("+al.get(i)+",event)'><a href='javascript:;'>"+(al.get(i)+1)+"</a></li>");
                	}else{
                		out.print("<li class='paginItem' onclick='page("+al.get(i)+",event)'><a href='javascript:;'>"+(al.get(i)+1)+"</a></li>");
                	}
                }
                
                // Mirror of the first/previous check: on index pageNumber - 1 the next and last
                // items are inert.
                if(curPage>=(pageNumber-1)){
                	out.print("<li class='paginItem'><a href='javascript:;'><span class='pagenext1'></span></a></li>");
                	out.print("<li class='paginItem'><a href='javascript:;'><span class='pagelast1'></span></a></li>");
                }else{
                	out.print("<li class='paginItem' onclick='page("+(curPage+1)+",event)'><a href='javascript:;'><span class='pagenext'></span></a></li>");
                	out.print("<li class='paginItem' onclick='page("+(pageNumber-1)+",event)'><a href='javascript:;'><span class='pagelast'></span></a></li>");
                }
                
                out.print("</ul>");
                out.print("</div>");
                // The name must match the slin.curPage lookup in page(), which overwrites this
                // value before submitting.
                out.print("<input type='hidden' id='curPage' name='curPage' value='"+curPage+"'>");
                out.print("<script type='text/javascript'>");
                // Climbs parentElement until tagName matches, so callers pass 'FORM' in upper case
                // as HTML reports it; the catch absorbs the error raised when the climb runs past
                // the root.
                out.print("function getParentTagByTagName(lin,tagname){");
                out.print("\ttry{");
                out.print("\t\twhile(lin.tagName!=tagname){");
                out.print("\t\t\tlin=lin.parentElement;");
                out.print("\t\t}");
                out.print("\t}catch(ex){");
                out.print("\t}");
                out.print("\treturn lin;");
                out.print("}");
                
                out.print("function page(n,event){");
                out.print("  var lin = event.srcElement?event.srcElement:event.target;");//根据不同浏览器清获取当前DOM对象
                out.print("var slin = getParentTagByTagName(lin,'FORM');");
                out.print("slin.curPage.value = n;");
                out.print("slin.submit();");
                out.print("}");
                
                out.print("function inputPageKeyupClick(obj,event,pn){");
                // Every keyup strips non-digits from the box; only Enter (key code 13) with a
                // non-empty value triggers a jump.
                out.print("obj.value = obj.value.replace(/\\D/g,'');");
                out.print("event = (event)?event:((window.event)?window.event:'');");
                out.print("var keyCode = event.keyCode?event.keyCode:(event.which?event.which:event.charCode);");
                out.print("if (keyCode == 13) {");
                out.print("var nu = obj.value;");
                out.print("if(nu != ''){");
                // Converts the typed 1-based page to a 0-based index within [0, pn-1], the indexes
                // of the pages that exist.
                out.print("nu = parseInt(nu) - 1;");
                out.print("if(nu < 0){");
                out.print("nu = 0;");
                out.print("}");
                out.print("if(nu >= pn){");
                out.print("nu = pn - 1;");
                out.print("}");
                out.print("page(nu,event);");
                out.print("}");
                out.print("}");
                out.print("}");
                out.print("</script>");
            }
        }
        catch(IOException e)
        {
            // A write failure is only printed, and the tag still returns normally.
            e.printStackTrace();
        }
        // TagSupport's default here is SKIP_BODY, so any body placed inside the tag is not
        // evaluated.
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
    	// lCount and rCount are how many links to take left and right of currentIndex.
    	int lCount=0;
    	int rCount=0;
    	//记录当前页左边页码数
    	//记录当前页右边页码数
    	
    	//暂时存放列表数据
    	ArrayList<Integer> tempList=new ArrayList<Integer>();
    	
    	
    	//总数居小于指定的最大数量直接返回所有页索引
    	if(maxCount>totalCount){
    		// When every page fits, the window is simply 0..totalCount-1, so 4 pages with a
    		// maximum of 10 gives 0,1,2,3; equal counts fall through to the windowing branches.
    		for(int i=0;i<totalCount;i++){
    			tempList.add(i);
    		}
    		return tempList;
    	}else{
    		tempList.add(currentIndex);
    	}
    	
    	// Near the start, all pages to the left are shown and the rest of the budget goes right:
    	// index 3 with a maximum of 10 gives lCount 3 and rCount 6, so 0..9.
    	if(currentIndex<=maxCount-1){
    		lCount=currentIndex;
    		rCount=maxCount-lCount-1;
    	}else if(totalCount-currentIndex<=maxCount){
    		// Near the end, rCount is one more than the pages that exist to the right, and the
    		// right loop stops at the end: 20 pages, index 12, maximum 10 gives rCount 8 and
    		// lCount 2, producing 10..19.
    		rCount=totalCount-currentIndex;
    		lCount=maxCount-rCount;
    	}else{
    		// In the middle, half the budget goes left and the rest, minus the current page, goes
    		// right: 30 pages at index 15 gives 10..19.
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
    	
    	// Sorting is needed because the current index went in first, then the right-hand indexes,
    	// then the left-hand ones in descending order.
    	Collections.sort(tempList);
    	return tempList;
    }

    // GETTER＆＆SETTER
    public int getCurPage()
    {
        return curPage;
    }

    public void setCurPage(int curPage)
    {
        this.curPage = curPage;
    }

    public int getTotalPage()
    {
        return totalPage;
    }

    public void setTotalPage(int totalPage)
    {
        this.totalPage = totalPage;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

	public int getPageMaxNumber() {
		return pageMaxNumber;
	}

	public void setPageMaxNumber(int pageMaxNumber) {
		this.pageMaxNumber = pageMaxNumber;
	}

	public boolean isWhetherNewline() {
		return whetherNewline;
	}

	public void setWhetherNewline(boolean whetherNewline) {
		this.whetherNewline = whetherNewline;
	}

	
}
