/*
 * Callback that supplies a variable's value from its name and the caller's data.
 */
package com.alsalor.interpreter;

import java.util.Map;

public interface Var {

	public Object getValue(String nombreVariable, Map<String, Object> data) throws Exception;

}
