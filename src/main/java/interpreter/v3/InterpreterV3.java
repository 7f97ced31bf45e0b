/*
 * Runs the interpreter once on a sample formula as a demonstration. A custom function, "func.cac",
 * is registered; it returns 10.0 or 15.0 depending on whether its first argument is true. The
 * program then tokenizes the formula, prints each token, evaluates the token list with the
 * registered functions, and prints the result.
 */
package interpreter.v3;

import com.alsalor.interpreter.Func;
import com.alsalor.interpreter.Interpreter;
import com.alsalor.interpreter.Token;
import com.alsalor.interpreter.TokenList;
import com.alsalor.interpreter.Tokenizer;

import java.util.HashMap;
import java.util.Map;

public class InterpreterV3 {

    public static void main(String[] args) throws Exception {

        Func func = new Func() {
            @Override
            public Object getValue(String name, Object[] params, Map<String, Object> data) throws Exception {
                // Only the first argument is read, and it must be a Boolean for the cast to
                // succeed; the second argument is ignored.
                return ((boolean) params[0]) ? 10.0 : 15.0;
            }
        };


        HashMap<String, Func> functions = new HashMap<>();
        functions.put("func.cac", func);

        // Here func.cac receives 1>9, which is false, so it yields 15.0.
        String formula = "3*2+10>10+2*func.cac(1>9,si(2<1,5,2))-(2-2)";

        System.out.println(formula);

        TokenList tokenList = Tokenizer.tokinizar(formula);

        for (Token t : tokenList.getTokens()) {
            System.out.println(t);
        }

        Interpreter interpreter = new Interpreter();
        interpreter.setFunctions(functions);

        // Only the token list is given; the two remaining arguments are passed as null.
        Object opertion = interpreter.gen(tokenList, null, null);

        System.out.println(opertion);

    }

}
