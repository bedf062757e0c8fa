package br.gov.rn.tce.siai.dp.coleta.factory;

import br.gov.rn.tce.siai.dp.coleta.domain.Mes;
import br.gov.rn.tce.siai.dp.coleta.domain.Sexo;
import br.gov.rn.tce.siai.dp.coleta.domain.SimNao;
import br.gov.rn.tce.siai.dp.coleta.view.component.JMoneyField;
import br.gov.rn.tce.siai.dp.coleta.view.component.JNumberField;
import br.gov.rn.tce.siai.dp.coleta.view.component.JRichTextField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import com.toedter.calendar.JDateChooser;

/**
 * Builds the input fields of the forms and wizard pages.
 */
public class FieldFactory {

	public static JTextField text() {
		return new JTextField();
	}

	public static JPasswordField password() {
		return new JPasswordField();
	}

	public static JTextArea textarea() {
		return new JTextArea();
	}

	public static JRichTextField richtext(String hint) {
		return new JRichTextField(hint);
	}

	public static JNumberField number() {
		return new JNumberField();
	}

	public static JMoneyField money() {
		return new JMoneyField();
	}

	public static JDateChooser date() {
		return new JDateChooser("dd/MM/yyyy", "##/##/####", '_');
	}

	/**
	 * An empty combo; the form installs its model.
	 */
	public static JComboBox combo() {
		return new JComboBox();
	}

	/**
	 * The months, after a blank first entry that stands for "no month" and starts selected.
	 */
	public static JComboBox comboMeses() {
		List<Object> itens = new ArrayList<Object>();
		itens.add("");
		itens.addAll(Arrays.asList(Mes.values()));
		return new JComboBox(new DefaultComboBoxModel(itens.toArray()));
	}

	/**
	 * Masculino and feminino, the first selected.
	 */
	public static JComboBox comboSexo() {
		return new JComboBox(Sexo.values());
	}

	/**
	 * Sim and não, the first selected.
	 */
	public static JComboBox comboSimNao() {
		return new JComboBox(SimNao.values());
	}

	public static JCheckBox checkbox() {
		return new JCheckBox();
	}

	public static JRadioButton radio(String text) {
		return new JRadioButton(text);
	}

	public static JButton button(String text) {
		return new JButton(text);
	}

	public static JFileChooser fileChooser() {
		return new JFileChooser();
	}
}
