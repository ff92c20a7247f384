/*
 * Wraps one value of type T, set in the constructor and returned unchanged.
 */
package com.seldanix.bubble.ad;

public class Converter<T> {
	private T key;

	public Converter(T k) {
		key = k;
	}

	public T getKey() {
		return key;
	}
}
