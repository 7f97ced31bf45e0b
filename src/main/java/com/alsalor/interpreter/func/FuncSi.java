/*
 * Implements the conditional "si" function, which picks one of two already-computed values based
 * on a boolean. It needs at least three arguments and ignores any beyond the third.
 */
package com.alsalor.interpreter.func;

import com.alsalor.interpreter.Func;

import java.util.Map;

public class FuncSi implements Func {

    public static final String NAME = "si";

    @Override

    public Object getValue(String name, Object[] params, Map<String, Object> data) throws Exception {

        // Two or fewer arguments are rejected before any argument is read, so indexes 1 and 2 are
        // never out of range.
        if (params.length < 3) {

            throw new Exception("La Función: si debe tener 3 parametros, si(CONDICION,RESULTADO_VERDADERO,RESULTADO_FALSO)");

        }

        Object cond = params[0];

        // A non-Boolean condition, including null, is rejected, so the later unboxing cannot fail.
        if (!(cond instanceof Boolean)) {

            throw new Exception("El primer parametro de la funcion 'si' debe ser una CONDICION, o un valor 'verdadero' o 'falso'");

        }

        // Both results arrive already evaluated, so choosing one never skips evaluating the other.
        if ((boolean) cond) {

            return params[1];

        } else {

            return params[2];

        }

    }

}
