/*
 * Holds the two boolean connectives, '|' and '&'. The tokenizer uses is to recognise them, and the
 * interpreter uses parse and compare to join two Boolean operands.
 */
package com.alsalor.interpreter;

public enum ComparatorConjuntion {
	OR('|'), AND('&');

	public  char op;

	ComparatorConjuntion(char op) {
		this.op = op;
	}

	/**
	 * Any string other than "|" yields AND, so callers must pass a token already known to be a
	 * connective.
	 */
	public static ComparatorConjuntion parse(String str) {
		if (str.equals("|")) {
			return OR;
		} else {
			return AND;
		}
	}

	public static boolean is(char str) {
		for (ComparatorConjuntion o : values()) {
			if (o.op == str) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Both operands are already evaluated, so the non-short-circuit & and | give the same result
	 * as && and ||.
	 */
	public boolean compare(boolean b1, boolean b2) throws Exception {
		switch (this) {
		case AND:
			return b1 & b2;
		case OR:
			return b1 | b2;
		}
		throw new Exception("No se determino el ComparatorConjuntion");
	}
}
