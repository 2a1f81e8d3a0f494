/*
 * A single-method lookup, so Properties::getProperty can serve as an instance.
 */
package com.openbravo.pos.forms;

/** The program's settings, handed in by the caller. */
public interface AppProperties {

	String getProperty(String key);
}
