// Stand-in for Lanner L-SIM, the proprietary engine that cannot be had here: writes the XML report of a run.
package com.lanner.lsim.simulation.serialization;

import com.lanner.lsim.simulation.core.Model;
import com.lanner.lsim.simulation.core.Resource;
import com.lanner.lsim.simulation.core.Symbol;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class Formatter {
	TransformerHandler m_handler;

	public void serializeReport(Model model, OutputStream out) throws IOException, SAXException {
		open(out, "report");
		write(model);
		close("report");
	}

	public void open(OutputStream out, String root) throws SAXException {
		try {
			m_handler = ((SAXTransformerFactory) TransformerFactory.newInstance()).newTransformerHandler();
		} catch (TransformerConfigurationException ex) {
			throw new SAXException(ex);
		}
		m_handler.getTransformer().setOutputProperty(OutputKeys.INDENT, "yes");
		m_handler.setResult(new StreamResult(out));
		m_handler.startDocument();
		start(root);
	}

	// attributes: name, value, name, value...
	public void start(String element, Object... attributes) throws SAXException {
		AttributesImpl list = new AttributesImpl();
		for (int i = 0; i < attributes.length; i += 2) {
			list.addAttribute("", "", (String) attributes[i], "CDATA", String.valueOf(attributes[i + 1]));
		}
		m_handler.startElement("", "", element, list);
	}

	public void end(String element) throws SAXException {
		m_handler.endElement("", "", element);
	}

	public void write(Model model) throws SAXException {
		start("model", "endTime", model.getCurrentTime());
		for (Symbol node : model.m_nodes.values()) {
			start("node", "id", node.getName(), "name", node.getLoggableName(), "type", node.getBpmnTypeName(),
					"entered", node.m_entered);
			end("node");
		}
		for (Resource resource : model.m_resources) {
			start("resource", "name", resource.getLoggableName(), "quantity", resource.getQuantity(),
					"utilization", resource.getDegreeOfUtilization());
			end("resource");
		}
		end("model");
	}

	public void close(String root) throws SAXException {
		end(root);
		m_handler.endDocument();
	}
}
