package br.gov.rn.tce.siai.dp.coleta.util;

import br.gov.frameworkdemoiselle.message.Message;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;
import org.jdesktop.swingx.error.ErrorLevel;

/** 
 *
 * Classe utilitária para mensagens via JOptionPane
 */
public class MessagesUtil {

	
	/**
	 * Exibe uma Mensagem de Informação via JOptionPane
	 * @param message Mensagem para colocar no JOptionPane
	 */
	public static void info(final String message) {

		// The dialog is queued on the event dispatch thread. The caller does not wait for the
		// user.
		SwingUtilities.invokeLater(new Runnable() {
						
			@SuppressWarnings("static-access")
			public void run() {
				
				ResourceBundle bundle = ResourceBundleFactory.getMessagesBundle();
				
				StringBuilder msg = new StringBuilder();

				// Wrapping the text in html makes JOptionPane render markup such as the <br/> tags
				// added by showAllErros. The message is inserted as is, so any tags it contains
				// are rendered.
				msg.append("<html>");
				msg.append(message);
				msg.append("<br/>");
				msg.append("</html>");

				JOptionPane.showMessageDialog(null, msg, 
						bundle.getString("generic.information.title"), JOptionPane.INFORMATION_MESSAGE);
			}
		});
	}

	/**
	 * Exibe uma Mensagem de Erro via JOptionPane
	 * @param message Mensagem para colocar no JOptionPane
	 */
	public static void error(final String message) {
		
		SwingUtilities.invokeLater(new Runnable() {
						
			@SuppressWarnings("static-access")
			public void run() {
				
				ResourceBundle bundle = ResourceBundleFactory.getMessagesBundle();
				
				StringBuilder msg = new StringBuilder();
				
				msg.append("<html>");
				msg.append(message);
				msg.append("<br/>");
				msg.append("</html>");

				JOptionPane.showMessageDialog(null, msg, 
						bundle.getString("generic.information.title"), JOptionPane.ERROR_MESSAGE);

			}
		});
		
	}
	
	/**
	 * Exibe uma Mensagem de Erro via JXErrorPane
	 * @param message Mensagem para colocar no JXErrorPane
	 */
	@SuppressWarnings("static-access")
	public static void fatal(final String message, Exception exception, Class<?> clazz) {
		
		// Unlike info and error, this shows the dialog directly on the calling thread. clazz must
		// not be null, because its canonical name is read.
		ResourceBundle bundle = ResourceBundleFactory.getMessagesBundle();
		
		ErrorInfo info = new ErrorInfo(bundle.getString("generic.fatal.title"), 
				bundle.getString("generic.fatal.detailed.description"), 
				null, clazz.getCanonicalName(), exception, ErrorLevel.FATAL, null);
		
		JXErrorPane.showDialog(null, info);
	}



	/**
	 * Exibe todas as Mensagens em uma JOptionPane
	 * @param list Lista de Mensagens a ser exibida
	 * @param titulo Titulo dado as mensagens
	 */
	public static void showAllErros(List<Message> list, String titulo) {
		// The bold title comes first, followed by one line per message. An empty list shows only
		// the title.
		StringBuilder message = new StringBuilder();
		
		message.append("<p><strong>" + titulo + ":</strong><p/>");
		for (Message m : list) {
			message.append(m.getText());
			message.append("<br/>");
		}
		
		MessagesUtil.error(message.toString());
	}
	
	/**
	 * Exibe uma mensagem de erro em uma JOptionPane
	 * @param msg Mensagem a ser exibida
	 */
	public static void showErro(Message msg) {
		List<Message> list = new ArrayList<Message>();
		list.add(msg);
		
		// The message severity's enum constant name becomes the dialog title.
		MessagesUtil.showAllErros(list, msg.getSeverity().name());
	}
	
	/**
	 * Retorna uma String de mensagens apartir de um List de Mensagens
	 * @param list List de mensagens para converter
	 * @return String de mensagens
	 */
	public static String messagesToString(List<Message> list) {
		// Every text is followed by a newline, including the last. An empty list gives an empty
		// string.
		StringBuilder result = new StringBuilder();
		
		for (Message m : list) {
			result.append(m.getText());
			result.append("\n");
		}
		
		return result.toString();
	}
}
