<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="p" uri="urn:web.common:pagination" %>
<%-- 仅供集成测试：三个标签的记录数都取自请求参数 total --%>
<form method="get" action="">
<p:pagination totalPage="${param.total}"/>
<p:pagination1 totalPage1="${param.total}"/>
<p:pagination2 totalPage2="${param.total}"/>
</form>
