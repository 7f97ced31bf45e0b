/*
 * Exposes the static double-argument methods of java.lang.Math as formula functions by reflection.
 * The called name loses its "Math." prefix, and a Math method is looked up whose parameter count
 * equals the argument count, every parameter being double; for example, "Math.pow" with two
 * arguments resolves to pow(double, double).
 */
package com.alsalor.interpreter.func;

import com.alsalor.interpreter.Func;

import java.lang.reflect.Method;
import java.util.Map;

public class FuncMath implements Func {


    @Override
    public Object getValue(String name, Object[] params, Map<String, Object> data) throws Exception {

        String methodName = name.replace("Math.", "");

        // Only the all-double overload can match, so an int or long overload such as abs(int) is
        // never chosen.
        Class[] parameterTypes = new Class[params.length];

        for (int i = 0; i < params.length; i++) {
            parameterTypes[i] = double.class;
        }

        try {

            // The method is invoked statically, so the target object is null; an argument that
            // cannot be unboxed to double makes the call throw.
            Method declaredMethod = Math.class.getDeclaredMethod(methodName, parameterTypes);


            return declaredMethod.invoke(null, params);

        } catch (Exception e) {
            throw new Exception("La función " + name + " no soporta los parámetros especificados");
        }
    }
}
