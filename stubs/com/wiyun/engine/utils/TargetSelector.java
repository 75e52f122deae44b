package com.wiyun.engine.utils;

import java.lang.reflect.Method;

/**
 * Stand-in for the 2D engine's selector: calls a public method of the target by reflection. The
 * name is "method(type,type)" with int and float arguments, or a bare name for a method without
 * arguments.
 */
public class TargetSelector {
	private final Object target;
	private final Method method;
	private final Object[] args;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		this.args = args == null ? new Object[0] : args;
		int open = selector.indexOf('(');
		String name = open < 0 ? selector : selector.substring(0, open);
		String params = open < 0 ? "" : selector.substring(open + 1, selector.indexOf(')'));
		String[] types = params.trim().isEmpty() ? new String[0] : params.split(",");
		Class<?>[] classes = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++) {
			classes[i] = typeOf(types[i].trim());
		}
		try {
			method = target.getClass().getMethod(name, classes);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no method " + selector + " on " + target.getClass(), e);
		}
	}

	private static Class<?> typeOf(String name) {
		switch (name) {
		case "int": return int.class;
		case "float": return float.class;
		default: throw new IllegalArgumentException("unsupported argument type " + name);
		}
	}

	public void invoke() {
		try {
			method.invoke(target, args);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) throw (RuntimeException) cause;
			if (cause instanceof Error) throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public Object getTarget() {
		return target;
	}
}
