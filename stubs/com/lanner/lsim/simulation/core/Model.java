// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: a model read from BPMN, with its clock and its calendar of events.
package com.lanner.lsim.simulation.core;

import com.lanner.lsim.simulation.serialization.bpmn.paf.Scenario;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.PriorityQueue;

public class Model {
	public final LinkedHashMap<String, Symbol> m_nodes = new LinkedHashMap<>();
	public final ArrayList<Resource> m_resources = new ArrayList<>();
	public final ArrayList<Scenario> m_scenarios = new ArrayList<>();
	public Scenario m_scenario;
	Executive m_executive;
	final TokenEventManager m_tokenEventManager = new TokenEventManager();
	final ResourceEventManager m_resourceEventManager = new ResourceEventManager();

	record Event(double time, long sequence, Runnable action) {
	}

	final PriorityQueue<Event> m_events = new PriorityQueue<>(
			Comparator.comparingDouble(Event::time).thenComparingLong(Event::sequence));
	long m_sequence;
	double m_time;
	int m_tokens;

	public TokenEventManager getTokenEventManager() {
		return m_tokenEventManager;
	}

	public ResourceEventManager getResourceEventManager() {
		return m_resourceEventManager;
	}

	public double getCurrentTime() {
		return m_time;
	}

	public Executive getExecutive() {
		return m_executive;
	}

	void schedule(double delay, Runnable action) {
		m_events.add(new Event(m_time + delay, m_sequence++, action));
	}

	void start() {
		for (Symbol node : m_nodes.values()) {
			if (node.m_bpmnTypeName.equals("startEvent")) {
				schedule(0, () -> arrive(node, 1));
			}
		}
	}

	// processes the next event unless it lies past the end
	boolean next(double end) {
		Event event = m_events.peek();
		if (event == null || event.time() > end) {
			return false;
		}
		m_events.poll();
		m_time = event.time();
		event.action().run();
		return true;
	}

	void arrive(Symbol start, int made) {
		enter(new Token(++m_tokens), start, null);
		if (made < start.m_count) {
			schedule(start.m_interval, () -> arrive(start, made + 1));
		}
	}

	void enter(Token token, Symbol node, Symbol previous) {
		token.m_location = node;
		if (node != null) {
			node.m_entered++;
			node.m_properties.forEach(token::set);
		}
		m_tokenEventManager.onTokenLocationChanged(token, previous, node);
		if (node == null) {
			return;
		}
		if (node.m_resource == null) {
			schedule(node.m_processingTime, () -> enter(token, node.m_next, node));
		} else {
			node.m_resource.m_waiting.add(token);
			allocate(node.m_resource);
		}
	}

	void allocate(Resource resource) {
		if (resource.m_available == 0 || resource.m_waiting.isEmpty()) {
			return;
		}
		Token token = resource.m_waiting.poll();
		Symbol node = token.m_location;
		ResourceNotificationEvent event = new ResourceNotificationEvent(token, resource);
		resource.change(-1);
		m_resourceEventManager.onResourceStarted(event);
		schedule(node.m_processingTime, () -> {
			m_resourceEventManager.onResourceCompleted(event);
			resource.change(1);
			m_resourceEventManager.onResourceReleased(event);
			enter(token, node.m_next, node);
			allocate(resource);
		});
	}
}
