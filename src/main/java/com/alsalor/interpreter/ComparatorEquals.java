/*
 * Holds the numeric comparators '>', '<' and '='. The tokenizer matches single characters with
 * is(char), and the interpreter turns the token text back into a constant with parse before
 * calling compare.
 */
package com.alsalor.interpreter;

public enum ComparatorEquals {
	MAYOR('>'), MENOR('<'), IGUAL('=');

	public char op;

	ComparatorEquals(char op) {
		this.op = op;
	}

	/**
	 * IGUAL uses exact double equality, so 0.1 + 0.2 = 0.3 evaluates to false.
	 */
	public boolean compare(double value1, double value2) throws Exception {
		switch (this) {
		case IGUAL:
			return value1 == value2;
		case MAYOR:
			return value1 > value2;
		case MENOR:
			return value1 < value2;
		}
		throw new Exception("No se identifico el comparador");
	}

	/**
	 * Returns null for any text that is not exactly one comparator character.
	 */
	public static ComparatorEquals parse(String str) {

		for (ComparatorEquals o : values()) {

			if (String.valueOf(o.op).equals(str)) {

				return o;
			}
		}
		return null;
	}

	public static boolean is(String str) {

		for (ComparatorEquals o : values()) {

			if (String.valueOf(o.op).equals(str)) {
				return true;
			}

		}

		return false;
	}

	public static boolean is(char str) {

		for (ComparatorEquals o : values()) {

			if (o.op == str) {

				return true;
			}

		}
		return false;

	}

	/**
	 * Prints the symbol rather than the constant name, so it can be used directly in trace output.
	 */
	public String toString() {
		return String.valueOf(op);
	}
}
