/*
 * Defines the four arithmetic operators and their symbols. The tokenizer recognises them through
 * is(char), and the interpreter uses parse, maxPrecedenceThan and operate to build and apply
 * results.
 */
package com.alsalor.interpreter;

public enum Operators {
	SUMA('+'), RESTA('-'), MULTIPLICACION('*'), DIVISION('/');

	char op;

	Operators(char op) {
		this.op = op;
	}

	/**
	 * True only for '*' or '/' over '+' or '-'; equal levels return false, which makes the
	 * interpreter evaluate them left to right, e.g. 8 / 4 / 2 gives 1.
	 */
	public boolean maxPrecedenceThan(Operators op) {
		return (this == DIVISION || this == MULTIPLICACION) && (op == RESTA || op == SUMA);
	}

	/**
	 * Uses plain double arithmetic, so dividing by zero gives Infinity or NaN rather than an
	 * exception.
	 */
	public double operate(double primerparametro, double segundoparametro) throws Exception {
		switch (this) {
		case DIVISION:
			return primerparametro / segundoparametro;
		case MULTIPLICACION:
			return primerparametro * segundoparametro;
		case SUMA:
			return primerparametro + segundoparametro;
		case RESTA:
			return primerparametro - segundoparametro;
		}
		throw new Exception("No se pudo realizar la operacion");
	}

	public static boolean is(char str) {
		for (Operators o : values()) {
			if (o.op == str)
				return true;
		}
		return false;
	}

	public static boolean is(String str) {
		for (Operators o : values()) {
			if (String.valueOf(o.op).equals(str))
				return true;
		}
		return false;
	}

	/**
	 * Returns null for any text that is not exactly one operator character.
	 */
	public static Operators parse(String str) {

		for (Operators o : values()) {

			if (String.valueOf(o.op).equals(str)) {
				return o;
			}
		}
		return null;
	}

	public String toString() {
		return String.valueOf(op);
	}
}
