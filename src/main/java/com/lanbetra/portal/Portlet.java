/*
 * Serializable bean for one portlet: title, target URL, colors, an id, and flags for scrolling,
 * resizing and timed refresh. It can save itself to a file and read itself back with Java
 * serialization. It renders its URL as a meta-refresh prefix or a script redirect, and it builds
 * an editing form whose script packs the field values into two delimited strings in the opener
 * window's form f1 and submits that form.
 */
package com.lanbetra.portal;

public class Portlet implements java.io.Serializable
{
public Portlet()
{
 title="";
 url="";
 refresh=false;
 // New portlets scroll by default; refresh, resize and seconds start off, and colors start at the
 // default constants.
 scroll=true;
 resize=false;
 seconds=0;
}
public void setTitle(String s)
{
 title=s;
}
public String getTitle()
{
 return title;
}
public void setUrl(String s)
{
 url=s;
}
public String getUrl()
{
 return url;
}
public void setBackground(String s)
{
 background=s;
}
public String getBackground()
{
 return background;
}
public void setForeground(String s)
{
 foreground=s;
}
public String getForeground()
{
 return foreground;
}
public String getId()
{
 return id;
}
public void setId(String s)
{
 id=s;
}
public boolean getRefresh()
{
 return refresh;
}
public void setRefresh(boolean b)
{
 refresh=b;
}
public int getSeconds()
{
 return seconds;
}
public void setSeconds(int i)
{
 seconds=i;
}
public void setScroll(boolean b)
{
 scroll=b;
}
public boolean getScroll()
{
 return scroll;
}
public void setResize(boolean b)
{
 resize=b;
}
public boolean getResize()
{
 return resize;
}

public static Portlet readPortlet(javax.servlet.ServletContext context,String loc)
{
 try
 {
  // Any failure, including a missing file or a stored object that is not a Portlet, yields null.
  try (java.io.ObjectInputStream i=new java.io.ObjectInputStream(new java.io.FileInputStream(lookupFile(context,loc))))
  {
   return (Portlet)i.readObject();
  }
 }
 catch (Exception e)
 {
 }
 return null;
}

public void save(javax.servlet.ServletContext context,String loc)
{
 try
 {
  // Errors are swallowed, so a failed save is not reported to the caller.
  java.io.ObjectOutputStream o=new java.io.ObjectOutputStream(new java.io.FileOutputStream(lookupFile(context,loc)));
  o.writeObject(this);
  o.close();
 }
 catch (Exception e)
 {
 }
}

public String getMeta()
{
 // Both conditions are needed: refresh on with 30 seconds gives <META HTTP-EQUIV="REFRESH"
 // CONTENT="30;URL=, while 0 seconds gives an empty string. Only the part up to URL= is returned,
 // so the caller appends the target and the closing quote and bracket.
 if ((getRefresh())&&(getSeconds()>0))
 {
  return ("<META HTTP-EQUIV=\"REFRESH\" CONTENT=\""+getSeconds()+";URL=");
 }
 return "";
}
public String getContents()
{
 String url=getUrl();
 if (url==null) return "";
 if (url.trim().length()==0) return "";
 return "<script language=\"JavaScript\">\n"+
        "location.href='"+
        getFullUrl()+
        "';\n"+
        "</script>\n";
}
public String getFullUrl()
{
 String url=getUrl();
 if (url==null) return "";
 String trim=url.trim();
 if (trim.matches("[a-zA-Z][a-zA-Z0-9+.-]*://.*")) return trim;
 return ("http://"+trim);
}
public static String portletHtml(Portlet p)
{
 StringBuffer html=new StringBuffer("");
 // JavaScript
 html.append("<script language=\"JavaScript\">\n");
 // The generated fun() does nothing while the url field is empty. Otherwise it sets the opener's
 // actn field to prtlt1, fills prtlt1 and prtlt2, submits form f1 and closes this popup.
 html.append("function fun()\n");
 html.append("{\n");
 // check URL = '' return
 html.append(" if (document.forms[0].url.value=='') return;\n");
 // action for the main screen will be prtlt1 (command)
 html.append(" opener.document.f1."+ACTION+".value='"+PORTLET1+"';\n");
 // 1st portlet string
 html.append(" opener.document.f1."+PORTLET1+".value='scroll='+document.forms[0].scroll.checked;\n");
 // Values are name=value pairs joined by the | delimiter. With scroll checked, the other boxes
 // clear and seconds 10, prtlt1 becomes scroll=true|resize=false|refresh=false|seconds=10.
 html.append(" opener.document.f1."+PORTLET1+".value+='"+DELIMETER+"'+'resize='+document.forms[0].resize.checked;\n");
 html.append(" opener.document.f1."+PORTLET1+".value+='"+DELIMETER+"'+'refresh='+document.forms[0].refresh.checked;\n");
 html.append(" opener.document.f1."+PORTLET1+".value+='"+DELIMETER+"'+'seconds='+document.forms[0].seconds.value;\n");
 // 2nd portlet string
 html.append(" opener.document.f1."+PORTLET2+".value='title='+document.forms[0].title.value;\n");
 html.append(" opener.document.f1."+PORTLET2+".value+='"+DELIMETER+"'+'bg='+document.forms[0].bg.value;\n");
 html.append(" opener.document.f1."+PORTLET2+".value+='"+DELIMETER+"'+'fg='+document.forms[0].fg.value;\n");
 html.append(" opener.document.f1."+PORTLET2+".value+='"+DELIMETER+"'+'url='+document.forms[0].url.value;\n");
 // submit the new form
 html.append(" opener.document.f1.submit();\n"); 
 html.append(" window.close();}\n");
 html.append("</script>\n");
 // FORM =========================================================================
 html.append("<table width=\"100%\" border=0>\n");
 html.append("<form>\n");
 html.append("<tr><td nowrap colspan=2>Title&nbsp;<input type=text size=40 name=\"title\"");
 String title;
 // With no portlet, the form starts empty apart from the default colors; with one, only non-empty
 // text values and a positive seconds count are prefilled.
 if ((p!=null)&&((title=p.getTitle()).length()>0))
 {
  html.append(" value=\""+title+"\"");
 }
 html.append("></td></tr>\n");
 html.append("<tr><td nowrap colspan=2>Background&nbsp;<input type=text size=8 name=\"bg\"");
 String bg;
 if (p!=null)
 {
  if ((bg=p.getBackground()).length()>0) html.append(" value=\""+bg+"\"");
 }
 else
 {
  html.append(" value=\""+DEFBACKGROUND+"\"");
 }
 html.append(">");
 html.append("&nbsp;&nbsp;Foreground&nbsp;<input type=text size=8 name=\"fg\"");
 String fg;
 if (p!=null)
 {
  if ((fg=p.getForeground()).length()>0) html.append(" value=\""+fg+"\"");
 }
 else
 {
  html.append(" value=\""+DEFFOREGROUND+"\"");
 }
 html.append("></td></tr>\n");
 html.append("<tr><td nowrap><input type=checkbox name=\"scroll\"");
 if ((p!=null)&&(p.getScroll())) html.append(" checked");
 html.append(">&nbsp;Scroll</td>");
 html.append("<td nowrap><input type=checkbox name=\"resize\"");
 if ((p!=null)&&(p.getResize())) html.append(" checked");
 html.append(">&nbsp;Resize</td></tr>\n");
 html.append("<tr><td nowrap colspan=\"2\">http://<input type=text name=\"url\" size=40");
 String url;
 if ((p!=null)&&((url=p.getUrl()).length()>0))
 {
  html.append(" value=\""+url+"\"");
 }
 html.append("></td></tr>\n");
 html.append("<tr><td nowrap><input type=checkbox name=\"refresh\"");
 if ((p!=null)&&(p.getRefresh())) html.append(" checked");
 html.append(">&nbsp;Refresh</td>");
 html.append("<td nowrap>Seconds&nbsp;<input type=text size=3 name=\"seconds\"");
 int seconds;
 if ((p!=null)&&((seconds=p.getSeconds())>0))
 {
  html.append(" value=\""+seconds+"\"");
 }
 html.append("></td></tr>\n");
 html.append("<tr><td nowrap align=left colspan=2><input type=button value=\"Save\" onClick=\"fun();\">&nbsp;&nbsp;&nbsp;<input type=button value=\"Cancel\" onClick=\"javascript:window.close();\"></td></tr>\n");
 html.append("</form>\n");
 html.append("</table>");
 return html.toString();
}

private String title,background=DEFBACKGROUND,foreground=DEFFOREGROUND,url;
private String id;
private int seconds;
private boolean refresh,scroll,resize;
private static final String NEWLINE=System.getProperty("line.separator");
private static final String separator=System.getProperty("file.separator");
private static final String DEFBACKGROUND="#0000FF";
private static final String DEFFOREGROUND="#FFFFFF";
private static final String ACTION="actn";
private static final String PORTLET="prtlt";
private static final String PORTLET1="prtlt1";
private static final String PORTLET2="prtlt2";
private static final String DELIMETER="|";
/**
 * Resolves paths the same way the servlet does: absolute paths as given, relative ones under the
 * web application root.
 */
private static java.io.File lookupFile(javax.servlet.ServletContext context,String loc)
 {
  java.io.File result=new java.io.File(loc);
  if (result.isAbsolute()) return result;
  result=new java.io.File(context.getRealPath("/"),loc);
  return result;
 }
}
