/* Stand-in for the outside platform API (see README): a recurrence only its scheduler reads. */
package com.ralnoro.scheduler.model;

public class OpaqueRecurrence implements IRecurrenceInfo {

	private String expression;

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}
}
