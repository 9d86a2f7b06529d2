/*
 * Holds the runner's order-taking state and personal state as strings, filled from the state query
 * response and handed to the view unchanged.
 */
package com.ce.runner.api_assign.bean.response;

/**
 * 接单状态信息
 */

public class AssignStatus {

	/**
	 * receiveOrderState : 1
	 * personState : 1
	 */

	private String receiveOrderState;//是否接单,1接单
	private String personState;

	public String getReceiveOrderState() {
		return receiveOrderState;
	}

	public void setReceiveOrderState(String receiveOrderState) {
		this.receiveOrderState = receiveOrderState;
	}

	public String getPersonState() {
		return personState;
	}

	public void setPersonState(String personState) {
		this.personState = personState;
	}
}
