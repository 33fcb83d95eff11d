<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="p" uri="urn:web.common:pagination" %>
<%!
    // 宿主按提交的页码索引取记录，这里只说明会列出哪些记录
    static String records(String curPage, int pageSize, int total)
    {
        int from = (curPage == null ? 0 : Integer.parseInt(curPage)) * pageSize + 1;
        return from > total ? "no records" : "records " + from + "-" + Math.min(from + pageSize - 1, total) + " of " + total;
    }
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Pager tags</title>
<style>
.paginList { list-style: none; padding: 0; }
.paginItem { display: inline-block; margin: 2px; padding: 2px 8px; border: 1px solid #ccc; cursor: pointer; }
.paginItem.current { background: #369; }
.paginItem.current a { color: #fff; }
.paginItem a { text-decoration: none; }
.pagefirst:before, .pagefirst1:before { content: "\00AB"; }
.pagepre:before, .pagepre1:before { content: "\2039"; }
.pagenext:before, .pagenext1:before { content: "\203A"; }
.pagelast:before, .pagelast1:before { content: "\00BB"; }
.pagefirst1, .pagepre1, .pagenext1, .pagelast1 { color: #bbb; }
.textPage { width: 3em; }
</style>
</head>
<body>
<form method="get" action="">
    <div id="pager"><p:pagination totalPage="95" pageMaxNumber="5" curPage="${param.curPage}"/></div>
    <p id="records"><%= records(request.getParameter("curPage"), 10, 95) %></p>
    <div id="pager1"><p:pagination1 totalPage1="42" pageSize1="5" whetherNewline1="true" curPage1="${param.curPage1}"/></div>
    <p id="records1"><%= records(request.getParameter("curPage1"), 5, 42) %></p>
    <div id="pager2"><p:pagination2 totalPage2="30" curPage2="${param.curPage2}"/></div>
    <p id="records2"><%= records(request.getParameter("curPage2"), 10, 30) %></p>
</form>
</body>
</html>
