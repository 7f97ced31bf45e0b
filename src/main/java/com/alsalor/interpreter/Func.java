/*
 * Callback for formula functions; it receives the name, the evaluated arguments and the caller's
 * data.
 */
package com.alsalor.interpreter;

import java.util.Map;

public interface Func {

	public Object getValue(String nombreFuncion, Object[] params,
			Map<String, Object> data) throws Exception;

}
