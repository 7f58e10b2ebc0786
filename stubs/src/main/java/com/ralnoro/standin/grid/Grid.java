package com.ralnoro.standin.grid;

import com.ralnoro.grid.provider.GridNumber;
import com.ralnoro.grid.provider.GridTimeAbsolute;
import com.ralnoro.grid.provider.GridTimeInterval;
import com.ralnoro.grid.provider.Host;
import com.ralnoro.grid.provider.JobSubmission;
import com.ralnoro.grid.provider.Queue;
import com.ralnoro.standin.metadata.MetadataStore;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Stand-in for the grid middleware: the one grid of the process, loaded at first use from the XML
 * file named by the system property grid.data.file, by default grid-sample.xml on the class path.
 * The file names the provider, the master's host and port, the users and their passwords, the
 * default columns and actions of each kind (Host, Queue, Job), and the hosts, queues and jobs with
 * their typed properties (String, Number, Time in epoch ms, Interval in ms). Actions change the
 * objects' state for every connection.
 */
public class Grid {

	public static final String FILE_PROPERTY = "grid.data.file";
	public static final String SAMPLE = "grid-sample.xml";

	private static Grid instance;

	private final String provider;
	private final String host;
	private final int port;
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final List<Host> hosts = new ArrayList<Host>();
	private final List<Queue> queues = new ArrayList<Queue>();
	private final List<JobSubmission> jobs = new ArrayList<JobSubmission>();

	public static synchronized Grid getInstance() {
		if (instance == null) {
			String file = System.getProperty(FILE_PROPERTY);
			try (InputStream in = file != null ? new FileInputStream(file) : Grid.class.getClassLoader().getResourceAsStream(SAMPLE)) {
				instance = new Grid(in);
			} catch (Exception e) {
				throw new IllegalStateException("Cannot load the grid data " + (file != null ? file : SAMPLE), e);
			}
		}
		return instance;
	}

	Grid(InputStream xml) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
		provider = root.getAttribute("provider");
		host = root.getAttribute("host");
		port = Integer.parseInt(root.getAttribute("port"));
		Map<String, String[]> columns = new HashMap<String, String[]>();
		Map<String, List<String[]>> actions = new HashMap<String, List<String[]>>();
		for (Element e : MetadataStore.children(root)) {
			String kind = e.getAttribute("name");
			if (e.getTagName().equals("User")) {
				passwords.put(kind, e.getAttribute("password"));
			} else if (e.getTagName().equals("Kind")) {
				columns.put(kind, e.getAttribute("columns").split(","));
				List<String[]> list = new ArrayList<String[]>();
				for (Element a : MetadataStore.children(e))
					list.add(new String[] { a.getAttribute("id"), a.getAttribute("name"), a.getAttribute("tip"),
							a.getAttribute("from"), a.getAttribute("to"), a.getAttribute("stamp") });
				actions.put(kind, list);
			} else {
				String type = e.getTagName();
				Map<String, Object> p = properties(e);
				if (type.equals("Host"))
					hosts.add(new Host(columns.get(type), actions.get(type), p));
				else if (type.equals("Queue"))
					queues.add(new Queue(columns.get(type), actions.get(type), p));
				else
					jobs.add(new JobSubmission(columns.get(type), actions.get(type), p));
			}
		}
	}

	private static Map<String, Object> properties(Element e) {
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		for (Element v : MetadataStore.children(e)) {
			String value = v.getAttribute("value");
			Object o = value;
			if (v.getTagName().equals("Number"))
				o = new GridNumber(value.contains(".") ? (Number) Double.valueOf(value) : (Number) Long.valueOf(value));
			else if (v.getTagName().equals("Time"))
				o = new GridTimeAbsolute(Long.parseLong(value));
			else if (v.getTagName().equals("Interval"))
				o = new GridTimeInterval(Long.parseLong(value));
			p.put(v.getAttribute("name"), o);
		}
		return p;
	}

	public String getProvider() {
		return provider;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	/** Whether the grid knows the user with this password. */
	public boolean login(String user, String password) {
		return password != null && password.equals(passwords.get(user));
	}

	public List<Host> getHosts() {
		return hosts;
	}

	public List<Queue> getQueues() {
		return queues;
	}

	public List<JobSubmission> getJobs() {
		return jobs;
	}
}
