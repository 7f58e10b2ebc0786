/*
 * Runs a background loop that expires result-set operators for the operator manager. Each pass
 * releases and disposes the operators the manager removed as expired, purges expired cached
 * parameters once enough checking intervals have added up, and logs the remaining counts. It ends
 * when the manager reports that nothing is registered or cached; otherwise it sleeps one interval
 * and repeats.
 */
package com.ralnoro.adminClient.services.resultset.impl;

import com.ralnoro.adminClient.services.AdminClientLogger;
import com.ralnoro.adminClient.services.resultset.context.ResultSetConfiguration;

import java.util.ArrayList;

class DaemonThread extends Thread {
	private ResultSetOperatorManager operatorManager;
	/**
	 * Milliseconds of checking intervals summed since the last cache purge.
	 */
	private long prograssiveTime = 0;

	public DaemonThread(ResultSetOperatorManager operatorManager) {
		this.operatorManager = operatorManager;
	}

	@Override
	public void run() {
		AdminClientLogger.debug("The operator manager deamon thread is running.");

		while (true) {
			// The configuration is read again on each pass, so a changed interval applies to the
			// next cycle.
			ResultSetConfiguration configuration = ResultSetOperatorManager
					.getInstance().getConfiguration();
			// Step 1: Routinely checks out the timeout operator.
			int interval = configuration.getIntervalForChecking();
			prograssiveTime += interval;
			int countOfRemainedOperator = 0;
			int countOfRemainedPara = 0;

			// Step 2: Releases the time-out operator.
			{
				ArrayList<ResultSetOperator> listOperator = new ArrayList<ResultSetOperator>(
						128);
				countOfRemainedOperator = operatorManager
						.removeReleasingOperator(listOperator);
				for (int i = 0; i < listOperator.size(); i++) {
					// These operators are already out of the manager's list, so they are released
					// and disposed here without holding its lock.
					listOperator.get(i).release();
					listOperator.get(i).dispose();
				}
				countOfRemainedPara = operatorManager.getCacheCount();
			}

			// Step 3: Remove timeout parameters.
			if ((prograssiveTime >= configuration
					.getIntervalForCheckingCachedItems())) {
				prograssiveTime = 0;
				ArrayList<ResultSetOperatorParameter> listPara = new ArrayList<ResultSetOperatorParameter>(
						128);
				countOfRemainedPara = operatorManager
						.removeOperatorParameter(listPara);
			}

			AdminClientLogger.debug("----------------------------------");
			AdminClientLogger.debug("Count of remained operator is %d.",
					countOfRemainedOperator);
			AdminClientLogger.debug("Count of remained rs-para  is %d.",
					countOfRemainedPara);

			// Step 4: Checks out whether to stop this daemon thread.
			if (operatorManager.toStopDeamonThread()) {
				AdminClientLogger
						.debug("The operator manager deamon thread terminated. ID = %d",
								Thread.currentThread().getId());

				return;
			} else if (AdminClientLogger.isDebugEnabled()) {
				AdminClientLogger.debug(operatorManager.toString());
			}

			try {
				// An interrupted sleep is logged and the loop simply continues.
				Thread.sleep(interval);
			} catch (Exception e) {
				AdminClientLogger.error(e);
			}
		}
	}
}
