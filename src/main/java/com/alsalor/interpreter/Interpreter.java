/*
 * Evaluates a token list by recursive descent over one shared TokenList cursor, producing a
 * Double, a Boolean or a String. gen walks the tokens while holding the value built so far. For
 * each operator or comparator it recurses to get the right operand, passing the pending operator
 * so the callee can step the cursor back and return when its own operator binds no tighter.
 * genFunction and genVar resolve names against the user maps and the system function table. The
 * TokenList nesting counter tells gen whether a ')' closes its own parenthesis or belongs to an
 * enclosing call.
 */
package com.alsalor.interpreter;

import com.alsalor.interpreter.func.FunctionsSystem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.math.NumberUtils;

public class Interpreter {

	/**
	 * User functions by name, checked in gen before system functions and variables.
	 */
	Map<String, Func> functions = new HashMap<>();
	Map<String, Var> vars = new HashMap<>();
	/**
	 * When true, log and logln print an evaluation trace to standard output.
	 */
	private boolean logs = false;

	public Interpreter() {

	}

	public Interpreter(boolean logs) {
		this.logs = logs;
	}

	/**
	 * Tokenizes the formula and evaluates it from the top, with no pending operator.
	 */
	public Object gen(String formula, Map<String, Object> data)
			throws Exception {
		TokenList tokenList = Tokenizer.tokinizar(formula);
		return this.gen(tokenList, null, data);
	}

	/**
	 * Variables y funciones (no del sistema) a las que hace referencia la
	 * formula
	 * */
	public static Set<String> getFormulaTokensVarFun(String formula)
			throws Exception {
		// Only names the tokenizer labelled VARFUN are collected, so system functions and the
		// boolean words are left out, and duplicates collapse in the set.
		TokenList tokenList = Tokenizer.tokinizar(formula);

		List<Token> varFunTokens = tokenList.get(TokenType.VARFUN);
		Set<String> tokens = new HashSet<>();
		for (Token token : varFunTokens) {
			tokens.add(token.getToken());
		}
		return tokens;
	}

	public Object genVar(TokenList tl, Operators opAnterior,
			Map<String, Object> data) throws Exception {
		// Consumes the name token that gen stepped back over, then asks the registered Var for its
		// value.
		Token tokenAct = tl.currentIncrement();
		Var var = this.vars.get(tokenAct.getToken());
		return var.getValue(tokenAct.getToken(), data);
	}

	public Object genFunction(TokenList tl, Operators opAnterior,
			Map<String, Object> data) throws Exception {
		// Consumes the name token again, since gen steps back before calling here.
		Token tokenAct = tl.currentIncrement();

		Func function;

		// The table is chosen by token type, because the tokenizer marks names found in
		// FunctionsSystem.functions as FUNCTION_SISTEM.
		if (tokenAct.getTokenType() == TokenType.FUNCTION_SISTEM) {
			function = FunctionsSystem.functions.get(tokenAct.getToken());
		} else {
			function = this.functions.get(tokenAct.getToken());
		}

		// obtiene el parentecis ini
		Token tokenNext = tl.currentIncrement();// verifica que sea un parentecis
												// i
		if (tokenNext.getTokenType() != TokenType.GROUPER_INI) {
			throw new Ex("Se esperaba (", tl);
		}
		tl.grouperAnidatedIncrement(); // incrementa el anidamiento du
										// parentecis
		// hace un gen de cada parametro
		List<Object> parameters = new LinkedList<>();
		Token current = null;
		while (tl.hashNext()) {
			// Each argument is a full gen call that stops at a ',' or at the ')' of this call and
			// steps back, so the next line reads that token; for f(1+2, 3) the two calls return
			// 3.0 and 3.0.
			Object gen = this.gen(tl, null, data);
			current = tl.currentIncrement();
			if (gen != null) { // f() no tiene parametros
				parameters.add(gen);
			}

			if (current.getTokenType() == TokenType.GROUPER_END) {
				tl.grouperAnidatedDecrement(); // decrementa el
												// anidamiento de
												// parentecis
				break;
			} else if (current.getTokenType() != TokenType.SEPARATOR) {
				throw new Exception("Se esperaba un separador");
			}
		}
		// Reached when the tokens run out before a ')' closes the argument list.
		if (current.getTokenType() != TokenType.GROUPER_END) {
			throw new Exception("Se esperaba un cierre de parentesis");
		}

		log(tokenAct.getToken() + "(");
		for (int i = 0; i < parameters.size(); i++) {
			Object p = parameters.get(i);
			log(p.toString());
			if (i < parameters.size() - 1) {
				log(" , ");
			}
		}
		log(")");

		// Arguments are passed in source order.
		Object res = function.getValue(tokenAct.getToken(),
				parameters.toArray(), data);
		logln("\t\t" + res.toString());
		return res;

	}

	public Object gen(TokenList tl, Operators opAnterior,
			Map<String, Object> data) throws Exception {
		// Holds the value built so far in this call; null means no operand yet, which is the only
		// state that accepts '(' or a leading '-'.
		Object valueAct = null;
		// Counts the parentheses opened in this call; only these may be closed here, and while any
		// is open the precedence early return below is skipped.
		int ownerGrouper = 0;
		
		loop:
		while (tl.hashNext()) {

			Token tokenAct = tl.currentIncrement();
			Object nextValue = null;

			switch (tokenAct.getTokenType()) {

			case GROUPER_END:
				// isGrouperEnd is true only while some '(' is still open anywhere in the token
				// list.
				if (tl.isGrouperEnd()) {
					if (ownerGrouper > 0) {

						ownerGrouper--;
						tl.grouperAnidatedDecrement();
					} else {
						// A ')' this call did not open belongs to an enclosing gen or genFunction,
						// so it is left unread for that caller.
						tl.decrement();
						return valueAct;
					}
				} else {

					throw new Ex("Nunca se abrio el parentecis ", tl);
				}

				break;
			case GROUPER_INI:
				if (valueAct == null) {
					ownerGrouper++;
					tl.grouperAnidatedIncrement();
				} else {
					throw new Ex("No se puede iniciar un ( ", tl);
				}

				break;
			case SEPARATOR: // estructura de funcion
				// Leaves the ',' for genFunction to consume.
				tl.decrement();
				break loop;
			case FUNCTION_SISTEM:
			case VARFUN:

				if (valueAct != null) {// evita : a b c por mas que exista un
					// comparator
					throw new Ex("No se deficion niguna operacion/comparacion",
							tl);
				}

				// Lookup order is user functions, then system functions, then variables; stepping
				// back lets genFunction or genVar read the name token again.
				if (functions.containsKey(tokenAct.getToken())) {
					tl.decrement();
					Object genFunction = genFunction(tl, opAnterior, data);
					// Numeric-looking results such as the text "5" become Double 5.0, so they can
					// take part in arithmetic and comparisons.
					if (NumberUtils.isNumber(genFunction.toString())) {
						genFunction = Double.valueOf(genFunction.toString());
					}
					valueAct = genFunction;

				} else if (FunctionsSystem.functions.containsKey(tokenAct.getToken())) {
					tl.decrement();
					Object genFunction = genFunction(tl, opAnterior, data);
					if (NumberUtils.isNumber(genFunction.toString())) {
						genFunction = Double.valueOf(genFunction.toString());
					}
					valueAct = genFunction;
				} else if (vars.containsKey(tokenAct.getToken())) {
					tl.decrement();
					Object genVar = genVar(tl, opAnterior, data);
					if (NumberUtils.isNumber(genVar.toString())) {
						genVar = Double.valueOf(genVar.toString());
					}
					valueAct = genVar;
				} else {
					throw new Ex("No se encontro la variable/funcion", tl);
				}

				break;
			case BOOLEAN:
				if (valueAct == null) {
					// Any BOOLEAN token other than Tokenizer.WORD_TRUE becomes false.
					valueAct = new Boolean(
							Tokenizer.WORD_TRUE.equals(tokenAct.getToken()));
				} else {
					throw new Ex("No se deficion niguna operacion/comparacion",
							tl);
				}

				break;
			case TEXT:
				if (valueAct == null) {
					valueAct = tokenAct.getToken();
				} else {
					throw new Ex("No se deficion niguna operacion/comparacion",
							tl);
				}
				break;
			case NUMBER:
				if (valueAct == null) {
					valueAct = Double.valueOf(tokenAct.getToken());
				} else {
					throw new Ex("No se deficion niguna operacion/comparacion",
							tl);
				}
				break;

			case OPERATOR: // estructura + *
				Operators opActual = Operators.parse(tokenAct.getToken());

				// A '-' with no left operand is treated as negation; any other operator needs a
				// left number.
				if (valueAct == null && opActual != Operators.RESTA) {
					throw new Ex("Se esperaba un numero", tl);
				} else if (valueAct != null) {
					if (valueAct instanceof Boolean) {
						throw new Ex(
								"Se esperaba un numero en lugar de un valor logico",
								tl);
					}
					if (valueAct instanceof String) {
						throw new Ex(
								"Se esperaba un numero en lugar de un texto", tl);
					}
				}

				// dentro de un parentecis propio se sigue operando
				if (opAnterior != null && ownerGrouper == 0 && valueAct != null) {
					// For 2 * 3 + 4 the call for '*' holds 3, sees '+', which is not higher, steps
					// back and returns 3, so 6 is formed before 4 is added. For 2 + 3 * 4 the '*'
					// is higher, so the callee continues and returns 12.
					if (!opActual.maxPrecedenceThan(opAnterior)) {
						tl.decrement();
						return valueAct;
					}
				}
				// un - sin valor previo toma solo su operando si hay operacion previa
				nextValue = gen(tl, valueAct == null && opAnterior != null ? opAnterior
						: opActual, data);
				// For 2 * -3 + 1 the negation's operand is evaluated under '*', so it stops at
				// '+'; -3 then goes to the multiplication, giving -6 + 1 = -5.
				if (nextValue instanceof Double) {
					if (valueAct == null) {
						log(tokenAct.getToken() + " " + nextValue.toString());
						valueAct = -((Double) nextValue);
					} else {
						log(valueAct.toString() + " " + tokenAct.getToken()
								+ " " + nextValue.toString());
						valueAct = opActual.operate((Double) valueAct,
								(Double) nextValue);
					}

				} else {
					throw new Ex("Se esperaba un numero", tl);
				}
				logln("\t\t" + valueAct.toString());
				break;

			case COMPARATOR_EQUALS: // estructura >, =, <
				if (valueAct == null) {
					throw new Ex("Se esperaba un numero", tl);
				} else {
					if (valueAct instanceof Boolean) {
						throw new Ex(
								"Se esperaba un numero en lugar de un valor logico",
								tl);
					}
					if (valueAct instanceof String) {
						throw new Ex(
								"Se esperaba un numero en lugar de un texto",
								tl);
					}
				}

				// Inside an arithmetic operand the comparator is left for the caller, so 1 + 2 > 2
				// compares 3 with 2.
				if (opAnterior != null) {
					tl.decrement();
					break loop;
				}

				// With no pending operator, the right side runs until the end, a ',', an unmatched
				// ')', or a conjunction after a number.
				nextValue = gen(tl, opAnterior, data);
				if (nextValue instanceof Boolean) {
					throw new Ex(
							"Se esperaba un numero en lugar de un valor logico",
							tl);
				}
				if (nextValue instanceof String) {
					throw new Ex("Se esperaba un numero en lugar de un texto",
							tl);
				}
				log(valueAct.toString() + " " + tokenAct.getToken() + " "
						+ nextValue.toString());
				ComparatorEquals ce = ComparatorEquals.parse(tokenAct
						.getToken());
				// The casts assume both sides are Double; values from functions or variables are
				// Double only when their text looked numeric.
				valueAct = ce.compare((Double) valueAct, (Double) nextValue);

				logln("\t\t" + valueAct.toString());

				break;

			case COMPARATOR_CONJUNCTION:
				if (valueAct == null) {
					throw new Ex("Se esperaba un valor", tl);
				}
				// A conjunction after a number ends this operand: in 1 > 0 & 2 > 1 the right side
				// of '>' returns 0 at '&', so 1 > 0 is decided before the conjunction.
				if (valueAct instanceof Double) {
					tl.decrement();
					break loop;
				}
				if (opAnterior != null) {
					tl.decrement();
					break loop;
				}

				// The right side is evaluated to its end, so a & b | c groups as a & (b | c).
				nextValue = gen(tl, opAnterior, data);
				if (nextValue instanceof Boolean) {
					if (valueAct instanceof Boolean) {
						log(valueAct.toString() + " " + tokenAct.getToken()
								+ " " + nextValue.toString());
						valueAct = ComparatorConjuntion.parse(
								tokenAct.getToken()).compare(
								(Boolean) valueAct, (Boolean) nextValue);
						logln("\t\t" + valueAct.toString());

					} else {
						throw new Ex("Se esperaba un boolean", tl);
					}
				} else {
					throw new Ex("Se esperaba un boolean", tl);
				}
				break;
			}

		}
		if (ownerGrouper > 0) {
			// si el owner sigue siendo mayor a 0 quiere decir que quedaron
			// graupos abiertos
			throw new Ex("No se cerraron los parentecis", tl);
		}
		return valueAct;
	}

	public Map<String, Func> getFunctions() {
		return functions;
	}

	public void setFunctions(Map<String, Func> functions) {
		this.functions = functions;
	}

	public Map<String, Var> getVars() {
		return vars;
	}

	/**
	 * Replaces the whole variable map, and genVar and gen look names up in it on each evaluation.
	 */
	public void setVars(Map<String, Var> vars) {
		this.vars = vars;
	}

	/**
	 * log prints without a newline and logln ends the line, which builds trace lines such as "2.0
	 * + 3.0\t\t5.0".
	 */
	public void log(String sms) {
		if (logs) {
			System.out.print(sms);
		}
	}

	public void logln(String sms) {
		if (logs) {
			System.out.println(sms);
		}
	}

}
