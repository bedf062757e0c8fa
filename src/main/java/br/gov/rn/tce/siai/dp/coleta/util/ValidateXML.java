package br.gov.rn.tce.siai.dp.coleta.util;

import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.Message;
import br.gov.frameworkdemoiselle.message.SeverityType;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Checks a remessa XML file against its schema.
 */
public final class ValidateXML {

	public static final String SCHEMA_FOLHA_PAGAMENTO = "schemas/folhaPagamento.xsd";
	public static final String SCHEMA_QUADRO_FUNCIONAL = "schemas/quadroFuncional.xsd";

	private ValidateXML() {
	}

	/**
	 * Returns one message for each schema error, or none when the file is valid. The schema is a
	 * file path or, when no such file exists, a classpath resource. A file that cannot be read
	 * gives a message instead of an exception.
	 */
	public static List<Message> validate(String xmlPath, String xsdPath) {
		final List<Message> messages = new ArrayList<Message>();
		try {
			File xsdFile = new File(xsdPath);
			URL xsd = xsdFile.exists() ? xsdFile.toURI().toURL() : ValidateXML.class.getClassLoader().getResource(xsdPath);
			Schema schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(xsd);
			Validator validator = schema.newValidator();
			validator.setErrorHandler(new ErrorHandler() {
				public void warning(SAXParseException e) {
				}

				public void error(SAXParseException e) {
					messages.add(message(e));
				}

				public void fatalError(SAXParseException e) {
					messages.add(message(e));
				}
			});
			validator.validate(new StreamSource(new File(xmlPath)));
		} catch (SAXParseException e) {
			if (messages.isEmpty()) {
				messages.add(message(e));
			}
		} catch (Exception e) {
			messages.add(new DefaultMessage("Arquivo XML não pôde ser lido: " + e.getMessage(), SeverityType.ERROR));
		}
		return messages;
	}

	private static Message message(SAXParseException e) {
		return new DefaultMessage("Linha " + e.getLineNumber() + ", coluna " + e.getColumnNumber() + ": " + e.getMessage(), SeverityType.ERROR);
	}
}
