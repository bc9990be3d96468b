/*
 * Checks that SAXParserWrapper turns an XML string or file into a list of nodeData in document
 * order. The checks cover attributes and trimmed text values, and elements nested inside image are
 * kept as its sub-nodes instead.
 */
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
  // caption is absent because it sits inside image, whose nested elements stay out of the flat
  // list.
  String[] names={"portal","portlet","image","portlet"};
  assertEquals(names.length,v.size());
  for (int i=0;i<names.length;i++) assertEquals(names[i],((nodeData)v.elementAt(i)).getLocalName());
  nodeData portal=(nodeData)v.elementAt(0),portlet=(nodeData)v.elementAt(1);
  assertEquals("T",portal.getNamedItem("title").getValue());
  assertNull(portal.getNamedItem("url"));
  assertEquals("u",portlet.getNamedItem("url").getValue());
  // The text is trimmed, but its entities are expected to stay escaped as in the source.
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

 @Test
 public void imageKeepsEachNestedElement() throws Exception
 {
  nodeData image=(nodeData)new SAXParserWrapper().parseString("<image><caption><b>y</b></caption></image>").elementAt(0);
  // subNodes has no getter, so the test reads it by reflection.
  java.lang.reflect.Field f=nodeData.class.getDeclaredField("subNodes");
  f.setAccessible(true);
  Vector sub=(Vector)f.get(image);
  assertEquals(2,sub.size());
  // b, the innermost element, is expected before caption, which encloses it.
  assertEquals("b",((nodeData)sub.elementAt(0)).getLocalName());
  assertEquals("caption",((nodeData)sub.elementAt(1)).getLocalName());
 }

 @Test
 public void parseStringReadsCharactersWhateverTheDeclaredEncoding() throws Exception
 {
  // The ISO-8859-1 declaration must not change how the string is read: é comes back unchanged in
  // both the attribute and the text.
  Vector v=new SAXParserWrapper().parseString("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><portal title=\"\u00e9\">x \u00e9</portal>");
  assertEquals("\u00e9",((nodeData)v.elementAt(0)).getNamedItem("title").getValue());
  assertEquals("x \u00e9",((nodeData)v.elementAt(0)).getValue());
 }
}
