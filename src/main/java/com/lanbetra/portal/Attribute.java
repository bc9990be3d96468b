/*
 * One attribute of an XML element, as kept by nodeData: its value.
 */
package com.lanbetra.portal;

public class Attribute
{
public Attribute(String s)
{
 value=s;
}
public String getValue()
{
 return value;
}

private String value;
}
