/*
 * Serializable holder pairing a property name with its string value.
 */
package com.seldevia.dart;

import java.io.Serializable;

class PropertyPair implements Serializable
{
	PropertyPair(String name, String value)
	{
		this.name = name;
		this.value = value;
	}
	String name;
	String value;
}
