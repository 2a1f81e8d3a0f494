/*
 * Global static state that session code reads; the tests overwrite it between cases.
 */
package com.openbravo.pos.forms;

public class AppLocal {

	/** The database URL that the program sets before it asks for a session. */
	public static String db_url;
}
