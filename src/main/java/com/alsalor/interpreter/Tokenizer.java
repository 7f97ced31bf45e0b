/*
 * Splits a formula string into Tokens in one left-to-right pass. Single-character symbols come
 * first, then quoted text, numbers and words, with blanks skipped between tokens. Words are
 * classified against the boolean words and the system function table, so later stages can see
 * which names are user variables or functions.
 */
package com.alsalor.interpreter;

import com.alsalor.interpreter.func.FunctionsSystem;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

public class Tokenizer {

	/**
	 * The boolean literal words; the interpreter compares BOOLEAN tokens with WORD_TRUE.
	 */
	public static String WORD_TRUE = "verdadero";
	public static String WORD_FALSE = "falso";

	public static TokenList tokinizar(String str) throws Exception {

		List<Token> tokens = new LinkedList<>();
		int i = 0;
		char[] charArray = str.toCharArray();
		// Skips leading blanks, so the main loop starts each token on a non-blank character.
		while (!isEnd(i, charArray) && isCharIndiferent(charArray[i]))
			i++;
		Token token = null;
		int indexStart;
		while (!isEnd(i, charArray)) {
			indexStart = i;
			// Symbols are checked before numbers, so '-' is always an OPERATOR and negative values
			// come from the interpreter's unary minus.
			if (ComparatorEquals.is(charArray[i])) {
				token = new Token(indexStart, i, String.valueOf(charArray[i]),
						TokenType.COMPARATOR_EQUALS);
				i++;
			} else if (ComparatorConjuntion.is(charArray[i])) {
				token = new Token(indexStart, i, String.valueOf(charArray[i]),
						TokenType.COMPARATOR_CONJUNCTION);
				i++;
			} else if (charArray[i] == '(') {
				token = new Token(indexStart, i, String.valueOf(charArray[i]),
						TokenType.GROUPER_INI);
				i++;
			} else if (charArray[i] == ')') {
				token = new Token(indexStart, i, String.valueOf(charArray[i]),
						TokenType.GROUPER_END);
				i++;
			} else if (charArray[i] == ',') {
				token = new Token(indexStart, i, ",", TokenType.SEPARATOR);
				i++;
			} else if (Operators.is(charArray[i])) {
				token = new Token(indexStart, i, String.valueOf(charArray[i]),
						TokenType.OPERATOR);
				i++;
			} else if (charArray[i] == '\'') { // trata a los textos
				int finTexto = -1;
				StringBuilder texto = new StringBuilder();
				for (int j = i + 1; j < charArray.length; j++) {
					if (charArray[j] == '\'') {
						finTexto = j;
						break;
					}
					texto.append(charArray[j]);
				}
				i = finTexto + 1;
				// An opening quote with no closing one fails, reporting the start position.
				if (finTexto == -1) {
					throw new Exception(
							"No se encontro el ' que indique el final del texto, index:"
									+ indexStart);
				}
				token = new Token(indexStart, finTexto, texto.toString(),
						TokenType.TEXT);

			} else {
				// A number starts with a digit and continues with digits and at most one '.':
				// "3.5*2" gives 3.5, *, 2, while in "1.2.3" the number ends at the second '.'.
				if (NumberUtils.isNumber(String.valueOf(charArray[i]))) {
					StringBuilder numero = new StringBuilder().append(charArray[i]);
					boolean numeroSinSeparador = true;
					i++;
					while (i < charArray.length) {

						String c = String.valueOf(charArray[i]);
						if (NumberUtils.isNumber(c)) {
							numero.append(c);
						} else if (numeroSinSeparador && c.equals(".")) {
							numero.append(c);
							numeroSinSeparador = false;
						} else {
							break;
						}

						i++;
					}
					token = new Token(indexStart, i - 1, numero.toString(),
							TokenType.NUMBER);

				} else {
					// A word runs to the next blank or special character, so "precio1" is one
					// token and "2abc" splits into NUMBER 2 and the word abc.
					StringBuilder tokenStr = new StringBuilder();
					while (!isEnd(i, charArray) && !isCharDelimiter(charArray[i])) {
						tokenStr.append(charArray[i]);
						i++;
					}

					if (tokenStr.toString().equals(WORD_FALSE)) {
						token = new Token(indexStart, i, tokenStr.toString(),
								TokenType.BOOLEAN);
					} else if (tokenStr.toString().equals(WORD_TRUE)) {
						token = new Token(indexStart, i, tokenStr.toString(),
								TokenType.BOOLEAN);
					} else {
						// Names in the system table become FUNCTION_SISTEM. All others are VARFUN,
						// whether they later resolve as a user function or as a variable.
						if (FunctionsSystem.functions.containsKey(tokenStr.toString()))
							token = new Token(indexStart, i,
									tokenStr.toString(),
									TokenType.FUNCTION_SISTEM);
						else {
							token = new Token(indexStart, i,
									tokenStr.toString(), TokenType.VARFUN);
						}
					}
				}

			}
			tokens.add(token);
			// Skips blanks after each token.
			while (!isEnd(i, charArray) && isCharIndiferent(charArray[i])) {
				i++;
			}
		}

		return new TokenList(tokens);
	}

	public static boolean isEnd(int i, char[] array) {
		return i >= array.length;
	}

	/**
	 * Ends a word at a blank or at any character that starts a symbol, text or parenthesis token.
	 */
	public static boolean isCharDelimiter(char str) {
		return isCharIndiferent(str) || isCharSpecial(str);
	}

	public static boolean isCharSpecial(char str) {
		return ComparatorEquals.is(str) || ComparatorConjuntion.is(str) || Operators.is(str)
				|| Grouper.is(str) || str == ',' || str == '\'';
	}

	public static boolean isCharIndiferent(char c) {
		return c == ' ' || c == '\n' || c == '\t';
	}

}
