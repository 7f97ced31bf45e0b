/*
 * Builds a parse error whose message carries the token near the TokenList cursor and the cursor
 * index.
 */
package com.alsalor.interpreter;

public class Ex extends Exception {
	public Ex(String message, TokenList tl) {
		// The index is clamped to the last token because the cursor can sit one past the end after
		// the final token is consumed.
		super(message + "---Cerca de:" + tl.getTokens().get(Math.min(tl.getIndex(), tl.getTokens().size() - 1)).getToken()
				+ "---Index:" + tl.getIndex());
	}
}
