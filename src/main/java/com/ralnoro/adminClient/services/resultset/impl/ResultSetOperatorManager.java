/*
 * Keeps a singleton registry of live result-set operators plus a cache of parameters from which
 * expired operators can be rebuilt. Access to both lists goes through mutexArray. Registering the
 * first item starts a DaemonThread, which calls removeReleasingOperator and
 * removeOperatorParameter. Expired operators that ask to be cached leave their parameters in the
 * cache, and a lookup by id that hits the cache rebuilds and re-registers the operator. The thread
 * stops once both lists are empty.
 */
package com.ralnoro.adminClient.services.resultset.impl;

import com.ralnoro.adminClient.services.AdminClientLogger;
import com.ralnoro.adminClient.services.resultset.common.MTUtility;
import com.ralnoro.adminClient.services.resultset.context.ResultSetConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ResultSetOperatorManager {
	private static ResultSetOperatorManager instance = null;
	/**
	 * Guards operatorList, paraList and daemonThread.
	 */
	private Object mutexArray = null;
	private ArrayList<ResultSetOperator> operatorList = null;
	/**
	 * Parameters of expired operators, kept so getResultSetOperator can rebuild them.
	 */
	private ArrayList<ResultSetOperatorParameter> paraList = null;
	private ResultSetConfiguration configuration = null;
	private DaemonThread daemonThread = null;

	private ResultSetOperatorManager() {
		mutexArray = new Object();
		operatorList = new ArrayList<ResultSetOperator>(128);
		paraList = new ArrayList<ResultSetOperatorParameter>(1024);
	}

	public static ResultSetOperatorManager getInstance() {
		if (instance == null) {
			instance = new ResultSetOperatorManager();
		}

		return instance;
	}

	/**
	 * Falls back to a default configuration when none has been set.
	 */
	public ResultSetConfiguration getConfiguration() {
		if (configuration == null) {
			configuration = new ResultSetConfiguration();
		}

		return configuration;
	}

	public void setConfiguration(ResultSetConfiguration configuration) {
		this.configuration = configuration;
	}

	/**
	 * Duplicates are detected by reference and return false. The daemon starts when this add
	 * leaves exactly one item across both lists; for example, both lists empty before the add
	 * gives 1.
	 */
	public Boolean registerOperator(ResultSetOperator operator) {
		Boolean registed = false;

		synchronized (mutexArray) {
			int index = find(operator);
			if (index < 0) {
				registed = operatorList.add(operator);
				AdminClientLogger.debug("Regist ResultSetOperator-(%s) sucessfully.",
						operator.getID());

				if (operatorList.size() + paraList.size() == 1) {
					startDeamonThread();
				}
			}
		}

		return registed;
	}

	public void startDeamonThread() {
		synchronized (mutexArray) {
			if (daemonThread == null) {
				daemonThread = new DaemonThread(instance);
				daemonThread.start();
			}
		}
	}

	/**
	 * Clearing the thread reference under the same lock that registration uses means a
	 * registration made after this check sees null and starts a fresh thread.
	 */
	public Boolean toStopDeamonThread() {
		Boolean toStop = false;

		synchronized (mutexArray) {
			if ((operatorList.size() + paraList.size()) == 0) {
				toStop = true;
				daemonThread = null;
			}
		}

		return toStop;
	}

	/**
	 * Matches by reference, not by id.
	 */
	private int find(ResultSetOperator operator) {
		int index = -1;

		for (int i = 0; i < operatorList.size(); i++) {
			if (operatorList.get(i) == operator) {
				index = i;

				break;
			}
		}

		return index;
	}

	/**
	 * The id is trimmed and compared case-insensitively, live operators first. A cache hit removes
	 * the parameter and builds and registers a new operator; construction failures are only
	 * logged. registerOperator re-enters mutexArray, which Java monitors allow.
	 */
	public ResultSetOperator getResultSetOperator(String id) {
		AdminClientLogger.debug("Searching ResultSetOperator-(%s) ...", id);

		ResultSetOperator result = null;

		if (id != null) {
			id = id.trim();

			synchronized (mutexArray) {
				for (int i = 0; i < operatorList.size(); i++) {
					if (operatorList.get(i).getID().compareToIgnoreCase(id) == 0) {
						result = operatorList.get(i);

						break;
					}
				}

				ResultSetOperatorParameter para = null;
				if (result == null) {
					for (int i = 0; i < paraList.size(); i++) {
						if (paraList.get(i).getId().compareToIgnoreCase(id) == 0) {
							para = paraList.get(i);

							break;
						}
					}

					if (para != null) {
						paraList.remove(para);
						try {
							result = new ResultSetOperator(para);
							registerOperator(result);
						} catch (Exception e) {
							AdminClientLogger.error(e);
						}
					}
				}
			}
		}

		AdminClientLogger.debug("End of searching ResultSetOperator-(%s): %s.",
				id, (result != null ? "Found" : "Not found"));

		return result;
	}

	/**
	 * Disposes and removes only a live operator with this id; cached parameters are not touched.
	 */
	public boolean closeOperator(String id) {
		boolean result = false;

		AdminClientLogger.debug("Searching ResultSetOperator-(%s) ...", id);

		if (id != null) {
			id = id.trim();

			synchronized (mutexArray) {
				for (int i = 0; i < operatorList.size(); i++) {
					if (operatorList.get(i).getID().compareToIgnoreCase(id) == 0) {
						operatorList.get(i).dispose();
						operatorList.remove(operatorList.get(i));

						result = true;
						break;
					}
				}
			}
		}

		AdminClientLogger.debug("Marked closing ResultSetOperator-(%s): %s.", id,
				(result ? "OK" : "Not found"));

		return result;
	}

	/**
	 * A live operator is released but stays registered, and the daemon removes it once it reports
	 * itself expired. A matching cached parameter is dropped instead.
	 */
	public boolean releaseOperator(String id) {
		boolean result = false;

		AdminClientLogger.debug("Searching ResultSetOperator-(%s) ...", id);

		if (id != null) {
			id = id.trim();

			synchronized (mutexArray) {
				for (int i = 0; i < operatorList.size(); i++) {
					if (operatorList.get(i).getID().compareToIgnoreCase(id) == 0) {
						operatorList.get(i).release();

						result = true;
						break;
					}
				}

				ResultSetOperatorParameter para = null;
				if (result == false) {
					for (int i = 0; i < paraList.size(); i++) {
						if (paraList.get(i).getId().compareToIgnoreCase(id) == 0) {
							para = paraList.get(i);

							break;
						}
					}

					if (para != null) {
						paraList.remove(para);
						result = true;
					}
				}
			}
		}

		AdminClientLogger.debug("Marked releasing ResultSetOperator-(%s): %s.", id,
				(result ? "OK" : "Not found"));

		return result;
	}

	public int getCount() {
		int count = 0;

		synchronized (mutexArray) {
			count = operatorList.size();
		}

		return count;
	}

	public int getCacheCount() {
		int count = 0;

		synchronized (mutexArray) {
			count = paraList.size();
		}

		return count;
	}

	@Override
	public String toString() {
		// Both lists are copied under the lock, and the text is built from the copies afterwards.
		ResultSetOperator[] operators = null;
		ResultSetOperatorParameter[] paras = null;

		synchronized (mutexArray) {
			operators = operatorList.toArray(new ResultSetOperator[0]);
			paras = paraList.toArray(new ResultSetOperatorParameter[0]);
		}

		String newLine = MTUtility.getLineSeparator();
		StringBuffer sb = new StringBuffer(Math.max(128,
				256 * operators.length));

		if (operators.length > 0) {
			sb.append(
					String.format("Registed RS-Operators: %d element(s)",
							getCount())).append(newLine);

			for (int i = 0; i < operators.length; i++) {
				if (operators.length > 1) {
					sb.append("[" + i + "]").append(newLine);
				}

				sb.append(operators[i].toString()).append(newLine);
			}
		}

		if (paras.length > 0) {
			sb.append(
					String.format("Registed RS-Parameters: %d element(s)",
							getCacheCount())).append(newLine);

			for (int i = 0; i < paras.length; i++) {
				if (paras.length > 1) {
					sb.append("[" + i + "]").append(newLine);
				}

				sb.append(paras[i].toString()).append(newLine);
			}
		}

		return sb.toString();
	}

	/**
	 * Collects expired operators first, then removes them, so the list is not changed while it is
	 * being scanned. Operators that ask to be cached leave their parameters in paraList. The
	 * caller must release and dispose the returned operators. Returns the live count left.
	 */
	public int removeReleasingOperator(List<ResultSetOperator> listOperator) {
		int count = 0;

		// Step 1: Finds out all the items which should be released.
		listOperator.clear();

		synchronized (mutexArray) {
			for (int i = 0; i < operatorList.size(); i++) {
				ResultSetOperator item = operatorList.get(i);

				if (item.isToBeReleased()) {
					listOperator.add(item);
				}
			}

			for (int i = 0; i < listOperator.size(); i++) {
				ResultSetOperator item = listOperator.get(i);

				operatorList.remove(item);

				if (item.isToBeCached()) {
					paraList.add(item.getPara());
					AdminClientLogger.debug("Operator-(%s) is cached.",
							item.getID());
				}
			}

			count = operatorList.size();
		}

		return count;
	}

	/**
	 * Removes every cached parameter that is no longer effective and returns how many remain;
	 * listPara receives the removed ones.
	 */
	public int removeOperatorParameter(List<ResultSetOperatorParameter> listPara) {
		int count = 0;

		// Step 1: Finds out all the items which should be removed.
		listPara.clear();

		synchronized (mutexArray) {
			for (int i = 0; i < paraList.size(); i++) {
				ResultSetOperatorParameter para = paraList.get(i);

				if (!para.isEffective()) {
					listPara.add(para);
				}
			}

			for (int i = 0; i < listPara.size(); i++) {
				paraList.remove(listPara.get(i));
				AdminClientLogger.debug("Cached operator para-(%s) is removed.",
						listPara.get(i).getId());
			}

			count = paraList.size();
		}

		return count;
	}
	
	/**
	 * Releases and disposes every live operator, then empties both lists, so the daemon stops on
	 * its next check.
	 */
	public void closeAll(){
		synchronized (mutexArray) {
			for (int i = 0; i < operatorList.size(); i++) {
				operatorList.get(i).release();
				operatorList.get(i).dispose();
			}

			operatorList.clear();
			paraList.clear();
			
			AdminClientLogger.info("All operators and paras are released.");
		}
	}	
}
