/*
 * Serves the portal page. init reads an XML configuration, named by the config init parameter,
 * into a static Portal shared by all instances, and doGet (also used for POST) renders from it.
 * Each request first checks that the configuration was read and holds at least one portlet, and
 * otherwise answers with a small HTML error page. It then writes header, body and footer fragments
 * built by Util from the request and the shared Portal. Relative file names are resolved against
 * the web application's root directory.
 */
package com.lanbetra.portal;

public class PortalServlet extends javax.servlet.http.HttpServlet
{
 public static Object forLock=new Object();
 public static Object SessionIdLock=new Object();
 private static final int HOW_LONG=6;
 private static final String VERSION="ver. 1.6";
 private static final String CPR="&nbsp;&copy;&nbsp;<a href=\"mailto:info@portal.example\">Examplesoft</a>&nbsp;";
 private static final String CONFIG="config";
 private static final String DEFTITLE="Examplesoft portal";
 private javax.servlet.ServletContext context;

 private static String NEWLINE="\n";
 private static String separator="/";

 // initialization
 public void init(javax.servlet.ServletConfig servletConfiguration) throws javax.servlet.ServletException
 {
  context=servletConfiguration.getServletContext();
  super.init(servletConfiguration);
  // retrieve platform related obj
  NEWLINE=System.getProperty("line.separator");
  separator=System.getProperty("file.separator");
  // Read the configuration
  conf=new Portal();  
  String myName;
  if ((myName=getInitParameter(CONFIG))!=null)
  {  
   readConfig(myName,conf);
  }
 }

 // we respond to requests with GET
 public void doPost(javax.servlet.http.HttpServletRequest request,javax.servlet.http.HttpServletResponse response) throws javax.servlet.ServletException,java.io.IOException
 {
  doGet(request,response);
 }

 // respond to GET method
 public void doGet(javax.servlet.http.HttpServletRequest request,javax.servlet.http.HttpServletResponse response) throws javax.servlet.ServletException,java.io.IOException
 {
  String url="",
			   query="";// get the url into a string
  StringBuffer sourceUrl=javax.servlet.http.HttpUtils.getRequestURL(request);
  String surl=sourceUrl.toString();
  int i;
  // url keeps the request URL before '?' only when a query part exists; otherwise it stays empty.
  if ((i=surl.indexOf("?"))>0)
  {
   url=surl.substring(0,i);// saved source url
  }
  if ((query=request.getQueryString())==null) query="";// saved query string
  if (!conf.getInitialized())// initialization failed, could not get config file
  {
   java.io.PrintWriter out=response.getWriter();// print out error message
   response.setContentType("text/html");
   errorMessage("Could not get/read a config file!",out);
   return;
  }
  // Configuration was parsed, but no portlet element had both a title and a url.
  if (conf.getPortlets().size()==0)
  {
   java.io.PrintWriter out=response.getWriter();// print out error message
   response.setContentType("text/html");
   errorMessage("There are no portlets",out);
   return;
  }
  mainScreen(request,response,conf);
 }// end of method doGet

 private void mainScreen(javax.servlet.http.HttpServletRequest request,javax.servlet.http.HttpServletResponse response,Portal portal) throws javax.servlet.ServletException,java.io.IOException
 {
  response.setContentType("text/html;charset=UTF-8");
  java.io.PrintWriter out=response.getWriter();
  out.println(Util.mainHeader(request,portal)+
			  Util.mainBody(request,portal,VERSION)+
    Util.mainFooter(request,portal)
  );
  out.flush();out.close();
 }

 // display error message on screen
 private void errorMessage(String s,java.io.PrintWriter out)
 {
  out.println("<html>");
  out.println("<head><title>Portal error message</title></head>");
  out.println("<body>");
  out.println("<p><font size=+2 face=\"Arial\"><center>"+s+"</center></font>");
  out.println("<br><br><br>"+CPR+VERSION);
  out.println("</body>");
  out.println("</html>");
  out.flush();out.close();
 }

 
 // Returns a unique session identifier
 
 private String getId()
 {
  String result="";
  synchronized (SessionIdLock)
  {
   long l=System.currentTimeMillis();
   java.security.SecureRandom r=new java.security.SecureRandom();
   result=String.valueOf(l);
   // Appends six digits after the decimal millisecond time, each from 1 to 6: 1.0 plus 6 times a
   // value in [0,1) truncates to 1..6, giving a suffix such as 352614.
   for (int i=1;i<=HOW_LONG;i++)
   {
    result+=(int)(1.0+HOW_LONG*r.nextDouble());
   }
  }
  return result;
 }

 
 // Extracts strings from a query string
 
 private String getFromQuery(String myQuery,String myString,String myStop)
 {
  String result="";
  // return if not found
  if (myQuery==null) return (result);
  int i;
  // return if not found
  if ((i=myQuery.indexOf(myString))<0) return (result);
  result=myQuery.substring(i+myString.length());
  int k;
  // if not found then
  if ((k=result.indexOf(myStop))<0)
  {
   // decode and return last piece of string
   return (decode(result));
  }
  result=result.substring(0,k);
  // decode result before returning it
  return (decode(result));
 }

 // REturns ABOUT information
 public String getServletInfo()
 {
  return ("A servlet that supports portlets integration "+VERSION);
 }

 // Decodes a string from a url
 private String decode(String str)
 {
  StringBuffer myBuf=new StringBuffer(0);
  char c;
  // parse the string
  for (int i=0;i<str.length();i++)
  {
   // if have "+"
   if ((c=str.charAt(i))=='+')
   {
    // replace with " "
    myBuf=myBuf.append(' ');
   }
   else
    // if have "%"
    if (c=='%')
    {
     char cc;
     char tmp=0;
     // decode number
     for (int j=0;j<2;j++)
     {
      tmp*=16;
      cc=str.charAt(++i);
      if ((cc>='0')&&(cc<='9'))
       tmp+=(cc-'0');
      else
       if (((cc>='a')&&(cc<='f'))||
           ((cc>='A')&&(cc<='F')))
       {
  		   switch(cc)
         {
          case 'a':
          case 'A':tmp+=10;break;
          case 'b':
          case 'B':tmp+=11;break;
          case 'c':
          case 'C':tmp+=12;break;
          case 'd':
          case 'D':tmp+=13;break;
          case 'e':
          case 'E':tmp+=14;break;
          case 'f':
          case 'F':tmp+=15;break;
         }
       }// end check for value in range (a-f)
       else break;
     }// end for loop
     myBuf=myBuf.append(tmp);
    }// end check for %
    else
    {// else not '+' or '%'
     myBuf=myBuf.append(c);
    }// end else not '+' or '%'
   }// end if have not '+'
  return myBuf.toString();
 }


 // erase directory with subdirs
 private void removeDir(String d)
 {
  try
  {
   java.io.File dir,file;
   // Deletes children depth first, recursing into subdirectories, so each directory is empty when
   // its own delete runs. Any exception, including a null list for a missing directory, is
   // swallowed.
   dir=lookupFile(d);
   String l[]=dir.list();
   for (int i=0;i<l.length;i++)
   {
    if ((file=lookupFile(d+separator+l[i])).isDirectory()) removeDir(d+separator+l[i]);
    else file.delete();
   }
   dir.delete();
  }
  catch(Exception e)
  {
  }
 }// end method removeDir

 /**
  * Parses a non-negative int and falls back to def for unparsable or negative input; "-3" and
  * "abc" both give def.
  */
 private int getInt(String s,int def)
 {
  int i;
  try
  {
   i=Integer.parseInt(s);
  }
  catch (Exception e)
  {
   return def;
  }
  if (i<0) return def;
  return i;
 }// end method getInt

 /**
  * Parses the XML file into a flat list of element nodes and copies them into conf. Returns false
  * and leaves conf uninitialized if the file cannot be found or parsed.
  */
 private boolean readConfig(String myName,Portal conf)
 {
  java.util.Collection q;String name,val;
  try
  {
   SAXParserWrapper parserWrapper=new SAXParserWrapper();
   q=parserWrapper.parseFile(lookupFile(myName).getAbsolutePath());
  }
  catch (Exception e)
  {
   System.out.println(e.toString());
   return false;
  }
  conf.setInitialized(true);
  for (nodeData nD : (java.util.Collection<nodeData>) q)
  {
   if (((name=nD.getLocalName())==null)||(name.length()==0)) name=nD.getQualifiedName();
   val=nD.getValue();
   // Attributes of a portal element override the constructor defaults; absent attributes leave
   // them unchanged, and a later portal element overrides an earlier one.
   if ("portal".equals(name))
   {
    Attribute attr;
    if ((attr=nD.getNamedItem("title"))!=null)
    {
     conf.setTitle(attr.getValue());
    }
    if ((attr=nD.getNamedItem("body"))!=null)
    {
     conf.setBody(attr.getValue());
    }
    if ((attr=nD.getNamedItem("header"))!=null)
    {
     conf.setHeader(attr.getValue());
    }
    if ((attr=nD.getNamedItem("footer"))!=null)
    {
     conf.setFooter(attr.getValue());
    }
   }// end if
   if ("portlet".equals(name))
   {
    Attribute attr;
    String t=null,ur=null;
    if ((attr=nD.getNamedItem("title"))!=null)
    {
     t=attr.getValue();
    }
    if ((attr=nD.getNamedItem("url"))!=null)
    {
     ur=attr.getValue();
    }
    // A portlet element missing either title or url is skipped silently.
    if ((t!=null)&&(ur!=null))
    {
     Portlet portlet=new Portlet();
     portlet.setTitle(t);
     portlet.setUrl(ur);
     conf.addPortlet(portlet);
    }
   }// end if
  }// end for
  // A missing title, null or the empty string set by the Portal constructor, gets the default.
  if ((conf.getTitle()==null)||(conf.getTitle().length()==0)) conf.setTitle(DEFTITLE);
  return true;
 }// end method readConfig

 /**
  * Static, so every servlet instance and every request share the one Portal read by the most
  * recent init.
  */
 private static Portal conf;

 private java.io.File lookupFile(String loc)
 {
  // An absolute path is used as given; a relative one is resolved under the directory getRealPath
  // reports for the web application root.
  java.io.File result=new java.io.File(loc);
  if (result.isAbsolute()) return result;
  result=new java.io.File(context.getRealPath("/"),loc);
  return result;
 }// end method lookupFile

}// end class PortalServlet
