/*
 * Builds a static name-to-function registry when the class loads. "si" maps to a FuncSi, and each
 * declared Math method name, prefixed with "Math.", maps to one shared FuncMath.
 */
package com.alsalor.interpreter.func;

import com.alsalor.interpreter.Func;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class FunctionsSystem {

    public static Map<String, Func> functions;

    public static FuncMath funcMath = new FuncMath();


    static {

        functions = new HashMap<>();
        functions.put(FuncSi.NAME, new FuncSi());
        Method[] declaredMethods = Math.class.getDeclaredMethods();

        // Overloads such as abs produce the same key more than once, and each put stores the same
        // FuncMath instance again.
        for (Method m: declaredMethods){

            System.out.println(m.getName());
            functions.put("Math."+ m.getName(),funcMath);

        }

    }




}
