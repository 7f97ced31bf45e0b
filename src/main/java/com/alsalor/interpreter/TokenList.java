/*
 * Wraps the token sequence with a read cursor and a parenthesis nesting counter shared by every
 * recursive interpreter call. Callers read with currentIncrement and step back with decrement to
 * leave a token for a caller.
 */
package com.alsalor.interpreter;

import java.util.LinkedList;
import java.util.List;

public class TokenList {
	private List<Token> tokens;
	private int index = 0;
	/**
	 * Raised by each '(' opened in gen or genFunction and lowered when its ')' is consumed.
	 */
	private int grouperAnidated = 0; // almacenara la cantidad de ( anidados

	public TokenList() {

	}

	public TokenList(List<Token> tokens) {
		super();
		this.tokens = tokens;
	}

	/**
	 * Scans every token regardless of the cursor position.
	 */
	public List<Token> get(TokenType tt) {
		List<Token> res = new LinkedList<>();
		for (Token token : tokens) {
			if (token.getTokenType() == tt) {
				res.add(token);
			}
		}
		return res;
	}

	public Token getFirst() {
		return tokens.get(0);
	}

	/**
	 * Inserts at the front without moving the cursor, so the token under the cursor shifts.
	 */
	public void addFirst(Token token) {
		this.tokens.add(0, token);
	}

	/**
	 * Returns a subList view of the remaining tokens with its own cursor at 0; it is backed by
	 * this list.
	 */
	public TokenList getFromActual() {
		return new TokenList(this.tokens.subList(index, tokens.size()));
	}

	// se debe incrementar o decrementar en el momento que se encuentra el
	// anidamiento de los parentecis
	public void grouperAnidatedIncrement() {
		this.grouperAnidated++;
	}

	public void grouperAnidatedDecrement() {
		this.grouperAnidated--;
	}

	/**
	 * Lets gen tell a ')' with a matching open parenthesis from an unmatched one.
	 */
	public boolean isGrouperEnd() {
		return grouperAnidated > 0;
	}

	public void decrement() {
		index--;
	}

	/**
	 * Returns the token at the cursor and advances past it.
	 */
	public Token currentIncrement() {
		index++;
		return tokens.get(index - 1);
	}

	public Token current() {
		return tokens.get(index);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * True while the cursor is before the end of the list.
	 */
	public boolean hashNext() {
		return tokens.size() > index;
	}

	public List<Token> getTokens() {
		return tokens;
	}

	public void setTokens(List<Token> tokens) {
		this.tokens = tokens;
	}

}
