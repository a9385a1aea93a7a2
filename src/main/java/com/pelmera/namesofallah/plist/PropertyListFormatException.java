/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.pelmera.namesofallah.plist;

public class PropertyListFormatException extends Exception
{
	public PropertyListFormatException(String message)
	{
		super(message);
	}
}
