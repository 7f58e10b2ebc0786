package com.ralnoro.standin.jobs;

import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredObject;
import com.ralnoro.svcs.jobexecution.client.CompletionCode;
import com.ralnoro.svcs.jobexecution.client.JobException;
import com.ralnoro.svcs.jobexecution.client.JobExecutionServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobInterface;
import com.ralnoro.svcs.jobexecution.client.JobResults;
import com.ralnoro.svcs.jobexecution.client.JobRetrievalServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobStatus;
import com.ralnoro.svcs.jobexecution.client.StoredProcessTaskInterface;
import com.ralnoro.svcs.jobexecution.client.TaskInterface;
import com.ralnoro.svcs.jobexecution.client.TaskResults;
import com.ralnoro.svcs.jobexecution.client.TaskStatus;
import com.ralnoro.svcs.jobexecution.client.TaskType;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Stand-in for the job execution service: runs stored-process tasks against the in-memory
 * metadata server. A task finds the stored process (ClassifierMap) at its path, needs its server
 * context to be one the service runs (setting jobexecution.servers, default SASApp) and each
 * parameter its prompt groups mark required="true"; then it writes a result package (ResultPackages)
 * with data.xml (the stored process and the parameters) and view.xml (its title and description),
 * whose dropbox key is the task's output parameter sas.dropbox.key. Each task keeps a log.
 */
public class StoredProcessJobs implements JobRetrievalServiceInterface, JobExecutionServiceInterface {

	public static final String SERVERS_PROPERTY = "jobexecution.servers";

	private final Map<String, Job> jobs = new LinkedHashMap<String, Job>();
	private int count = 0;

	static class Task implements StoredProcessTaskInterface {
		final String name;
		String serverContext;
		String path;
		boolean persisting;
		final Map<String, String> parameters = new LinkedHashMap<String, String>();
		final List<String> log = new ArrayList<String>();
		final Map<String, String> output = new LinkedHashMap<String, String>();
		TaskStatus status;

		Task(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setServerContextName(String serverContextName) {
			serverContext = serverContextName;
		}

		public void setStoredProcessPath(String path) {
			this.path = path;
		}

		public void setPersistingResultPackage(boolean persisting) {
			this.persisting = persisting;
		}

		public void setParameter(String name, String value) {
			parameters.put(name, value);
		}
	}

	static class Job implements JobInterface {
		String name;
		final List<Task> tasks = new ArrayList<Task>();

		public void setName(String name) {
			this.name = name;
		}

		public void addTask(TaskInterface task) {
			tasks.add((Task) task);
		}
	}

	public JobInterface newJob() {
		return new Job();
	}

	public synchronized TaskInterface newTask(TaskType type) {
		return new Task("task" + (++count));
	}

	public List<String> getServerNames() {
		return Arrays.asList(System.getProperty(SERVERS_PROPERTY, "SASApp").split(","));
	}

	public String submitJobAndWait(JobInterface job) {
		for (Task task : ((Job) job).tasks) {
			try {
				run(task);
				task.status = new TaskStatus(CompletionCode.NORMAL, null);
			} catch (Exception e) {
				task.log.add("ERROR: " + e.getMessage());
				task.status = new TaskStatus(CompletionCode.ERROR, e);
			}
		}
		synchronized (this) {
			String id = "job" + (++count);
			jobs.put(id, (Job) job);
			return id;
		}
	}

	private void run(Task task) throws Exception {
		MetadataStore store = MetadataStore.getInstance();
		StoredObject stp = null;
		for (StoredObject o : store.all()) {
			if (o.getType().equals("ClassifierMap") && store.getPath(o).equals(task.path))
				stp = o;
		}
		if (stp == null)
			throw new Exception("No stored process at " + task.path + ".");
		String context = task.serverContext != null ? task.serverContext : getServerNames().get(0);
		task.log.add("NOTE: Running stored process " + task.path + " in the server context " + context + ".");
		if (!getServerNames().contains(context))
			throw new Exception("The server context " + context + " is not available.");
		for (StoredObject group : stp.getAssociation("Prompts")) {
			Element info = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(group.getAttribute("GroupInfo")))).getDocumentElement();
			NodeList all = info.getElementsByTagName("*");
			for (int i = 0; i < all.getLength(); i++) {
				Element e = (Element) all.item(i);
				String value = task.parameters.get(e.getAttribute("name"));
				if ("true".equals(e.getAttribute("required")) && (value == null || value.isEmpty()))
					throw new Exception("The parameter " + e.getAttribute("name") + " is required.");
			}
		}
		StringBuilder data = new StringBuilder("<data storedProcess=\"" + escape(stp.getName()) + "\">");
		for (Map.Entry<String, String> p : task.parameters.entrySet()) {
			task.log.add("NOTE: " + p.getKey() + "=" + p.getValue());
			data.append("<parameter name=\"" + escape(p.getKey()) + "\">" + escape(p.getValue()) + "</parameter>");
		}
		data.append("</data>");
		String desc = stp.getAttribute("Desc");
		String view = "<view title=\"" + escape(stp.getName()) + "\" description=\"" + escape(desc == null ? "" : desc) + "\"/>";
		if (task.persisting)
			task.output.put("sas.dropbox.key", ResultPackages.put(new String[] { "data.xml", data.toString(), "view.xml", view }));
		task.log.add("NOTE: The stored process ended normally.");
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private synchronized Job job(String jobId) throws JobException {
		Job job = jobs.get(jobId);
		if (job == null)
			throw new JobException("No job " + jobId, null);
		return job;
	}

	private Task task(String jobId, String taskName) throws JobException {
		for (Task t : job(jobId).tasks) {
			if (t.name.equals(taskName))
				return t;
		}
		throw new JobException("No task " + taskName + " in job " + jobId, null);
	}

	public JobStatus getJobStatus(String jobId) throws JobException {
		Map<String, TaskStatus> statuses = new LinkedHashMap<String, TaskStatus>();
		for (Task t : job(jobId).tasks)
			statuses.put(t.name, t.status);
		return new JobStatus(statuses);
	}

	public List<String> getSASLogLines(String jobId, String taskName, int first, int count) throws JobException {
		List<String> log = task(jobId, taskName).log;
		int from = Math.min(first, log.size());
		return new ArrayList<String>(log.subList(from, (int) Math.min((long) from + count, log.size())));
	}

	public JobResults getJobResults(String jobId) throws JobException {
		List<TaskResults> results = new ArrayList<TaskResults>();
		for (Task t : job(jobId).tasks)
			results.add(new TaskResults(t.output));
		return new JobResults(results);
	}

	public synchronized void releaseJob(String jobId) throws JobException {
		job(jobId);
		jobs.remove(jobId);
	}
}
