/*
 * Immutable holder for one operation parameter: its position, its type name and an untyped sample
 * value. The constructor sets all three fields and only getters follow, so they never change
 * afterwards.
 */
package com.ralnoro.dp.sasui.common.proxy.dto;

/**
 * A parameter of a proxy operation: its position from 1, its type and a sample (its JSON schema).
 */
public class ProxyOperationParameterDto {

	/**
	 * Position of the parameter in the operation's parameter list; the class does not check its
	 * range.
	 */
	private int index;
	private String type;
	private Object sample;

	public ProxyOperationParameterDto(int index, String type, Object sample) {
		this.index = index;
		this.type = type;
		this.sample = sample;
	}

	public int getIndex() {
		return index;
	}

	public String getType() {
		return type;
	}

	public Object getSample() {
		return sample;
	}
}
