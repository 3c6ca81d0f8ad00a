// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: reads a BPMN 2.0 file with BPSim parameters into a model.
package com.lanner.lsim.simulation.serialization.bpmn;

import com.lanner.lsim.simulation.core.Model;
import com.lanner.lsim.simulation.core.Resource;
import com.lanner.lsim.simulation.core.Symbol;
import com.lanner.lsim.simulation.serialization.bpmn.paf.Scenario;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Formatter {
	HashMap<String, Element> m_elements = new HashMap<>();
	HashMap<String, Element> m_parameters = new HashMap<>();
	HashMap<String, Resource> m_resources = new HashMap<>();

	public void deserialize(Model model, InputStream stream)
			throws IOException, TransformerException, ParserConfigurationException, SAXException {
		deserialize(model, stream, "", 0);
	}

	public void deserialize(Model model, InputStream stream, String scenario, int replication)
			throws IOException, TransformerException, ParserConfigurationException, SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(stream);
		for (Element element : all(document.getDocumentElement(), "*")) {
			m_elements.put(element.getAttribute("id"), element);
		}
		Element chosen = null;
		for (Element element : all(document.getDocumentElement(), "Scenario")) {
			String id = element.getAttribute("id");
			String name = element.getAttribute("name");
			Element duration = first(all(element, "Duration"));
			Scenario found = new Scenario(id, name.isEmpty() ? id : name,
					element.hasAttribute("replication") ? Integer.parseInt(element.getAttribute("replication")) : 1,
					duration == null ? Integer.MAX_VALUE : seconds(value(duration)));
			model.m_scenarios.add(found);
			if (chosen == null && (scenario.isEmpty() || scenario.equals(id) || scenario.equals(found.getName()))) {
				chosen = element;
				model.m_scenario = found;
			}
		}
		if (chosen == null && !scenario.isEmpty()) {
			throw new IllegalArgumentException("Loading BPMN Model - Scenario '" + scenario + "' Not Found.");
		}
		if (chosen != null) {
			for (Element element : all(chosen, "ElementParameters")) {
				m_parameters.put(element.getAttribute("elementRef"), element);
			}
		}
		for (Element element : all(document.getDocumentElement(), "resource")) {
			String id = element.getAttribute("id");
			Resource resource = new Resource(model, name(element), (int) parameter(id, "Quantity", 1));
			m_resources.put(id, resource);
			model.m_resources.add(resource);
		}
		for (Element flow : all(document.getDocumentElement(), "sequenceFlow")) {
			Symbol source = node(model, flow.getAttribute("sourceRef"));
			Symbol target = node(model, flow.getAttribute("targetRef"));
			if (source.m_next == null) {
				source.m_next = target;
			}
		}
		for (Element start : all(document.getDocumentElement(), "startEvent")) {
			node(model, start.getAttribute("id"));
		}
	}

	Symbol node(Model model, String id) {
		return model.m_nodes.computeIfAbsent(id, key -> {
			Element element = m_elements.get(id);
			Symbol node = new Symbol(id, name(element), element.getLocalName());
			Element resourceRef = first(all(element, "resourceRef"));
			if (resourceRef != null) {
				node.m_resource = m_resources.get(resourceRef.getTextContent().trim());
			}
			node.m_processingTime = parameter(id, "ProcessingTime", 0);
			node.m_interval = parameter(id, "InterTriggerTimer", 0);
			node.m_count = parameter(id, "TriggerCount", node.m_interval > 0 ? Double.POSITIVE_INFINITY : 1);
			if (m_parameters.containsKey(id)) {
				for (Element property : all(m_parameters.get(id), "Property")) {
					node.m_properties.put(property.getAttribute("name"), value(property));
				}
			}
			return node;
		});
	}

	double parameter(String elementRef, String name, double otherwise) {
		Element parameter = m_parameters.containsKey(elementRef) ? first(all(m_parameters.get(elementRef), name)) : null;
		return parameter == null ? otherwise : seconds(value(parameter));
	}

	// the value of a parameter's child element: an ISO-8601 duration or a number of seconds
	static String value(Element parameter) {
		for (Node child = parameter.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				return ((Element) child).getAttribute("value");
			}
		}
		return "";
	}

	static double seconds(String value) {
		return value.startsWith("P") ? Duration.parse(value).toMillis() / 1000.0 : Double.parseDouble(value);
	}

	static String name(Element element) {
		return element.hasAttribute("name") ? element.getAttribute("name") : element.getAttribute("id");
	}

	static ArrayList<Element> all(Element parent, String localName) {
		ArrayList<Element> elements = new ArrayList<>();
		NodeList list = parent.getElementsByTagNameNS("*", localName);
		for (int i = 0; i < list.getLength(); i++) {
			elements.add((Element) list.item(i));
		}
		return elements;
	}

	static Element first(ArrayList<Element> elements) {
		return elements.isEmpty() ? null : elements.get(0);
	}
}
