/*
 * Tracks how long a result-set operator may stay idle before it is released. Times are in
 * milliseconds. The idle period is clamped between the configured minimum and maximum, and the
 * idle clock restarts at every fetch start and end. While any fetch is in progress the remaining
 * time reports the maximum lifetime, so the operator is not expired mid-fetch.
 */
package com.ralnoro.adminClient.services.resultset.impl;

import com.ralnoro.adminClient.services.resultset.common.MTException;
import com.ralnoro.adminClient.services.resultset.common.MTUtility;
import com.ralnoro.adminClient.services.resultset.context.ResultSetConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;

class ResultSetLifeCycle {
	private int fetchingCount = 0;
	/**
	 * Allowed idle time in milliseconds.
	 */
	private int effectivePeriod;
	private long createdTime = new Date().getTime();
	private long lastOperationTime = createdTime;

	public ResultSetLifeCycle(int seconds) throws MTException {
		// The configured default is replaced at once by the clamped value from setEffectivePeriod.
		this.effectivePeriod = ResultSetOperatorManager.getInstance()
				.getConfiguration().getOperatorLifeTime();

		setEffectivePeriod(seconds);
	}

	/**
	 * Calls may nest; each start must be matched by setEndFetchingFlag.
	 */
	public synchronized void setStartFetchingFlag() {
		lastOperationTime = new Date().getTime();
		fetchingCount++;
	}

	public synchronized void setEndFetchingFlag() {
		lastOperationTime = new Date().getTime();
		fetchingCount--;
		assert (fetchingCount >= 0);
	}

	/**
	 * A zero period makes the remaining time negative as soon as any idle time passes, so the next
	 * daemon check releases the operator.
	 */
	public synchronized void setInEffectiveFlag() {
		this.effectivePeriod = 0;
	}

	/**
	 * Converts seconds to milliseconds, clamps the result, and returns the seconds actually
	 * applied. For example, 10 s with a minimum of 30000 ms gives 30000 ms and returns 30.
	 */
	public synchronized int setEffectivePeriod(int seconds) {
		ResultSetConfiguration configuration = ResultSetOperatorManager
				.getInstance().getConfiguration();

		int ms = seconds * 1000;

		if (ms > configuration.getMaxLifeTime()) {
			ms = configuration.getMaxLifeTime();
		} else if (ms < configuration.getMinLifeTime()) {
			ms = configuration.getMinLifeTime();
		}

		effectivePeriod = ms;

		return ms / 1000;
	}

	public Boolean isToBeReleased() {
		return getRemainedLifeTime() < 0;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	@Override
	public String toString() {
		ResultSetConfiguration configuration = ResultSetOperatorManager
				.getInstance().getConfiguration();
		String newLine = MTUtility.getLineSeparator();
		SimpleDateFormat dtFormat = new SimpleDateFormat(
				configuration.getDateFormatString());
		StringBuffer sb = new StringBuffer(256);

		sb.append("Life time: ").append(getRemainedLifeTime() / 1000).append(
				" second(s)." + newLine);
		sb.append("Created  Time: ").append(dtFormat.format(new Date(createdTime)))
				.append(newLine);
		sb.append("LastOperation: ").append(dtFormat.format(new Date(lastOperationTime)))
				.append(newLine);

		return sb.toString();
	}

	/**
	 * The remaining time is effectivePeriod minus the time since the last operation. For example,
	 * a 60000 ms period with the last operation 70000 ms ago gives -10000, so isToBeReleased is
	 * true.
	 */
	private long getRemainedLifeTime() {
		ResultSetConfiguration configuration = ResultSetOperatorManager
				.getInstance().getConfiguration();
		long remainTime = configuration.getMaxLifeTime();

		if (fetchingCount == 0) {
			long lifeTime = new Date().getTime() - lastOperationTime;
			remainTime = effectivePeriod - lifeTime;
		}

		return remainTime;
	}

	public int getHoldSeconds() {
		return effectivePeriod / 1000;
	}
}
