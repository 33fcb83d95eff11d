/*
 * Writes a pagination bar whose script functions, hidden field and posted parameter all end in 2,
 * keeping them apart from the unsuffixed and 1-suffixed tags. It divides a record count by a page
 * size to get the page count, clamps curPage2, and prints a summary with a jump box,
 * first/previous links, a window of numbered links from returnAssignArrayList and next/last links.
 * Each link calls page2(), which climbs to the enclosing FORM, sets its curPage2 field and submits
 * it, so the tag belongs inside a form. With fewer than two pages nothing is written.
 */
package web.common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class MaYuePagination2 extends TagSupport
{
    /**
     * Zero-based; after doStartTag it holds the clamped index that the hidden curPage2 field
     * carries.
     */
    private int curPage2 = 0; // 当前请求页
    private int totalPage2; // 总记录数
    /**
     * Used as a divisor, so zero makes the modulo throw ArithmeticException.
     */
    private int pageSize2 = 10; // 每页显示多少条
    /**
     * Limit on numbered links shown at once.
     */
    private int pageMaxNumber2 = 10; // 最多显示的页码数
    private boolean whetherNewline2=false;//当前页码与总页数是否分行显示
  
    @Override
    public int doStartTag() throws JspException
    {
        JspWriter out = pageContext.getOut();
        int pageNumber = 0; // 页面总数,用于控制循环
        
        // Page count by ceiling division: 100 records at 25 gives exactly 4, and 101 gives 4 + 1 =
        // 5.
        if(totalPage2 % pageSize2 == 0)
        {
            pageNumber = totalPage2 / pageSize2;
        }
        else
        {
            pageNumber = totalPage2 / pageSize2 + 1;
        }
        
        // Clamps to [0, pageNumber-1], so with 5 pages an index of 9 becomes 4; zero records
        // leaves -1, but the pageNumber > 1 guard then prints nothing.
        if(curPage2 <= 0)
        {
            curPage2 = 0;
        }
        if(curPage2 >= pageNumber)
        {
            curPage2 = pageNumber - 1;
        }
        
        try
        {
            if(pageNumber > 1)
            {
            	out.print("<div class='pagin'>");
            	// The page count goes into the onkeyup call so the script can clamp typed input;
            	// users see curPage2 + 1.
            	out.print("<div class='message'>共<i class='blue'>&nbsp;<b>"+totalPage2+"</b>&nbsp;</i>条记录，总计<i class='blue'>&nbsp;<b>"+pageNumber+"</b>&nbsp;</i>页，当前显示第<i class='blue'>&nbsp;<b>"+(curPage2+1)+"</b>&nbsp;</i>页，" +
            			"跳转至第<input type='text' class='textPage' maxlength='6' title='输入跳转页码之后按回车键' onkeyup='inputPageKeyupClick2(this,event,"+pageNumber+")' onpaste='return false' oncontextmenu='return false'/>页</div>");
            	
            	if(whetherNewline2){
            		out.print("<br/>");
            	}
            	
            	out.print("<ul class='paginList'>");

                // First page: first/previous items get the classes ending in 1 and no onclick.
                if(curPage2 <= 0)
                {
                    out.print("<li class='paginItem'><a href='javascript:;'><span class='pagefirst1'></span></a></li>");
                    out.print("<li class='paginItem'><a href='javascript:;'><span class='pagepre1'></span></a></li>");
                }
                else
                {
                    out.print("<li class='paginItem' onclick='page2(0,event)'><a href='javascript:;'><span class='pagefirst'></span></a></li>");
                    out.print("<li class='paginItem' onclick='page2("+(curPage2-1)+",event)'><a href='javascript:;'><span class='pagepre'></span></a></li>");
                }
                
                // page2 receives zero-based indexes while each link shows index + 1; the current
                // link is only styled with 'current' and still submits when clicked.
                ArrayList<Integer> al=returnAssignArrayList(pageNumber,pageMaxNumber2,curPage2);
                for(int i=0;i<al.size();i++){
                	if(al.get(i)==curPage2){
                		out.print("<li class='paginItem current' onclick='page2("+al.get(i)+",event)'><a href='javascript:;'>"+(al.get(i)+1)+"</a></li>");
                	}else{
                		out.print("<li class='paginItem' onclick='page2("+al.get(i)+",event)'><a href='javascript:;'>"+(al.get(i)+1)+"</a></li>");
                	}
                }
                
                // Last page: next/last items are written without handlers.
                if(curPage2>=(pageNumber-1)){
                	out.print("<li class='paginItem'><a href='javascript:;'><span class='pagenext1'></span></a></li>");
                	out.print("<li class='paginItem'><a href='javascript:;'><span class='pagelast1'></span></a></li>");
                }else{
                	out.print("<li class='paginItem' onclick='page2("+(curPage2+1)+",event)'><a href='javascript:;'><span class='pagenext'></span></a></li>");
                	out.print("<li class='paginItem' onclick='page2("+(pageNumber-1)+",event)'><a href='javascript:;'><span class='pagelast'></span></a></li>");
                }
                
                out.print("</ul>");
                out.print("</div>");
                // page2 sets slin.curPage2, so this id and name have to stay curPage2.
                out.print("<input type='hidden' id='curPage2' name='curPage2' value='"+curPage2+"'>");
                out.print("<script type='text/javascript'>");
                // Follows parentElement until tagName equals the argument; the catch swallows the
                // error once the climb passes the root.
                out.print("function getParentTagByTagName2(lin,tagname){");
                out.print("\ttry{");
                out.print("\t\twhile(lin.tagName!=tagname){");
                out.print("\t\t\tlin=lin.parentElement;");
                out.print("\t\t}");
                out.print("\t}catch(ex){");
                out.print("\t}");
                out.print("\treturn lin;");
                out.print("}");
                
                out.print("function page2(n,event){");
                out.print("  var lin = event.srcElement?event.srcElement:event.target;");//根据不同浏览器清获取当前DOM对象
                out.print("var slin = getParentTagByTagName2(lin,'FORM');");
                out.print("slin.curPage2.value = n;");
                out.print("slin.submit();");
                out.print("}");
                
                out.print("function inputPageKeyupClick2(obj,event,pn){");
                // Keeps only digits on each keyup and acts only on Enter (key code 13) with a
                // non-empty value.
                out.print("obj.value = obj.value.replace(/\\D/g,'');");
                out.print("event = (event)?event:((window.event)?window.event:'');");
                out.print("var keyCode = event.keyCode?event.keyCode:(event.which?event.which:event.charCode);");
                out.print("if (keyCode == 13) {");
                out.print("var nu = obj.value;");
                out.print("if(nu != ''){");
                // 1-based input becomes a 0-based index clamped to [0, pn-1], the last page's
                // index.
                out.print("nu = parseInt(nu) - 1;");
                out.print("if(nu < 0){");
                out.print("nu = 0;");
                out.print("}");
                out.print("if(nu >= pn){");
                out.print("nu = pn - 1;");
                out.print("}");
                out.print("page2(nu,event);");
                out.print("}");
                out.print("}");
                out.print("}");
                out.print("</script>");
            }
        }
        catch(IOException e)
        {
            // The exception is printed and the tag proceeds to return normally.
            e.printStackTrace();
        }
        // TagSupport's default, SKIP_BODY, means nothing between the tag's start and end is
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
    	// lCount and rCount size the window around currentIndex before the final sort.
    	int lCount=0;
    	int rCount=0;
    	//记录当前页左边页码数
    	//记录当前页右边页码数
    	
    	//暂时存放列表数据
    	ArrayList<Integer> tempList=new ArrayList<Integer>();
    	
    	
    	//总数居小于指定的最大数量直接返回所有页索引
    	if(maxCount>totalCount){
    		// With fewer pages than maxCount every index is returned, so 5 pages with a limit of 6
    		// gives 0..4.
    		for(int i=0;i<totalCount;i++){
    			tempList.add(i);
    		}
    		return tempList;
    	}else{
    		tempList.add(currentIndex);
    	}
    	
    	// currentIndex sits within the first maxCount indexes: limit 6, index 4 gives lCount 4 and
    	// rCount 1, so 0..5.
    	if(currentIndex<=maxCount-1){
    		lCount=currentIndex;
    		rCount=maxCount-lCount-1;
    	}else if(totalCount-currentIndex<=maxCount){
    		// Near the end, rCount counts one past the last existing page, so the right loop
    		// breaks early: 40 pages, limit 6, index 37 gives rCount 3 and lCount 3, producing
    		// 34..39.
    		rCount=totalCount-currentIndex;
    		lCount=maxCount-rCount;
    	}else{
    		// Otherwise the left side gets the larger half when maxCount is even: 40 pages, limit
    		// 6, index 20 gives lCount 3 and rCount 2, so 17..22.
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
    	
    	// Sorting is required because the indexes went in as current, then ascending right, then
    	// descending left.
    	Collections.sort(tempList);
    	return tempList;
    }

    // GETTER＆＆SETTER
    public int getCurPage2()
    {
        return curPage2;
    }

    public void setCurPage2(int curPage2)
    {
        this.curPage2 = curPage2;
    }

    public int getTotalPage2()
    {
        return totalPage2;
    }

    public void setTotalPage2(int totalPage2)
    {
        this.totalPage2 = totalPage2;
    }

    public int getPageSize2()
    {
        return pageSize2;
    }

    public void setPageSize2(int pageSize2)
    {
        this.pageSize2 = pageSize2;
    }

	public int getPageMaxNumber2() {
		return pageMaxNumber2;
	}

	public void setPageMaxNumber2(int pageMaxNumber2) {
		this.pageMaxNumber2 = pageMaxNumber2;
	}

	public boolean isWhetherNewline2() {
		return whetherNewline2;
	}

	public void setWhetherNewline2(boolean whetherNewline2) {
		this.whetherNewline2 = whetherNewline2;
	}

	
}
