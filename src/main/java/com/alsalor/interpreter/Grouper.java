/*
 * Lists the two parenthesis characters. The tokenizer uses is only to treat them as word
 * delimiters.
 */
package com.alsalor.interpreter;

public enum Grouper {
	PARENTESIS_INI('('), PARENTESIS_fin(')');
	public char op;

	Grouper(char op) {
		this.op = op;
	}

	/**
	 * True for '(' or ')'.
	 */
	public static boolean is(char str) {

		for (Grouper o : values()) {

			if (o.op == str) {

				return true;
			}

		}
		return false;
	}

	public String toString() {
		return String.valueOf(op);
	}
}
