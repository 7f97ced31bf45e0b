/*
 * Holds one lexical unit: its text, its TokenType and its start and end positions. toString prints
 * the type, a space and the text, for example "NUMBER 1.5".
 */
package com.alsalor.interpreter;

public class Token {
	private int indexStart;
	private int indexEnd;
	private String token;
	private TokenType tokenType;

	public Token(int indexStart, int indexEnd, String token, TokenType tokenType) {
		this.indexStart = indexStart;
		this.indexEnd = indexEnd;
		this.token = token;
		this.tokenType = tokenType;
	}

	public String getToken() {
		return token;
	}

	public TokenType getTokenType() {
		return tokenType;
	}

	public String toString() {
		return tokenType + " " + token;
	}
}
