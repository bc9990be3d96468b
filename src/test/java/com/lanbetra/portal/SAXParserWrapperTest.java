package com.lanbetra.portal;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

public class SAXParserWrapperTest
{
 private static final String XML="<portal title=\"T\"><portlet url=\"u\"> a &amp; b &lt; c </portlet>"
                                +"<image src=\"i\"><caption>x</caption></image><portlet/></portal>";

 private static void check(Vector v)
 {
  String[] names={"portal","portlet","image","portlet"};
  assertEquals(names.length,v.size());
  for (int i=0;i<names.length;i++) assertEquals(names[i],((nodeData)v.elementAt(i)).getLocalName());
  nodeData portal=(nodeData)v.elementAt(0),portlet=(nodeData)v.elementAt(1);
  assertEquals("T",portal.getNamedItem("title").getValue());
  assertNull(portal.getNamedItem("url"));
  assertEquals("u",portlet.getNamedItem("url").getValue());
  assertEquals("a &amp; b &lt; c",portlet.getValue());
 }

 @Test
 public void parseStringAndFileGiveAFlatList() throws Exception
 {
  check(new SAXParserWrapper().parseString(XML));
  File f=File.createTempFile("portal",".xml");
  Files.write(f.toPath(),XML.getBytes("UTF-8"));
  check(new SAXParserWrapper().parseFile(f.getAbsolutePath()));
 }
}
