package com.alsalor.interpreter;

public class Ex extends Exception {
	public Ex(String message, TokenList tl) {
		super(message + "---Cerca de:" + tl.current().getToken()
				+ "---Index:" + tl.getIndex());
	}
}
