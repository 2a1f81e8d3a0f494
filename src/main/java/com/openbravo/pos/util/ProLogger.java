/*
 * Writes each message as one line to standard output, and nothing else.
 */
package com.openbravo.pos.util;

public class ProLogger {

	public static void log(String message) {
		System.out.println(message);
	}
}
