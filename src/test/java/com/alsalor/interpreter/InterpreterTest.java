/*
 * Tests Interpreter from end to end: formulas are evaluated with gen, console output is captured
 * by swapping System.out, and the tokenizer output and the error messages are checked as strings.
 * Evaluation results come back as Double, Boolean or String values.
 */
package com.alsalor.interpreter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import interpreter.v3.InterpreterV3;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

public class InterpreterTest {

	/**
	 * Uses a fresh Interpreter with null data and no caller variables or functions, so a name such
	 * as "y" can only end in an error.
	 */
	private static Object gen(String formula) throws Exception {
		return new Interpreter().gen(formula, null);
	}

	/**
	 * Restores System.out in finally, so an executable that throws still leaves later tests
	 * printing to the real console; autoflush makes everything written reach the buffer.
	 */
	private static String stdout(Executable r) throws Throwable {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			r.execute();
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void demoPrintsFormulaTokensAndResult() throws Throwable {
		String out = stdout(() -> InterpreterV3.main(new String[0]));
		// \R matches any line break, so the last element is the final printed line, which holds
		// the demo's result.
		String[] lines = out.trim().split("\\R");
		assertTrue(out.contains("3*2+10>10+2*func.cac(1>9,si(2<1,5,2))-(2-2)\n"));
		assertTrue(out.contains("VARFUN func.cac\nGROUPER_INI (\n"));
		assertTrue(out.contains("FUNCTION_SISTEM si\n"));
		assertEquals("false", lines[lines.length - 1]);
	}

	@Test
	public void arithmetic() throws Exception {
		assertEquals(14.0, gen("2+3*4"));
		assertEquals(10.0, gen("2*3+4"));
		assertEquals(9.0, gen("(1+2)*3"));
		// Left to right: (10-2)-3 gives 5, whereas 10-(2-3) would give 11.
		assertEquals(5.0, gen("10-2-3"));
		assertEquals(11.0, gen("10-2+3"));
		assertEquals(2.0, gen("8/2/2"));
		assertEquals(1.0, gen("-2+3"));
		assertEquals(-8.0, gen("2*(1-2-3)"));
		assertEquals(5.0, gen("2.5 * 2"));
		// Unary minus binds to 3, then evaluation runs left to right: 12/-3 is -4, and -4*2 is -8.
		assertEquals(-8.0, gen("12/-3*2"));
		assertEquals(-5.0, gen("2*-3+1"));
	}

	@Test
	public void comparisonsAndLogic() throws Exception {
		assertEquals(true, gen("1+1=2"));
		assertEquals(false, gen("3<2"));
		assertEquals(true, gen("1>2 | 2>1"));
		assertEquals(false, gen("verdadero & falso"));
		assertEquals(true, gen("falso|verdadero"));
		assertEquals("hola mundo", gen("'hola mundo'"));
	}

	@Test
	public void systemFunctions() throws Exception {
		assertEquals(5.0, gen("si(1<2, 5, 7)"));
		assertEquals(7.0, gen("si(falso, 5, 7)"));
		assertEquals(4.0, gen("Math.sqrt(16)"));
		assertEquals(8.0, gen("Math.pow(2, 3)"));
		assertTrue(gen("Math.random()") instanceof Double);
	}

	@Test
	public void callerFunctionsAndVarsReceiveData() throws Exception {
		Map<String, Var> vars = new HashMap<>();
		// Each Var and Func receives its own name and the data map passed to gen.
		vars.put("precio", (name, data) -> data.get(name));
		Map<String, Func> functions = new HashMap<>();
		functions.put("descuento", (name, params, data) -> data.get("tasa") + "");
		Interpreter interpreter = new Interpreter();
		interpreter.setVars(vars);
		interpreter.setFunctions(functions);
		Map<String, Object> data = new HashMap<>();
		data.put("precio", "100");
		data.put("tasa", 0.25);
		// The variable returns the string "100", read as 100, and descuento returns "0.25", so the
		// result is 100 - 100*0.25 = 75.
		assertEquals(75.0, interpreter.gen("precio - precio * descuento(1)", data));
	}

	@Test
	public void referencesLeaveOutSystemFunctions() throws Exception {
		// Only caller references are collected, and a repeated name such as a appears once; si and
		// Math.abs are left out.
		assertEquals(Set.of("a", "f", "b"),
				Interpreter.getFormulaTokensVarFun("si(a > 1, f(b), Math.abs(a))"));
	}

	@Test
	public void tokens() throws Exception {
		TokenList tl = Tokenizer.tokinizar("verdadero & 'a b' = 1.5");
		// The quotes around 'a b' are dropped from the TEXT token.
		assertEquals("[BOOLEAN verdadero, COMPARATOR_CONJUNCTION &, TEXT a b, COMPARATOR_EQUALS =, NUMBER 1.5]",
				tl.getTokens().toString());
		assertEquals(TokenType.TEXT, tl.getTokens().get(2).getTokenType());
	}

	@Test
	public void tracePrintsEachStep() throws Throwable {
		String out = stdout(() -> new Interpreter(true).gen("1+2*3", null));
		// Each traced step prints the left operand, the operator and the right operand, then two
		// tabs and the result, in evaluation order: the multiplication comes before the addition.
		assertTrue(out.contains("2.0 * 3.0\t\t6.0"));
		assertTrue(out.contains("1.0 + 6.0\t\t7.0"));
		// The no-argument constructor does not trace, so nothing is printed.
		assertEquals("", stdout(() -> gen("1+2*3")));
	}

	private static void assertError(String formula, String message) {
		Exception e = assertThrows(Exception.class, () -> gen(formula));
		// Only the start of the message is compared, so the test passes even when more text
		// follows; the full message is shown if the check fails.
		assertTrue(e.getMessage().startsWith(message), e.getMessage());
	}

	@Test
	public void errorsCarryTheirOwnMessage() {
		assertError("y", "No se encontro la variable/funcion---Cerca de:y---");
		assertError("(1+2", "No se cerraron los parentecis---Cerca de:2---");
		assertError("2 3", "No se deficion niguna operacion/comparacion---Cerca de:3---");
		assertError("1 + verdadero", "Se esperaba un numero---Cerca de:verdadero---");
		assertError("1+2)", "Nunca se abrio el parentecis");
		assertError("'a' + 1", "Se esperaba un numero en lugar de un texto");
		assertError("'abc", "No se encontro el ' que indique el final del texto");
		assertError("si(verdadero, 1)", "La Función: si debe tener 3 parametros");
		assertError("si(1, 2, 3)", "El primer parametro de la funcion 'si'");
		assertError("Math.sqrt(1, 2)", "La función Math.sqrt no soporta los parámetros especificados");
	}
}
